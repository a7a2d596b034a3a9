/*
 * Dialog button handler that dismisses its dialog whichever button was pressed; it keeps a
 * reference to the viewer activity.
 */
package com.briledor.activity;

import android.content.DialogInterface;

class CreationDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final CreationViewerActivity activity;

    CreationDialogDismissListener(CreationViewerActivity imageviewer) {
        activity = imageviewer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}
