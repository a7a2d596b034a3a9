/*
 * Keeps the viewer's currentPage in step with the pager. Only page selection is handled,
 * converting the 0-based position to a 1-based page number, so position 0 gives page 1.
 */
package com.briledor.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CreationViewerActivity activity;

    PageChangeListener(CreationViewerActivity imageviewer) {
        activity = imageviewer;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position + 1;
    }
}
