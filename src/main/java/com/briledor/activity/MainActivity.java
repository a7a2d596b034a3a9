/*
 * Main screen: Start checks the storage permission and opens the gallery picker, and My Creation
 * opens the grid of saved images. A picked image is decoded down to about the screen's size,
 * stored in SharedImages.originalBitmap, and PhotoActivity is started. When the permission is
 * missing, PermissionUtils asks for it and onRequestPermissionsResult opens the picker once it is
 * granted. Back asks before finishing.
 */
package com.briledor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.briledor.utils.BitmapSampler;
import com.briledor.utils.PermissionUtils;
import com.briledor.utils.SharedImages;
import com.jalvinvideo.waterparkphotoframe.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Main screen: starts a new photo from the gallery, or opens the saved creations.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that ties the gallery's answer to the check in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    private void pickImage() {
        // ACTION_PICK on the external images URI returns the chosen image's content URI as the
        // result's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE);
    }

    /**
     * Reads the image's bounds first, then decodes it scaled down to about the screen's size.
     */
    private Bitmap decodeImage(Uri uri) throws IOException {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills in the width and height, so no pixels of a large photo are
        // held in memory.
        options.inJustDecodeBounds = true;
        // The stream is opened again for the second pass because the first decode has consumed it.
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // The sample size subsamples each direction. For example, a factor of 2 turns a 4000x3000
        // photo into 2000x1500.
        options.inSampleSize = BitmapSampler.calculateInSampleSize(options, metrics.widthPixels,
                metrics.heightPixels);
        options.inJustDecodeBounds = false;
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStart:
                // Without the permission, checkStoragePermission asks for it and the picker opens
                // from onRequestPermissionsResult once it is granted.
                if (PermissionUtils.checkStoragePermission(this)) {
                    pickImage();
                }
                break;
            case R.id.btnMyCreation:
                startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 123 is the request code checked for the storage permission. An empty result array, as
        // after a cancelled request, opens nothing.
        if (requestCode == 123 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick brings a result other than RESULT_OK, or null data, and is ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // The bitmap is stored before PhotoActivity starts, so it is in place when that
                // screen is created.
                SharedImages.originalBitmap = decodeImage(data.getData());
                startActivity(new Intent(MainActivity.this, PhotoActivity.class));
            } catch (IOException e) {
                // A failure to open or read the image is only logged, and the user stays on this
                // screen.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage("Do you want to exit?");
        b.setPositiveButton("Yes", (dialog, which) -> finish());
        // Yes finishes this activity, and No is handled by MainDialogDismissListener.
        b.setNegativeButton("No", new MainDialogDismissListener(this));
        b.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.btnMyCreation).setOnClickListener(this);
    }
}
