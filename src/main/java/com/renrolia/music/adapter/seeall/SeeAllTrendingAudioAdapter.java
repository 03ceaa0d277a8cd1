/*
 * Lists songs as tiles with the first album cover, the default name and a visible play icon, and
 * tapping a tile opens AudioPlayerActivity for that song. RecyclerView inflates
 * category_products_item rows into MyView holders through onCreateViewHolder and fills them in
 * onBindViewHolder. Each bind replaces the image, title and click listener left by the item the
 * holder showed before, so no state carries over between positions.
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
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;

import java.util.List;

public class SeeAllTrendingAudioAdapter extends RecyclerView.Adapter<SeeAllTrendingAudioAdapter.MyView> {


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
            playIcon = view.findViewById (R.id.playIcon);
            // The icon is shown once, when the holder is created, and it stays visible through
            // every rebind because nothing here hides it. The artist adapter uses the same layout
            // and leaves the icon as the layout defines it.
            playIcon.setVisibility (View.VISIBLE);


        }

    }


    public SeeAllTrendingAudioAdapter(Context context, List<SeeAllDataModel> seeAllModel) {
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

        // The image is chosen in one of three ways: a null cover list shows the outline
        // placeholder, an empty list shows item_icon, and otherwise the URL of the cover at index
        // 0 is loaded through Picasso. For example, an album with two covers shows the first one.
        // getAlbum() must return non-null for every item.
        if (seeAllModel.get(position).getAlbum().getCover_images() != null) {

            if (seeAllModel.get(position).getAlbum().getCover_images().size() > 0) {
                Picasso.get().load(seeAllModel.get(position).getAlbum().getCover_images().get(0).getUrl()).into(holder.imgItem);
            } else {
                holder.imgItem.setImageResource(R.drawable.item_icon);
            }
        } else {
            holder.imgItem.setImageResource(R.drawable.outline_image_black_48dp);
        }

        // Expects a non-null name on every item.
        holder.tvName.setText(seeAllModel.get(position).getName().getDefault());



        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AudioPlayerActivity.class);
                Bundle bundle  = new Bundle();
                // Sends both the album id and the song id, with "from" set to "trendingAudio",
                // whereas the master-style adapters send only "masterId".
                bundle.putInt("albumId",seeAllModel.get(position).getAlbum().getId());
                bundle.putInt("songId",seeAllModel.get(position).getId());
                bundle.putString("from","trendingAudio");
                intent.putExtras(bundle);

                context.startActivity(intent);
            }
        });


    }

}
