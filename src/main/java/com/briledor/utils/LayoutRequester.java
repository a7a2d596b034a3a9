/*
 * Runnable that calls requestLayout on the HorizontalListView it holds.
 */
package com.briledor.utils;

class LayoutRequester implements Runnable {

		final HorizontalListView listView;

		LayoutRequester(HorizontalListView listView){
			this.listView = listView;
		}

		public void run() {
		    listView.requestLayout();        
		}

}
