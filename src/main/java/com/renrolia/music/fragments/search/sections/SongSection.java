/*
 * Renders the song group of the search results as one section of a sectioned RecyclerView, with a
 * titled header, one row per song and the footer from BaseSection. Each song's type decides both
 * its icon and what a tap opens: a "video" type goes to MediaPlayerActivity, anything else to
 * AudioPlayerActivity. The adapter counts rows from the list, builds holders through the factory
 * methods and binds each row by position.
 */
package com.renrolia.music.fragments.search.sections;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.search.models.SearchSongDataModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public class SongSection extends BaseSection {

    private final String title;
    /**
     * Public and read on each count and bind; a null list throws on the first size call.
     */
    public List<SearchSongDataModel> dataModelList;
    private final Context context;

    public SongSection(String title, List<SearchSongDataModel> dataModelList, Context context,
                       boolean shouldFooterVisible) {
        // The same layouts as the other section types, so rows differ only in icon, label and tap
        // target.
        super(SectionParameters.builder()
                .itemResourceId(R.layout.search_recyclerview_media_item)
                .headerResourceId(R.layout.search_recycler_view_header_item)
                .footerResourceId(R.layout.search_recycler_view_footer_item)
                .build(), context, shouldFooterVisible);
        this.title = title;
        this.dataModelList = dataModelList;
        this.context = context;
    }

    @Override
    public int getContentItemsTotal() {
        return dataModelList.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new SearchHeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new SearchItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        SearchHeaderViewHolder headerViewHolder = (SearchHeaderViewHolder) holder;
        // Only the constructor's title is shown in the header.
        headerViewHolder.text.setText(title);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SearchItemViewHolder itemViewHolder = (SearchItemViewHolder) holder;
        final SearchSongDataModel searchSongDataModel = dataModelList.get(position);
        // The comparison is case-insensitive and made on the literal, so a null type is safe and
        // falls to audio: "VIDEO" gets the video icon, while "mp3" or null gets the audio icon. No
        // remote photo is loaded for songs.
        if ("video".equalsIgnoreCase(searchSongDataModel.getSong_type())) {
            itemViewHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_video));
        } else {
            itemViewHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_audio));
        }

        // The label is set before the listener, but both happen on every bind, so a reused holder
        // gets both replaced.
        itemViewHolder.text.setText(searchSongDataModel.getName().getDefault());
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (searchSongDataModel != null) {
                    // The same test as the icon, so a row's icon always matches the screen it
                    // opens.
                    if ("video".equalsIgnoreCase(searchSongDataModel.getSong_type())) {
                        intent = new Intent(context, MediaPlayerActivity.class);
                        // Video rows pass "albumId" and "videoId" but no "from" extra; both ids
                        // must be decimal digits, or parseInt throws NumberFormatException on tap.
                        intent.putExtra("albumId", Integer.parseInt(searchSongDataModel.getAlbum_id()));
                        intent.putExtra("videoId", Integer.parseInt(searchSongDataModel.getId()));
                    } else {
                        // Audio rows pass the "search" origin with the album id and the song id;
                        // for song id "7" in album "3", the extras are from "search", albumId 3
                        // and songId 7.
                        intent = new Intent(context, AudioPlayerActivity.class);
                        intent.putExtra("from", "search");
                        intent.putExtra("albumId", Integer.parseInt(searchSongDataModel.getAlbum_id()));
                        intent.putExtra("songId", Integer.parseInt(searchSongDataModel.getId()));
                    }
                    // A single start call serves both branches, since each branch leaves the
                    // intent fully set.
                    context.startActivity(intent);
                }
            }
        });

    }
}
