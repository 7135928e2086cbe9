/*
 * Robolectric tests for the saved-status list. Empty files with chosen modification times are made
 * in the saved folder, then SavedStoryActivity is started and its RecyclerView is given time to
 * bind every row. Only names, times and extensions matter, since the files have no content.
 */
package com.veltazo.whatscan.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltazo.whatscan.Host;
import com.veltazo.whatscan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedStoryActivityTest {

    /**
     * mkdirs on the parent means the first saved file also creates the folder the activity scans.
     * createNewFile leaves an existing file as it is.
     */
    private File save(String name, long modified) throws Exception {
        File file = new File(Host.appFolder("whatzweb"), name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Times are milliseconds since the epoch, and only their order matters to the list.
        file.setLastModified(modified);
        return file;
    }

    private RecyclerView settledGrid(SavedStoryActivity activity) throws Exception {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rvData);
        // Waits until every item the adapter reports has a child view. With only two items, both
        // are laid out at once.
        Host.settle(() -> grid.getChildCount() == grid.getAdapter().getItemCount());
        return grid;
    }

    @Test
    public void listsNewestFirstWithPlayMarkerOnVideos() throws Exception {
        save("old.mp4", 1000000L);
        // new.jpg is created second but has the later time, so it must be row 0 and old.mp4 row 1.
        save("new.jpg", 2000000L);
        SavedStoryActivity activity = Robolectric.setupActivity(SavedStoryActivity.class);
        RecyclerView grid = settledGrid(activity);

        assertEquals("Saved Status", activity.getSupportActionBar().getTitle());
        assertEquals(2, grid.getChildCount());
        // The play marker follows the extension: it is hidden for the .jpg in row 0 and shown for
        // the .mp4 in row 1.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.imgVideo).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.imgVideo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txtNoData).getVisibility());
    }

    @Test
    public void missingFolderShowsNoData() throws Exception {
        // Nothing is saved first, so the test relies on the whatzweb folder not existing at all.
        SavedStoryActivity activity = Robolectric.setupActivity(SavedStoryActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvData).getVisibility());
    }

    @Test
    public void tapOpensTheViewerForTheExtension() throws Exception {
        File video = save("clip.mp4", 1000000L);
        File image = save("photo.jpg", 2000000L);
        SavedStoryActivity activity = Robolectric.setupActivity(SavedStoryActivity.class);
        RecyclerView grid = settledGrid(activity);

        // Row 0 is photo.jpg because it is newer, so this tap must open ImageActivity. The click
        // goes to the thumbnail view, not to the row.
        grid.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), opened.getStringExtra("image"));
        // Only the presence of "from" is checked, and its value is not. The viewers hide their
        // actions when it is set.
        assertTrue(opened.hasExtra("from"));

        grid.getChildAt(1).findViewById(R.id.imageView).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), opened.getStringExtra("video"));
        assertTrue(opened.hasExtra("from"));
    }

    @Test
    public void upFinishesTheScreen() throws Exception {
        SavedStoryActivity activity = Robolectric.setupActivity(SavedStoryActivity.class);

        // android.R.id.home is the menu id that the action bar's up arrow delivers.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
    }
}
