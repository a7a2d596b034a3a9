/*
 * Grid of the saved creations. listCreations collects the JPEG paths from the folder named after
 * the app on external storage. onResume builds the adapter from that list each time the screen
 * shows, and a tap starts CreationViewerActivity with the tapped position. The viewer calls
 * listCreations too, so a grid position indexes the same sorted list there.
 */
package com.briledor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.jalvinvideo.waterparkphotoframe.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the saved JPEGs in a grid; a tap opens the viewer on that image.
 */
public class MyCreationActivity extends AppCompatActivity {
    private GridView creationGrid;

    /**
     * The JPEGs that PhotoActivity.saveBitmap wrote into the app's folder, oldest first: their
     * timestamped names sort by date.
     */
    static ArrayList<String> listCreations(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles returns null when the folder does not exist yet, which gives an empty list.
        File[] files = new File(Environment.getExternalStorageDirectory(),
                context.getResources().getString(R.string.app_name)).listFiles();
        if (files != null) {
            // File compares by path, so within one folder this orders by file name.
            Arrays.sort(files);
            for (File file : files) {
                // Only names ending in ".jpeg" count. A ".jpg" or other file is skipped and does
                // not shift positions.
                if (file.getName().endsWith(".jpeg")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    private void openViewer(int position) {
        Intent intent = new Intent(MyCreationActivity.this, CreationViewerActivity.class);
        // The viewer reads this extra as "position" and falls back to 0.
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new MyCreationBackClickListener(this));
        creationGrid = findViewById(R.id.gvCreations);
        creationGrid.setOnItemClickListener((parent, view, position, id) -> openViewer(position));
    }

    /**
     * Lists the folder again each time the screen shows, so a deletion in the viewer is seen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Cell height is a third of the screen width, for example 360 px on a 1080 px wide screen.
        final int thumbSize = getResources().getDisplayMetrics().widthPixels / 3;
        // The resource id 0 is never inflated, because getView builds its own ImageView.
        creationGrid.setAdapter(new ArrayAdapter<String>(this, 0, listCreations(this)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView thumb = (ImageView) convertView;
                // Recycled cells keep their size and crop, so only new cells are set up.
                if (thumb == null) {
                    thumb = new ImageView(MyCreationActivity.this);
                    thumb.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, thumbSize));
                    thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Loading into a recycled cell replaces that cell's earlier Picasso request.
                Picasso.with(MyCreationActivity.this).load(new File(getItem(position))).into(thumb);
                return thumb;
            }
        });
    }
}
