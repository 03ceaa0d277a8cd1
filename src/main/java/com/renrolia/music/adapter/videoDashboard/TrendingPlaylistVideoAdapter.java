/*
 * Presents trending playlists as cards in a horizontal video-dashboard row, one per entry in the
 * trending-playlist model's data list. getItemCount supplies the total, and onCreateViewHolder
 * inflates the shared card layout. MyView keeps references to each card's picture and title.
 * onBindViewHolder fills these views and makes a tap anywhere on the card start
 * MediaPlayerActivity with the playlist's id under masterId and from set to "master".
 */
package com.renrolia.music.adapter.videoDashboard;

import android.content.Intent;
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
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataTrendingPlaylistModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.VideoFragmentView;

public class TrendingPlaylistVideoAdapter extends RecyclerView.Adapter<TrendingPlaylistVideoAdapter.MyView>  {
    private AudioDashboardDataTrendingPlaylistModel trendingPlaylistModel;
    private VideoFragmentView view;
    private DashboardActivity activity;

    /**
     * The stored activity is cast to DashboardActivity, so any other activity type makes
     * construction throw ClassCastException.
     */
    public TrendingPlaylistVideoAdapter(AppCompatActivity activity, AudioDashboardDataTrendingPlaylistModel trendingPlaylistModel, VideoFragmentView view)
    {
        this.activity=(DashboardActivity)activity;
        this.trendingPlaylistModel=trendingPlaylistModel;
        this.view=view;
    }


    /**
     * One findViewById per view when a card is inflated; every later bind writes straight into
     * these cached fields.
     */
    public class MyView extends RecyclerView.ViewHolder
    {
        public ImageView imgAlbum;
        public TextView tvSongsCount;
        public TextView tvAlbumName;
        public View view;


        public MyView(View view)
        {
            super(view);
            this.view=view;
            imgAlbum=view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName=view.findViewById(R.id.tvDashboardPopularAlbumItem);
        }
    }

    @Override
    public int getItemCount() {
        return trendingPlaylistModel.getData().size();
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item,parent,false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {
        // Bound again whenever a card is recycled, so the title set here always reflects the entry
        // at the current position.
        holder.tvAlbumName.setText(trendingPlaylistModel.getData().get(position).getName().getDefault());
        // Only a missing photo object falls back to the bundled icon. A present photo has its URL
        // handed to Picasso as it stands, replacing whatever the card last displayed.
        if (trendingPlaylistModel.getData().get(position).getPhoto() == null) {
            holder.imgAlbum.setImageResource(R.drawable.item_icon);
        } else {
            Picasso.get().load(trendingPlaylistModel.getData().get(position).getPhoto().getUrl()).into(holder.imgAlbum);
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playlist is looked up through the position captured when this card was
                // bound. Its id goes out as masterId, and from is set to "master".
                Intent intent = new Intent(activity, MediaPlayerActivity.class);
                intent.putExtra("masterId", trendingPlaylistModel.getData().get(position).getId());
                intent.putExtra("from", "master");
                activity.startActivity(intent);
            }
        });
    }
}
