/*
 * Pager adapter that shows one zoomable page per path in the viewer's imagePaths, reading the list
 * live so count and order follow it. Each page is inflated, tagged with its path, added to the
 * pager, and filled by Picasso from the file.
 */
package com.briledor.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.jalvinvideo.waterparkphotoframe.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;

class ViewerPagerAdapter extends PagerAdapter {
    final CreationViewerActivity activity;

    ViewerPagerAdapter(CreationViewerActivity imageviewer) {
        activity = imageviewer;
    }

    /**
     * After the list changes, the adapter must be set on the pager again, as DeleteImageListener
     * does, for the pages to be rebuilt.
     */
    @Override
    public int getCount() {
        return activity.imagePaths.size();
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.photo, null);

        view.setTag(activity.imagePaths.get(position));

        ((ViewPager) collection).addView(view);

        ImageViewTouch photoView = view.findViewById(R.id.photo);
        // FIT_TO_SCREEN scales the image to fit the page before any zooming.
        photoView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        Picasso.with(activity).load(new File(activity.imagePaths.get(position))).into(photoView);

        return view;
    }

    @Override
    public void destroyItem(View collection, int position, Object object) {
        ((ViewPager) collection).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }
}
