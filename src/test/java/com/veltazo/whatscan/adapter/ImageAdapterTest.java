/*
 * Checks ImageAdapter on its own. Three tiny PNGs are written to the cache, and their paths go to
 * the adapter in a two-column RecyclerView set as the content of a bare activity. The test then
 * waits until Glide has put a drawable in every row's imgPhoto view.
 */
package com.veltazo.whatscan.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.veltazo.whatscan.Host;
import com.veltazo.whatscan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {

    @Test
    public void bindsOneThumbnailPerPath() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(activity.getCacheDir(), i + ".png");
            // Blank 8 by 8 bitmaps are enough, since only successful decoding is needed, not any
            // content.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
            paths.add(file.getAbsolutePath());
        }
        RecyclerView grid = new RecyclerView(activity);
        // Two columns and three items give two rows, which all fit on the default screen, so all
        // three children exist.
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        grid.setAdapter(new ImageAdapter(paths));
        activity.setContentView(grid);

        // The condition is false while any existing row lacks a Glide drawable. It is true only
        // once all three rows exist and are loaded.
        Host.settle(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (!(thumbnail(grid, i) instanceof GlideDrawable)) return false;
            }
            return grid.getChildCount() == 3;
        });

        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(thumbnail(grid, i) instanceof GlideDrawable);
        }
    }

    /**
     * Relies on the adapter's row layout holding an ImageView with the id imgPhoto.
     */
    private Drawable thumbnail(RecyclerView grid, int i) {
        return ((ImageView) grid.getChildAt(i).findViewById(R.id.imgPhoto)).getDrawable();
    }
}
