/*
 * Renders the album group of the search results as one section of a sectioned RecyclerView: a
 * header showing the given title, one row per album in the list, and the footer inherited from
 * BaseSection. The adapter reads getContentItemsTotal for the row count, builds holders through
 * the two factory methods, then binds each row by its position within this section. Tapping a row
 * opens AudioPlayerActivity for that album.
 */
package com.renrolia.music.fragments.search.sections;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.search.models.SearchAlbumDataModel;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public class AlbumSection extends BaseSection {

    private final String title;
    /**
     * Public and read on every count and bind, so the rows always mirror whatever list this field
     * holds; a null list throws on the first size call.
     */
    public List<SearchAlbumDataModel> dataModelList;
    private final Context context;

    public AlbumSection(String title, List<SearchAlbumDataModel> dataModelList,
                        Context context, boolean shouldFooterVisible) {
        // All four shown section types pass these same three layouts, so header, row and footer
        // look alike across sections and only the bound data differs.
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
        // The title is fixed at construction; the header never shows the row count.
        headerViewHolder.text.setText(title);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SearchItemViewHolder itemViewHolder = (SearchItemViewHolder) holder;
        final SearchAlbumDataModel searchAlbumDataModel = dataModelList.get(position);
        // The audio icon is set on every bind so a reused holder never keeps the picture from an
        // earlier row; when the album has a photo, Picasso loads it in the background and replaces
        // the icon once it arrives.
        itemViewHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_audio));
        if (searchAlbumDataModel.getPhoto() != null) {
            Picasso.get()
                    .load(searchAlbumDataModel.getPhoto().getUrl())
                    .into(itemViewHolder.icon);
        }
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchAlbumDataModel != null) {
                    Intent intent = new Intent(context, AudioPlayerActivity.class);
                    intent.putExtra("from", "search");
                    // The id arrives as a string but is sent as an int, so it must be decimal
                    // digits: an id such as "12a" makes parseInt throw NumberFormatException when
                    // the row is tapped, not while binding.
                    intent.putExtra("albumId", Integer.parseInt(searchAlbumDataModel.getId()));
                    context.startActivity(intent);
                }
            }
        });
        // The name is read through its default accessor, so the shown label does not depend on the
        // device locale.
        itemViewHolder.text.setText(searchAlbumDataModel.getName().getDefault());
    }
}
