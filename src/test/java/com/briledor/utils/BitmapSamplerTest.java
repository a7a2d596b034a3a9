package com.briledor.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;

public class BitmapSamplerTest {

    private static int sampleSize(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return BitmapSampler.calculateInSampleSize(options, 1000, 1000);
    }

    @Test
    public void takesTheSmallerRatioThenCapsThePixels() {
        // 800x600 is already under 1000x1000 both ways, so there is no sampling.
        assertEquals(1, sampleSize(800, 600));
        // Ratios 4 and 3 against 1000; the smaller, 3, is used.
        assertEquals(3, sampleSize(4000, 3000));
        // A panorama's smaller ratio is 1, which leaves too many pixels: the cap raises it to 2.
        assertEquals(2, sampleSize(8000, 1000));
    }
}
