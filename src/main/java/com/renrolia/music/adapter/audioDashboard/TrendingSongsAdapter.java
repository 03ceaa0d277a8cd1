/*
 * Fills horizontal_item cards from the entries returned by the model's getData(), showing each
 * entry's default name and the first cover image of its album, or a placeholder when the album has
 * no covers. Every card shows the play icon. Tapping the image starts AudioPlayerActivity with the
 * nested album's id as "albumId", the entry's own id as "songId", and "from" set to
 * "trendingAudio". The model reference stored by the constructor is consulted on each count, bind
 * and click.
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
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;

public class TrendingSongsAdapter extends RecyclerView.Adapter<TrendingSongsAdapter.MyView> {

    private DashboardActivity activity;
    private AlbumResposneModel trendingSongsModel;

    public TrendingSongsAdapter(AppCompatActivity activity, AlbumResposneModel trendingSongsModel) {
        // The cast throws ClassCastException when the activity is not a DashboardActivity.
        this.activity = (DashboardActivity) activity;
        this.trendingSongsModel = trendingSongsModel;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item, parent, false);
        return new MyView(view);
    }


    @Override
    public int getItemCount() {
        // getData() is called on every count, so an empty list shows nothing.
        return trendingSongsModel.getData().size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {
        holder.tvAlbumName.setText(trendingSongsModel.getData().get(position).getName().getDefault());
        // The size check guards index 0.
        if (trendingSongsModel.getData().get(position).getAlbum().getCover_images().size()>0){
            Picasso.get().load(trendingSongsModel.getData().get(position).getAlbum().getCover_images().get(0).getUrl()).into(holder.imgAlbum);
        }else {
            // The placeholder branch also clears a cover that a recycled holder may still show.
            holder.imgAlbum.setImageResource(R.drawable.outline_image_black_48dp);
        }


        // The position is fixed when the card is bound, and the entry is read from the list again
        // at tap time to take the album id and song id.
        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent audioPlayerIntent = new Intent(activity, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("albumId", trendingSongsModel.getData().get(position).getAlbum().getId());
                bundle.putInt("songId", trendingSongsModel.getData().get(position).getId());
                bundle.putString("from", "trendingAudio");
                audioPlayerIntent.putExtras(bundle);
                activity.startActivity(audioPlayerIntent);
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
        public ImageView imgAlbum,playIcon;
        public View view;

        public MyView(@NonNull View view) {
            super(view);
            this.view = view;

            imgAlbum = view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = view.findViewById(R.id.tvDashboardPopularAlbumItem);
            playIcon=view.findViewById(R.id.playIcon);
            // The play icon is made visible once when the holder is created, and binding never
            // hides it in this adapter.
            playIcon.setVisibility(View.VISIBLE);

        }
    }
}
