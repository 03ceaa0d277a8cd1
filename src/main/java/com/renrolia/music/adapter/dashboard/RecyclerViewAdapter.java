/*
 * Lists trending songs in a horizontal dashboard strip, each with its name, its album's cover when
 * one exists, and a visible play icon. The adapter has two paths into AudioPlayerActivity. A tap
 * on a cover uses the bound position. An updateUi call with a PopularSongResponse uses the
 * position carried in that response. Both paths send the song's album id, the song id and the tag
 * "trendingAudio". That way the player can open the album and pick out this song.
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
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.fragments.home.PopularItemAdapterView;
import com.renrolia.music.fragments.home.PopularSongResponse;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyView> implements PopularItemAdapterView {
    public class MyView extends RecyclerView.ViewHolder {
        public View view;
        public ImageView imgAlbum;
        public TextView tvAlbumName, tvSongsCount;
        /**
         * Play overlay in the shared horizontal_item layout. Only this adapter sets it.
         */
        public ImageView playIcon;

        public MyView(View view) {
            super(view);
            this.view = view;
            imgAlbum = view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = view.findViewById(R.id.tvDashboardPopularAlbumItem);
            playIcon=view.findViewById(R.id.playIcon);
            // Made visible for every row here, since the list entries are playable songs rather
            // than albums or artists.
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    private DashboardActivity activity;
    private AlbumResposneModel trendingAudioModel;

    public RecyclerViewAdapter(AppCompatActivity context, AlbumResposneModel trendingAudioModel) {
        // Throws ClassCastException unless the context is a DashboardActivity, which starts the
        // player in both launch paths.
        this.activity = (DashboardActivity) context;
        this.trendingAudioModel = trendingAudioModel;
    }

    @Override
    public int getItemCount() {
        return trendingAudioModel.getData().size();
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {
        holder.tvAlbumName.setText(trendingAudioModel.getData().get(position).getName().getDefault());
        // isCoverImagePresents guards the read of the first album cover image, so the get(0) below
        // only runs when the model reports a cover.
        if (trendingAudioModel.getData().get(position).isCoverImagePresents()) {
            Picasso.get().load(trendingAudioModel.getData().get(position).getAlbum_cover_images().get(0).getUrl()).
                    into(holder.imgAlbum);
        } else {
            // A recycled row must not keep, or still receive, the previous song's cover.
            Picasso.get().cancelRequest(holder.imgAlbum);
            holder.imgAlbum.setImageResource(R.drawable.outline_image_black_48dp);
        }
        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                // albumId comes from the song's nested album, while songId is the song's own id.
                bundle.putInt("albumId", trendingAudioModel.getData().get(position).getAlbum().getId());
                bundle.putInt("songId",trendingAudioModel.getData().get(position).getId());
                bundle.putString("from", "trendingAudio");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        // An empty listener: taps on the row outside the cover do nothing, though the row becomes
        // clickable.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds each row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_item,
                        parent, false);
        return new MyView(itemView);
    }

    /**
     * Errors passed here are not shown by this adapter.
     */
    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void updateUi(Object object) {
        // Null or non-PopularSongResponse objects are ignored, so only a song response can start
        // the player.
        if (object != null && object instanceof PopularSongResponse) {
            PopularSongResponse response = (PopularSongResponse) object;


            Intent intent = new Intent(activity, AudioPlayerActivity.class);
            Bundle bundle = new Bundle();
            // The response position must be a valid index into the data list. Position 2, for
            // example, sends the album id and song id of the third entry.
            bundle.putInt("albumId", trendingAudioModel.getData().get(response.getPosition()).getAlbum().getId());
            bundle.putInt("songId",trendingAudioModel.getData().get(response.getPosition()).getId());
            bundle.putString("from", "trendingAudio");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
