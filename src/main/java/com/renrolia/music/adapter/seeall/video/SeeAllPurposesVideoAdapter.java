/*
 * Shows entries as rows with a name and a photo, and opens the media player for a tapped entry by
 * its master id. RecyclerView calls getItemCount, onCreateViewHolder and onBindViewHolder in turn.
 * All three read the list handed to the constructor, which is kept by reference. Progress and
 * error requests are forwarded to app-wide helpers through the stored context.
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
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.List;

public class SeeAllPurposesVideoAdapter extends RecyclerView.Adapter<SeeAllPurposesVideoAdapter.MyView> implements SeeAllVideoAdapterView{

    private List<SeeAllDataModel> seeAllModel;
    private Context activity;


    /**
     * Keeps the row's root view, name text and image found once at creation.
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


    public SeeAllPurposesVideoAdapter(Context activity, List<SeeAllDataModel> data) {
        // A non-DashboardActivity context makes this cast throw a ClassCastException.
        this.activity = (DashboardActivity) activity;
        seeAllModel = data;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_products_item, parent, false);

        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {
        // Each item must have a non-null name, because getDefault is called on it directly.
        holder.tvName.setText(seeAllModel.get(position).getName().getDefault());

        // An image loads only when both the photo object and its URL are non-null; a photo with a
        // null URL shows the outline image placeholder.
        if (seeAllModel.get(position).getPhoto() != null && seeAllModel.get(position).getPhoto().getUrl() != null) {
            Picasso.get().load(seeAllModel.get(position).getPhoto().getUrl()).into(holder.imgItem);
        } else {
            holder.imgItem.setImageResource(R.drawable.outline_image_black_48dp);

        }

        // The handler reads the item at the position captured when this row was bound.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(activity, MediaPlayerActivity.class);
                // The id goes under "masterId" with "from" set to "master", not under "albumId" as
                // in the album adapters.
                intent.putExtra("masterId",seeAllModel.get(position).getId());
                intent.putExtra("from","master");
                activity.startActivity(intent);
            }
        });



    }


    @Override
    public int getItemCount() {
        // The row count equals the list size; an empty list shows nothing.
        return seeAllModel.size();
    }

    @Override
    public void showProgressBar(boolean show) {
        // true shows the shared progress dialog; false dismisses it.
        if (show) {
            ProgressDialog.showProgressDialog(activity);
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object object) {

    }

    @Override
    public void showError(String message) {
        // Errors are shown as a toast on the stored context.
        Util.showToast(activity,message);
    }

}
