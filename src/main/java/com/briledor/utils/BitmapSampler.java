package com.briledor.utils;

import android.graphics.BitmapFactory;

public class BitmapSampler {

    /**
     * options must hold outWidth and outHeight from a bounds-only decode. reqWidth and reqHeight
     * must be positive.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);

            // Taking the smaller ratio keeps one side at least the requested size. For example,
            // 4000x3000 requested at 1000x1000 gives ratios 3 and 4, so 3.
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        // This offers some additional logic in case the image has a strange
        // aspect ratio. For example, a panorama may have a much larger
        // width than height. In these cases still want to maintain a reasonable memory
        // overhead, so we compute what the best sample size should be in order to
        // maintain our max number of pixels
        int maxPixels = reqWidth * reqHeight * 2;
        // For example, an 8000x1000 panorama requested at 1000x1000 starts at ratio 1, which
        // leaves 8M pixels, above the 2M cap. A ratio of 2 gives exactly 2M and the loop stops.
        while ((float) (width * height) / (inSampleSize * inSampleSize) > maxPixels) {
            // keep incrementing until we get a sane sample size
            inSampleSize++;
        }
        return inSampleSize;
    }
}
