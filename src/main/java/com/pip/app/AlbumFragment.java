/*
 * Shows one album's image paths as a horizontal strip built in code, with no layout file.
 * newInstance stores the list in the fragment arguments and onCreateView reads it back, so a
 * recreated fragment gets the same list. A tap loads the full image as a Bitmap through Glide and
 * passes it to the host's addSticker, so the fragment must be hosted by EditPhotoActivity.
 */
package com.pip.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raldania.pipcamera.EditPhotoActivity;

import java.util.ArrayList;

/** An album page of the editor: its images in a row; a tap adds that image as a sticker. */
public class AlbumFragment extends Fragment {

    public static AlbumFragment newInstance(ArrayList<String> images) {
        Bundle args = new Bundle();
        // Arguments, not a constructor parameter, because the platform rebuilds fragments through
        // their empty constructor.
        args.putStringArrayList("images", images);
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> images = getArguments().getStringArrayList("images");
        // 96 dp in pixels; at density 3 each square cell is 288 px.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String image = images.get(position);
                // Glide is tied to this fragment, so its loads stop with the fragment's lifecycle.
                Glide.with(AlbumFragment.this).load(image).into((ImageView) holder.itemView);
                // The listener captures the path bound at this moment; a rebind replaces it.
                holder.itemView.setOnClickListener(v -> addSticker(image));
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        return list;
    }

    private void addSticker(String image) {
        // Loads the image again as a full Bitmap, apart from the thumbnail; the sticker is added
        // only when this load succeeds, on the main thread.
        Glide.with(this).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                ((EditPhotoActivity) getActivity()).addSticker(bitmap);
            }
        });
    }
}
