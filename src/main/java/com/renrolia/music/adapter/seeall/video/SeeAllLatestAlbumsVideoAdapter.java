/*
 * Shows album entries as rows with a name and a cover picture, and opens the media player when a
 * row is tapped. RecyclerView sizes the list with getItemCount and builds rows in
 * onCreateViewHolder, where MyView looks up the row's two views once. It then fills each row and
 * attaches its click handler in onBindViewHolder. The list given to the constructor is kept by
 * reference and read on every count, bind and click. Progress and error requests go to app-wide
 * helpers through the stored context.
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

public class SeeAllLatestAlbumsVideoAdapter extends RecyclerView.Adapter<SeeAllLatestAlbumsVideoAdapter.MyView> implements SeeAllVideoAdapterView{

    private List<SeeAllDataModel> seeAllModel;
    private Context activity;


    /**
     * Holds the row's root view, name text and image, so binding does not repeat the findViewById
     * lookups.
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


    public SeeAllLatestAlbumsVideoAdapter(Context activity, List<SeeAllDataModel> data) {
        // The context must be a DashboardActivity; any other Context makes this cast throw a
        // ClassCastException.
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
        // The item's name object must be non-null, because getDefault is called on it directly.
        holder.tvName.setText(seeAllModel.get(position).getName().getDefault());

        // Only the first cover is used: with three covers, index 0 is loaded. A null or empty
        // cover list shows item_icon instead.
        if (seeAllModel.get(position).getCover_images()!=null && seeAllModel.get(position).getCover_images().size()>0) {
            Picasso.get().load(seeAllModel.get(position).getCover_images().get(0).getUrl()).into(holder.imgItem);
        } else {
            holder.imgItem.setImageResource(R.drawable.item_icon);

        }

        // The handler reads the item at the position captured during this bind.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the popular-album adapter, this launch sets no "from" extra alongside the
                // album id.
                Intent intent=new Intent(activity, MediaPlayerActivity.class);
                intent.putExtra("albumId",seeAllModel.get(position).getId());
                // The player loads the album named by "albumId". These keys must match what it
                // reads.
                activity.startActivity(intent);
            }
        });



    }


    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return seeAllModel.size();
    }

    @Override
    public void showProgressBar(boolean show) {
        // true shows the shared progress dialog on the stored context; false dismisses it.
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
        // Errors appear as a toast on the stored context.
        Util.showToast(activity,message);
    }

}
