/*
 * Drives the app's start: the launcher entry, the main screen's buttons, the photo pick and the
 * exit question, checking which activity each step starts. The splash is built from the package's
 * launch intent, and time is moved forward on the paused main looper. The photo pick goes through
 * AppFlow, which grants storage access and feeds a picture back as the picker's result. The
 * permission test walks through request, rationale dialog and grant, all with request code 123.
 * Dialog buttons are clicked, then the main looper is idled so their actions run before each
 * check.
 */
package com.briledor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.briledor.utils.SharedImages;
import com.jalvinvideo.waterparkphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsSplashWhichFadesIntoMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so this checks that SplashActivity is
        // the entry the launcher opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Thirty steps of 100 ms move the main looper's clock by 3 s; the splash must have shown
        // its last image and started MainActivity by then.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ivImg4).getVisibility());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pickedPhotoIsScaledDownAndOpensEditor() throws Exception {
        // A 3200x2400 image goes through the picker, and the returned intent is the one
        // MainActivity starts once it has the photo.
        Intent editor = AppFlow.pickPhoto(AppFlow.mainScreen(), AppFlow.photo(3200, 2400));
        assertEquals(PhotoActivity.class.getName(), editor.getComponent().getClassName());
        // The screen is 320x470: ratios 10 and 5 give 5, and the pixel cap then raises it to 6.
        assertEquals(533, SharedImages.originalBitmap.getWidth());
        // With a sample size of 6, 2400 / 6 gives 400 and 3200 / 6 gives 533.33, kept as 533.
        assertEquals(400, SharedImages.originalBitmap.getHeight());
    }

    @Test
    public void withoutPermissionStartAsksFirstAndPicksOnceGranted() {
        MainActivity main = AppFlow.mainScreen();
        // The shadow application has no storage permission granted yet, so Start must ask for it
        // under code 123.
        main.findViewById(R.id.btnStart).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        // The next recorded intent must not be the gallery picker.
        assertFalse(Intent.ACTION_PICK.equals(shadowOf(main).getNextStartedActivity().getAction()));

        // After a denial, the rationale comes first and its button asks again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        main.findViewById(R.id.btnStart).performClick();
        // With the rationale flag set, a second Start shows the explanation dialog instead of
        // asking: the last request is still the same object and nothing is started.
        assertSame(request, shadowOf(main).getLastRequestedPermission());
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog is identified by its title string.
        assertEquals(main.getString(R.string.permission_necessary),
                shadowOf(rationale).getTitle().toString());
        // Its positive button asks again: a new request object, still under code 123.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(request, shadowOf(main).getLastRequestedPermission());
        assertEquals(123, shadowOf(main).getLastRequestedPermission().requestCode);
        // Takes the next recorded intent off the queue, so the check below reads the picker
        // started after the grant.
        shadowOf(main).getNextStartedActivity();

        // The permission callback is called directly with a grant for the first request's
        // permissions; the picker must then be started for a result with ACTION_PICK.
        main.onRequestPermissionsResult(123, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void myCreationsButtonOpensCreations() {
        MainActivity main = AppFlow.mainScreen();
        main.findViewById(R.id.btnMyCreation).performClick();
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExitingNoStaysYesFinishes() {
        MainActivity main = AppFlow.mainScreen();
        // Back opens the exit question. No must dismiss it and keep the activity, and Yes must
        // finish it.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
