/*
 * Lists recently played videos as cards in a horizontal dashboard row, reading a plain list of
 * album responses rather than a model that wraps its data. getItemCount returns the list size, and
 * onCreateViewHolder inflates a card whose MyView also reveals a play icon. onBindViewHolder sets
 * the title and cover for one position. A tap on the cover opens MediaPlayerActivity with both the
 * album id and this entry's own id.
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
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.VideoFragmentView;

import java.util.List;

public class RecentlyPlayedVideoAdapter extends RecyclerView.Adapter<RecentlyPlayedVideoAdapter.MyView>  {
    private List<AlbumDataResponseModel> recentlyPlayedModel;
    private VideoFragmentView view;
    private DashboardActivity activity;

    /**
     * Keeps the caller's list object itself rather than a copy. The cast throws ClassCastException
     * unless the activity is a DashboardActivity.
     */
    public RecentlyPlayedVideoAdapter(AppCompatActivity activity, List<AlbumDataResponseModel> recentlyPlayedModel, VideoFragmentView view)
    {
        this.activity=(DashboardActivity)activity;
        this.recentlyPlayedModel=recentlyPlayedModel;
        this.view=view;
    }


    public class MyView extends RecyclerView.ViewHolder
    {
        public ImageView imgAlbum;
        public TextView tvSongsCount;
        public TextView tvAlbumName;
        public View view;
        public ImageView playIcon;


        /**
         * Besides caching the picture and title views, the holder makes the play icon visible as
         * soon as a card is created. Every card of this adapter shows it, whatever the layout's
         * default, and no bind has to repeat the call.
         */
        public MyView(View view)
        {
            super(view);
            this.view=view;
            imgAlbum=view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName=view.findViewById(R.id.tvDashboardPopularAlbumItem);
            playIcon = view.findViewById(R.id.playIcon);
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return recentlyPlayedModel.size();
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item,parent,false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {
        // The title is the name's default text for the entry at this position, replacing any text
        // left on a recycled card.
        holder.tvAlbumName.setText(recentlyPlayedModel.get(position).getName().getDefault());
        // An entry with no album or no cover image shows the bundled icon, which also replaces a
        // recycled row's previous picture.
        if (recentlyPlayedModel.get(position).isCoverImagePresents())
            Picasso.get().load(recentlyPlayedModel.get(position).getAlbum().getCoverImages().get(0).getUrl()).into(holder.imgAlbum);
        else
            holder.imgAlbum.setImageResource(R.drawable.item_icon);
        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two ids go to the player: the entry's album id under albumId, and the entry's
                // own id under videoId. Both are read through the position captured when the card
                // was bound.
                Intent intent = new Intent(activity, MediaPlayerActivity.class);
                intent.putExtra("albumId", recentlyPlayedModel.get(position).getAlbum().getId());
                intent.putExtra("videoId", recentlyPlayedModel.get(position).getId());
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
