package com.briledor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.briledor.utils.SharedImages;

/**
 * Captures the framed photo on the UI thread, writes it as a JPEG in the background, then opens
 * the share screen, or says that the save failed.
 */
class SaveImageTask extends AsyncTask<Void, Void, Void> {
    final PhotoActivity activity;

    SaveImageTask(PhotoActivity photoactivity) {
        activity = photoactivity;
    }

    @Override
    protected void onPreExecute() {
        // The view is drawn into a bitmap here, on the UI thread. The background step then works
        // on that bitmap alone.
        SharedImages.finalBitmap = activity.captureView(activity.mainFrame);
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.saveBitmap(SharedImages.finalBitmap);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The save is judged by sharedPath alone: null means it failed.
        if (SharedImages.sharedPath == null) {
            Toast.makeText(activity, "Image could not be saved", Toast.LENGTH_LONG).show();
            return;
        }
        activity.startActivity(new Intent(activity, ShareImageActivity.class));
    }
}
