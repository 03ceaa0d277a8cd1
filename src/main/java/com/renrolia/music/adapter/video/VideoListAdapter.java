/*
 * Binds a list of video album items to rows and drives their playback and download controls. Each
 * bind loads the cover, title, duration and view count. It highlights the row whose index equals
 * playingPos with an animated equalizer, and shows download state taken from fields on the model
 * or, once, from the database. Tapping a row records the item as recent, hands its media URL and
 * index to VideoAlbumView, then scrolls the MediaPlayerActivity list to the top; the download
 * button passes login and subscription checks first. The host moves the playing highlight through
 * setPlayingPos, which refreshes only the old and new rows.
 */
package com.renrolia.music.adapter.video;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.tonyodev.fetch2.Status;
import com.renrolia.music.R;
import com.renrolia.music.VeenaApplication;
import com.renrolia.music.comments.CommentActivity;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.VideoAlbumView;
import com.renrolia.music.utils.AppUtils;
import com.renrolia.music.utils.CircularProgressBar;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.Util;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyView> {
    private Context context;
    private List<AlbumDataResponseModel> list;
    private VideoAlbumView videoAlbumView;

    /**
     * Holds the previous playing index after setPlayingPos runs; -1 means none.
     */
    private int lastSelectedPosition = -1;
    /**
     * Index of the row now playing; -1 means no row shows the equalizer.
     */
    private int playingPos = -1;

    private int progress, downloadingPosition = -1;

    public VideoListAdapter(Context context, List<AlbumDataResponseModel> list, VideoAlbumView videoAlbumView) {
        this.list = list;
        this.context = context;
        this.videoAlbumView = videoAlbumView;
    }

    public VideoListAdapter(Context context, List<AlbumDataResponseModel> list, VideoAlbumView videoAlbumView, int progress, int downloadingPosition) {
        this.list = list;
        this.context = context;
        this.videoAlbumView = videoAlbumView;
        this.progress = progress;
        this.downloadingPosition = downloadingPosition;
    }

    /**
     * Linear scan that compares ids with == and returns the first matching index; it also returns
     * 0 when no id matches. Example: ids [4, 7, 9] with model id 9 give 2, and model id 5 gives 0.
     */
    public int findPos(AlbumDataResponseModel model) {
        int pos = 0;

        for (AlbumDataResponseModel ref : list) {
            if (model.getId() == ref.getId()) {
                return pos;
            }
            pos++;
        }
        // The loop only ends here when nothing matched, at which point pos equals the list size,
        // so pos is reset to 0.
        if (pos == list.size()) {
            pos = 0;
        }
        return pos;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyView holder, final int position) {
        AlbumDataResponseModel model = list.get(position);
        // Falls back to a bundled icon when no cover is present; setting it explicitly also
        // replaces an image left over from a recycled row.
        if (model.isCoverImagePresents())
            AppUtils.load(list.get(position).getCoverImage().get(0).getUrl(), holder.imgAlbum);
        else
            holder.imgAlbum.setImageResource(R.drawable.item_icon);

        holder.tvAlbumName.setText(list.get(position).getName().getDefault());

        // Passes the whole item to CommentActivity as the "song" extra, so the model must be
        // storable in an Intent.
        holder.imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("song", list.get(position));
                context.startActivity(intent);
            }
        });

        // On every other row the equalizer is stopped as well as hidden, so a recycled holder does
        // not keep animating.
        if (playingPos == position) {
            holder.equalizerView.setVisibility(View.VISIBLE);
            holder.tvAlbumName.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            holder.equalizerView.animateBars();
        } else {
            holder.equalizerView.setVisibility(View.GONE);
            holder.equalizerView.stopBars();
            holder.tvAlbumName.setTextColor(context.getResources().getColor(R.color.textColor));
        }
        // Reset on every bind because views are recycled; it is hidden only for a downloaded item
        // below.
        holder.imgDownload.setVisibility(View.VISIBLE);
        // Order matters. A live status string wins. Otherwise, if no download status is cached
        // yet, the database is checked on each bind. A completed record hides the download button
        // and caches "Downloaded" on the model, so later binds skip the lookup and show the cache.
        if (model.getStatus() != null) {
            holder.tvStatus.setText(model.getStatus());
        } else if (model.getDownloadStatus() == null) {
            if (VeenaApplication.getAppContext().getDatabaseManager().getDownloadCompleteBySongId(model.getId()) == null) {
                holder.tvStatus.setText("");
            } else {
                holder.imgDownload.setVisibility(View.GONE);
                model.setDownloadStatus("Downloaded");
                holder.tvStatus.setText(model.getDownloadStatus());
            }
        } else {
            holder.imgDownload.setVisibility(View.GONE);
            holder.tvStatus.setText(model.getDownloadStatus());
        }

        // Speed and ETA show the model's live values and are cleared when absent, so a recycled
        // row shows no stale text.
        if (model.getSpeed() != null) {
            holder.tvProgress.setText(model.getSpeed());
        } else {
            holder.tvProgress.setText("");
        }

        if (model.getEta() != null) {
            holder.tvEta.setText(model.getEta() + " left");
        } else {
            holder.tvEta.setText("");
        }

        // Terminal fetch states (completed, cancelled, failed, removed) blank speed and ETA even
        // if the model still holds values.
        if (model.getStatusCode() == Status.COMPLETED.getValue()
                || model.getStatusCode() == Status.CANCELLED.getValue()
                || model.getStatusCode() == Status.FAILED.getValue()
                || model.getStatusCode() == Status.REMOVED.getValue()) {
            holder.tvEta.setText("");
            holder.tvProgress.setText("");
        }

        // Without a media object the row shows the placeholders "-:-" and "0" views, and a tap on
        // it only shows a toast.
        if (list.get(position).getMedia_object() == null) {
            holder.tvDuration.setText("-:-");
            holder.tvViews.setText("0");
        } else {
            holder.tvDuration.setText(list.get(position).getMedia_object().getDuration_text());
            holder.tvViews.setText(Util.format(list.get(position).getView_count()));
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getMedia_object() == null) {
                    Util.showToast(context, "Sorry! Video not found");
                } else {
                    CommonData.saveRecentlyVideoSongs(list.get(position));
                    // The cast that follows needs the adapter's context to be a
                    // MediaPlayerActivity; any other context throws ClassCastException when a
                    // playable row is tapped.
                    videoAlbumView.playVideo(list.get(position).getMedia_object().getUrl(), position);
                    ((MediaPlayerActivity) context).scrollToPosition(0);
                }
            }
        });

        holder.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. With no login data a login dialog opens, a logged-in
                // but unsubscribed user gets the download dialog, and only a subscribed user
                // starts the download directly; each path receives the bound position.
                if (!CommonData.isLoginDataExists()) {
                    videoAlbumView.showLoginDialogFromDownload(position);
                } else if (!CommonData.isUserSubscribed()) {
                    Util.showDownloadDialog(context, position, videoAlbumView);
                } else {
                    videoAlbumView.startDownloadFile(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_list_item, parent, false);
        return new MyView(view);
    }

    /**
     * Only stores the value: no row is refreshed, and the next setPlayingPos call overwrites it.
     */
    public void setLastSelectedPosition(int lastSelectedPosition) {
        this.lastSelectedPosition = lastSelectedPosition;
    }

    /**
     * Example: with row 2 playing, a call with 5 sets lastSelectedPosition to 2 and rebinds rows 2
     * and 5, so row 2 loses the equalizer and row 5 gains it. Passing -1 clears the highlight and
     * refreshes only the old row.
     */
    public void setPlayingPos(int playingPos) {
        lastSelectedPosition = this.playingPos;
        this.playingPos = playingPos;
        if (lastSelectedPosition >= 0)
            notifyItemChanged(lastSelectedPosition);
        if (this.playingPos >= 0)
            notifyItemChanged(this.playingPos);
    }

    /**
     * Looks up the row views and sets the download and comment icons once per holder, so each bind
     * only changes text, visibility and listeners.
     */
    public class MyView extends RecyclerView.ViewHolder {
        public TextView tvAlbumName, tvDuration, tvViews, tvStatus, tvProgress, tvEta;
        public ImageView imgAlbum;
        public MaterialButton imgDownload, imgComment;
        public View view;
        public EqualizerView equalizerView;
        public FrameLayout frameDownload;
        public CircularProgressBar progressBar;

        public MyView(View view) {
            super(view);

            this.view = view;
            imgAlbum = view.findViewById(R.id.imgDashboardPopulamAlbumItem);
            imgDownload = view.findViewById(R.id.imgVideoPlayerListDownload);
            tvAlbumName = view.findViewById(R.id.tvDashboardPopularAlbumItem);
            equalizerView = view.findViewById(R.id.equalizerVideo);
            tvDuration = view.findViewById(R.id.tvVideoPlayerItemDuration);
            tvViews = view.findViewById(R.id.tvVideoPlayerItemViews);
            imgComment = view.findViewById(R.id.commentButton);

            imgDownload.setIconResource(R.drawable.ic_file_download_black_24dp);
            imgComment.setIconResource(R.drawable.ic_comment_black_24);

            tvStatus = view.findViewById(R.id.status);
            tvProgress = view.findViewById(R.id.progress);
            tvEta = view.findViewById(R.id.eta);
        }
    }
}
