/*
 * Lists videos as tiles with the first album cover, the default name and a visible play icon, and
 * tapping a tile opens MediaPlayerActivity for that video. RecyclerView inflates
 * category_products_item rows into MyView holders through onCreateViewHolder, and onBindViewHolder
 * fills each one. Each bind sets the image, the title and the row click listener again, so
 * recycled holders carry no state from earlier positions.
 */
package com.renrolia.music.adapter.seeall;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;

import java.util.List;

public class SeeAllTrendingVideoAdapter extends RecyclerView.Adapter<SeeAllTrendingVideoAdapter.MyView> {


    private List<SeeAllDataModel> seeAllModel;
    /**
     * Any Context works here; unlike the DashboardActivity adapters, no cast is applied.
     */
    private Context context;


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
            // Set once when the holder is created, so the icon stays visible on every reused row.
            playIcon.setVisibility(View.VISIBLE);
        }

    }


    public SeeAllTrendingVideoAdapter(Context context, List<SeeAllDataModel> seeAllModel) {
        this.seeAllModel = seeAllModel;
        this.context = context;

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

        // A null or empty cover list shows the outline placeholder; otherwise the cover at index 0
        // is loaded through Picasso. getAlbum() must be non-null for every item.
        if (seeAllModel.get(position).getAlbum().getCover_images() != null && seeAllModel.get(position).getAlbum().getCover_images().size() > 0) {
            Picasso.get().load(seeAllModel.get(position).getAlbum().getCover_images().get(0).getUrl()).into(holder.imgItem);
        } else {
            holder.imgItem.setImageResource(R.drawable.outline_image_black_48dp);
        }

        // Expects a non-null name on every item.
        holder.tvName.setText(seeAllModel.get(position).getName().getDefault());



        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras are put directly on the Intent under "albumId" and "videoId", with no
                // "from" key, because this adapter targets the video player rather than the audio
                // player.
                context.startActivity(new Intent(context, MediaPlayerActivity.class)
                        .putExtra("albumId", seeAllModel.get(position).getAlbum().getId()).putExtra("videoId", seeAllModel.get(position).getId()));
            }
        });

    }

}
