/*
 * Shows the purposes row of the video dashboard as cards, each built from one entry of the
 * purposes model's data list. getItemCount gives RecyclerView the card total, onCreateViewHolder
 * inflates the card layout, and MyView keeps its picture and title views. onBindViewHolder sets
 * the name and photo. It makes the whole card open MediaPlayerActivity with the entry's id under
 * masterId, plus from set to "master".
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
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataPurposesModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.VideoFragmentView;

public class PurposesVideoAdapter extends RecyclerView.Adapter<PurposesVideoAdapter.MyView>  {
    private AudioDashboardDataPurposesModel purposesModel;
    private VideoFragmentView view;
    private DashboardActivity activity;

    /**
     * The cast fails with ClassCastException unless the supplied activity is a DashboardActivity.
     */
    public PurposesVideoAdapter(AppCompatActivity activity, AudioDashboardDataPurposesModel purposesModel, VideoFragmentView view)
    {
        this.activity=(DashboardActivity)activity;
        this.purposesModel=purposesModel;
        this.view=view;
    }


    /**
     * Looks up the picture and title once when a card is inflated; later binds write into these
     * cached views.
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
        return purposesModel.getData().size();
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item,parent,false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {
        holder.tvAlbumName.setText(purposesModel.getData().get(position).getName().getDefault());
        // Only a null photo object selects the bundled icon. A photo that is present has its URL
        // passed to Picasso with no further check.
        if (purposesModel.getData().get(position).getPhoto() == null) {
            holder.imgAlbum.setImageResource(R.drawable.item_icon);
        } else {
            Picasso.get().load(purposesModel.getData().get(position).getPhoto().getUrl()).into(holder.imgAlbum);
        }
        // Here the whole card takes the tap rather than just the picture, as in the album rows.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player gets this entry's id as masterId together with from set to "master",
                // read through the position fixed when the card was bound.
                Intent intent = new Intent(activity, MediaPlayerActivity.class);
                intent.putExtra("masterId", purposesModel.getData().get(position).getId());
                intent.putExtra("from", "master");
                activity.startActivity(intent);
            }
        });
    }
}
