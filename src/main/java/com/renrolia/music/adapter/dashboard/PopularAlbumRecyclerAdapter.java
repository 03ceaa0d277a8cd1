/*
 * Fills a horizontal dashboard strip with popular albums and starts the audio player when a cover
 * is tapped. onBindViewHolder reads the name and first cover image of each entry in the model's
 * data list. It falls back to a placeholder drawable when an entry has no cover. A tap sends the
 * album id and the source tag "popularAlbum" to AudioPlayerActivity through the hosting
 * DashboardActivity.
 */
package com.renrolia.music.adapter.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.dashboard.DashboardDataPopularAlbumsModel;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.home.PopularItemAdapterView;

public class PopularAlbumRecyclerAdapter extends RecyclerView.Adapter<PopularAlbumRecyclerAdapter.MyView> implements PopularItemAdapterView {
    /**
     * Caches the cover and name views of a horizontal_item row, found by id once per row.
     */
    public class MyView extends RecyclerView.ViewHolder {
        public View view;
        public ImageView imgAlbum;
        public TextView tvAlbumName, tvSongsCount;

        public MyView(View view) {
            super(view);
            this.view = view;
            imgAlbum = view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = view.findViewById(R.id.tvDashboardPopularAlbumItem);
        }
    }

    private DashboardActivity activity;
    private DashboardDataPopularAlbumsModel popularAlbumsModel;

    public PopularAlbumRecyclerAdapter(AppCompatActivity context, DashboardDataPopularAlbumsModel popularAlbumsModel) {
        // The cast throws ClassCastException unless the adapter is created from a
        // DashboardActivity, which is needed to start the player.
        this.activity = (DashboardActivity) context;
        this.popularAlbumsModel = popularAlbumsModel;
    }

    @Override
    public int getItemCount() {
        return popularAlbumsModel.getData().size();
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {
        holder.tvAlbumName.setText(popularAlbumsModel.getData().get(position).getName().getDefault());
        // Any cover list with at least one entry loads its first image. An empty list sets the
        // placeholder, so recycled rows don't keep an old cover.
        if (popularAlbumsModel.getData().get(position).getCover_images().size() > 0) {
            Picasso.get().load(popularAlbumsModel.getData().get(position).getCover_images().get(0).getUrl()).
                    into(holder.imgAlbum);
        } else {
            holder.imgAlbum.setImageResource(R.drawable.outline_image_black_48dp);
        }
        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                // The player reads albumId to choose the album and "from" to know the request came
                // from the popular list.
                bundle.putInt("albumId", popularAlbumsModel.getData().get(position).getId());
                bundle.putString("from", "popularAlbum");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        // Does nothing on tap; registering it also marks the row clickable.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself, so the layout is inflated with attachToRoot false.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_item,
                        parent, false);
        return new MyView(itemView);
    }

    /**
     * Errors reported through this callback cause no visible change in this adapter.
     */
    @Override
    public void showError(String errorMessage) {

    }

    /**
     * Ignores every object passed in; opening the player is handled by the cover listener set
     * while binding.
     */
    @Override
    public void updateUi(Object object) {

    }
}
