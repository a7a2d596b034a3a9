/*
 * Checks whether external-storage read access is granted and, if not, starts a request for the
 * whole requiredPermissions list. On API 23 and above, a missing read grant either shows a
 * cancelable rationale dialog whose positive button triggers the request, or requests directly. In
 * both cases the method returns false at once, before the user answers. Below API 23 it returns
 * true.
 */
package com.briledor.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalvinvideo.waterparkphotoframe.R;

@SuppressLint("NewApi")
public class PermissionUtils {

    /**
     * All four permissions are requested together under code 123, so the Activity's result
     * callback receives all of them in one call.
     */
    public static final String[] requiredPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.INTERNET
    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkStoragePermission(Context context) {
        boolean hasPermission = true;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Check if we have READ_EXTERNAL_STORAGE permission
            int readExtPermission = ((Activity)context).checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readExtPermission != PackageManager.PERMISSION_GRANTED) {
                if (((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    AlertDialog.Builder b = new AlertDialog.Builder(context);
                    b.setCancelable(true);
                    b.setTitle(R.string.permission_necessary);
                    b.setMessage(R.string.external_storage_and_camera_permission_are_necessary);
                    b.setPositiveButton(android.R.string.yes, new PermissionRequestListener(context));

                    AlertDialog dialog = b.create();
                    dialog.show();
                } else {
                    ((Activity)context).requestPermissions(requiredPermissions, 123);
                }
                // The grant result arrives later through the Activity's permission callback, not
                // through this return value.
                hasPermission = false;
            }
        }
        return hasPermission;
    }

}
