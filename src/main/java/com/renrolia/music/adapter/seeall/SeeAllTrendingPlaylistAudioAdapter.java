/*
 * Lists playlist entries as photo-and-name tiles. Only a tap on the image opens
 * AudioPlayerActivity, passing the entry's id under "masterId". RecyclerView inflates
 * category_products_item rows into MyView holders, and onBindViewHolder fills each one. The
 * constructor accepts only a DashboardActivity as its context, and that activity then starts the
 * player.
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

public class SeeAllTrendingPlaylistAudioAdapter extends RecyclerView.Adapter<SeeAllTrendingPlaylistAudioAdapter.MyView> {

    /**
     * Stored as a plain Context even though the constructor casts it to DashboardActivity; only
     * startActivity and Intent creation use it.
     */
    private Context activity;
    private List<SeeAllDataModel> seeAllModel;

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


    public SeeAllTrendingPlaylistAudioAdapter(Context activity, List<SeeAllDataModel> seeAllModel) {
        // If the Context passed in is not a DashboardActivity, this cast throws ClassCastException
        // while the adapter is being built.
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
        // Reads the live size of the shared list, so a list the caller changes later is counted on
        // the next query.
        return seeAllModel.size();
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {

        // Expects a non-null name on every item.
        holder.tvName.setText(seeAllModel.get(position).getName().getDefault());
        // A recycled holder keeps its old image, so a null photo or a null URL sets the outline
        // placeholder explicitly.
        if (seeAllModel.get(position).getPhoto() == null || seeAllModel.get(position).getPhoto().getUrl() == null) {

            holder.imgItem.setImageResource(R.drawable.outline_image_black_48dp);
        } else {
            Picasso.get().load(seeAllModel.get(position).getPhoto().getUrl()).into(holder.imgItem);
        }
        // The listener is attached to the image view rather than the whole row, so the tap target
        // is the image alone.
        holder.imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, AudioPlayerActivity.class);
                Bundle bundle  = new Bundle();
                // "from" is set to "master", which matches what the artist and zoners adapters
                // send for the same kind of id.
                bundle.putInt("masterId",seeAllModel.get(position).getId());
                bundle.putString("from","master");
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
