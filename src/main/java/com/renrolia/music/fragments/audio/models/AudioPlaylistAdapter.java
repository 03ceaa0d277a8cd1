/*
 * Shows playlist songs in a RecyclerView, one row per entry. Each row has the album's first cover
 * image loaded by Picasso, the song's default name, and an equalizer that animates only for the
 * row being played. Playback state comes from the AudioServiceBinder singleton. A tap asks it to
 * play that row's position and then redraws every row.
 */
package com.renrolia.music.fragments.audio.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.playlist.models.PlaylistSongsDataSongsModel;
import com.renrolia.music.media.AudioServiceBinder;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.List;

public class AudioPlaylistAdapter extends RecyclerView.Adapter<AudioPlaylistAdapter.MyView> {

    private List<PlaylistSongsDataSongsModel> list;
    private Context context;


    public class MyView extends RecyclerView.ViewHolder {

        public ImageView imgAlbum;
        public TextView tvAlbumName;
        public EqualizerView equalizerView;
        public View view;

        public MyView(View view) {
            super(view);

            this.view = view;
            imgAlbum = view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = view.findViewById(R.id.tvDashboardPopularAlbumItem);
            equalizerView = view.findViewById(R.id.equalizer_view);

        }

    }

    public AudioPlaylistAdapter(AppCompatActivity appCompatActivity, List<PlaylistSongsDataSongsModel> list) {
        this.list = list;
        this.context = appCompatActivity;

    }

    // while item create it will call this method
    @Override
    public AudioPlaylistAdapter.MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.audiolistitem, parent, false);

        return new MyView(itemView);
    }

    // while scrolling and data inserting it wil call this method
    // data binding method will be called
    @Override
    public void onBindViewHolder(MyView holder, final int position) {


        // Each row needs an album with at least one cover image, since get(0) is read without a
        // check.
        Picasso.get().load(list.get(position).getAlbum().getCover_images().get(0).getUrl()).into(holder.imgAlbum);
        holder.tvAlbumName.setText(list.get(position).getName().getDefault());

        // Adapter positions are compared directly with the binder's index, so the highlight is
        // right only when the binder's queue follows this list's order. For position 2, the bars
        // run only if the index is 2 and playback is active.
        boolean isPlayingRow = AudioServiceBinder.getAudioServiceBinder().getCurrentPlayingIndex() == position && AudioServiceBinder.getAudioServiceBinder().isPlaying();

        if (isPlayingRow) {
            holder.equalizerView.animateBars();
        } else {
            holder.equalizerView.stopBars();
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time and used as the play index.
                AudioServiceBinder.getAudioServiceBinder().playWithIndex(position);


                // Rebinds every row so the previously playing row stops its bars and this row is
                // checked again.
                notifyDataSetChanged();

            }
        });
    }

    // this will return the array size
    @Override
    public int getItemCount() {
        return list.size();
    }
}
