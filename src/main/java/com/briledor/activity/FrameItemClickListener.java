package com.briledor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.squareup.picasso.Picasso;

/**
 * A tapped frame in the frame menu is loaded from assets into the overlay over the photo.
 */
class FrameItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoActivity activity;

    FrameItemClickListener(PhotoActivity photoactivity) {
        activity = photoactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes assetNames directly, so the menu's adapter must list the same names
        // in the same order.
        Picasso.with(activity).load("file:///android_asset/" + activity.assetNames[position])
                .into(activity.framePreview);
    }
}
