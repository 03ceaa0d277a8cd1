/*
 * Fills a horizontal video-dashboard row with album cards, one per entry in the latest-albums
 * model's data list. RecyclerView takes the row count from getItemCount, inflates cards through
 * onCreateViewHolder, and MyView caches each card's picture and title views. onBindViewHolder
 * writes an entry's name and cover into a card. It also makes a tap on the picture open
 * MediaPlayerActivity for that album.
 */
package com.renrolia.music.adapter.videoDashboard;

import android.content.Intent;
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
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataLatestAlbumsModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.VideoFragmentView;

public class LatestVideoAlbumsAdapter extends RecyclerView.Adapter<LatestVideoAlbumsAdapter.MyView>  {
    private AudioDashboardDataLatestAlbumsModel latestAlbumsModel;
    private VideoFragmentView view;
    private DashboardActivity activity;

    /**
     * The activity argument must really be a DashboardActivity, or the cast throws
     * ClassCastException and no adapter is built.
     */
    public LatestVideoAlbumsAdapter(AppCompatActivity activity, AudioDashboardDataLatestAlbumsModel model, VideoFragmentView view)
    {
        this.activity=(DashboardActivity)activity;
        this.latestAlbumsModel=model;
        this.view=view;
    }


    /**
     * Finds the card's picture and title views once per inflated card, so every later bind of a
     * recycled card reuses them without searching the view tree again.
     */
    public class MyView extends RecyclerView.ViewHolder
    {
        public ImageView imgAlbum;
        public TextView tvSongsCount;
        public TextView tvAlbumName;
        public View view;


        public MyView(View view)
        {
            super(view);
            this.view=view;
            imgAlbum=view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName=view.findViewById(R.id.tvDashboardPopularAlbumItem);
        }
    }

    @Override
    public int getItemCount() {
        return latestAlbumsModel.getData().size();
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item,parent,false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {
        // A recycled card is bound again for each new position, so every value set here overwrites
        // what the card showed for its previous entry.
        holder.tvAlbumName.setText(latestAlbumsModel.getData().get(position).getName().getDefault());
        // An album with an empty cover list shows the bundled icon. With two covers, for example,
        // only the first cover's URL goes to Picasso.
        if (latestAlbumsModel.getData().get(position).getCover_images().size() == 0) {
            holder.imgAlbum.setImageResource(R.drawable.item_icon);
        } else {
            Picasso.get().load(latestAlbumsModel.getData().get(position).getCover_images().get(0).getUrl()).into(holder.imgAlbum);
        }
        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album is read again at click time, through the position captured when the
                // card was bound. Its id reaches the player under the key albumId.
                Intent intent = new Intent(activity, MediaPlayerActivity.class);
                intent.putExtra("albumId",latestAlbumsModel.getData().get(position).getId());
                activity.startActivity(intent);
            }
        });
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
