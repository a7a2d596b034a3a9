/*
 * Three scroll phases: idle, finger-driven scrolling, and flinging after release.
 */
package com.briledor.utils;

public enum ScrollState {
    SCROLL_STATE_IDLE,
    SCROLL_STATE_TOUCH_SCROLL,
    SCROLL_STATE_FLING
}
