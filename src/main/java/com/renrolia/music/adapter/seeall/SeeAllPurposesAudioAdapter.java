/*
 * Shows entries that carry a single photo instead of a cover list, in rows of the category
 * products item layout. Each row gets the entry's default name and its photo, or an outline image
 * placeholder when there is none. Tapping the photo starts AudioPlayerActivity with the entry id
 * sent as "masterId" and "from" set to "master". The context must be a DashboardActivity, and the
 * list is held by reference.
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

public class SeeAllPurposesAudioAdapter extends RecyclerView.Adapter<SeeAllPurposesAudioAdapter.MyView> {

    /**
     * Stores the DashboardActivity passed to the constructor, which is later used to launch the
     * player.
     */
    private Context activity;
    private List<SeeAllDataModel> seeAllModel;

    @Override
    public int getItemCount() {
        return seeAllModel.size();
    }

    public SeeAllPurposesAudioAdapter(Context activity, List<SeeAllDataModel> seeAllModel) {
        // The cast makes a DashboardActivity a precondition; any other Context throws
        // ClassCastException here.
        this.activity = (DashboardActivity) activity;
        this.seeAllModel = seeAllModel;
    }

    public class MyView extends RecyclerView.ViewHolder {
        public View view;
        public TextView tvName;
        public ImageView imgItem;

        public MyView(View view) {
            super(view);
            this.view = view;
            tvName = view.findViewById(R.id.tvCategoryProductsItem);
            imgItem = view.findViewById(R.id.imgCategoryProductsItem);
        }
    }

    @Override
    public void onBindViewHolder(MyView myView, final int position) {
        myView.tvName.setText(seeAllModel.get(position).getName().getDefault());
        // Both a photo object and its URL must be non-null. If either is missing, the outline
        // image drawable is shown, which is a different fallback from the item icon the album
        // lists use.
        if (seeAllModel.get(position).getPhoto() != null
                && seeAllModel.get(position).getPhoto().getUrl() != null) {
            Picasso.get().load(seeAllModel.get(position).getPhoto().getUrl())
                    .into(myView.imgItem);
        } else {
            myView.imgItem.setImageResource(R.drawable.outline_image_black_48dp);
        }
        // The tap target is the image, and the id is sent as "masterId" instead of "albumId", with
        // "from" set to "master".
        myView.imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("masterId", seeAllModel.get(position).getId());
                bundle.putString("from", "master");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        myView.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView places the row in the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_products_item, viewGroup, false);
        return new MyView(view);
    }
}
