/*
 * Robolectric tests for the image viewer. A solid red 40 by 60 JPEG is written to the cache and
 * opened through the "image" extra, and the tests wait until Glide has put a decoded bitmap in
 * imgView. They then check the pixels shown, that the actions are hidden when "from" is present,
 * and what save and share leave on storage, in toasts and in started activities.
 */
package com.veltazo.whatscan.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.veltazo.whatscan.Host;
import com.veltazo.whatscan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageActivityTest {

    /**
     * The picture is written fresh on every call. The activity is returned only once a
     * GlideBitmapDrawable is in place or settle has run out of rounds.
     */
    private ImageActivity show(Intent intent) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.jpg");
        Bitmap red = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // Quality 100 keeps the JPEG as close to pure red as the format allows.
        red.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file));
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class,
                intent.putExtra("image", file.getAbsolutePath())).setup().get();
        // Before Glide finishes, the view holds some other drawable or none, so this condition
        // stays false until the decoded bitmap arrives.
        Host.settle(() -> activity.imgView.getDrawable() instanceof GlideBitmapDrawable);
        return activity;
    }

    @Test
    public void showsTheImageWithoutActionsWhenFromIsSet() throws Exception {
        ImageActivity activity = show(new Intent().putExtra("from", "savedStory"));

        Bitmap shown = ((GlideBitmapDrawable) activity.imgView.getDrawable()).getBitmap();
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // A range is tested instead of exact red because JPEG compression can shift the channel
        // values slightly.
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 50);
        assertEquals(View.GONE, activity.findViewById(R.id.multiple_actions).getVisibility());
    }

    @Test
    public void saveAndShareDoNothingBeforeTheImageIsShown() throws Exception {
        // This file is never written, so no bitmap ever arrives, and the test clicks without
        // waiting for one.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.jpg");
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class,
                new Intent().putExtra("image", missing.getAbsolutePath())).setup().get();

        activity.findViewById(R.id.action_save).performClick();
        activity.findViewById(R.id.action_share).performClick();

        // Neither a toast nor a started activity may appear, so both buttons must do nothing while
        // no image is loaded.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveWritesTheImageToTheSavedFolder() throws Exception {
        ImageActivity activity = show(new Intent());

        activity.findViewById(R.id.action_save).performClick();

        // listFiles gives null if the folder was never made, so a save that wrote nothing fails
        // here with an exception rather than an assertion.
        File[] saved = Host.appFolder("whatzweb").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertEquals("Save Image Successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsATempCopyThroughAChooser() throws Exception {
        ImageActivity activity = show(new Intent());

        activity.findViewById(R.id.action_share).performClick();

        // Share must write a hidden copy with a fixed name under the share folder and offer that
        // copy's file URI, so repeated shares reuse one path.
        File temp = new File(Host.appFolder("share"), ".temp_share.jpg");
        assertNotNull(BitmapFactory.decodeFile(temp.getPath()));
        Intent send = Host.sent(activity, "Share image using");
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(temp), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
