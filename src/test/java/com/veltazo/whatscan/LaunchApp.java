/*
 * Fills the saved folder from an optional directory and resolves the launcher activity through the
 * package manager rather than a fixed class. It lets layout and image loads run for the whole
 * settle time, then renders the decor view into an ARGB bitmap. Native graphics mode is what makes
 * the drawing produce real pixels.
 */
package com.veltazo.whatscan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The start: does the Android host's part. Copies the files of -Dstories=DIR into the app's saved
 * folder, starts the launcher activity and draws its screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String stories = System.getProperty("stories");
        // Without the property nothing is copied, and the screen shows whatever the saved folder
        // already holds.
        if (stories != null) {
            File saved = Host.appFolder("whatzweb");
            saved.mkdirs();
            // listFiles gives null when the path is not a folder, which makes this loop throw.
            // Files.copy also throws if a file of that name already exists in the saved folder.
            for (File file : new File(stories).listFiles()) {
                File copy = new File(saved, file.getName());
                Files.copy(file.toPath(), copy.toPath());
                // Keeps the source's time stamp because the saved list orders files by
                // modification time, newest first.
                copy.setLastModified(file.lastModified());
            }
        }

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loading the class from the launch intent makes the run follow whichever activity the
        // manifest marks as launcher.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();

        // Lets the screen settle: layout, then Glide's thumbnails.
        Host.settle(() -> false);

        View screen = activity.getWindow().getDecorView();
        // The decor view has its size only after setup and the settle loop have laid it out. A
        // zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // The path is relative to the working directory, and target must already exist or opening
        // the stream fails.
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        System.out.println("Started " + type.getName() + "; screen drawn to " + png.getAbsolutePath());
    }
}
