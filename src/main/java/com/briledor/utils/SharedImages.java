/*
 * Static, mutable holders for bitmaps, a name and a path, shared across the app without
 * synchronisation; all start null.
 */
package com.briledor.utils;

import android.graphics.Bitmap;

public class SharedImages {

    public static Bitmap cachedBitmap = null;
    public static Bitmap previewBitmap = null;
    public static Bitmap thumbBitmap = null;
    public static String appName;
    public static Bitmap originalBitmap = null;
    public static Bitmap finalBitmap = null;
    public static String sharedPath;
}
