/*
 * Shows zoner entries as horizontal cells, each with its default name and its photo, or a
 * placeholder drawable when the entry has no photo. Tapping anywhere on the cell opens
 * MediaPlayerActivity with the entry's id as "masterId" and "from" set to "master". The
 * constructor casts the activity it receives to DashboardActivity, and that activity is used to
 * start the player screen.
 */
package com.renrolia.music.adapter.videoDashboard;

import android.content.Intent;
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
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataZonersDataModel;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataZonersModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.VideoFragmentView;

public class ZonersVideoAdapter extends  RecyclerView.Adapter<ZonersVideoAdapter.MyView> {

    private DashboardActivity activity;
    private AudioDashboardDataZonersModel zonersModel;

    private VideoFragmentView view;


    public ZonersVideoAdapter(AppCompatActivity activity, AudioDashboardDataZonersModel zonersModel , VideoFragmentView videoFragmentView) {
        this.activity = (DashboardActivity)activity;
        this.zonersModel = zonersModel;
        this.view = videoFragmentView;

    }

    @Override
    public int getItemCount() {
        // One cell per entry in the zoners model's data list.
        return zonersModel.getData().size();
    }

    @Override
    public ZonersVideoAdapter.MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same horizontal_item layout as the other dashboard video adapters, but this
        // holder never looks up or changes the play icon.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item, parent, false);
        return new ZonersVideoAdapter.MyView(view);
    }

    @Override
    public void onBindViewHolder(ZonersVideoAdapter.MyView holder, final int position) {
        holder.tvAlbumName.setText(zonersModel.getData().get(position).getName().getDefault());

        // The placeholder is set explicitly for a missing photo so that a recycled holder does not
        // keep the image of the entry it showed before.
        if (zonersModel.getData().get(position).getPhoto()==null) {
            holder.imgAlbum.setImageResource(R.drawable.outline_image_black_48dp);
        }
        else {Picasso.get().load(zonersModel.getData().get(position).getPhoto().getUrl()).into(holder.imgAlbum);}

        // The listener is on the whole row, not on the image as in the trending adapter, and it
        // reads the entry at the position captured at bind time.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, MediaPlayerActivity.class);
                intent.putExtra("masterId",zonersModel.getData().get(position).getId());
                intent.putExtra("from","master");
                activity.startActivity(intent);
            }
        });




    }

    public  class MyView extends RecyclerView.ViewHolder {


        public ImageView imgAlbum;
        public TextView tvAlbumName,tvSongsCount;
        public View view;


        public MyView(View itemView) {
            super(itemView);
            view=itemView;
            imgAlbum =  itemView.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = itemView.findViewById(R.id.tvDashboardPopularAlbumItem);

        }
    }

}
