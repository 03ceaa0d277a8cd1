/*
 * Shows trending artists in a horizontal dashboard strip. Each row has the artist's name and
 * photo, or a placeholder drawable when the photo is null. onBindViewHolder reads entries from the
 * model's data list and gives each image a listener. That listener starts AudioPlayerActivity
 * through the hosting DashboardActivity with the artist's id under "masterId" and the tag
 * "master". Unlike the album strips, the player is sent an id under a different key here.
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
import com.renrolia.music.dashboard.DashboardDataTrendingArtistModel;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.home.PopularItemAdapterView;

public class TrendingArtistRecyclerAdapter extends RecyclerView.Adapter<TrendingArtistRecyclerAdapter.MyView> implements PopularItemAdapterView {
    /**
     * Reuses the album row ids of the shared horizontal_item layout for the artist's photo and
     * name.
     */
    public class MyView extends RecyclerView.ViewHolder {
        public View view;
        public ImageView imgArtist;
        public TextView tvArtistName;

        public MyView(View view) {
            super(view);
            this.view = view;
            imgArtist = view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvArtistName = view.findViewById(R.id.tvDashboardPopularAlbumItem);
        }
    }

    private DashboardActivity activity;
    private DashboardDataTrendingArtistModel trendingArtistModel;

    public TrendingArtistRecyclerAdapter(AppCompatActivity context, DashboardDataTrendingArtistModel trendingArtistModel) {
        // The constructor throws ClassCastException if the context isn't a DashboardActivity, the
        // activity used to launch the player.
        this.activity = (DashboardActivity) context;
        this.trendingArtistModel = trendingArtistModel;
    }

    private final String streamUrl = "http://bbcwssc.ic.llnwd.net/stream/bbcwssc_mp1_ws-einws";

    @Override
    public int getItemCount() {
        return trendingArtistModel.getData().size();
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {
        holder.tvArtistName.setText(trendingArtistModel.getData().get(position).getName().getDefault());
        // A null photo gets the placeholder drawable, so a recycled row never keeps the previous
        // artist's picture.
        if (trendingArtistModel.getData().get(position).getPhoto() == null) {
            holder.imgArtist.setImageResource(R.drawable.outline_image_black_48dp);
        } else {
            Picasso.get().load(trendingArtistModel.getData().get(position).getPhoto().getUrl()).
                    into(holder.imgArtist);
        }
        holder.imgArtist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                // The player receives the artist's id as "masterId", with "from" set to "master"
                // so it reads that key instead of an album id.
                bundle.putInt("masterId", trendingArtistModel.getData().get(position).getId());
                bundle.putString("from", "master");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        // Does nothing on tap; setting it only makes the row clickable.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false since RecyclerView attaches each row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_item,
                        parent, false);
        return new MyView(itemView);
    }

    /**
     * Errors sent here are not displayed by this adapter.
     */
    @Override
    public void showError(String errorMessage) {

    }

    /**
     * Every object passed here is ignored.
     */
    @Override
    public void updateUi(Object object) {

    }
}
