/*
 * RecyclerView adapter showing each purpose of an AudioDashboardDataPurposesModel in a
 * horizontal_item row with its default name and photo. Tapping the image opens AudioPlayerActivity
 * with masterId and the source tag master, unlike the album adapters, which send albumId and
 * trendingAudio. getData() is read on every bind and click and must return a non-null list.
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
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataPurposesModel;

public class PurposesAdapter extends RecyclerView.Adapter<PurposesAdapter.MyView> {
    private DashboardActivity activity;
    private AudioDashboardDataPurposesModel purposesModel;

    public PurposesAdapter(AppCompatActivity appCompatActivity, AudioDashboardDataPurposesModel purposesModel) {
        // Throws ClassCastException unless the activity passed in is a DashboardActivity.
        activity = (DashboardActivity) appCompatActivity;
        this.purposesModel=purposesModel;
    }

    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View mainLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.horizontal_item, viewGroup, false);
        return new MyView(mainLayout);
    }

    @Override
    public int getItemCount() {
        return purposesModel.getData().size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {
        holder.tvAlbumName.setText(purposesModel.getData().get(position).getName().getDefault());
        // The placeholder is chosen only when the photo object is missing; otherwise its URL,
        // whatever it holds, goes to the Picasso singleton.
        if(purposesModel.getData().get(position).getPhoto()==null){
            holder.imgAlbum.setImageResource(R.drawable.outline_image_black_48dp);
        }else{
            Picasso.get().load(purposesModel.getData().get(position).getPhoto().getUrl()).into(holder.imgAlbum);
        }
        // The click looks up the item at the position captured during this bind, so the adapter
        // must be notified when the list changes.
        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("masterId",purposesModel.getData().get(position).getId());
                bundle.putString("from","master");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }});

        // The empty listener makes the row clickable without any action.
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
            // Both views are found once per holder and reused on every bind.
            imgAlbum= view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = view.findViewById(R.id.tvDashboardPopularAlbumItem);
        }
    }
}
