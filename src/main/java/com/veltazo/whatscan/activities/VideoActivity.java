/*
 * Plays one video file, whose path comes from the "video" extra, in a VideoView with a standard
 * media controller, starting at once. As in ImageActivity, any "from" extra hides the save and
 * share buttons. Save streams the file through FileChannels into the whatzweb folder under a
 * time-based name, and share passes the original path on in an ACTION_SEND chooser.
 */
package com.veltazo.whatscan.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.startapp.android.publish.ads.banner.Banner;
import com.veltazo.whatscan.R;
import com.veltazo.whatscan.custome.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Plays the path from the "video" extra. Save copies the file's bytes, and share hands the file on
 * as a file Uri.
 */
public class VideoActivity extends AppCompatActivity {

    VideoView videoView;
    /**
     * Stays null when the intent has no "video" extra.
     */
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        ((Banner)findViewById(R.id.startAppBanner)).showBanner();

        videoView = (VideoView) findViewById(R.id.vdView);

        if (getIntent().hasExtra("from")){
            findViewById(R.id.multiple_actions).setVisibility(View.GONE);
        }

        if (getIntent().hasExtra("video")){
            path = getIntent().getStringExtra("video");
        }

        Uri uri = Uri.parse(path);
        final MediaController mediaController = new MediaController(this);

        // The controller supplies the play, pause and seek bar overlay.
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);
        // Playback starts without a tap.
        videoView.start();

        FloatingActionButton action_save = (FloatingActionButton) findViewById(R.id.action_save);
        FloatingActionButton action_share = (FloatingActionButton) findViewById(R.id.action_share);

        action_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same folder SavedStoryActivity reads, so saved videos show up there.
                File f = new File(Environment.getExternalStorageDirectory()+"/"+getString(R.string.app_name)+"/whatzweb");

                if (!f.exists()){
                    f.mkdirs();
                }

                // Set to null first so the finally block closes only the channels that were
                // opened.
                FileChannel in = null;
                FileChannel out = null;

                try {
                    try {
                        in = new FileInputStream(path).getChannel();
                        // The name is the current time in milliseconds, and the extension is
                        // always ".mp4", whatever the source was.
                        out = new FileOutputStream(f.getAbsolutePath() + "/"+System.currentTimeMillis()+".mp4").getChannel();

                        // Copies the bytes unchanged, from position 0 up to the source's size,
                        // unlike the image save, which re-encodes.
                        out.transferFrom(in, 0, in.size());

                    } finally {
                        // Runs on success and on failure alike, releasing both files.
                        if (in != null) in.close();
                        if (out != null) out.close();
                    }

                    // Reached only when the copy and both closes raised no exception.
                    Toast.makeText(VideoActivity.this, "Save Video Successfully.", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // The failure is only logged; the user sees no message.
                    Log.e("VideoActivity" , "IOException occurred." , e);
                }

            }
        });

        action_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                // A generic video type, so any app that accepts video is offered in the chooser.
                shareIntent.setType("video/*");
                // Unlike image sharing, no temp copy is made. The stored file itself is shared.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));

                startActivity(Intent.createChooser(shareIntent, "Share video using"));

            }
        });
    }
}
