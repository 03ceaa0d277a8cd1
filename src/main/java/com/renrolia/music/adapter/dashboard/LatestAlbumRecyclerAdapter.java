/*
 * Fills a horizontal dashboard strip with the latest albums and opens the audio player when a
 * cover is tapped. Both getItemCount and onBindViewHolder read the data list of the model given to
 * the constructor. Each bound cover gets a click listener that starts AudioPlayerActivity from the
 * hosting DashboardActivity. The intent carries the album's id and the source tag "latestAlbum".
 * The class also implements PopularItemAdapterView. Its error callback is empty, and its update
 * callback only checks the object's type.
 */
package com.renrolia.music.adapter.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.dashboard.DashboardDataLatestAlbumsModel;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.home.PopularItemAdapterView;
import com.renrolia.music.fragments.home.PopularSongResponse;

public class LatestAlbumRecyclerAdapter extends RecyclerView.Adapter<LatestAlbumRecyclerAdapter.MyView> implements PopularItemAdapterView {
    /**
     * Caches a horizontal_item row's cover and name views. The dashboard adapters share these ids.
     */
    public class MyView extends RecyclerView.ViewHolder {
        public View view;
        public ImageView imgAlbum;
        public TextView tvAlbumName, tvSongsCount;

        public MyView(View view) {
            super(view);
            this.view = view;
            imgAlbum = view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = view.findViewById(R.id.tvDashboardPopularAlbumItem);
        }
    }

    private DashboardActivity activity;
    private DashboardDataLatestAlbumsModel latestAlbumDataModel;

    public LatestAlbumRecyclerAdapter(AppCompatActivity context, DashboardDataLatestAlbumsModel latestAlbumDataModel) {
        // The cast throws ClassCastException unless the adapter is built from a DashboardActivity.
        // That activity later starts the player.
        this.activity = (DashboardActivity) context;
        this.latestAlbumDataModel = latestAlbumDataModel;
    }

    private final String streamUrl = "http://bbcwssc.ic.llnwd.net/stream/bbcwssc_mp1_ws-einws";

    @Override
    public int getItemCount() {
        return latestAlbumDataModel.getData().size();
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {
        holder.tvAlbumName.setText(latestAlbumDataModel.getData().get(position).getName().getDefault());
        // An album with no cover images gets the placeholder drawable, so a recycled row does not
        // show an earlier album's cover.
        if (latestAlbumDataModel.getData().get(position).getCover_images().size() == 0) {
            holder.imgAlbum.setImageResource(R.drawable.outline_image_black_48dp);
        } else {
            Picasso.get().load(latestAlbumDataModel.getData().get(position).getCover_images().get(0).getUrl()).
                    into(holder.imgAlbum);
        }
        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // albumId tells the player which album to load, and "from" tells it which
                // dashboard list started it.
                Intent intent = new Intent(activity, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("albumId", latestAlbumDataModel.getData().get(position).getId());
                bundle.putString("from", "latestAlbum");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        // This listener does nothing on tap, but setting it also makes the whole row clickable.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the shared horizontal_item layout without attaching it, since RecyclerView adds
        // each row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_item,
                        parent, false);
        return new MyView(itemView);
    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void updateUi(Object object) {
        // Only a non-null PopularSongResponse passes this check. Null or any other object is
        // ignored.
        if (object != null && object instanceof PopularSongResponse) {
            PopularSongResponse response = (PopularSongResponse) object;
        }
    }
}
