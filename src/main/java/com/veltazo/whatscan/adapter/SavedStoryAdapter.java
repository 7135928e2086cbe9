/*
 * Fills the saved-files grid, where each cell shows a Glide thumbnail of its path. The file's
 * extension decides which viewer a tap opens and whether the video marker shows. Both viewers get
 * a "from" extra, which hides their save and share buttons, since these files are already saved.
 */
package com.veltazo.whatscan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veltazo.whatscan.R;
import com.veltazo.whatscan.activities.ImageActivity;
import com.veltazo.whatscan.activities.VideoActivity;

import java.util.ArrayList;

public class SavedStoryAdapter extends RecyclerView.Adapter<SavedStoryAdapter.ViewHolder> {

    ArrayList<String> paths;
    /**
     * Taken from the parent in onCreateViewHolder and used both for Glide and for starting the
     * viewers.
     */
    Context context;

    public SavedStoryAdapter(ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Glide.with(context)
                .load(paths.get(position))
                .centerCrop()
                .into(holder.imgPhoto);

        // Everything from the last dot on, with the dot kept: "/a/123.jpg" gives ".jpg" and
        // "/a/123.mp4" gives ".mp4".
        String type = paths.get(position).substring(paths.get(position).lastIndexOf("."));

        // An exact, case-sensitive match, so any other extension, ".JPG" or ".png" included, is
        // opened as a video.
        if (type.equals(".jpg")) {
            holder.imgPhoto
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the presence of "from" matters to the viewer; the "savedStory"
                            // value is not read there.
                            context.startActivity(new Intent(context, ImageActivity.class).putExtra("image", paths.get(position)).putExtra("from", "savedStory"));
                        }
                    });

            // Holders are recycled, so both branches set the marker's visibility; otherwise a cell
            // reused from a video would keep showing it on an image.
            holder.imgVideo.setVisibility(View.GONE);

        } else {

            holder.imgPhoto
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, VideoActivity.class).putExtra("video", paths.get(position)).putExtra("from", "savedStory"));
                        }
                    });

            holder.imgVideo.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * imgPhoto shows the thumbnail and takes taps, and imgVideo is the marker shown only on
         * non-".jpg" entries.
         */
        ImageView imgPhoto, imgVideo;

        public ViewHolder(View itemView) {
            super(itemView);

            imgPhoto = (ImageView) itemView.findViewById(R.id.imageView);
            imgVideo = (ImageView) itemView.findViewById(R.id.imgVideo);
        }
    }
}
