/*
 * Deletes the viewer's current image when the dialog button is pressed. It removes the file and
 * its entry in imagePaths, rebuilds the pager, and moves to a neighbouring page, or opens
 * MyCreationActivity when no images remain.
 */
package com.briledor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;

import java.io.File;

class DeleteImageListener implements android.content.DialogInterface.OnClickListener {
    final CreationViewerActivity activity;

    DeleteImageListener(CreationViewerActivity imageviewer) {
        activity = imageviewer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // currentPage is 1-based, so the list index is currentPage - 1.
        activity.currentFile = new File(activity.imagePaths.get(activity.currentPage - 1));
        activity.currentFile.delete();
        activity.imagePaths.remove(activity.currentPage - 1);

        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.currentPage = activity.currentPage - 1;

        // Example: with three images on page 3, index 2 is removed, currentPage becomes 2 and
        // pager item 1 shows. Deleting the only image leaves 0 and an empty list.
        if (activity.currentPage == 0) {
            if (activity.imagePaths.size() < 1) {
                dialog.dismiss();
                try {
                    Thread.sleep(50);
                    Intent intent = new Intent(activity, MyCreationActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
        // Deleting page 1 of several also reaches 0, and resetting to 1 shows the new first image.
        if (activity.currentPage == 0) {
            activity.currentPage = 1;
        }
        activity.viewPager.setCurrentItem(activity.currentPage - 1);
        dialog.dismiss();

        // Scans the deleted path so the media index can update for the removed file.
        MediaScannerConnection.scanFile(activity, new String[]{activity.currentFile.getPath()}, new String[]{"image/jpeg"}, null);
        dialog.dismiss();
    }
}
