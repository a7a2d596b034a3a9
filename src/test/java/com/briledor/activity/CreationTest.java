/*
 * Checks the saved-creations screens as a user reaches them. Empty JPEG files are written into the
 * external storage folder first, then the grid is opened from the main screen's button, and a grid
 * tap is followed into the viewer. Each screen is built with Robolectric from the intent the
 * previous screen recorded: creations builds MyCreationActivity, and viewerOn builds
 * CreationViewerActivity from it. answerDelete then drives the viewer's delete confirmation. Every
 * test writes its files before opening any screen.
 */
package com.briledor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.jalvinvideo.waterparkphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {

    /**
     * JPEGs named the way saveBitmap names them, in its folder.
     */
    private static File[] saved(int count) throws Exception {
        // The same folder is created in each test's own external storage, since that storage
        // starts without it.
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Frame");
        folder.mkdirs();
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            // The index is appended as a single digit only while count is at most 9; a count of 10
            // would give the tenth file one digit more than the others.
            files[i] = new File(folder, "2026010" + (i + 1) + "_120000.jpeg");
            // Opening and closing the stream leaves an empty file, which is enough here because
            // the tests only count, open and delete these files.
            new FileOutputStream(files[i]).close();
        }
        return files;
    }

    private static MyCreationActivity creations() {
        MainActivity main = AppFlow.mainScreen();
        main.findViewById(R.id.btnMyCreation).performClick();
        // Robolectric records a started activity instead of launching it, so the next screen is
        // built from that recorded intent.
        return Robolectric.buildActivity(MyCreationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static CreationViewerActivity viewerOn(int position) {
        MyCreationActivity creations = creations();
        GridView grid = (GridView) creations.findViewById(R.id.gvCreations);
        // A null view is passed, with both position and id set to the tapped position.
        grid.performItemClick(null, position, position);
        // The intent recorded by that tap is what tells the viewer which image to open.
        Intent viewer = shadowOf(creations).getNextStartedActivity();
        return Robolectric.buildActivity(CreationViewerActivity.class, viewer).setup().get();
    }

    private static void answerDelete(CreationViewerActivity viewer, int button) {
        viewer.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the work the button click posted, so the dialog's effect is visible to the
        // assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedJpegsShowInGridAndTapOpensViewerOnThatOne() throws Exception {
        File[] files = saved(3);
        GridView grid = (GridView) creations().findViewById(R.id.gvCreations);
        assertEquals(3, grid.getAdapter().getCount());
        CreationViewerActivity viewer = viewerOn(1);
        // The pager's item is zero-based, while currentPage counts from one: item 1 of three shows
        // as page 2.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(2, viewer.currentPage);
        assertEquals(files[1].getAbsolutePath(), viewer.imagePaths.get(1));
    }

    @Test
    public void pagingMovesCurrentPage() throws Exception {
        saved(3);
        CreationViewerActivity viewer = viewerOn(0);
        // Moving the pager to item 2 must update currentPage to 3 through the pager's page-change
        // handling.
        viewer.viewPager.setCurrentItem(2);
        assertEquals(3, viewer.currentPage);
    }

    @Test
    public void deleteNoKeepsYesRemovesFileAndPage() throws Exception {
        File[] files = saved(3);
        CreationViewerActivity viewer = viewerOn(1);
        // No leaves both the file and all three pages in place.
        answerDelete(viewer, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(files[1].exists());
        assertEquals(3, viewer.pagerAdapter.getCount());

        // Yes on the second of three images deletes its file, leaves two pages and sets
        // currentPage to 1.
        answerDelete(viewer, DialogInterface.BUTTON_POSITIVE);
        assertFalse(files[1].exists());
        assertEquals(2, viewer.pagerAdapter.getCount());
        assertEquals(1, viewer.currentPage);
    }

    @Test
    public void deletingTheLastImageReturnsToCreations() throws Exception {
        saved(1);
        CreationViewerActivity viewer = viewerOn(0);
        // Deleting the only image must start the creations grid again and finish the viewer.
        answerDelete(viewer, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void backArrowsActAsBackKey() throws Exception {
        saved(1);
        CreationViewerActivity viewer = viewerOn(0);
        // tapToolbarBack clicks the ImageButton inside the toolbar; finishing the activity is what
        // the back key would do.
        AppFlow.tapToolbarBack(viewer);
        assertTrue(viewer.isFinishing());
        // A fresh creations screen is built so its own arrow can be checked the same way.
        MyCreationActivity creations = creations();
        AppFlow.tapToolbarBack(creations);
        assertTrue(creations.isFinishing());
    }
}
