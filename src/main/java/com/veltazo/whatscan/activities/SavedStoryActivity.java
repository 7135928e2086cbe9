/*
 * Lists the files in the whatzweb folder, where both viewers save, in a two-column grid with the
 * newest first, or shows a placeholder text when there are none. The path list is built once in
 * onCreate and handed to SavedStoryAdapter, which opens each entry in the image or video viewer.
 * The up arrow in the action bar acts as back.
 */
package com.veltazo.whatscan.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.startapp.android.publish.ads.banner.Banner;
import com.veltazo.whatscan.R;
import com.veltazo.whatscan.adapter.SavedStoryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class SavedStoryActivity extends AppCompatActivity {

    File[] recentStories;
    /**
     * Absolute paths in display order; the adapter keeps this same list.
     */
    ArrayList<String> paths;

    RecyclerView rvData;
    SavedStoryAdapter savedStoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_story);

        getSupportActionBar().setTitle("Saved Status");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ((Banner)findViewById(R.id.startAppBanner)).showBanner();

        rvData = (RecyclerView) findViewById(R.id.rvData);
        // Two columns per row.
        rvData.setLayoutManager(new GridLayoutManager(this , 2));

        paths = new ArrayList<>();

        File f = new File(Environment.getExternalStorageDirectory()+"/"+getString(R.string.app_name)+"/whatzweb");

        // If nothing has been saved yet the folder may not exist; then paths stays empty and the
        // placeholder shows.
        if (f.isDirectory()) {
            // Every entry is taken, with no filtering by extension or type.
            recentStories = f.listFiles();
            // newest first
            Arrays.sort(recentStories, new Comparator<File>() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public int compare(File f1, File f2) {
                    // Arguments are swapped to sort descending: with f1 at 100 and f2 at 200, the
                    // result is positive, so the newer f2 comes first.
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });

            for (File file : recentStories) {
                paths.add(file.getAbsolutePath());
            }
        }

        // Exactly one of the placeholder and the grid is shown.
        if (paths.size() == 0){
            findViewById(R.id.txtNoData).setVisibility(View.VISIBLE);
            rvData.setVisibility(View.GONE);
        }else {
            findViewById(R.id.txtNoData).setVisibility(View.GONE);
            rvData.setVisibility(View.VISIBLE);
        }

        // The adapter is set even for an empty list, so the grid always has one.
        savedStoryAdapter = new SavedStoryAdapter(paths);
        rvData.setAdapter(savedStoryAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled above behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
