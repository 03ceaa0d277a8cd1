/*
 * RecyclerView adapter listing the albums of an AudioDashboardDataPopularAlbumsModel in
 * horizontal_item rows, each with its default name and first cover image. Tapping the image starts
 * AudioPlayerActivity with the album id and the source tag trendingAudio, the same extras the
 * latest albums list sends. Data is read from the model on every bind and click, so getData() must
 * return a non-null list.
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
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataPopularAlbumsModel;

public class PopularAlbumsAdapter extends RecyclerView.Adapter<PopularAlbumsAdapter.MyView> {
    private DashboardActivity activity;
    private AudioDashboardDataPopularAlbumsModel popularAlbumsModel;

    public PopularAlbumsAdapter(AppCompatActivity appCompatActivity, AudioDashboardDataPopularAlbumsModel popularAlbumsModel) {
        // Throws ClassCastException unless the activity passed in is a DashboardActivity.
        activity = (DashboardActivity) appCompatActivity;
        this.popularAlbumsModel=popularAlbumsModel;
    }

    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View mainLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.horizontal_item, viewGroup, false);
        return new MyView(mainLayout);
    }

    @Override
    public int getItemCount() {
        return popularAlbumsModel.getData().size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {
        holder.tvAlbumName.setText(popularAlbumsModel.getData().get(position).getName().getDefault());
        // The placeholder is used when there is no cover or the first cover has a null URL; the ||
        // stops before get(0) on an empty list, so the order of the two checks matters.
        if(popularAlbumsModel.getData().get(position).getCover_images().size()==0||popularAlbumsModel.getData().get(position).getCover_images().get(0).getUrl()==null){
            holder.imgAlbum.setImageResource(R.drawable.outline_image_black_48dp);
        }else{
            Picasso.get().load(popularAlbumsModel.getData().get(position).getCover_images().get(0).getUrl()).into(holder.imgAlbum);
        }
        // The click reads the list at the position fixed during this bind, so any data change must
        // be followed by a notify call so that rows are rebound.
        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("albumId",popularAlbumsModel.getData().get(position).getId());
                bundle.putString("from","trendingAudio");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }});

        // The empty listener still makes the row clickable, with no action.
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
            // Both views are looked up once per holder and reused on every bind.
            imgAlbum= view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = view.findViewById(R.id.tvDashboardPopularAlbumItem);
        }
    }
}
