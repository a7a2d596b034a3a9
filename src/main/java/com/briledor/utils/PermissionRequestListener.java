/*
 * Dialog button listener that asks the Activity for every entry in
 * PermissionUtils.requiredPermissions with request code 123. The context must be an Activity, or
 * the cast throws ClassCastException.
 */
package com.briledor.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

class PermissionRequestListener implements DialogInterface.OnClickListener {

    private final Context context;

    PermissionRequestListener(Context context) {
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) context).requestPermissions(PermissionUtils.requiredPermissions, 123);
    }
}
