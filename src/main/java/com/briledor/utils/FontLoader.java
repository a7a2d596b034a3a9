package com.briledor.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's one custom typeface, read from assets once and then shared.
 */
public class FontLoader {

    private static Typeface typeface;

    public static Typeface load(Context context) {
        // The font is read on the first call only. Later calls return the same typeface, whatever
        // context is passed.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
        }
        return typeface;
    }
}
