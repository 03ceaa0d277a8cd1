/*
 * Binds dashboard entries of mixed kinds into horizontal cells. Each entry's item_type, matched
 * case-insensitively against "song", "album" and "master", picks both the image and the click
 * target. A song shows its album's first cover with the play icon, an album shows its own first
 * cover and a master shows its photo; any other type gets a placeholder drawable. The click
 * listener repeats the same type test and launches MediaPlayerActivity with a Bundle of extras
 * built for that type.
 */
package com.renrolia.music.adapter.videoDashboard;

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
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataTrendingSongsDataModel;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataTrendingSongsModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;

public class VideoSeasionalTrackAdapter extends RecyclerView.Adapter<VideoSeasionalTrackAdapter.MyView>{

    private DashboardActivity activity;
    private AudioDashboardDataTrendingSongsModel trendingSongsModel;



    public VideoSeasionalTrackAdapter(AppCompatActivity activity, AudioDashboardDataTrendingSongsModel trendingSongsModel ) {
        // Throws ClassCastException unless a DashboardActivity is passed in.
        this.activity = (DashboardActivity)activity;
        this.trendingSongsModel = trendingSongsModel;

    }

    @Override
    public int getItemCount() {
        return trendingSongsModel.getData().size();
    }




    @Override
    public void onBindViewHolder(MyView holder , final int position) {
        // The entry is read once for binding; the click handler reads it again from the list.
        final AudioDashboardDataTrendingSongsDataModel model = trendingSongsModel.getData().get(position);
        holder.tvAlbumName.setText(model.getName().getDefault());
        // Holders are recycled and the constructor makes the icon visible, so it is hidden first
        // and only the song branch turns it back on. Without this, an album cell that reuses a
        // song's holder would keep the icon.
        holder.playIcon.setVisibility(View.GONE);

     if (model.getItem_type().equalsIgnoreCase("song")) {


         if (model.getAlbum().getCover_images().size() >0)
         Picasso.get().load(model.getAlbum().getCover_images().get(0).getUrl()).into(holder.imgAlbum);
         // The if above has no braces, so only the image load is guarded. The icon is shown for
         // every song, even one whose album has no cover.
         holder.playIcon.setVisibility(View.VISIBLE);

    }
        else if (trendingSongsModel.getData().get(position).getItem_type().equalsIgnoreCase("album")) {

            // Albums read cover_images from the entry itself rather than from a nested album
            // object.
            if (model.getCover_images().size() >0)
            Picasso.get().load(model.getCover_images().get(0).getUrl()).into(holder.imgAlbum);

        } else if (model.getItem_type().equalsIgnoreCase("master")) {

            // Only the URL is null-checked, so a master entry is expected to carry a photo object.
            if (model.getPhoto().getUrl() != null)
                Picasso.get().load(model.getPhoto().getUrl()).into(holder.imgAlbum);


        } else {
            // Any type other than the three gets the outline placeholder image and keeps the play
            // icon hidden.
            holder.imgAlbum.setImageResource(R.drawable.outline_image_black_48dp);
        }





        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item is re-read at click time using the bind-time position.
                AudioDashboardDataTrendingSongsDataModel item = trendingSongsModel.getData().get(position);

                // Each type opens MediaPlayerActivity with different int extras. A song sends its
                // album's id and its own id as "videoId". An album sends its own id as "albumId".
                // A master sends "masterId" with "from" = "master". Any other type does nothing on click.
                if ( item.getItem_type().equalsIgnoreCase("song")) {
                    Intent intent = new Intent(VideoSeasionalTrackAdapter.this.activity, MediaPlayerActivity.class);

                    // putExtras copies the bundle's entries into the intent, which gives the same
                    // extras as calling putExtra for each key.
                    Bundle bundle = new Bundle();
                    bundle.putInt("albumId", item.getAlbum().getId());
                    bundle.putInt("videoId", item.getId());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else  if ( item.getItem_type().equalsIgnoreCase("album")){

                    Intent intent = new Intent(VideoSeasionalTrackAdapter.this.activity, MediaPlayerActivity.class);

                    Bundle bundle = new Bundle();
                    // Unlike the song branch, no "videoId" is sent, only the album's own id.
                    bundle.putInt("albumId", item.getId());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                }else  if ( item.getItem_type().equalsIgnoreCase("master")){

                    Intent intent = new Intent(VideoSeasionalTrackAdapter.this.activity, MediaPlayerActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putInt("masterId", item.getId());
                    bundle.putString("from", "master");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                }

            }
        });

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });




    }


    @Override
    public VideoSeasionalTrackAdapter.MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item, parent, false);
        return new  VideoSeasionalTrackAdapter.MyView(view);
    }


    public  class MyView extends RecyclerView.ViewHolder {

        public ImageView imgAlbum;
        public TextView tvAlbumName,tvSongsCount;
        public View view;
        public ImageView playIcon;


        public MyView(View itemView) {
            super(itemView);
            view=itemView;
            imgAlbum =  itemView.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = itemView.findViewById(R.id.tvDashboardPopularAlbumItem);
            playIcon = itemView.findViewById(R.id.playIcon);
            playIcon.setVisibility(View.VISIBLE);


        }


}}
