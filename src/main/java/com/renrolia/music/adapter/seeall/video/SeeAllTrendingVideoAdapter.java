/*
 * Rows come from the kept list: each bind sets the item's default name, loads the first album
 * cover with Picasso or falls back to the placeholder, and installs a click listener that captures
 * that item. The click passes the album's id as "albumId" and the item's own id as "videoId", and
 * does nothing for an item without an album.
 */
package com.renrolia.music.adapter.seeall.video;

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

/**
 * Adapter for the video dashboard's trending songs. A tap opens MediaPlayerActivity on the item's
 * album, starting at the item.
 */
public class SeeAllTrendingVideoAdapter extends RecyclerView.Adapter<SeeAllTrendingVideoAdapter.MyView> {

    private List<SeeAllDataModel> seeAllModel;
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
            // SeeAllZonersVideoAdapter inflates the same layout and never touches playIcon; only
            // this adapter sets it visible.
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list is kept, not copied, so later pages added to it show after notifyDataSetChanged.
     */
    public SeeAllTrendingVideoAdapter(Context context, List<SeeAllDataModel> seeAllModel) {
        this.context = context;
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
        final SeeAllDataModel item = seeAllModel.get(position);
        holder.tvName.setText(item.getName().getDefault());

        // Trending items carry their album; without a cover the placeholder is shown.
        if (item.getAlbum() != null && item.getAlbum().getCover_images() != null && item.getAlbum().getCover_images().size() > 0) {
            // Only the first cover image is used; the else branch also resets a recycled row that
            // showed another item's cover.
            Picasso.get().load(item.getAlbum().getCover_images().get(0).getUrl()).into(holder.imgItem);
        } else {
            holder.imgItem.setImageResource(R.drawable.outline_image_black_48dp);
        }

        // A new listener replaces the old one on every bind, so a recycled row always opens the
        // item bound to it now, not the one it first showed.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no album there is no album id to send, so the tap is ignored rather than
                // opening an empty player.
                if (item.getAlbum() == null) return;
                context.startActivity(new Intent(context, MediaPlayerActivity.class)
                        .putExtra("albumId", item.getAlbum().getId()).putExtra("videoId", item.getId()));
            }
        });
    }
}
