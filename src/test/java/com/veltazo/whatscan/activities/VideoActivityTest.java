/*
 * Robolectric tests for the video viewer. A short fixed byte sequence is written as clip.mp4 in
 * the cache and opened through the "video" extra. The tests read ShadowVideoView state, the saved
 * folder, the latest toast and the started chooser. Nothing is decoded, so the bytes only need to
 * arrive unchanged in any copy.
 */
package com.veltazo.whatscan.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.veltazo.whatscan.Host;
import com.veltazo.whatscan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * The save test compares the saved copy with these bytes one by one.
     */
    private static final byte[] BYTES = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    /**
     * JUnit makes a new instance for every test, and the share test expects the URI of this exact
     * file.
     */
    private final File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");

    private VideoActivity play(Intent intent) throws Exception {
        // Files.write replaces any earlier content, so every test starts from the same bytes.
        Files.write(video.toPath(), BYTES);
        return Robolectric.buildActivity(VideoActivity.class,
                intent.putExtra("video", video.getAbsolutePath())).setup().get();
    }

    @Test
    public void playsTheVideoWithoutActionsWhenFromIsSet() throws Exception {
        VideoActivity activity = play(new Intent().putExtra("from", "savedStory"));

        ShadowVideoView shadow = shadowOf(activity.videoView);
        assertEquals(video.getAbsolutePath(), shadow.getVideoURIString());
        // START records that the activity called start on the view after setting its path. No real
        // playback happens here.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals(View.GONE, activity.findViewById(R.id.multiple_actions).getVisibility());
    }

    @Test
    public void saveCopiesTheBytesToTheSavedFolder() throws Exception {
        VideoActivity activity = play(new Intent());

        activity.findViewById(R.id.action_save).performClick();

        File[] saved = Host.appFolder("whatzweb").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        assertArrayEquals(BYTES, Files.readAllBytes(saved[0].toPath()));
        assertEquals("Save Video Successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveClaimsNoSuccessWhenTheCopyFails() throws Exception {
        VideoActivity activity = play(new Intent());
        // Deleting the source after launch makes the copy fail at save time while the activity
        // still holds the path.
        video.delete();

        activity.findViewById(R.id.action_save).performClick();

        // A null latest toast shows that the failed copy produced no success message, nor any
        // other toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheFileThroughAChooser() throws Exception {
        VideoActivity activity = play(new Intent());

        activity.findViewById(R.id.action_share).performClick();

        Intent send = Host.sent(activity, "Share video using");
        assertEquals("video/*", send.getType());
        // The video is shared straight from its own path, with no temporary copy as the image
        // viewer makes.
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
