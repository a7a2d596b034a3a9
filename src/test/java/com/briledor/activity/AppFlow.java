package com.briledor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.jalvinvideo.waterparkphotoframe.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Walks the app the way a user does, from the main screen on.
 */
final class AppFlow {

    static MainActivity mainScreen() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * A PNG of the given size, as the gallery would hand it back.
     */
    static Uri photo(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xFF3366);
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /**
     * Start, with the storage permission granted; the picker returns the photo.
     */
    static Intent pickPhoto(MainActivity main, Uri photo) {
        Application app = RuntimeEnvironment.getApplication();
        // Granting first sends Start straight to the picker; without it the permission request
        // comes first instead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.btnStart).performClick();
        // This takes the picker intent off the queue; receiveResult has to be given that same
        // intent to route the result back.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        // The editor intent started once the photo comes back, or null if nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    static PhotoActivity photoEditor() throws Exception {
        Intent editor = pickPhoto(mainScreen(), photo(400, 300));
        return Robolectric.buildActivity(PhotoActivity.class, editor).setup().get();
    }

    /**
     * Save in the editor: the task captures and writes on its own thread, then opens sharing.
     */
    static ShareImageActivity saveAndShare(PhotoActivity editor) throws Exception {
        // Clears earlier starts so the wait below sees only what Save starts.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.save).performClick();
        // settleUntil gives up quietly after its time, so a slow save shows up as a null intent
        // below.
        settleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        return Robolectric.buildActivity(ShareImageActivity.class, share).setup().get();
    }

    /**
     * The toolbar's back arrow: the button that setNavigationIcon adds to it.
     */
    static void tapToolbarBack(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton child, not just the first one found.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, while every test has its own
     * external storage folder.
     */
    static void clearFileProviderCache() throws Exception {
        // Read by name through reflection; getDeclaredField throws if the field is absent.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Lets background work land, for up to five seconds: Picasso's threads and the save task post
     * back to the paused main looper.
     */
    static void settleUntil(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms sleep give about five real seconds, and each round also moves the
        // paused looper on 50 ms. The condition is checked before each round. A timeout returns
        // without failing.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
