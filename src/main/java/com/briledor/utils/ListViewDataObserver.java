/*
 * Reacts to adapter changes for a HorizontalListView. A change sets dataChanged, and invalidation
 * resets the list. Both paths clear hasNotifiedLowData, release any pressed child, then redraw and
 * request layout.
 */
package com.briledor.utils;

import android.database.DataSetObserver;

class ListViewDataObserver extends DataSetObserver {

		final HorizontalListView listView;

		ListViewDataObserver(HorizontalListView listView){
			this.listView = listView;
		}

		@Override
		public void onChanged() {
		    listView.dataChanged = true;
		    listView.hasNotifiedLowData = false;
		    listView.releasePressedChild();
		    listView.invalidate();
		    listView.requestLayout();
		}

		@Override
		public void onInvalidated() {
			listView.hasNotifiedLowData = false;
		    listView.releasePressedChild();
		    listView.resetList();
		    listView.invalidate();
		    listView.requestLayout();
		}

}
