/*
 * Checks the share screen that saving in the editor opens. A named app gets the saved JPEG only if
 * it is installed; otherwise a toast asks the user to install it. Share more leaves the choice of
 * app open, and both back routes lead to the creations grid. sharedIntent unwraps the chooser and
 * checks that its stream is a content URI from the app's FileProvider naming the saved file.
 */
package com.briledor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.briledor.utils.SharedImages;
import com.jalvinvideo.waterparkphotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareImageActivityTest {

    /**
     * The JPEG handed to the chooser: a content URI from the app's FileProvider.
     */
    private static Intent sharedIntent(ShareImageActivity share) {
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the send intent carries the image
        // in EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("com.jalvinvideo.waterparkphotoframe.provider", image.getAuthority());
        // The URI's last segment must be the saved file's name.
        assertEquals(new File(SharedImages.sharedPath).getName(), image.getLastPathSegment());
        return send;
    }

    @Before
    public void freshFileProvider() throws Exception {
        // Runs before each test's save, so the provider maps paths against that test's storage
        // folder.
        AppFlow.clearFileProviderCache();
    }

    @Test
    public void appNotInstalledAsksToInstallIt() throws Exception {
        ShareImageActivity share = AppFlow.saveAndShare(AppFlow.photoEditor());
        share.findViewById(R.id.llWhatsapp).performClick();
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        // When the app is missing, nothing is started.
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void installedAppGetsTheJpeg() throws Exception {
        ShareImageActivity share = AppFlow.saveAndShare(AppFlow.photoEditor());
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registering the package in the shadow package manager makes Instagram count as
        // installed, and the send intent must then target that package.
        shadowOf(share.getPackageManager()).installPackage(instagram);
        share.findViewById(R.id.llInstagram).performClick();
        assertEquals("com.instagram.android", sharedIntent(share).getPackage());
    }

    @Test
    public void shareMoreOffersEveryApp() throws Exception {
        ShareImageActivity share = AppFlow.saveAndShare(AppFlow.photoEditor());
        share.findViewById(R.id.llShareMore).performClick();
        // With no package set, the system chooser offers every app that accepts the image.
        assertNull(sharedIntent(share).getPackage());
    }

    @Test
    public void backKeyAndArrowOpenCreations() throws Exception {
        ShareImageActivity share = AppFlow.saveAndShare(AppFlow.photoEditor());
        // Each getNextStartedActivity call removes one recorded intent, so the two checks read the
        // intents started by the back key and by the arrow in turn.
        share.onBackPressed();
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        AppFlow.tapToolbarBack(share);
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }
}
