/*
 * Share screen for the saved image. It shows SharedImages.finalBitmap and sends the file at
 * SharedImages.sharedPath through an ACTION_SEND chooser, either limited to one of three fixed app
 * packages or open to any receiver. The file is passed as a plain file URI up to KitKat and as a
 * FileProvider URI with authority <package>.provider on later versions. The back key restarts
 * MyCreationActivity as the root of a fresh task.
 */
package com.briledor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvinvideo.waterparkphotoframe.R;
import com.briledor.utils.FontLoader;
import com.briledor.utils.SharedImages;

import java.io.File;

public class ShareImageActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView shareImage;
    private ImageButton instagramButton, whatsappButton, facebookButton,
            shareMoreButton;
    private Toolbar toolbar;

    /**
     * Applies the app font to every TextView directly inside the toolbar. setSupportActionBar must
     * come before getSupportActionBar, which returns the toolbar-backed bar only after it, and
     * setTitle(null) then clears the title that bar would show.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        shareImage = findViewById(R.id.imgFinalImg);
        shareImage.setImageBitmap(SharedImages.finalBitmap);
        whatsappButton = findViewById(R.id.llWhatsapp);
        facebookButton = findViewById(R.id.llFacebook);
        instagramButton = findViewById(R.id.llInstagram);
        shareMoreButton = findViewById(R.id.llShareMore);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(FontLoader.load(this));
            }
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);

    }

    /**
     * Returns true only if the package manager finds that package.
     */
    private boolean isAppInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not present, which
            // is the only path to false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private void placeholder() {
    }

    /**
     * Back navigation on the toolbar goes to ToolbarBackListener, not to onBackPressed directly.
     */
    private void setListeners() {
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        shareMoreButton.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));

    }

    /**
     * The app's name is used only in the install prompt when the target package is missing.
     */
    public void shareToApp(String packageName, String appName) {
        String shareSub = getResources().getString(R.string.app_name);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        // sharedPath must be non-null here, because new File(null) throws a NullPointerException,
        // and saveBitmap sets it to null after a failed save.
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            imageUri = Uri.fromFile(new File(SharedImages.sharedPath));
        } else {
            imageUri = FileProvider.getUriForFile(ShareImageActivity.this,
                    getApplicationContext().getPackageName() + ".provider",
                    new File(SharedImages.sharedPath));
        }
        shareIntent.setType("image/jpg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // setPackage narrows the chooser to that one app; without the package present, only the
        // toast appears.
        if (isAppInstalled(packageName, ShareImageActivity.this)) {
            shareIntent.setPackage(packageName);
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + appName,
                    Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {
        // CLEAR_TASK with NEW_TASK starts MyCreationActivity as the only activity of a fresh task,
        // so back from there cannot return to any activity of the old task.
        Intent intent = new Intent(ShareImageActivity.this, MyCreationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llWhatsapp:
                shareToApp("com.whatsapp", "Whatsapp");
                break;
            case R.id.llFacebook:
                shareToApp("com.facebook.katana", "Facebook");
                break;
            case R.id.llInstagram:
                shareToApp("com.instagram.android", "Instagram");
                break;
            // Same intent as shareToApp but without setPackage, so the chooser offers every app
            // that accepts an image send.
            case R.id.llShareMore:
                String shareSub = getResources().getString(R.string.app_name);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                Uri imageUri = null;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    imageUri = Uri.fromFile(new File(SharedImages.sharedPath));
                } else {
                    imageUri = FileProvider.getUriForFile(ShareImageActivity.this,
                            getApplicationContext().getPackageName() + ".provider",
                            new File(SharedImages.sharedPath));
                }
                shareIntent.setType("image/jpg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
                break;
            default:
                break;
        }

    }


    /**
     * initViews must run before setListeners, which uses the buttons and toolbar it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        initViews();
        placeholder();
        setListeners();
    }


}
