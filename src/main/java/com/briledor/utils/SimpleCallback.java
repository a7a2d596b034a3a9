/*
 * Single-method callback taking no arguments and returning nothing.
 */
package com.briledor.utils;

public interface SimpleCallback {
    void execute();
}
