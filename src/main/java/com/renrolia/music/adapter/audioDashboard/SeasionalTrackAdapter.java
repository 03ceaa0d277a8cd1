/*
 * Binds a mixed list of dashboard entries whose getItem_type() value, compared case-insensitively,
 * selects both the picture and the click target. A "song" uses its album's first cover image and
 * shows the play icon. An "album" uses its own first cover image, and a "master" uses its photo.
 * Any other type gets the placeholder drawable. The image click listener repeats the same type
 * dispatch at tap time to build AudioPlayerActivity extras, and every count, bind and click reads
 * getData() from the one model kept by the constructor.
 */
package com.renrolia.music.adapter.audioDashboard;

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
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataTrendingSongsDataAlbumImagesModel;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataTrendingSongsDataModel;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataTrendingSongsModel;

public class SeasionalTrackAdapter extends RecyclerView.Adapter<SeasionalTrackAdapter.MyView> {

    private DashboardActivity activity;
    private AudioDashboardDataTrendingSongsModel seasonalItemsModel;

    public SeasionalTrackAdapter(AppCompatActivity activity, AudioDashboardDataTrendingSongsModel seasonalItemsModel) {
        // The cast fails with ClassCastException unless the caller is a DashboardActivity.
        this.activity = (DashboardActivity) activity;
        this.seasonalItemsModel = seasonalItemsModel;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item, parent, false);
        return new MyView(view);
    }


    @Override
    public int getItemCount() {
        // getData() is fetched on each call rather than cached, so the count follows whatever list
        // the model currently returns.
        return seasonalItemsModel.getData().size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {
        AudioDashboardDataTrendingSongsDataModel model = seasonalItemsModel.getData().get(position);
        holder.tvAlbumName.setText(model.getName().getDefault());
        // The icon is hidden first and shown again only for songs, because holders are recycled
        // and a holder last bound to a song would otherwise keep its play icon when rebound to an
        // album or master.
        holder.playIcon.setVisibility(View.GONE);
        // equalsIgnoreCase lets "SONG", "Song" and "song" all take this branch, and the branches
        // are tried in the order song, album, master.
        if (model.getItem_type().equalsIgnoreCase("song")) {
            if (model.getAlbum().getCover_images().size() > 0) {
                Picasso.get().load(model.getAlbum().getCover_images().get(0).getUrl()).into(holder.imgAlbum);
            }
            holder.playIcon.setVisibility(View.VISIBLE);
        } else if (seasonalItemsModel.getData().get(position).getItem_type().equalsIgnoreCase("album")) {
            if (model.getCover_images().size() > 0) {
                AudioDashboardDataTrendingSongsDataAlbumImagesModel coverImage = model.getCover_images().get(0);
                Picasso.get().load(coverImage.getUrl()).into(holder.imgAlbum);
            }

        } else if (model.getItem_type().equalsIgnoreCase("master")) {
            if (model.getPhoto().getUrl() != null) {
                AudioDashboardDataTrendingSongsDataAlbumImagesModel photo = model.getPhoto();
                Picasso.get().load(photo.getUrl()).into(holder.imgAlbum);
            }

        } else {
            // The placeholder is set only when the type matches none of the three names.
            holder.imgAlbum.setImageResource(R.drawable.outline_image_black_48dp);
        }

        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is fetched by the bound position at tap time. A type other than the
                // three names falls through every branch, so the tap starts nothing.
                AudioDashboardDataTrendingSongsDataModel singleData = seasonalItemsModel.getData().get(position);
                if (singleData.getItem_type().equalsIgnoreCase("song")) {
                    // For a song, albumId comes from the nested album and songId from the entry
                    // itself.
                    Intent audioPlayerIntent = new Intent(activity, AudioPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("albumId", singleData.getAlbum().getId());
                    bundle.putInt("songId", singleData.getId());
                    bundle.putString("from", "trendingAudio");
                    audioPlayerIntent.putExtras(bundle);
                    activity.startActivity(audioPlayerIntent);
                } else if (singleData.getItem_type().equalsIgnoreCase("album")) {
                    // For an album, the entry's own id is sent as albumId and no songId is added.
                    Intent audioPlayerIntent = new Intent(activity, AudioPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("albumId", singleData.getId());
                    bundle.putString("from", "trendingAudio");
                    audioPlayerIntent.putExtras(bundle);
                    activity.startActivity(audioPlayerIntent);

                } else if (singleData.getItem_type().equalsIgnoreCase("master")) {
                    // For a master, the id travels under "masterId" and "from" is "master" instead
                    // of "trendingAudio".
                    Intent intent = new Intent(activity, AudioPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("masterId", singleData.getId());
                    bundle.putString("from", "master");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    public class MyView extends RecyclerView.ViewHolder {
        public TextView tvAlbumName, tvSongsCount;
        public ImageView imgAlbum, playIcon;
        public View view;

        public MyView(@NonNull View view) {
            super(view);
            this.view = view;

            imgAlbum = view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = view.findViewById(R.id.tvDashboardPopularAlbumItem);
            playIcon = view.findViewById(R.id.playIcon);
            // Every bind overrides this visibility, hiding the icon and showing it again only for
            // songs.
            playIcon.setVisibility(View.VISIBLE);

        }
    }
}
