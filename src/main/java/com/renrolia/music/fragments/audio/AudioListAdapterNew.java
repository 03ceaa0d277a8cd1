/*
 * Shows a list of songs as rows with cover art, title, singer, download status, speed, time left
 * and an equalizer on the song now playing, plus a loading footer. Each bind reads one model from
 * the shared list and sets every row view, because rows are reused. Row taps, the download button
 * and the more-options menu pass the bound position or song on to the fragment view or the hosting
 * activity. setCurrentPlayingIndex refreshes the old and new playing rows so that their next bind
 * redraws the highlight.
 */
package com.renrolia.music.fragments.audio;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.audiotrimmer.AudioTrimmerActivity;
import com.google.android.material.button.MaterialButton;
import com.tonyodev.fetch2.Status;
import com.renrolia.music.R;
import com.renrolia.music.VeenaApplication;
import com.renrolia.music.comments.CommentActivity;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.media.MediaPlayerService;
import com.renrolia.music.utils.AppUtils;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.EndlessRecyclerViewAdapter;
import com.renrolia.music.utils.Util;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.io.Serializable;
import java.util.List;

public class AudioListAdapterNew extends EndlessRecyclerViewAdapter<String, AudioListAdapterNew.ViewHolder, AudioListAdapterNew.FooterViewHolder> {
    /**
     * Rows are read from this list by position, so a position handed out at bind time indexes
     * straight into it.
     */
    private List<AlbumDataResponseModel> list;
    private AudioPlayerActivity context;
    /**
     * Starts at 0, so the first call to setCurrentPlayingIndex also refreshes row 0 as the
     * previous row.
     */
    private int currentPlayingIndex = 0;
    private int lastPlayingIndex = 0;
    private AudioFragmentView audioFragmentView;

    /**
     * Read only by getCurrentSongIndex, which asks it for the active audio.
     */
    private MediaPlayerService.LocalBinder binder;

    public AudioListAdapterNew(AudioPlayerActivity context, List<AlbumDataResponseModel> list, MediaPlayerService.LocalBinder binder,AudioFragmentView audioFragmentView) {
        super(list, context);
        this.list = list;
        this.context = context;
        this.binder = binder;
        this.audioFragmentView=audioFragmentView;
        // Row ids come from song ids in getItemId, so each song id is expected to appear only once
        // in the list.
        setHasStableIds(true);

    }

