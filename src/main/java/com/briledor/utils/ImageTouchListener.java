/*
 * Lets a touch pan, pinch-zoom and rotate the image in an ImageView by editing one Matrix and
 * assigning it after every event. A first finger snapshots the matrix and enters DRAG. A second
 * finger more than 10 px away snapshots again, records the midpoint, spacing and angle, and enters
 * ZOOM. Each move rebuilds the matrix from the snapshot plus the change since the gesture began,
 * so per-event errors don't accumulate. Lifting any finger returns to NONE, so a remaining finger
 * doesn't pan until a new gesture starts.
 */
package com.briledor.utils;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageTouchListener implements View.OnTouchListener {

	public static int instanceCount = 0;

	/**
	 * Stays null until a second finger goes down. Rotation is applied only after it has been set.
	 */
	float[] origCoords = null;

	/**
	 * Angle in degrees between the fingers when the second one touched. Rotation is measured
	 * relative to it.
	 */
	float origAngle = 0f;

	// Angle between the two fingers at the latest move event
	float currentAngle = 0f;

	/**
	 * matrix is shown on the view, and savedMatrix is the snapshot that each gesture starts from.
	 */
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();

	private String tag = this.getClass().getSimpleName();

	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;

	private int mode = NONE;

	// Remember some things for zooming
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Spacing when the second finger went down. The scale is the new spacing divided by this, so
	 * 100 px growing to 150 px gives 1.5.
	 */
	float oldDistance = 1f;

	public ImageTouchListener() {
	}

	/**
	 * atan2 of the vector from pointer 1 to pointer 0, in degrees from -180 to 180. The event must
	 * carry two pointers.
	 */
	private float rotationAngle(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/** Determine the space between the first two fingers */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// Without MATRIX scale type, setImageMatrix would have no visible effect.
		view.setScaleType(ImageView.ScaleType.MATRIX);

		float scale;

		// Handle single touch events
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:

			savedMatrix.set(matrix);

			startPoint.set(event.getX(), event.getY());
			Log.d(tag, "mode=DRAG");
			mode = DRAG;

			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:

			mode = NONE;
			Log.d(tag, "mode=NONE");

			break;
		case MotionEvent.ACTION_POINTER_DOWN:

			oldDistance = spacing(event);

			// Close fingers are ignored, which keeps oldDistance above 10 so the later division
			// never uses a tiny divisor.
			if (oldDistance > 10f) {

				savedMatrix.set(matrix);
				midPoint(midPoint, event);
				mode = ZOOM;
			}

			// Start the two-finger rotation also
			origCoords = new float[4];
			origCoords[0] = event.getX(0);
			origCoords[1] = event.getX(1);
			origCoords[2] = event.getY(0);
			origCoords[3] = event.getY(1);
			origAngle = rotationAngle(event);

			break;
		case MotionEvent.ACTION_MOVE:

			if (mode == DRAG) {

				// Restoring the snapshot first makes the translation the total offset since the
				// finger went down.
				matrix.set(savedMatrix);

				matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);

			} else if (mode == ZOOM) {

				if (event.getPointerCount() == 2) {

					float newDistance = spacing(event);

					matrix.set(savedMatrix);
					// Scaling pivots on the starting finger midpoint. It is skipped while the
					// fingers are within 10 px.
					if (newDistance > 10f) {
						scale = newDistance / oldDistance;
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}

					if (origCoords != null) {

						currentAngle = rotationAngle(event);
						float rotation = currentAngle - origAngle;
						// Rotation pivots on the view centre, not on the finger midpoint.
						matrix.postRotate(rotation, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);

					}

				}

			}

			break;
		}

		// Perform the transformation
		view.setImageMatrix(matrix);

		// Consuming every event keeps the later moves and ups of the gesture coming to this
		// listener.
		return true;
	}
}
