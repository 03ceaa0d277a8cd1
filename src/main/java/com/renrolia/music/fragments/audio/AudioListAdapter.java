/*
 * Shows a list of AlbumDataResponseModel songs as rows with a cover, title, singer, playing
 * indicator, and download and more-options buttons. Playing state is read from the
 * MediaPlayerService binder on every bind, and the row at its current index shows an animated
 * equalizer while audio plays. Tapping a row broadcasts a play-by-index command and redraws the
 * whole list. The download button goes through CommonData checks before handing off to the
 * AudioFragmentView. More options opens AudioTrimmerActivity for that song. When from is
 * "downloads", covers load from local file paths instead of URLs.
 */
package com.renrolia.music.fragments.audio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.audiotrimmer.AudioTrimmerActivity;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.media.MediaPlayerService;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.Util;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.io.File;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.MyView> {
    private List<AlbumDataResponseModel> list;
    private Context context;
    /**
     * Queried for current index and playing state on every bind, so it must be set before the list
     * is shown.
     */
    private MediaPlayerService.LocalBinder binder;
    private AudioFragmentView audioFragmentView;
    /**
     * Row whose download button is hidden. With the four-argument constructor it stays 0, so row 0
     * hides its button.
     */
    private int downloadingPosition;
    /**
     * "downloads" (any case) switches cover loading to local files; with the four-argument
     * constructor it is null, so remote URLs are used.
     */
    private String from;
    private int progress;

    public AudioListAdapter(AppCompatActivity context, List<AlbumDataResponseModel> list, MediaPlayerService.LocalBinder binder, AudioFragmentView audioFragmentView) {
        this.list = list;
        this.context = context;
        this.binder = binder;
        this.audioFragmentView = audioFragmentView;
    }

    /**
     * Variant that also sets the download state and the from mode, used where rows may point at
     * downloaded files.
     */
    public AudioListAdapter(AppCompatActivity context, List<AlbumDataResponseModel> list, MediaPlayerService.LocalBinder binder, AudioFragmentView audioFragmentView, int downloadingProgress, String from, int downloadingPosition) {
        this.list = list;
        this.context = context;
        this.binder = binder;
        this.audioFragmentView = audioFragmentView;
        this.progress = downloadingProgress;
        this.from = from;
        this.downloadingPosition = downloadingPosition;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audiolistitem, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {
        // Calling equalsIgnoreCase on the literal means a null from simply takes the remote
        // branch.
        if ("downloads".equalsIgnoreCase(from)) {
            // In downloads mode the first cover's url is treated as a file path and turned into a
            // file Uri for Picasso.
            Uri uri = Uri.fromFile(new File(list.get(position).getAlbum().getCover_images().get(0).getUrl()));
            Picasso.get().load(uri).into(holder.imgAlbum);
        } else {
            // Remote mode falls back to the bundled item_icon when the album has no cover images.
            if (list.get(position).getAlbum().getCover_images().size() > 0) {
                Picasso.get().load(list.get(position).getAlbum().getCover_images().get(0).getUrl()).into(holder.imgAlbum);
            } else {
                holder.imgAlbum.setImageResource(R.drawable.item_icon);
            }
        }

        holder.tvAlbumName.setText(list.get(position).getName().getDefault());
        holder.tvSingerName.setText(list.get(position).getSingerString());

        // For example, if the binder's index is 2 and it is playing, row 2 shows animated bars
        // with a colorPrimaryDark title; if paused, row 2 uses textColor with the bars stopped and
        // hidden. Every other row hides the bars.
        if (binder.getCurrentPlayingIndex() == position) {
            if (binder.isMediaPlayerPlaying()) {
                holder.equalizerView.setVisibility(View.VISIBLE);
                holder.tvAlbumName.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                holder.equalizerView.animateBars();
            } else {
                holder.tvAlbumName.setTextColor(context.getResources().getColor(R.color.textColor));
                holder.equalizerView.stopBars();
                holder.equalizerView.setVisibility(View.GONE);
            }
        } else {
            holder.equalizerView.setVisibility(View.GONE);
            holder.equalizerView.stopBars();
        }

        if (downloadingPosition == position) {
            holder.imgDownload.setVisibility(View.GONE);
        } else {
            holder.imgDownload.setVisibility(View.VISIBLE);
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, not re-read at click
                // time.
                if (position >= 0) {
                    // The service is told which track to play through a broadcast carrying the
                    // index, not through the binder. notifyDataSetChanged then rebinds every row
                    // so the indicator follows the binder state.
                    Intent broadcastIntent = new Intent("com.renrolia.music.audio_command");
                    broadcastIntent.putExtra("action", "com.renrolia.music.audioplayer.ACTION_PLAY_WITH_INDEX");
                    broadcastIntent.putExtra("audio_index", position);
                    context.sendBroadcast(broadcastIntent);
                    notifyDataSetChanged();
                }
            }
        });

        holder.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an id already in the downloaded data gives a toast; no
                // login shows the login dialog; a subscribed user gets the download dialog; anyone
                // else starts the download directly.
                if (CommonData.getDownloadedFileData(String.valueOf(list.get(position).getId())) != null) {
                    Util.showToast(context, "Already downloaded");
                } else {
                    if (!CommonData.isLoginDataExists()) {
                        audioFragmentView.showLoginDialogFromDownload(position);
                    } else {
                        if (CommonData.isUserSubscribed()) {
                            Util.showDownloadDialog(context, position, audioFragmentView);
                        } else {
                            audioFragmentView.startDownloadFile(position);
                        }
                    }
                }
            }
        });

        holder.moreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is anchored to this row's more options button and built fresh on each
                // tap.
                PopupMenu popupMenu = new PopupMenu(context,holder.moreOptions);
               popupMenu.getMenuInflater().inflate(R.menu.audio_list_adapter_more_options,popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            // Only set_ringtone has an action: it passes the song's media URL,
                            // album name and song name to the trimmer. Every item still returns
                            // true, marking the click as handled.
                            case R.id.set_ringtone:
                                Intent intent = new Intent(context, AudioTrimmerActivity.class);
                                intent.putExtra("url",list.get(position).getMedia_object().getUrl());
                                intent.putExtra("album",list.get(position).getAlbum().getName().getDefault());
                                intent.putExtra("songName",list.get(position).getName().getDefault());
                                context.startActivity(intent);
                        }
                        return true;
                    }
                });

                popupMenu.show();
            }
        });


    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is used as is.
        return list.size();
    }


    /**
     * Holds one row's views so onBindViewHolder can fill them without looking them up again.
     */
    public class MyView extends RecyclerView.ViewHolder {

        public View view;
        public ImageView imgAlbum;
        public TextView tvSingerName, tvAlbumName;
        public MaterialButton imgDownload;
        public MaterialButton imgComment;
        public EqualizerView equalizerView;
        public MaterialButton moreOptions;

        public MyView(View view) {
            super(view);
            this.view = view;
            imgAlbum = view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            imgDownload = view.findViewById(R.id.imgAudioPlayerListDownload);
            imgComment = view.findViewById(R.id.imgAudioPlayerListDownload);
            tvAlbumName = view.findViewById(R.id.tvDashboardPopularAlbumItem);
            equalizerView = view.findViewById(R.id.equalizer_view);
            tvSingerName = view.findViewById(R.id.tvSingerName);
            moreOptions = view.findViewById(R.id.moreoptions);
        }
    }
}