    /**
     * Linear search by id: if the active audio has the id of the third model, it returns 2. It
     * returns -1 when no model matches, and it expects the binder to have an active audio.
     */
    private int getCurrentSongIndex() {
        AlbumDataResponseModel activeAudio = binder.getActiveAudio();
        int index = 0;
        for (AlbumDataResponseModel model : list) {
            if (model.getId() == activeAudio.getId()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // The song id is widened to a long and used as the stable id.
        return list.get(position).getId();
    }

    @Override
    public void onBindFooterViewHolder(FooterViewHolder holder, int position) {
        // Every footer bind shows the same loading string.
        holder.text.setText(context.getResources().getString(R.string.loading));
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audiolistitem, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;

    }


    @Override
    public void onBindDataViewHolder(final ViewHolder holder, final int position) {
        AlbumDataResponseModel album = list.get(position);
        // Only the first cover image is loaded. The else branch resets a reused row to the
        // placeholder so an earlier song's cover does not stay on it.
        if (album.isCoverImagePresents()) {
            AppUtils.load(list.get(position).getAlbum().getCover_images().get(0).getUrl(), holder.imgAlbum);
        } else {
            holder.imgAlbum.setImageResource(R.drawable.item_icon);
        }


        // Listeners are set again on each bind and keep the position from that bind.
        holder.imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AudioListAdapterNew.this.context, CommentActivity.class);
                // The whole model is passed under the "song" extra, so it must be Serializable.
                intent.putExtra("song", (Serializable) list.get(position));
                context.startActivity(intent);
            }
        });


        holder.tvAlbumName.setText(list.get(position).getName().getDefault());
        holder.tvSingerName.setText(list.get(position).getSingerString());

        // The highlight is chosen by comparing the fragment's current song id with this row's id,
        // not by currentPlayingIndex. The bars animate only while that song plays, and every other
        // row gets the plain colour with the bars stopped and hidden.
        if (audioFragmentView.getCurrentSong() != null && audioFragmentView.getCurrentSong().getSongId() == album.getId()) {
            if (audioFragmentView.isPlaying()) {
                holder.equalizerView.setVisibility(View.VISIBLE);
                holder.tvAlbumName.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                holder.equalizerView.animateBars();

            } else {
                holder.tvAlbumName.setTextColor(context.getResources().getColor(R.color.textColor));
                holder.equalizerView.stopBars();
                holder.equalizerView.setVisibility(View.GONE);
            }

        } else {
            holder.tvAlbumName.setTextColor(context.getResources().getColor(R.color.textColor));
            holder.equalizerView.setVisibility(View.GONE);
            holder.equalizerView.stopBars();

        }


        // The button is made visible first because a reused row may have hidden it for a
        // downloaded song.
        holder.imgDownload.setVisibility(View.VISIBLE);
        // The status text comes from the live status if there is one, then from a cached download
        // status, and last from the database. For example, with both null and a completed record
        // for this id, the button is hidden and "Downloaded" is cached on the model.
        if (album.getStatus() != null) {
            holder.tvStatus.setText(album.getStatus());
        } else {
            if (album.getDownloadStatus() == null) {
                // The database is queried during the bind, once for each song, until a status has
                // been cached on the model.
                if (VeenaApplication.getAppContext().getDatabaseManager().getDownloadCompleteBySongId(album.getId()) == null) {
                    holder.tvStatus.setText("");
                } else {
                    holder.imgDownload.setVisibility(View.GONE);
                    album.setDownloadStatus("Downloaded");
                    holder.tvStatus.setText(album.getDownloadStatus());
                }
            } else {
                // A song found downloaded on an earlier bind shows the same on every later one.
                holder.imgDownload.setVisibility(View.GONE);
                holder.tvStatus.setText(album.getDownloadStatus());
            }
        }

        // Both texts are cleared when their value is null, so a reused row shows no stale
        // progress.
        if (album.getSpeed() != null)
            holder.tvProgress.setText(album.getSpeed());
        else
            holder.tvProgress.setText("");

        // An eta of "2 min" is shown as "2 min left".
        if (album.getEta() != null)
            holder.tvEta.setText(album.getEta() + " " + "left");
        else
            holder.tvEta.setText("");


        // A completed, cancelled, failed or removed download clears speed and time left even if
        // values were set just above.
        if (album.getStatusCode() == com.tonyodev.fetch2.Status.COMPLETED.getValue() || album.getStatusCode() == Status.CANCELLED.getValue() || album.getStatusCode() == Status.FAILED.getValue() || album.getStatusCode() == Status.REMOVED.getValue()) {
            holder.tvEta.setText("");
            holder.tvProgress.setText("");
        }


        holder.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login and subscription checks in doDownload decide what happens.
                doDownload(position);
            }
        });

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= 0) {
                    // The model is turned into a song and played through the fragment view.
                    audioFragmentView.playSong(album.toSong());
                }

            }
        });


        holder.moreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the row's more-options button.
                PopupMenu popup = new PopupMenu(context, holder.moreOptions);

                //Inflating the Popup using xml file
                popup.getMenuInflater()
                        .inflate(R.menu.audio_list_adapter_more_options, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Ringtone trimming gets the media url and the default album and song
                        // names. The two 30 options instead pass the English names to downloadSong
                        // and differ only in the last flag: false for set_ringtone_30, true for
                        // set_alarm_30.
                        if (item.getItemId() == R.id.set_ringtone) {
                            Intent intent = new Intent(context, AudioTrimmerActivity.class);
                            intent.putExtra("url", list.get(position).getMedia_object().getUrl());
                            intent.putExtra("album", list.get(position).getAlbum().getName().getDefault());
                            intent.putExtra("songName", list.get(position).getName().getDefault());
                            context.startActivity(intent);
                        } else if (item.getItemId() == R.id.add_to_playlist) {

                            context.addToPlaylistSong(position);
                        } else if (item.getItemId() == R.id.add_to_favourite) {
                            context.addToFavouriteSong(position);
                        } else if (item.getItemId() == R.id.set_ringtone_30) {
                            context.downloadSong(list.get(position).getMedia_object().getUrl(), list.get(position).getAlbum().getName().getEn(), list.get(position).getName().getEn(), false);
                        } else if (item.getItemId() == R.id.set_alarm_30) {
                            context.downloadSong(list.get(position).getMedia_object().getUrl(), list.get(position).getAlbum().getName().getEn(), list.get(position).getName().getEn(), true);
                        }

                        // Returns true for every item, ids with no branch included.
                        return true;
                    }
                });

                popup.show();//showing popup menu

            }
        });


    }

    /**
     * Checked in order: without login data the login dialog is shown; if logged in but not
     * subscribed, the download dialog; only otherwise does the download start.
     */
    private void doDownload(final int position) {
        if (!CommonData.isLoginDataExists()) {
            audioFragmentView.showLoginDialogFromDownload(position);
        } else if (!CommonData.isUserSubscribed()) {
            Util.showDownloadDialog(context,position,audioFragmentView);
        } else {
            audioFragmentView.startDownloadFile(position);
        }
    }


    /**
     * An index of -1 means no row and is never passed to notifyItemChanged. The row playing until
     * now and the incoming one are both refreshed.
     */
    public void setCurrentPlayingIndex(int currentPlayingIndex) {
        // For example, with row 2 playing, a call with 5 sets lastPlayingIndex to 2 and refreshes
        // rows 2 and 5.
        lastPlayingIndex = this.currentPlayingIndex;
        if (lastPlayingIndex != -1) {
            notifyItemChanged(lastPlayingIndex);

        }
        this.currentPlayingIndex = currentPlayingIndex;
        if (currentPlayingIndex != -1)
            notifyItemChanged(currentPlayingIndex);

    }

    @Override
    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, FooterViewHolder footerHolder) {
        // A holder passed in is reused as it is, and a new one is inflated only when none is
        // given.
        FooterViewHolder vh = footerHolder;
        if (footerHolder == null) {
            View v = inflater.inflate(R.layout.loading_footer_item, parent, false);
            vh = new FooterViewHolder(v);
        }
        return vh;


    }

    /**
     * Views are looked up once per holder, so binds only set their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAlbumName;
        public View view;
        public ImageView imgAlbum;
        public MaterialButton imgDownload, imgComment, moreOptions;
        public EqualizerView equalizerView;
        public TextView tvSingerName;
        public TextView tvStatus;
        public TextView tvProgress;
        public TextView tvEta;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            imgAlbum = itemView.findViewById(R.id.imgDashboardPopulamAlbumItem);
            imgDownload = itemView.findViewById(R.id.imgAudioPlayerListDownload);
            imgComment = itemView.findViewById(R.id.commentButton);
            tvAlbumName = itemView.findViewById(R.id.tvDashboardPopularAlbumItem);
            equalizerView = itemView.findViewById(R.id.equalizer_view);
            tvSingerName = itemView.findViewById(R.id.tvSingerName);
            tvStatus = itemView.findViewById(R.id.status);
            tvProgress = itemView.findViewById(R.id.progress);
            tvEta = itemView.findViewById(R.id.eta);
            moreOptions = itemView.findViewById(R.id.moreoptions);
            // Icons are set in code for all three buttons when each holder is created.
            imgComment.setIconResource(R.drawable.ic_comment_black_24);
            imgDownload.setIconResource(R.drawable.ic_file_download_black_24dp);
            moreOptions.setIconResource(R.drawable.ic_more_vert_black_24);


        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each footer bind to the loading string.
         */
        private final TextView text;


        public FooterViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.footer_text);


        }


    }
}
