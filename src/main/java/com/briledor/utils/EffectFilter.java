/*
 * Applies fixed colour effects to an ImageView by setting a ColorMatrixColorFilter built from a
 * 4x5 matrix, where each output channel is a weighted sum of the source R, G, B and A plus an
 * offset in the 0 to 255 range, with results clamped to that range. Each public method replaces
 * any filter already on the view and returns the same view, so calls can be chained. Most matrices
 * are literal arrays. The sepia matrix is composed from a desaturation and a channel scale.
 */
package com.briledor.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class EffectFilter {

    /**
     * postConcat applies the scale after the desaturation, so the grey result is then tinted. For
     * example, grey 200 becomes red 200, green 200 and blue 160.
     */
    private static ColorMatrix createSepiaMatrix() {

        ColorMatrix sepiaMatrix = new ColorMatrix();
        sepiaMatrix.setSaturation(0);

        ColorMatrix tempMatrix = new ColorMatrix();
        tempMatrix.setScale(1.0f, 1.0f, 0.80f, 1);

        sepiaMatrix.postConcat(tempMatrix);

        return sepiaMatrix;
    }




    /**
     * Every channel passes through unchanged, so this visually clears an earlier effect while a
     * filter stays set.
     */
    public static ImageView applyIdentityFilter(ImageView v) {

        float[] mat = new float[] {
                        1, 0, 0, 0, 0,
                        0, 1, 0, 0, 0,
                        0, 0, 1, 0, 0,
                        0, 0, 0, 1, 0
        };

        v.setColorFilter(new ColorMatrixColorFilter(mat));
        return v;
    }

    /**
     * All three colour rows use the same weights, which sum to 1, so each pixel becomes its own
     * grey level and white stays 255. Alpha is untouched.
     */
    public static ImageView applyGrayscale(ImageView v) {

        float[] mat = new float[] {
                        0.213f, 0.715f, 0.072f, 0, 0,
                        0.213f, 0.715f, 0.072f, 0, 0,
                        0.213f, 0.715f, 0.072f, 0, 0,
                        0, 0, 0, 1, 0
        };

        v.setColorFilter(new ColorMatrixColorFilter(mat));
        return v;
    }

    public static ImageView applySepia(ImageView v) {

        v.setColorFilter(new ColorMatrixColorFilter(createSepiaMatrix()));

        return v;
    }


    /**
     * Blue is -1.8 times the source blue, which is never positive, so it always clamps to 0. Alpha
     * becomes the source alpha minus red. For example, an opaque pixel with red 200 ends with
     * alpha 55.
     */
    public static ImageView applyHighContrast(ImageView v) {
        float[] mat = new float[] {
                        0.5f, 0, 0, 0, 0,
                        0, 0.2f, 0, 0, 0,
                        0, 0, -1.8f, 0, 0,
                        -1, 0, 0, 1, 0
        };

        v.setColorFilter(new ColorMatrixColorFilter(mat));
        return v;
    }

    public static ImageView applyBrighten(ImageView v) {

        float b = 280.5f;
        // Each colour is multiplied by 3.2 and then b is subtracted. Sources at 87 or below clamp
        // to 0, and sources above about 167 clamp to 255. For example, 128 gives 409.6 - 280.5 =
        // 129.1.
        float mat[] = new float[] {

                        3.2f, 0, 0, 0, -b,
                        0, 3.2f, 0, 0, -b,
                        0, 0, 3.2f, 0, -b,
                        0, 0, 0, 1, 0

        };

        v.setColorFilter(new ColorMatrixColorFilter(mat));

        return v;
    }

    public static ImageView applyDarkenContrast(ImageView v) {

        // This is 63.75.
        float b = 255 * .25f;

        // 1.5 times the source minus 63.75: sources up to 42 turn black, sources from 212.5 up
        // turn white, and 128 stays about 128.
        float mat[] = new float[] {
                        1.5f, 0, 0, 0, -b,
                        0, 1.5f, 0, 0, -b,
                        0, 0, 1.5f, 0, -b,
                        0, 0, 0, 1, 0

        };

        v.setColorFilter(new ColorMatrixColorFilter(mat));

        return v;
    }

    public static ImageView applyBoostLight(ImageView v) {

        // Red, green and blue are doubled, so any channel at 128 or above saturates to 255. Alpha
        // is halved, which makes the whole view partly transparent.
        float mat[] = new float[] {
                        2, 0, 0, 0, 0,
                        0, 2, 0, 0, 0,
                        0, 0, 2, 0, 0,
                        0, 0, 0, .5f, 0
        };

        v.setColorFilter(new ColorMatrixColorFilter(mat));

        return v;
    }

    public static ImageView applyBoostSaturation(ImageView v) {

        float b = -0.1f;

        // Red, green and blue are doubled with no offset, and alpha passes through.
        float mat[] = new float[] {
                        2, 0, 0, 0, 0,
                        0, 2, 0, 0, 0,
                        0, 0, 2, 0, 0,
                        0, 0, 0, 1, 0,
                        b, b, b, 0, 1
        };

        v.setColorFilter(new ColorMatrixColorFilter(mat));

        return v;
    }


    public static ImageView applyNegativeTint(ImageView v) {

        float b = 60f;
        // The colour rows ignore the source and output a constant 60, 60, 90. Alpha is 255 minus
        // luminance, so black pixels stay opaque and white pixels turn fully transparent.
        float mat[] = new float[] {
                        0, 0, 0, 0,    b,
                        0, 0, 0, 0,    b,
                        0, 0, 0, 0,    b + 30,
                        -.213f,-.715f,-.072f, 0, 255

        };

        v.setColorFilter(new ColorMatrixColorFilter(mat));

        return v;
    }

    public static ImageView applyDimTint(ImageView v) {
        float b = -60f;
        // This subtracts 60 from red and green and 90 from blue. For example, grey 100 becomes 40,
        // 40, 10. Alpha is unchanged.
        float mat[] = new float[] {
                        1, 0, 0, 0,    b,
                        0, 1, 0, 0,    b,
                        0, 0, 1, 0,    b - 30,
                        0, 0, 0, 1, 0

        };

        v.setColorFilter(new ColorMatrixColorFilter(mat));

        return v;
    }

    public static ImageView applyCoolTint(ImageView v) {
        float b = -60f;
        // The colour offsets match the dim tint. Alpha is luminance plus 255, which is never below
        // 255, so every pixel becomes fully opaque.
        float mat[] = new float[] {
                        1, 0, 0, 0,    b,
                        0, 1, 0, 0,    b,
                        0, 0, 1, 0,    b - 30,
                        .213f,.715f,.072f, 0, 255

        };
        v.setColorFilter(new ColorMatrixColorFilter(mat));
        return v;
    }

    public static ImageView applyDarkTint(ImageView v) {
        float b = -60f;
        // The colour offsets match the dim tint. Alpha is 255 minus luminance, so bright areas
        // fade out, and white reaches alpha 0.
        float mat[] = new float[] {
                        1, 0, 0, 0,    b,
                        0, 1, 0, 0,    b,
                        0, 0, 1, 0,    b - 30,
                        -.213f,-.715f,-.072f, 0, 255

        };
        v.setColorFilter(new ColorMatrixColorFilter(mat));
        return v;
    }

    public static ImageView applyWarmTint(ImageView v) {
        float b = 0f;
        // b is 0, so red and green are unchanged and only blue gains 90. The alpha row makes every
        // pixel opaque.
        float mat[] = new float[] {
                        1, 0, 0, 0,    b,
                        0, 1, 0, 0,    b,
                        0, 0, 1, 0,    b + 90,
                        .213f,.715f,.072f, 0, 255
        };
        v.setColorFilter(new ColorMatrixColorFilter(mat));
        return v;
    }

    // Clears the colour channels and takes the alpha from the red channel
    public static ImageView applyRedAsAlpha(ImageView v) {


        // Red 255 stays fully opaque, and pure green or blue pixels become fully transparent.
        float mat[] = new float[] {
                        0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0,
                        1, 0, 0, 0, 0
        };
        v.setColorFilter(new ColorMatrixColorFilter(mat));
        return v;
    }

    public static ImageView applyVintageBoost(ImageView view) {
        // The scales are channel gains above 1. An alpha gain of 1.68 leaves opaque pixels at 255
        // but raises partial alpha, for example from 128 to 215.
        float mat[] = new float[] {
                        1.375f, 0, 0, 0, 0,
                        0, 1.390625f, 0, 0, 0,
                        0, 0, 1.16406250f, 0, 0,
                        0, 0, 0, 1.6796875f, 0
        };


        view.setColorFilter(new ColorMatrixColorFilter(mat));
        return view;
    }

    public static ImageView applyVintageWarm(ImageView view) {
        // Red gets the largest gain: grey 100 becomes about 152, 120, 102. Alpha is scaled by
        // 1.28.
        float mat[] = new float[]{
                        1.5234375f, 0, 0, 0, 0,
                        0, 1.203125f, 0, 0, 0,
                        0, 0, 1.015625f, 0, 0,
                        0, 0, 0, 1.28125f, 0
        };

        view.setColorFilter(new ColorMatrixColorFilter(mat));
        return view;
    }

}
