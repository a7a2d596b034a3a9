/*
 * Backs a list of frame thumbnails. Each item is an asset path, its id is its position, and its
 * view loads that path from the app's assets into an ImageView inflated from frame_item.
 */
package com.briledor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.jalvinvideo.waterparkphotoframe.R;

/**
 * Thumbnails of the frames in assets, one per asset path such as "PhotoFrame/frame_1.png".
 */
public class FrameListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] assetNames;

    public FrameListAdapter(Context context, String[] assetNames) {
        this.context = context;
        this.assetNames = assetNames;
    }

    @Override
    public int getCount() {
        return assetNames.length;
    }

    @Override
    public Object getItem(int position) {
        return assetNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = (ImageView) convertView;
        if (thumb == null) {
            // The root of frame_item must be an ImageView. Passing parent with attachToRoot false
            // applies its layout params without adding the view.
            thumb = (ImageView) LayoutInflater.from(context).inflate(R.layout.frame_item, parent, false);
        }
        Picasso.with(context).load("file:///android_asset/" + assetNames[position]).into(thumb);
        return thumb;
    }
}
