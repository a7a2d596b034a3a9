package com.briledor.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view whose image is dragged with one finger and pinch-zoomed with two, once its
 * OnZoomCheckListener allows. A gesture that leaves the image smaller than at the start animates
 * back to it; otherwise the image is moved back to cover the view's edges. The image's matrix
 * survives a save and restore of the view's state.
 */
public class ZoomImageView extends ImageView {

    /**
     * Dragging, pinching, animating back to the start (touches are ignored), or idle.
     */
    static final int STATE_DRAG = 1, STATE_ZOOM = 2, STATE_ANIMATING = 3, STATE_IDLE = 5;

    int state = STATE_IDLE;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    /**
     * Where the fingers were when the drag or the pinch started.
     */
    private final PointPair start = new PointPair(0, 0, 0, 0);
    private OnZoomCheckListener zoomCheckListener;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    public void setOnZoomCheckListener(OnZoomCheckListener listener) {
        zoomCheckListener = listener;
    }

    void setState(int state) {
        this.state = state;
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only scale and translate are ever applied, with equal x and y, so the x scale is the
        // zoom.
        return values[Matrix.MSCALE_X];
    }

    private static float spacing(PointPair fingers) {
        Point2 between = fingers.q.subtract(fingers.p);
        return (float) Math.hypot(between.x, between.y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed but ignored while the image animates back.
        if (state == STATE_ANIMATING) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each move starts again from this snapshot, so offsets are totals since the
                // gesture began and never pile up.
                savedMatrix.set(matrix);
                start.p.set(event.getX(), event.getY());
                setState(STATE_DRAG);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // With no listener, zoom is always allowed.
                if (zoomCheckListener == null || zoomCheckListener.canZoom(this)) {
                    savedMatrix.set(matrix);
                    start.set(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    setState(STATE_ZOOM);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(savedMatrix);
                if (state == STATE_DRAG) {
                    Point2 moved = new Point2(event.getX(), event.getY()).offset(start.p.x, start.p.y);
                    matrix.postTranslate(moved.x, moved.y);
                } else if (state == STATE_ZOOM && event.getPointerCount() > 1) {
                    // Example: fingers that started 100 apart and are now 150 apart scale by 1.5,
                    // about the midpoint of where they started.
                    float scale = spacing(new PointPair(event.getX(0), event.getY(0),
                            event.getX(1), event.getY(1))) / spacing(start);
                    matrix.postScale(scale, scale, (start.p.x + start.q.x) / 2, (start.p.y + start.q.y) / 2);
                }
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture. Below the start's scale the image animates
                // back, otherwise it is moved to cover the edges.
                if (getScale() < 1) {
                    setState(STATE_ANIMATING);
                    post(new ZoomAnimationRunner(this));
                } else {
                    setState(STATE_IDLE);
                    post(new ZoomBoundsRunner(this));
                }
                break;
        }
        return true;
    }

    /**
     * One frame of the zoom back: grows the image by a tenth about the view's centre until the
     * next step would pass the start's scale, then resets.
     */
    void animateZoom() {
        // Example: from 0.5 the scale goes 0.55, 0.605, and so on. From 0.95 the next step would
        // give 1.045, so it stops here.
        if (getScale() * 1.1f < 1) {
            matrix.postScale(1.1f, 1.1f, getWidth() / 2f, getHeight() / 2f);
            setImageMatrix(matrix);
            post(new ZoomAnimationRunner(this));
        } else {
            post(new StateResetRunner(this));
        }
    }

    /**
     * Puts the image back as it was before any gesture.
     */
    void resetState() {
        // The identity matrix means no scale and no shift, as at the start.
        matrix.reset();
        setImageMatrix(matrix);
    }

    /**
     * Moves the image so that no gap opens at an edge it covers, and centres it along a side where
     * it is smaller than the view.
     */
    void updateBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The image's own size is mapped into view coordinates through the current matrix.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(boundsShift(bounds.left, bounds.right, getWidth()),
                boundsShift(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float boundsShift(float from, float to, int size) {
        // Smaller than the view: the image is centred. A 300-wide image at left 50 in a 600 view
        // shifts by 100 to left 150.
        if (to - from < size) {
            return (size - (to - from)) / 2 - from;
        }
        // A gap on the left: the image moves left by that gap.
        if (from > 0) {
            return -from;
        }
        // A gap on the right: the image moves right by that gap. Otherwise it stays.
        return to < size ? size - to : 0;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        // All nine matrix values are kept, so the restore puts back scale and position.
        matrix.getValues(savedState.matrixValues);
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state this view's onSaveInstanceState wrote.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        matrix.setValues(savedState.matrixValues);
        setImageMatrix(matrix);
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        final float[] matrixValues = new float[9];

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel source) {
            super(source);
            // The array is read after the super state, in the order writeToParcel writes it.
            source.readFloatArray(matrixValues);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloatArray(matrixValues);
        }
    }
}
