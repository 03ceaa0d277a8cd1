/*
 * Shows each SeeAllDataModel item as a tile with its photo and default name, and tapping the tile
 * opens AudioPlayerActivity for that item. RecyclerView calls onCreateViewHolder to inflate a
 * category_products_item row into a MyView holder, then calls onBindViewHolder for each visible
 * position. Each bind sets the image, the title and the click listener, replacing whatever the
 * recycled holder last showed.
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

public class SeeAllTrendingArtistAdapter extends RecyclerView.Adapter<SeeAllTrendingArtistAdapter.MyView> {


    /**
     * Held by reference, not copied, so getItemCount and every bind read the caller's current
     * list; a null list makes getItemCount throw, so pass an empty list instead.
     */
    private List<SeeAllDataModel> seeAllModel;
    private Context context;


    /**
     * Finds the title and image views once per inflated row, so rebinding reuses them without
     * searching the view tree again.
     */
    public class MyView extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView imgItem;

        public View view;


        public MyView(View view) {
            super(view);
            this.view = view;

            tvName = view.findViewById(R.id.tvCategoryProductsItem);
            imgItem = view.findViewById(R.id.imgCategoryProductsItem);


        }

    }


    public SeeAllTrendingArtistAdapter(Context context, List<SeeAllDataModel> seeAllModel) {
        this.seeAllModel = seeAllModel;
        this.context = context;

    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row to its parent itself.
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

        // A holder keeps its last image when it is recycled, so a missing photo or missing URL
        // sets the placeholder explicitly instead of leaving the image untouched.
        if (seeAllModel.get(position).getPhoto() == null || seeAllModel.get(position).getPhoto().getUrl() == null) {
            holder.imgItem.setImageResource(R.drawable.outline_image_black_48dp);
        } else {
            Picasso.get().load(seeAllModel.get(position).getPhoto().getUrl()).into(holder.imgItem);
        }

        // Expects every item to have a non-null name.
        holder.tvName.setText(seeAllModel.get(position).getName().getDefault());



        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AudioPlayerActivity.class);
                Bundle bundle  = new Bundle();

                // The item's id goes under the "masterId" key and "from" is set to "master"; these
                // are plain string literals that must match the keys the player reads.
                bundle.putInt("masterId",seeAllModel.get(position).getId());
                bundle.putString("from","master");
                intent.putExtras(bundle);

                context.startActivity(intent);


            }
        });

            }

}
