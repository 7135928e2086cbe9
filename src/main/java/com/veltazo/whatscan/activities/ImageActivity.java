/*
 * Shows one image, whose path comes from the "image" extra, scaled by Glide to fit the screen,
 * with two floating buttons that re-encode the shown bitmap as JPEG. Save writes a new file into
 * the whatzweb folder that SavedStoryActivity lists, and share overwrites a single hidden temp
 * file in a separate share folder, then hands it to a chooser. Both buttons read the bitmap back
 * from the ImageView, so they do nothing until Glide has finished loading. Any "from" extra hides
 * the buttons, which SavedStoryAdapter sends when it opens a file that is already saved.
 */
package com.veltazo.whatscan.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.startapp.android.publish.ads.banner.Banner;
import com.veltazo.whatscan.R;
import com.veltazo.whatscan.custome.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageActivity extends AppCompatActivity {

    /**
     * Holds the image Glide loaded; both buttons take their bitmap from here rather than decoding
     * the file again.
     */
    ImageView imgView;
    /**
     * Stays null when the intent has no "image" extra.
     */
    String path;

    FloatingActionButton action_save , action_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        ((Banner)findViewById(R.id.startAppBanner)).showBanner();

        imgView = (ImageView) findViewById(R.id.imgView);

        // Only the presence of the extra counts, not its value; it hides the whole save and share
        // button group.
        if (getIntent().hasExtra("from")){
            findViewById(R.id.multiple_actions).setVisibility(View.GONE);
        }

        if (getIntent().hasExtra("image")){
            path = getIntent().getStringExtra("image");
        }

        // Loading is asynchronous, which is why both click handlers check the drawable type before
        // using it.
        Glide.with(this)
                .load(path)
                .fitCenter()
                .into(imgView);

        action_save = (FloatingActionButton) findViewById(R.id.action_save);
        action_share = (FloatingActionButton) findViewById(R.id.action_share);

        action_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // imgView holds Glide's bitmap drawable only once the image has loaded; until then
                // there is nothing to save.
                if (!(imgView.getDrawable() instanceof GlideBitmapDrawable)) return;

                // The saved file is re-encoded from this decoded bitmap, not copied byte for byte,
                // so it can differ from the source file.
                Bitmap bitmap = ((GlideBitmapDrawable) imgView.getDrawable()).getBitmap();

                // The same folder SavedStoryActivity reads, so saved images show up there.
                File f = new File(Environment.getExternalStorageDirectory()+"/"+getString(R.string.app_name)+"/whatzweb");

                if (!f.exists()){
                    f.mkdirs();
                }

                try {

                    // Named by the current time in milliseconds plus ".jpg", so each press
                    // normally adds a new copy rather than replacing an earlier one.
                    OutputStream stream =  new FileOutputStream(f.getAbsolutePath() + "/"+System.currentTimeMillis()+".jpg");
                    try {
                        // Quality 100 is the highest JPEG setting.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                        stream.flush();
                    } finally {
                        // Closing in finally releases the file even when compress or flush throws;
                        // the IOException then goes to the outer catch and no toast appears.
                        stream.close();
                    }

                    // Reached only after writing and closing without an exception.
                    Toast.makeText(ImageActivity.this, "Save Image Successfully.", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // A failure is only printed; the user sees no message.
                    e.printStackTrace();
                }
            }
        });

        action_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!(imgView.getDrawable() instanceof GlideBitmapDrawable)) return;

                Bitmap bitmap = ((GlideBitmapDrawable) imgView.getDrawable()).getBitmap();

                // A separate folder from whatzweb, so files written for sharing never appear in
                // the saved list.
                File f = new File(Environment.getExternalStorageDirectory()+"/"+getString(R.string.app_name)+"/share");

                if (!f.exists()){
                    f.mkdirs();
                }

                try {

                    // One fixed name, so each share overwrites the previous temp file; the leading
                    // dot hides it from most file listings.
                    File shareFile = new File(f.getAbsolutePath() + "/.temp_share.jpg");

                    OutputStream stream =  new FileOutputStream(shareFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                        stream.flush();
                    } finally {
                        stream.close();
                    }

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                    startActivity(Intent.createChooser(shareIntent, "Share image using"));

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
