/*
 * Editing screen for the bitmap in SharedImages.originalBitmap. It shows the image in mainImage
 * with ImageTouchListener attached, a frame preview loaded from the PhotoFrame asset folder, and
 * sixteen effect thumbnails, each previewing the EffectFilter call that its tap applies to the
 * main image. It also offers a horizontal mirror toggle and a save button that hands off to
 * SaveImageTask. onCreate must run bindViews, setupViews and setListeners in that order, because
 * the later steps use the views found first. captureView and saveBitmap are package-visible and
 * are not called inside this class.
 */
package com.briledor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalvinvideo.waterparkphotoframe.R;
import com.briledor.adapter.FrameListAdapter;
import com.briledor.utils.EffectFilter;
import com.briledor.utils.FontLoader;
import com.briledor.utils.HorizontalListView;
import com.briledor.utils.ImageTouchListener;
import com.briledor.utils.SharedImages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView mainImage;
    /**
     * Each of the sixteen thumbnails shows the original image with the filter that its tap applies
     * to mainImage.
     */
    ImageView effectOriginal, effect1, effect2, effect3, effect4, effect5,
            effect6, effect7, effect8, effect9, effect10, effect11, effect12, effect13, effect14, effect15;
    /**
     * Shows the first frame asset when the screen opens.
     */
    ImageView framePreview;
    LinearLayout saveButton, galleryButton, effectButton, flipButton, frameLayout, effectList;
    HorizontalListView frameList;
    /**
     * Asset-relative frame paths such as PhotoFrame/name, filled by loadAssetList; null if listing
     * fails.
     */
    String[] assetNames;
    private FrameListAdapter frameAdapter;
    FrameLayout mainFrame;
    HorizontalScrollView effectScroll;
    /**
     * True while mainImage is shown unmirrored; flip toggles it together with rotationY.
     */
    private boolean unflipped = true;


    /**
     * Renders the view and its children into a new ARGB bitmap of its current size, then trims the
     * fully transparent border through cropTransparent, so it returns null for an all-transparent
     * view. The view must be laid out, since a zero width or height makes createBitmap throw.
     */
    Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return cropTransparent(bitmap);
    }

    /**
     * Finds the views that setupViews and setListeners use, so it must run before them.
     */
    private void bindViews() {
        mainImage = findViewById(R.id.main_image);
        saveButton = findViewById(R.id.save);
        mainFrame = findViewById(R.id.main_frame);

        framePreview = findViewById(R.id.image2);
        frameLayout = findViewById(R.id.ll_frame);
        frameList = findViewById(R.id.hl_framelist);
        effectList = findViewById(R.id.effect_list);
        ///area for Effects Start Here...................
        effectScroll = findViewById(R.id.HL_Effact);
        galleryButton = findViewById(R.id.gallery);
        effectButton = findViewById(R.id.effect);
        flipButton = findViewById(R.id.flip);
        effectOriginal = findViewById(R.id.ef_original);
        effect1 = findViewById(R.id.ef1);
        effect2 = findViewById(R.id.ef2);
        effect3 = findViewById(R.id.ef3);
        effect4 = findViewById(R.id.ef4);
        effect5 = findViewById(R.id.ef5);
        effect6 = findViewById(R.id.ef6);
        effect7 = findViewById(R.id.ef7);
        effect8 = findViewById(R.id.ef8);
        effect9 = findViewById(R.id.ef9);
        effect10 = findViewById(R.id.ef10);
        effect11 = findViewById(R.id.ef11);
        effect12 = findViewById(R.id.ef12);
        effect13 = findViewById(R.id.ef13);
        effect14 = findViewById(R.id.ef14);
        effect15 = findViewById(R.id.ef15);
        //area for Effects End Here.......
    }

    /**
     * Writes the bitmap as a timestamped JPEG into a folder named after the app on external
     * storage and records its path in SharedImages for the share screen, or null if it fails.
     */
    final void saveBitmap(Bitmap bitmap) {
        File folder = Environment.getExternalStorageDirectory();
        String folderPath = folder.getAbsolutePath();
        String folderName = getResources().getString(R.string.app_name);
        File appFolder = new File(folderPath + "/" + folderName);
        // The result is ignored; if the folder cannot be created, the write below fails and the
        // save is reported as failed.
        appFolder.mkdirs();
        // Names have one-second resolution, so two saves in the same second get the same name; the
        // later write replaces the earlier file because FileOutputStream truncates.
        String format = "yyyyMMdd_HHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String imageTitle = sdf.format(new Date()) + ".jpeg";
        File file = new File(appFolder, imageTitle);
        file.renameTo(file);
        String path = "file://" + folder.getAbsolutePath() + "/"
                + getResources().getString(R.string.app_name) + "/"
                + imageTitle;
        SharedImages.sharedPath = folder.getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/"
                + imageTitle;
        OutputStream outStream = null;
        try {
            // A null bitmap, which captureView returns for an all-transparent view, throws a
            // NullPointerException at compress and is handled by the catch like a failed write.
            outStream = new FileOutputStream(file);

            // Quality 100 is the maximum JPEG quality; JPEG drops alpha, so transparent areas lose
            // their transparency. A failed write, such as on a full storage, returns false.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
                throw new IOException("Could not write " + file);
            }
            outStream.flush();
            outStream.close();
            // Asks the media scanner to index the new file so galleries can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));

        } catch (Exception e) {
            e.printStackTrace();
            // No path is left to an image that was not saved, and no partial file stays.
            SharedImages.sharedPath = null;
            file.delete();
        } finally {
            // Runs on both success and failure; closing an already closed FileOutputStream has no
            // effect.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setupViews() {
        loadAssetList("PhotoFrame");
        Picasso.with(PhotoActivity.this).load("file:///android_asset/" + assetNames[0]).into(framePreview);
        mainImage.setImageBitmap(SharedImages.originalBitmap);

        EffectFilter.applyIdentityFilter(effectOriginal);
        EffectFilter.applyGrayscale(effect1);
        EffectFilter.applySepia(effect2);
        EffectFilter.applyHighContrast(effect3);
        EffectFilter.applyBrighten(effect4);
        EffectFilter.applyDarkenContrast(effect5);
        EffectFilter.applyBoostLight(effect6);
        EffectFilter.applyBoostSaturation(effect7);
        EffectFilter.applyNegativeTint(effect8);
        EffectFilter.applyDimTint(effect9);
        EffectFilter.applyCoolTint(effect10);
        EffectFilter.applyDarkTint(effect11);
        EffectFilter.applyWarmTint(effect12);
        EffectFilter.applyRedAsAlpha(effect13);
        EffectFilter.applyVintageBoost(effect14);
        EffectFilter.applyVintageWarm(effect15);

        effectOriginal.setImageBitmap(SharedImages.originalBitmap);
        effect1.setImageBitmap(SharedImages.originalBitmap);
        effect2.setImageBitmap(SharedImages.originalBitmap);
        effect3.setImageBitmap(SharedImages.originalBitmap);
        effect4.setImageBitmap(SharedImages.originalBitmap);
        effect5.setImageBitmap(SharedImages.originalBitmap);
        effect6.setImageBitmap(SharedImages.originalBitmap);
        effect7.setImageBitmap(SharedImages.originalBitmap);
        effect8.setImageBitmap(SharedImages.originalBitmap);
        effect9.setImageBitmap(SharedImages.originalBitmap);
        effect10.setImageBitmap(SharedImages.originalBitmap);
        effect11.setImageBitmap(SharedImages.originalBitmap);
        effect12.setImageBitmap(SharedImages.originalBitmap);
        effect13.setImageBitmap(SharedImages.originalBitmap);
        effect14.setImageBitmap(SharedImages.originalBitmap);
        effect15.setImageBitmap(SharedImages.originalBitmap);
        TextView menuText = findViewById(R.id.tvEffect);
        menuText.setTypeface(FontLoader.load(this));
        menuText = findViewById(R.id.tvFlip);
        menuText.setTypeface(FontLoader.load(this));
        menuText = findViewById(R.id.tvFrame);
        menuText.setTypeface(FontLoader.load(this));
        menuText = findViewById(R.id.tvSave);
        menuText.setTypeface(FontLoader.load(this));
    }

    /**
     * The activity itself handles clicks on the save, gallery, effect and flip buttons, the
     * sixteen thumbnails and mainFrame; onClick dispatches on the view id.
     */
    private void setListeners() {
        mainImage.setOnTouchListener(new ImageTouchListener());
        saveButton.setOnClickListener(this);
        mainFrame.setOnClickListener(this);

        galleryButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        effectOriginal.setOnClickListener(this);
        effect1.setOnClickListener(this);
        effect2.setOnClickListener(this);
        effect3.setOnClickListener(this);
        effect4.setOnClickListener(this);
        effect5.setOnClickListener(this);
        effect6.setOnClickListener(this);
        effect7.setOnClickListener(this);
        effect8.setOnClickListener(this);
        effect9.setOnClickListener(this);
        effect10.setOnClickListener(this);
        effect11.setOnClickListener(this);
        effect12.setOnClickListener(this);
        effect13.setOnClickListener(this);
        effect14.setOnClickListener(this);
        effect15.setOnClickListener(this);
    }

    /**
     * Runs on every gallery tap, attaching a fresh FrameItemClickListener for this activity to the
     * frame list.
     */
    private void setupFrameList() {

        frameAdapter = new FrameListAdapter(getApplicationContext(),
                assetNames);
        frameList.setOnItemClickListener(new FrameItemClickListener(PhotoActivity.this));

    }

    /**
     * Hands saving to a new SaveImageTask for this activity on each save tap.
     */
    private void startSaveTask() {
        SaveImageTask saveTask = new SaveImageTask(this);
        saveTask.execute();
    }

    /**
     * Scans every pixel for the bounding box of pixels with non-zero alpha and returns that region
     * as a new bitmap, or null when no such pixel is found. The min bounds start past the image
     * and the max bounds start at -1, so any hit replaces both, and no hit leaves max below min.
     * Example: in a 4x3 bitmap whose only visible pixels are (1,1) and (2,1), the box is x 1..2
     * and y 1..1, giving a 2x1 crop at (1,1).
     */
    Bitmap cropTransparent(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // getPixel returns packed ARGB; shifting right by 24 and masking with 255 isolates
                // alpha as 0..255 even when the sign bit is set.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Closes both the frame and effect panels; flip, save and taps on mainFrame call it first.
     */
    public void hideMenus() {
        frameLayout.setVisibility(View.GONE);
        effectList.setVisibility(View.GONE);
    }

    /**
     * Lists the given asset folder and prefixes each name with it, so a.png in PhotoFrame becomes
     * PhotoFrame/a.png, the form the android_asset URL and the adapter receive. If listing throws,
     * assetNames stays null and the adapter is still built and set with it.
     */
    public void loadAssetList(String path) {
        assetNames = null;
        try {
            assetNames = getAssets().list(path);
            for (int i = 0; i < assetNames.length; i++) {
                assetNames[i] = path + "/" + assetNames[i];
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        frameAdapter = new FrameListAdapter(getApplicationContext(), assetNames);
        frameList.setAdapter(frameAdapter);
    }


    /**
     * Dispatches on the clicked view's id; ids with no case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery:
                // The gallery button toggles the frame panel, always closes the effect panel, and
                // then reattaches the frame click listener.
                if (frameLayout.getVisibility() == View.VISIBLE) {
                    frameLayout.setVisibility(View.GONE);
                    effectList.setVisibility(View.GONE);
                } else {
                    frameLayout.setVisibility(View.VISIBLE);
                    effectList.setVisibility(View.GONE);
                }
                setupFrameList();
                break;
            case R.id.effect:
                // The effect button opens the effect panel and closes the frame panel, or closes
                // both if effects were already showing.
                if (effectList.getVisibility() != View.VISIBLE) {
                    effectList.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.GONE);
                    break;
                }
                effectList.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                break;
            case R.id.flip:
                hideMenus();
                // rotationY 180 mirrors the image left to right, and 360 is a full turn that looks
                // the same as unrotated. Example: the first tap sets 180 and clears unflipped; the
                // second sets 360 and sets unflipped again.
                if (unflipped) {
                    mainImage.setRotationY(180);
                    unflipped = false;
                } else {
                    mainImage.setRotationY(360);
                    unflipped = true;
                }
                break;
            case R.id.save:
                hideMenus();
                startSaveTask();
                break;
            case R.id.main_frame:
                hideMenus();
                break;
            // Effect taps leave the panels open, unlike flip and save.
            case R.id.ef_original:
                EffectFilter.applyIdentityFilter(mainImage);
                break;
            case R.id.ef1:
                EffectFilter.applyGrayscale(mainImage);
                break;
            case R.id.ef2:
                EffectFilter.applySepia(mainImage);
                break;
            case R.id.ef3:
                EffectFilter.applyHighContrast(mainImage);
                break;
            case R.id.ef4:
                EffectFilter.applyBrighten(mainImage);
                break;
            case R.id.ef5:
                EffectFilter.applyDarkenContrast(mainImage);
                break;
            case R.id.ef6:
                EffectFilter.applyBoostLight(mainImage);
                break;
            case R.id.ef7:
                EffectFilter.applyBoostSaturation(mainImage);
                break;
            case R.id.ef8:
                EffectFilter.applyNegativeTint(mainImage);
                break;
            case R.id.ef9:
                EffectFilter.applyDimTint(mainImage);
                break;
            case R.id.ef10:
                EffectFilter.applyCoolTint(mainImage);
                break;
            case R.id.ef11:
                EffectFilter.applyDarkTint(mainImage);
                break;
            case R.id.ef12:
                EffectFilter.applyWarmTint(mainImage);
                break;
            case R.id.ef13:
                EffectFilter.applyRedAsAlpha(mainImage);
                break;
            case R.id.ef14:
                EffectFilter.applyVintageBoost(mainImage);
                break;
            case R.id.ef15:
                EffectFilter.applyVintageWarm(mainImage);
                break;
        }
    }

    /**
     * The layout must be set before bindViews, whose findViewById calls search it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_note_photo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindViews();
        setupViews();
        setListeners();

    }

}
