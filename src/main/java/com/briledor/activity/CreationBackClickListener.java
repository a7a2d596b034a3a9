/*
 * Forwards a view tap to the viewer activity's onBackPressed, letting any view act as a back
 * button.
 */
package com.briledor.activity;

import android.view.View;

class CreationBackClickListener implements View.OnClickListener {
    final CreationViewerActivity activity;

    CreationBackClickListener(CreationViewerActivity imageviewer) {
        activity = imageviewer;
    }

    @Override
    public void onClick(View v) {

        activity.onBackPressed();
    }
}
