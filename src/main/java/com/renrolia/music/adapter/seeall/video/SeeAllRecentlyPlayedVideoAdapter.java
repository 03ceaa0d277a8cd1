/*
 * Lists recently played videos, showing each video's name and its album's first cover, and opens
 * the player for a tapped video. The adapter reads its rows through recentlyPlayedModel.getData()
 * on every count, bind and click, so that list must be non-null. A tap sends both the album id and
 * the video id. updateUi is a second path into the player: given a successful VideoAlbumResponse
 * with at least one entry, it passes the whole response rather than ids.
 */
package com.renrolia.music.adapter.seeall.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataRecentlyPlayedModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

public class SeeAllRecentlyPlayedVideoAdapter extends RecyclerView.Adapter<SeeAllRecentlyPlayedVideoAdapter.MyView> implements SeeAllVideoAdapterView {

    /**
     * Wraps the row list; every access goes through getData().
     */
    private AudioDashboardDataRecentlyPlayedModel recentlyPlayedModel;
    /**
     * Typed as DashboardActivity because the constructor casts to it.
     */
    private DashboardActivity activity;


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


    public SeeAllRecentlyPlayedVideoAdapter(AppCompatActivity activity, AudioDashboardDataRecentlyPlayedModel data) {
        // An AppCompatActivity that is not a DashboardActivity makes this cast throw a
        // ClassCastException.
        this.activity = (DashboardActivity) activity;
        recentlyPlayedModel = data;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_products_item, parent, false);

        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {
        // Each item needs a non-null name, because getDefault is called on it directly.
        holder.tvName.setText(recentlyPlayedModel.getData().get(position).getName().getDefault());

        // There is no null check here, so every item needs a non-null album with a non-null cover
        // list. An empty list shows item_icon; otherwise cover 0 is loaded.
        if (recentlyPlayedModel.getData().get(position).getAlbum().getCover_images().size() > 0) {
            Picasso.get().load(recentlyPlayedModel.getData().get(position).getAlbum().getCover_images().get(0).getUrl()).into(holder.imgItem);
        } else {
            holder.imgItem.setImageResource(R.drawable.item_icon);

        }

        // The handler reads the item at the position captured during this bind.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, MediaPlayerActivity.class);
                // The album id comes from the nested album, while the video id is the row item's
                // own id.
                intent.putExtra("albumId",recentlyPlayedModel.getData().get(position).getAlbum().getId());
                intent.putExtra("videoId",recentlyPlayedModel.getData().get(position).getId());
                activity.startActivity(intent);
            }
        });



    }


    @Override
    public int getItemCount() {
        // The count is the size of the wrapped data list.
        return recentlyPlayedModel.getData().size();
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
        // Any object that is not a VideoAlbumResponse is ignored, and a failed response or one
        // with empty data starts nothing.
        if(object instanceof VideoAlbumResponse){
            VideoAlbumResponse response= (VideoAlbumResponse) object;
            if(response.isSuccess()){
                if(response.getData().size()>0) {
                    Bundle bundle=new Bundle();
                    bundle.putString("from","home");
                    // The whole response is serialized into the bundle as "videoData" with "from"
                    // set to "home", so the player gets the album data itself instead of an id.
                    bundle.putSerializable("videoData",response);
                    Intent intent=new Intent(activity, MediaPlayerActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }

        }

    }

    @Override
    public void showError(String message) {
        // Errors appear as a toast on the activity.
        Util.showToast(activity,message);
    }

}
