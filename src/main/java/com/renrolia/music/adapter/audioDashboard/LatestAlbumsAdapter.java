/*
 * RecyclerView adapter that shows each album of an AudioDashboardDataLatestAlbumsModel as a
 * horizontal_item row with its default name and first cover image. Tapping the image opens
 * AudioPlayerActivity with the album id and the source tag trendingAudio. The model is read afresh
 * on every bind and click, so the list from getData() must not be null.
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
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataLatestAlbumsModel;

public class LatestAlbumsAdapter extends RecyclerView.Adapter<LatestAlbumsAdapter.MyView> {
    private DashboardActivity activity;
    private AudioDashboardDataLatestAlbumsModel latestAlbumsModel;

    public LatestAlbumsAdapter(AppCompatActivity appCompatActivity, AudioDashboardDataLatestAlbumsModel latestAlbumsModel) {
        // The activity passed in must be a DashboardActivity, otherwise this cast throws
        // ClassCastException.
        activity = (DashboardActivity) appCompatActivity;
        this.latestAlbumsModel=latestAlbumsModel;
    }

    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View mainLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.horizontal_item, viewGroup, false);
        return new MyView(mainLayout);
    }

    @Override
    public int getItemCount() {
        return latestAlbumsModel.getData().size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {
        holder.tvAlbumName.setText(latestAlbumsModel.getData().get(position).getName().getDefault());
        // Only an empty cover list gets the placeholder; a non-empty list always sends the first
        // cover's URL to the Picasso singleton.
        if(latestAlbumsModel.getData().get(position).getCover_images().size()==0){
            holder.imgAlbum.setImageResource(R.drawable.outline_image_black_48dp);
        }else{
            Picasso.get().load(latestAlbumsModel.getData().get(position).getCover_images().get(0).getUrl()).into(holder.imgAlbum);
        }
        // The click reads the list at the position captured during this bind, so the adapter must
        // be notified when the data changes.
        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("albumId",latestAlbumsModel.getData().get(position).getId());
                bundle.putString("from","trendingAudio");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }});

        // Setting a listener makes the whole row clickable, though a tap outside the image does
        // nothing.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    public class MyView extends RecyclerView.ViewHolder {
        public View view;
        public ImageView imgAlbum;
        public TextView tvAlbumName;
        public TextView tvSongsCount;

        public MyView(View view) {
            super(view);
            this.view = view;
            // Both views come from horizontal_item, the same layout the other dashboard adapters
            // inflate.
            imgAlbum= view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = view.findViewById(R.id.tvDashboardPopularAlbumItem);
        }
    }
}
