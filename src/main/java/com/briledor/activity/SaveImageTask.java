package com.briledor.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.briledor.utils.SharedImages;

/**
 * Captures the framed photo on the UI thread, writes it as a JPEG in the background, then opens
 * the share screen.
 */
class SaveImageTask extends AsyncTask<Void, Void, Void> {
    final PhotoActivity activity;

    SaveImageTask(PhotoActivity photoactivity) {
        activity = photoactivity;
    }

    @Override
    protected void onPreExecute() {
        SharedImages.finalBitmap = activity.captureView(activity.mainFrame);
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.saveBitmap(SharedImages.finalBitmap);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.startActivity(new Intent(activity, ShareImageActivity.class));
    }
}
