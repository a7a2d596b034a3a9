/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling go back to the view's
 * own handlers. Scrolls shift nextX and request layout. Taps and long presses are mapped to the
 * child under the finger and reported to the item listeners. The adapter position is
 * leftAdapterIndex plus the child's index among the visible children.
 */
package com.briledor.utils;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class ListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

		final HorizontalListView listView;

		ListViewGestureListener(HorizontalListView listView){
			this.listView = listView;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return listView.handleDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		    return listView.handleFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onLongPress(MotionEvent e) {
		    listView.releasePressedChild();
		    int childIndex = listView.getChildIndex((int) e.getX(), (int) e.getY());
		    // Only a non-negative child index counts as a hit. touchBlocked suppresses the item
		    // callback.
		    if (childIndex >= 0 && !listView.touchBlocked) {
		        View child = listView.getChildAt(childIndex);
		        AdapterView.OnItemLongClickListener longClickListener = listView.getOnItemLongClickListener();
		        if (longClickListener != null) {
		            int id = listView.leftAdapterIndex + childIndex;
		            boolean handled = longClickListener.onItemLongClick(listView, child, id, listView.adapter.getItemId(id));
		            // Haptic feedback fires only when the listener reports the long press as
		            // handled.
		            if (handled) {
		                listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		            }
		        }
		    }
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		    // Asks parents not to intercept the rest of this gesture once scrolling starts.
		    listView.requestParentDisallowIntercept(true);
		    listView.setCurrentScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
		    listView.releasePressedChild();
		    // distanceX is the previous position minus the current one, so dragging left is
		    // positive and increases nextX.
		    listView.nextX += (int) distanceX;
		    listView.applyScroll(Math.round(distanceX));
		    listView.requestLayout();
		    return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
		    listView.releasePressedChild();
		    AdapterView.OnItemClickListener listener = listView.getOnItemClickListener();
		    int childIndex = listView.getChildIndex((int) e.getX(), (int) e.getY());
		    if (childIndex >= 0 && !listView.touchBlocked) {
		        View child = listView.getChildAt(childIndex);
		        int id = listView.leftAdapterIndex + childIndex;
		        if (listener != null) {
		            listener.onItemClick(listView, child, id, listView.adapter.getItemId(id));
		            return true;
		        }
		    }
		    // Reached when no item listener handled the tap. The view's own click listener runs,
		    // but false is still returned.
		    if (listView.clickListener != null) {
		        if (!listView.touchBlocked) {
		        	listView.clickListener.onClick(listView);
		        }
		    }
		    return false;
		}

}
