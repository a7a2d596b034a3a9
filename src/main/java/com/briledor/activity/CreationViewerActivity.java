/*
 * Pages through the saved JPEGs and deletes the shown one on request. onCreate reads the file list
 * with MyCreationActivity.listCreations, opens the pager at the grid position passed in the
 * intent, and registers PageChangeListener. The delete button's dialog hands the answer to
 * DeleteImageListener or CreationDialogDismissListener, each of which receives this activity.
 */
package com.briledor.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalvinvideo.waterparkphotoframe.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the saved images, starting at the one tapped in the grid, and deletes the current
 * one after asking.
 */
public class CreationViewerActivity extends AppCompatActivity implements View.OnClickListener {
    ArrayList<String> imagePaths;
    /**
     * 1-based: the pager position plus one.
     */
    int currentPage;
    File currentFile;
    ViewPager viewPager;
    ViewerPagerAdapter pagerAdapter;

    @Override
    public void onClick(View v) {
        // Nothing is deleted here. Only the Yes button's listener acts, and No goes to
        // CreationDialogDismissListener.
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage("Delete this image?");
        b.setPositiveButton("Yes", new DeleteImageListener(this));
        b.setNegativeButton("No", new CreationDialogDismissListener(this));
        b.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_viewer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new CreationBackClickListener(this));
        findViewById(R.id.btnDelete).setOnClickListener(this);

        imagePaths = MyCreationActivity.listCreations(this);
        int position = getIntent().getIntExtra("position", 0);
        // currentPage is set directly because moving to the item the pager already shows fires no
        // page change. For example, position 0 gives currentPage 1, and position 2 gives 3.
        currentPage = position + 1;
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new ViewerPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        viewPager.setCurrentItem(position);
    }
}
