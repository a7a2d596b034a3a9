/*
 * Dialog button handler for the main activity that dismisses the dialog whatever button was
 * pressed.
 */
package com.briledor.activity;

import android.content.DialogInterface;

class MainDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogDismissListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}
