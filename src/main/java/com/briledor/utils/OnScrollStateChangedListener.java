/*
 * Callback interface receiving the new ScrollState when scrolling state changes.
 */
package com.briledor.utils;

public interface OnScrollStateChangedListener {
    public void onScrollStateChanged(ScrollState scrollState);
}
