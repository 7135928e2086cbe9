/*
 * Fills grid cells with images from a list of file paths, each loaded by Glide and center-cropped
 * to fill its cell. There is no click handling, so the cells are display only.
 */
package com.veltazo.whatscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veltazo.whatscan.R;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    /**
     * The caller's list is kept as given, not copied.
     */
    ArrayList<String> paths;
    Context context;

    public ImageAdapter(ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which uses it for Glide; RecyclerView always creates a holder
        // before it binds one.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // centerCrop fills the cell and trims whatever overflows.
        Glide.with(context)
                .load(paths.get(position))
                .centerCrop()
                .into(holder.imgPhoto);

    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imgPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPhoto = (ImageView) itemView.findViewById(R.id.imgPhoto);
        }
    }
}
