/*
 * Lists the entries of an AlbumResposneModel as audiolistitem rows with the entry's name, its
 * album's name and a cover or bundled icon, with the equalizer always hidden. Tapping a row starts
 * AudioPlayerActivity with a bundle holding the source tag "downloads", the whole serialized
 * response and the tapped index. The more-options button opens a popup menu whose set_ringtone
 * entry starts AudioTrimmerActivity with the entry's media URL, album name and song name. Every
 * handler reads from the same response object, at the position captured when the row was bound.
 */
package com.renrolia.music.adapter.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.audiotrimmer.AudioTrimmerActivity;
import com.google.android.material.button.MaterialButton;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.media.MediaPlayerService;
import com.renrolia.music.utils.AppUtils;
import com.renrolia.music.utils.CircularProgressBar;
import com.squareup.picasso.Picasso;

import es.claucookie.miniequalizerlibrary.EqualizerView;

public class DownloadAudioSongsAdapter extends RecyclerView.Adapter<DownloadAudioSongsAdapter.MyView> {
    private AlbumResposneModel list;
    private Context context;
    private MediaPlayerService.LocalBinder binder;
    private int progress;


    public DownloadAudioSongsAdapter(Context context, AlbumResposneModel list) {
        this.list = list;
        this.context = context;

    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audiolistitem, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyView holder, @SuppressLint("RecyclerView") final int position) {

        // The entry is fetched once for display, and later calls that read
        // list.getData().get(position) return this same element.
        final AlbumDataResponseModel item = list.getData().get(position);

        // The cover is loaded only when the item reports one; index 0 is its first cover image.
        // Otherwise the bundled icon, loaded through Picasso so it also replaces an earlier
        // request's cover on a recycled row.
        if (item.isCoverImagePresents()) {
            AppUtils.load(list.getData().get(position).getAlbum().getCover_images().get(0).getUrl(), holder.imgAlbum);
        } else {
            Picasso.get().load(R.drawable.item_icon).into(holder.imgAlbum);
        }
        holder.tvAlbumName.setText(item.getName().getDefault());
        // The second text line shows the album's name, so every entry must carry an album with a
        // name, or binding throws.
        holder.tvSingerName.setText(item.getAlbum().getName().getDefault());

        // Hiding the equalizer on each bind means a recycled row never keeps a visible equalizer
        // from an earlier binding.
        holder.equalizerView.setVisibility(View.GONE);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "downloads");
                // The player receives the full response and the tapped index rather than one
                // entry. For example, tapping the third row sends selectedPosition 2 together with
                // the whole list.
                bundle.putSerializable("audioResponse", list);
                bundle.putInt("selectedPosition", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        holder.moreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click and anchored to the row's more-options
                // button.
                PopupMenu popup = new PopupMenu(context, holder.moreOptions);
                popup.getMenuInflater().inflate(R.menu.audio_list_adapter_more_options, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Only the set_ringtone item starts an activity. Every other item still
                        // returns true and so counts as handled.
                        if (menuItem.getItemId() == R.id.set_ringtone) {
                            Intent intent = new Intent(context, AudioTrimmerActivity.class);
                            // The entry's media_object must be non-null here, because its URL is
                            // what AudioTrimmerActivity is given to work on.
                            intent.putExtra("url", list.getData().get(position).getMedia_object().getUrl());
                            intent.putExtra("album", list.getData().get(position).getAlbum().getName().getDefault());
                            intent.putExtra("songName", list.getData().get(position).getName().getDefault());
                            context.startActivity(intent);
                        }
                        return true;
                    }
                });
                popup.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null data list throws here, while an empty one simply shows no rows.
        return list.getData().size();
    }

    public class MyView extends RecyclerView.ViewHolder {
        public ImageView imgAlbum;
        public TextView tvAlbumName;
        public View view;
        public MaterialButton imgDownload;
        public FrameLayout frameDownload;
        public CircularProgressBar progressBar;
        public EqualizerView equalizerView;
        public TextView tvSingerName;
        public MaterialButton moreOptions;


        /**
         * Views are looked up by id once per inflated row. The equalizer and more-options ids must
         * exist in the layout, because binding uses both without null checks.
         */
        public MyView(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            imgAlbum = itemView.findViewById(R.id.imgDashboardPopulamAlbumItem);
            imgDownload = itemView.findViewById(R.id.imgAudioPlayerListDownload);
            tvAlbumName = itemView.findViewById(R.id.tvDashboardPopularAlbumItem);
            equalizerView = itemView.findViewById(R.id.equalizer_view);
            tvSingerName = itemView.findViewById(R.id.tvSingerName);
            moreOptions = itemView.findViewById(R.id.moreoptions);
        }
    }
}
