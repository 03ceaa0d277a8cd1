/*
 * Lists songs as tiles with the first album cover, the default name and a visible play icon. Only
 * a tap on the cover opens AudioPlayerActivity for that song, passing its album and song ids.
 * RecyclerView inflates category_products_item rows into MyView holders, and onBindViewHolder
 * fills each one and replaces the previous listeners. The constructor requires the context to be a
 * DashboardActivity, and that activity then starts the player.
 */
package com.renrolia.music.adapter.seeall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;

import java.util.List;

public class SeeAllTrendingSongsAudioAdapter extends RecyclerView.Adapter<SeeAllTrendingSongsAudioAdapter.MyView> {

    /**
     * Declared as Context, but the constructor only ever assigns a DashboardActivity here.
     */
    private Context activity;
    private List<SeeAllDataModel> seeAllModel;

    public class MyView extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView imgItem;
        public ImageView playIcon;
        public View view;


        public MyView(View view) {
            super(view);
            this.view = view;

            tvName = view.findViewById(R.id.tvCategoryProductsItem);
            imgItem = view.findViewById(R.id.imgCategoryProductsItem);
            playIcon = view.findViewById(R.id.playIcon);
            // Made visible once per holder at creation time, and nothing here hides it again, so
            // it shows on every row.
            playIcon.setVisibility(View.VISIBLE);
        }

    }


    public SeeAllTrendingSongsAudioAdapter(Context activity, List<SeeAllDataModel> seeAllModel) {
        // A Context of any other type throws ClassCastException here while the adapter is being
        // built.
        this.activity = (DashboardActivity) activity;
        this.seeAllModel = seeAllModel;

    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_products_item, parent, false);
        return new MyView(itemView);
    }

    @Override
    public int getItemCount() {
        return seeAllModel.size();
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {

        // Expects a non-null name on every item.
        holder.tvName.setText(seeAllModel.get(position).getName().getDefault());

        // Unlike the trending audio adapter, a null cover list and an empty cover list both fall
        // back to the same outline placeholder. When covers exist, the one at index 0 is loaded.
        // getAlbum() must be non-null for every item.
        if (seeAllModel.get(position).getAlbum().getCover_images() != null && seeAllModel.get(position).getAlbum().getCover_images().size()>0) {
            Picasso.get().load(seeAllModel.get(position).getAlbum().getCover_images().get(0).getUrl()).into(holder.imgItem);
        } else {
            holder.imgItem.setImageResource(R.drawable.outline_image_black_48dp);
        }
        // Only the cover image carries the navigation listener, so the tap target is the image
        // alone.
        holder.imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();

                // Uses the same keys and "from" value as the trending audio adapter, so the player
                // receives identical extras from both.
                bundle.putInt("albumId", seeAllModel.get(position).getAlbum().getId());
                bundle.putInt("songId",seeAllModel.get(position).getId());

                bundle.putString("from", "trendingAudio");
                intent.putExtras(bundle);

                activity.startActivity(intent);

            }

        });

        // Clicks on the item itself do nothing; only the image opens the player
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

}
