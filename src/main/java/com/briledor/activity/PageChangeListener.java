package com.briledor.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CreationViewerActivity activity;

    PageChangeListener(CreationViewerActivity imageviewer) {
        activity = imageviewer;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int val) {
        // currentPage is 1-based, while the pager position is 0-based.
        activity.currentPage = val + 1;
    }
}
