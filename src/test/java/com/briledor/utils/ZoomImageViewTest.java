/*
 * Pinches a ZoomImageView laid out at 200x200 with a 200x200 bitmap, reading the zoom from the x
 * scale of its image matrix. send builds a multi-pointer MotionEvent with each finger at a given x
 * and all at y 100. pinch places two fingers evenly about the centre x of 100, moves them from one
 * spacing to another, lifts them, and then advances the looper 1 s so any animation finishes. The
 * zoom-check listener decides whether a pinch may zoom at all, and the view's state is saved to a
 * Parcel and restored into a fresh view.
 */
package com.briledor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ZoomImageViewTest {
    /**
     * The pointer index sits above ACTION_POINTER_INDEX_SHIFT, so ORing this with POINTER_DOWN or
     * POINTER_UP names pointer 1 as the finger that goes down or up.
     */
    private static final int SECOND_POINTER = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    private ZoomImageView view;

    @Before
    public void showView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new ZoomImageView(activity, null);
        view.setImageBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids match indices, so pointer 0 stays the same finger from one event to the next.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        // The remaining arguments are meta state, button state, x and y precision of 1, device id,
        // edge flags, source and flags, all 0 apart from the precisions.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Two fingers about the centre, from one spacing to another.
     */
    private void pinch(float from, float to) {
        // For from 50, the fingers start at 75 and 125; for to 100, they end at 50 and 150.
        send(MotionEvent.ACTION_DOWN, 100 - from / 2);
        send(MotionEvent.ACTION_POINTER_DOWN | SECOND_POINTER, 100 - from / 2, 100 + from / 2);
        send(MotionEvent.ACTION_MOVE, 100 - to / 2, 100 + to / 2);
        send(MotionEvent.ACTION_POINTER_UP | SECOND_POINTER, 100 - to / 2, 100 + to / 2);
        send(MotionEvent.ACTION_UP, 100 - to / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static float scale(ZoomImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void pinchZoomsOnlyWhenAllowedAndZoomingOutSpringsBack() {
        view.setOnZoomCheckListener(v -> true);
        // Doubling the spacing from 50 to 100 must double the scale to 2.
        pinch(50, 100);
        assertEquals(2f, scale(view), 0.001f);

        // When the listener returns false, the pinch is ignored and the scale stays 2.
        view.setOnZoomCheckListener(v -> false);
        pinch(50, 100);
        assertEquals(2f, scale(view), 0.001f);

        view.setOnZoomCheckListener(v -> true);
        // Cutting the spacing from 100 to 25 would take the scale from 2 to 0.5. After the second
        // of idling, the view must be back at 1 and idle.
        pinch(100, 25);
        assertEquals(ZoomImageView.STATE_IDLE, view.state);
        assertEquals(1f, scale(view), 0.001f);
    }

    @Test
    public void zoomSurvivesSaveAndRestore() {
        // No zoom-check listener is set here; the restored scale of 2 shows that this pinch still
        // zooms.
        pinch(50, 100);
        Parcel parcel = Parcel.obtain();
        view.onSaveInstanceState().writeToParcel(parcel, 0);
        // The Parcel is rewound so that createFromParcel reads from the start.
        parcel.setDataPosition(0);
        ZoomImageView restored = new ZoomImageView(view.getContext(), null);
        restored.setImageBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        restored.onRestoreInstanceState(ZoomImageView.SavedState.CREATOR.createFromParcel(parcel));
        // The restored scale is read only after the restored view has been laid out at the same
        // size.
        restored.layout(0, 0, 200, 200);
        assertEquals(2f, scale(restored), 0.001f);
    }
}
