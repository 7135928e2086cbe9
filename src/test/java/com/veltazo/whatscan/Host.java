/*
 * Shared helpers for the tests and the start run. They build paths under an external-storage
 * folder named after the app and pump the main looper until a condition holds. They also unpack
 * the share intent that a screen launched. sent consumes the next started activity, so each call
 * checks only a launch not read before.
 */
package com.veltazo.whatscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's side for the start and the tests: the app's folders, waiting for Glide, and the
 * chooser a screen starts.
 */
public class Host {

    /**
     * Joins the external storage directory, the app_name string and name, so appFolder("whatzweb")
     * ends in /<app name>/whatzweb. The folder is not created here.
     */
    public static File appFolder(String name) {
        return new File(Environment.getExternalStorageDirectory() + "/"
                + RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/" + name);
    }

    /** Glide decodes on its own threads and posts its results back to the main thread. */
    public static void settle(Callable<Boolean> done) throws Exception {
        // The condition is checked before every round. The loop gives up silently after 100
        // rounds, and a condition that never holds, as in LaunchApp, simply runs all of them. Each
        // round advances the main looper's clock 50 ms and sleeps 20 ms of real time so that
        // background threads can post their results.
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The ACTION_SEND intent inside the chooser that the activity started last. */
    public static Intent sent(Activity activity, String title) {
        // getNextStartedActivity removes the intent it returns, so a later call sees the next
        // launch or null.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The send intent travels as a parcelable extra of the chooser, not as the started
        // activity itself.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }
}
