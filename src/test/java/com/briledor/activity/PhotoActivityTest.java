/*
 * Exercises the photo editor that AppFlow opens on a picked 400x300 photo. It covers choosing a
 * frame overlay, applying a colour effect, flipping, dragging, saving, cropping transparent edges
 * and switching between the two menus. The helpers read the editor's state back: touch sends
 * one-finger events, overlayColor samples the overlay's top-left pixel, and filterOf extracts an
 * ImageView's colour matrix. The frame test polls with settleUntil, because frame images come back
 * through background work posted to the main looper.
 */
package com.briledor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.briledor.utils.SharedImages;
import com.jalvinvideo.waterparkphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both set to now, with meta state 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static int overlayColor(PhotoActivity editor) {
        Object overlay = editor.framePreview.getDrawable();
        // Returns 0 while the overlay is not a BitmapDrawable, so callers wait for a non-zero
        // colour; a fully transparent black pixel would read as 0 as well.
        return overlay instanceof BitmapDrawable ? ((BitmapDrawable) overlay).getBitmap().getPixel(0, 0) : 0;
    }

    private static float[] filterOf(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void tappedFrameInTheListGoesOverThePhoto() throws Exception {
        PhotoActivity editor = AppFlow.photoEditor();
        // The gallery button opens the frame list. The test waits until an overlay is drawn and
        // the list has laid out children, and then expects that colour with three frames.
        editor.findViewById(R.id.gallery).performClick();
        AppFlow.settleUntil(() -> overlayColor(editor) != 0 && editor.frameList.getChildCount() > 0);
        assertEquals(0xFF0288D1, overlayColor(editor));
        assertEquals(3, editor.frameList.getChildCount());

        View second = editor.frameList.getChildAt(1);
        // The down and up go to the list at the same point, 5 px inside the second item's left
        // edge, so the list itself must turn them into a tap on that item.
        touch(editor.frameList, MotionEvent.ACTION_DOWN, second.getLeft() + 5, 10);
        touch(editor.frameList, MotionEvent.ACTION_UP, second.getLeft() + 5, 10);
        // Waiting for the colour to change avoids reading the first overlay again before the new
        // frame has loaded.
        AppFlow.settleUntil(() -> overlayColor(editor) != 0xFF0288D1);
        assertEquals(0xFFFFB300, overlayColor(editor));
    }

    @Test
    public void effectClickPutsItsThumbnailsFilterOnThePhoto() throws Exception {
        PhotoActivity editor = AppFlow.photoEditor();
        editor.findViewById(R.id.effect).performClick();
        // Clicking the second effect must copy its thumbnail's colour matrix onto the photo. The
        // next check shows that this matrix differs from the original effect's, so the copy is
        // visible.
        editor.findViewById(R.id.ef2).performClick();
        assertArrayEquals(filterOf(editor.effect2), filterOf(editor.mainImage), 0f);
        assertFalse(Arrays.equals(filterOf(editor.effectOriginal), filterOf(editor.mainImage)));
    }

    @Test
    public void flipMirrorsAndSecondFlipRestores() throws Exception {
        PhotoActivity editor = AppFlow.photoEditor();
        editor.findViewById(R.id.flip).performClick();
        // Each flip adds 180 to the rotation, giving 180 and then 360 rather than 0; 360 looks the
        // same as no flip.
        assertEquals(180f, editor.mainImage.getRotationY(), 0f);
        editor.findViewById(R.id.flip).performClick();
        assertEquals(360f, editor.mainImage.getRotationY(), 0f);
    }

    @Test
    public void dragMovesThePhoto() throws Exception {
        PhotoActivity editor = AppFlow.photoEditor();
        // Dragging from (10, 10) to (60, 40) moves the photo by (50, 30). The exact values show
        // that the matrix starts with no translation.
        touch(editor.mainImage, MotionEvent.ACTION_DOWN, 10, 10);
        touch(editor.mainImage, MotionEvent.ACTION_MOVE, 60, 40);
        float[] values = new float[9];
        editor.mainImage.getImageMatrix().getValues(values);
        assertEquals(50f, values[Matrix.MTRANS_X], 0f);
        assertEquals(30f, values[Matrix.MTRANS_Y], 0f);
    }

    @Test
    public void saveWritesJpegInAppFolderAndOpensShare() throws Exception {
        PhotoActivity editor = AppFlow.photoEditor();
        ShareImageActivity share = AppFlow.saveAndShare(editor);
        // The save must leave exactly one non-empty .jpeg in the folder named after app_name, and
        // SharedImages.sharedPath must point at it.
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        assertEquals(saved[0].getAbsolutePath(), SharedImages.sharedPath);
        assertTrue(saved[0].length() > 0);
        assertTrue(share != null);
    }

    @Test
    public void cropTransparentKeepsTheOpaqueBounds() throws Exception {
        PhotoActivity editor = AppFlow.photoEditor();
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        // A bitmap that is fully transparent has no bounds, and cropTransparent returns null for
        // it.
        assertNull(editor.cropTransparent(bitmap));
        // Alpha 1 already counts as visible. The visible pixels span x 10 to 89, which is 80 wide,
        // and y 5 to 54, which is 50 tall.
        bitmap.setPixel(10, 54, 0x01000000);
        bitmap.setPixel(89, 5, 0xFFFFFFFF);
        Bitmap cropped = editor.cropTransparent(bitmap);
        assertEquals(80, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
    }

    @Test
    public void framesAndEffectsMenusShutEachOther() throws Exception {
        // Opening frames then effects hides the frames, opening frames again hides the effects,
        // and a tap on main_frame hides the frames.
        PhotoActivity editor = AppFlow.photoEditor();
        editor.findViewById(R.id.gallery).performClick();
        assertEquals(View.VISIBLE, editor.frameLayout.getVisibility());
        editor.findViewById(R.id.effect).performClick();
        assertEquals(View.VISIBLE, editor.effectList.getVisibility());
        assertEquals(View.GONE, editor.frameLayout.getVisibility());
        editor.findViewById(R.id.gallery).performClick();
        assertEquals(View.GONE, editor.effectList.getVisibility());
        editor.findViewById(R.id.main_frame).performClick();
        assertEquals(View.GONE, editor.frameLayout.getVisibility());
    }
}
