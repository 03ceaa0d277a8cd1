/*
 * Lists recently played tracks from a single dashboard model. Each row shows the track's default
 * name and the first cover image of the album it belongs to. Tapping the cover starts
 * AudioPlayerActivity with the album id, the track id and a "from" value of "trendingAudio".
 * Unlike the other see-all adapters, the rows come from the model's getData list rather than from
 * a list passed in directly, and the constructor takes an AppCompatActivity that must be a
 * DashboardActivity.
 */
package com.renrolia.music.adapter.seeall;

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
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataRecentlyPlayedModel;

public class SeeAllRecentlyPlayedAudioAdapter  extends RecyclerView.Adapter<SeeAllRecentlyPlayedAudioAdapter.MyView> {

    /**
     * Typed as DashboardActivity because the constructor casts the activity it receives. It serves
     * as the context for the player Intent.
     */
    private DashboardActivity activity;
    /**
     * A wrapper whose getData list supplies one row per track. The list is read again on every
     * call instead of being copied.
     */
    private AudioDashboardDataRecentlyPlayedModel recentlyPlayedModel;

    @Override
    public int getItemCount() {
        // The row count is whatever getData returns at the moment of the call. For example, a
        // model holding 5 tracks yields 5 rows.
        return recentlyPlayedModel.getData().size();
    }
    public SeeAllRecentlyPlayedAudioAdapter(AppCompatActivity activity,
                                            AudioDashboardDataRecentlyPlayedModel recentlyPlayedModel) {
        // An AppCompatActivity that is not a DashboardActivity makes this cast throw
        // ClassCastException.
        this.activity = (DashboardActivity) activity;
        this.recentlyPlayedModel = recentlyPlayedModel;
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
        myView.tvName.setText(
                recentlyPlayedModel.getData().get(position).getName().getDefault());
        // The cover is taken from the track's album, not from the track. An empty cover list shows
        // the item icon, so a recycled row loses its old image.
        if (recentlyPlayedModel.getData().get(position).getAlbum().getCover_images().size() > 0) {
            Picasso.get().load(recentlyPlayedModel.getData().get(position).getAlbum()
                    .getCover_images().get(0).getUrl()).into(myView.imgItem);
        } else {
            myView.imgItem.setImageResource(R.drawable.item_icon);
        }
        myView.imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                // Two ids travel together: the album id as "albumId" and the track's own id as
                // "songId". Both are read from the entry at the position bound here.
                bundle.putInt("albumId", recentlyPlayedModel.getData().get(position).getAlbum().getId());
                bundle.putInt("songId", recentlyPlayedModel.getData().get(position).getId());
                bundle.putString("from", "trendingAudio");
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
        // Uses the same row layout as the other see-all adapters, so the ids looked up in MyView
        // resolve the same way.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_products_item, viewGroup, false);
        return new MyView(view);
    }
}
