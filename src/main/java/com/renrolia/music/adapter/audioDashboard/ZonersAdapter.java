/*
 * Renders the model's zoner entries as horizontal_item cards, each showing the default name and
 * the entry's photo. A null photo gives a placeholder drawable instead. Tapping the image opens
 * AudioPlayerActivity with the entry id under "masterId" and "from" set to "master". The model
 * reference held from the constructor is read at each count, bind and click.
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
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataZonersDataModel;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataZonersModel;

public class ZonersAdapter extends RecyclerView.Adapter<ZonersAdapter.MyView> {

    private DashboardActivity activity;
    private AudioDashboardDataZonersModel zonersModel;

    public ZonersAdapter(AppCompatActivity activity, AudioDashboardDataZonersModel zonersModel) {
        // The cast requires a DashboardActivity and throws ClassCastException for any other
        // activity.
        this.activity = (DashboardActivity) activity;
        this.zonersModel = zonersModel;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item, parent, false);
        return new MyView(view);
    }


    @Override
    public int getItemCount() {
        // The count follows the current data list, so an empty list gives zero cards.
        return zonersModel.getData().size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {
        holder.tvAlbumName.setText(zonersModel.getData().get(position).getName().getDefault());
        // The null check is on the photo object itself. A null photo shows the placeholder, which
        // also replaces a picture left on a recycled holder.
        if (zonersModel.getData().get(position).getPhoto() == null) {
            holder.imgAlbum.setImageResource(R.drawable.outline_image_black_48dp);
        } else {
            Picasso.get().load(zonersModel.getData().get(position).getPhoto().getUrl()).into(holder.imgAlbum);
        }

        // The listener keeps the bound position and reads that entry's id from the list when the
        // image is tapped.
        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("masterId", zonersModel.getData().get(position).getId());
                bundle.putString("from", "master");
                intent.putExtras(bundle);
                activity.startActivity(intent);

            }
        });

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * This holder binds only the image and the name, and it leaves playIcon at the visibility set
     * in the layout.
     */
    public class MyView extends RecyclerView.ViewHolder {
        public TextView tvAlbumName, tvSongsCount;
        public ImageView imgAlbum;
        public View view;

        public MyView(@NonNull View view) {
            super(view);
            this.view = view;

            imgAlbum = view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = view.findViewById(R.id.tvDashboardPopularAlbumItem);

        }
    }
}
