package com.briledor.activity;

import android.view.View;

/**
 * Toolbar back arrow on the share screen, handled the same way as the system back key.
 */
class ToolbarBackListener implements View.OnClickListener {
    final ShareImageActivity activity;

    ToolbarBackListener(ShareImageActivity shareimageactivity) {
        activity = shareimageactivity;
    }

    @Override
    public void onClick(View v) {
        // Any override of onBackPressed on the share screen applies to this arrow as well.
        activity.onBackPressed();
    }
}
