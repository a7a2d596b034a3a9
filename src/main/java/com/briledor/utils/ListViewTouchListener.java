/*
 * Hands every touch event on the HorizontalListView to its gestureDetector and returns whether the
 * detector consumed it.
 */
package com.briledor.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ListViewTouchListener implements View.OnTouchListener {

		final HorizontalListView listView;

		ListViewTouchListener(HorizontalListView listView){
			this.listView = listView;
		}

		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {
		    return listView.gestureDetector.onTouchEvent(event);
		}

}
