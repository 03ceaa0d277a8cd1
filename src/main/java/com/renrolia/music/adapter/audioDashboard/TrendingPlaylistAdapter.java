/*
 * Binds the model's trending playlist entries to horizontal_item cards, each showing the entry's
 * default name and its photo. A placeholder drawable is shown when the photo is null. The image
 * click starts AudioPlayerActivity with the entry id as "masterId" and "from" set to "master", the
 * same extras the singer and zoner cards send. Count, bind and click all read getData() from the
 * model kept by the constructor.
 */
package com.renrolia.music.adapter.audioDashboard;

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
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataTrendingPlaylistDataModel;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataTrendingPlaylistModel;

public class TrendingPlaylistAdapter extends RecyclerView.Adapter<TrendingPlaylistAdapter.MyView> {

    private DashboardActivity activity;
    private AudioDashboardDataTrendingPlaylistModel trendingPlaylistModel;

    public TrendingPlaylistAdapter(AppCompatActivity activity, AudioDashboardDataTrendingPlaylistModel trendingPlaylistModel) {
        // Only a DashboardActivity works here, and any other AppCompatActivity fails this cast
        // with ClassCastException.
        this.activity = (DashboardActivity) activity;
        this.trendingPlaylistModel = trendingPlaylistModel;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item, parent, false);
        return new MyView(view);
    }


    @Override
    public int getItemCount() {
        // The count is read from the live data list, so zero entries means no cards are bound.
        return trendingPlaylistModel.getData().size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {
        holder.tvAlbumName.setText(trendingPlaylistModel.getData().get(position).getName().getDefault());
        // A null photo shows the placeholder. Because views are recycled, this branch also
        // prevents a previous playlist's picture from staying on the card.
        if (trendingPlaylistModel.getData().get(position).getPhoto() == null) {
            holder.imgAlbum.setImageResource(R.drawable.outline_image_black_48dp);
        } else {
            Picasso.get().load(trendingPlaylistModel.getData().get(position).getPhoto().getUrl()).into(holder.imgAlbum);
        }

        // The tap handler reads the entry at the bound position from the list when clicked and
        // sends only its id and the "master" source tag.
        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("masterId", trendingPlaylistModel.getData().get(position).getId());
                bundle.putString("from", "master");
                intent.putExtras(bundle);
                activity.startActivity(intent);

            }
        });

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Unlike the song adapters, this holder does not look up playIcon and never changes its
     * visibility.
     */
    public class MyView extends RecyclerView.ViewHolder {
        public TextView tvAlbumName, tvSongsCount;
        public ImageView imgAlbum;
        public View view;

        public MyView(@NonNull View view) {
            super(view);
            this.view = view;

            imgAlbum = view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = view.findViewById(R.id.tvDashboardPopularAlbumItem);

        }
    }
}
