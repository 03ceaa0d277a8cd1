/*
 * Renders the singers row of the video dashboard, with one card per entry in the singers model's
 * data list. RecyclerView gets the card total from getItemCount and new cards from
 * onCreateViewHolder, whose MyView holds the picture and title views. onBindViewHolder writes each
 * singer's name and photo. It also makes the whole card open MediaPlayerActivity with the singer's
 * id under masterId and from set to "master".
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
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataSingersModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.VideoFragmentView;

public class SingersVideoAdapter extends RecyclerView.Adapter<SingersVideoAdapter.MyView>  {
    private AudioDashboardDataSingersModel singersModel;
    private VideoFragmentView view;
    private DashboardActivity activity;

    /**
     * Any activity that is not a DashboardActivity makes this cast throw ClassCastException.
     */
    public SingersVideoAdapter(AppCompatActivity activity, AudioDashboardDataSingersModel singersModel, VideoFragmentView view)
    {
        this.activity=(DashboardActivity)activity;
        this.singersModel=singersModel;
        this.view=view;
    }


    /**
     * Resolves the picture and title views once per inflated card, so rebinding a recycled card
     * only sets their content.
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
        return singersModel.getData().size();
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item,parent,false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {
        holder.tvAlbumName.setText(singersModel.getData().get(position).getName().getDefault());
        // A singer whose photo is null shows the bundled icon, which also replaces a recycled
        // card's earlier image. Otherwise the photo's URL goes to Picasso unchecked.
        if (singersModel.getData().get(position).getPhoto() == null) {
            holder.imgAlbum.setImageResource(R.drawable.item_icon);
        } else {
            Picasso.get().load(singersModel.getData().get(position).getPhoto().getUrl()).into(holder.imgAlbum);
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reads the singer through the position captured at bind time and sends
                // its id as masterId, with from set to "master".
                Intent intent = new Intent(activity, MediaPlayerActivity.class);
                intent.putExtra("masterId", singersModel.getData().get(position).getId());
                intent.putExtra("from", "master");
                activity.startActivity(intent);
            }
        });
    }
}
