/*
 * Builds the popular-albums row of the video dashboard, turning each entry of the model's data
 * list into a card with a title and cover picture. RecyclerView sizes the row from getItemCount
 * and inflates cards in onCreateViewHolder. MyView holds each card's looked-up views, and
 * onBindViewHolder fills them for one position. Tapping a card's picture starts
 * MediaPlayerActivity with the album id, so the player knows which album to open.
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
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataPopularAlbumsModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.VideoFragmentView;

public class PopularVideoAlbumsAdapter extends RecyclerView.Adapter<PopularVideoAlbumsAdapter.MyView>  {
    private AudioDashboardDataPopularAlbumsModel popularAlbumsModel;
    private VideoFragmentView view;
    private DashboardActivity activity;

    /**
     * Passing any activity other than a DashboardActivity makes this cast throw
     * ClassCastException.
     */
    public PopularVideoAlbumsAdapter(AppCompatActivity activity, AudioDashboardDataPopularAlbumsModel model, VideoFragmentView view)
    {
        this.activity=(DashboardActivity)activity;
        this.popularAlbumsModel=model;
        this.view=view;
    }


    /**
     * Caches the card's picture and title lookups so that binding a recycled card costs no extra
     * findViewById calls.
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
        return popularAlbumsModel.getData().size();
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item,parent,false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {
        // The title comes from the name's default text, and it replaces whatever a recycled card
        // showed before.
        holder.tvAlbumName.setText(popularAlbumsModel.getData().get(position).getName().getDefault());
        // Two cases fall back to the bundled icon: an empty cover list, or a first cover whose URL
        // is null. A single cover with a null URL therefore shows the icon instead of reaching
        // Picasso, and setting the icon also clears an older picture from a recycled card.
        if (popularAlbumsModel.getData().get(position).getCover_images().size() == 0 || popularAlbumsModel.getData().get(position).getCover_images().get(0).getUrl() == null) {
            holder.imgAlbum.setImageResource(R.drawable.item_icon);
        } else {
            Picasso.get().load(popularAlbumsModel.getData().get(position).getCover_images().get(0).getUrl()).into(holder.imgAlbum);
        }
        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler looks up the album through the position captured at bind time and
                // passes its id as albumId.
                Intent intent = new Intent(activity, MediaPlayerActivity.class);
                intent.putExtra("albumId", popularAlbumsModel.getData().get(position).getId());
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
