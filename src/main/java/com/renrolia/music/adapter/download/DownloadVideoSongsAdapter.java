/*
 * Lists the entries of a VideoAlbumResponse as video_list_item rows, each showing its first cover
 * image, or the bundled no_data image when it has none, and its default name. Tapping a row starts
 * MediaPlayerActivity with a bundle holding the source tag "downloads", the whole serialized
 * response under videoData and the tapped index. The handler uses the position captured at bind
 * time.
 */
package com.renrolia.music.adapter.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.utils.AppUtils;

import es.claucookie.miniequalizerlibrary.EqualizerView;

public class DownloadVideoSongsAdapter extends RecyclerView.Adapter<DownloadVideoSongsAdapter.MyView> {
    private VideoAlbumResponse list;
    private Context context;


    public DownloadVideoSongsAdapter(Context activity, VideoAlbumResponse list) {
        this.list = list;
        this.context = activity;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyView holder, @SuppressLint("RecyclerView") final int position) {

        AlbumDataResponseModel item = list.getData().get(position);
        if (item.isCoverImagePresents()) {
            // AppUtils.load is given the first cover image's URL, and the entry must have an album
            // for this call to succeed.
            AppUtils.load(item.getAlbum().getCover_images().get(0).getUrl(), holder.imgAlbum);
        } else {

            // Loading the fallback image through Picasso replaces whatever a recycled row showed
            // before.
            Picasso.get().load(R.drawable.no_data).into(holder.imgAlbum);

        }
        holder.tvAlbumName.setText(list.getData().get(position).getName().getDefault());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MediaPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "downloads");
                // The response goes under the key videoData, and the player receives the whole
                // list together with selectedPosition. For example, tapping the first row sends 0.
                bundle.putSerializable("videoData", list);
                bundle.putInt("selectedPosition", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count tracks the data list's size, so an empty list shows nothing and a null
        // list throws.
        return list.getData().size();
    }

    public class MyView extends RecyclerView.ViewHolder {
        public ImageView imgAlbum;
        public TextView tvAlbumName;
        public View view;
        public EqualizerView equalizerView;

        /**
         * Each row's views are found by id once, when the row is inflated, and reused on every
         * later bind.
         */
        public MyView(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            imgAlbum = itemView.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = itemView.findViewById(R.id.tvDashboardPopularAlbumItem);
            equalizerView = itemView.findViewById(R.id.equalizerVideo);
        }
    }
}
