/*
 * Renders the playlist group of the search results as one section of a sectioned RecyclerView,
 * with a titled header, one row per entry in the list and the footer from BaseSection, whose label
 * for this type reads as a playlist link. The adapter takes the row count from the list, creates
 * holders through the factory methods and binds each row by position. Tapping a row opens
 * AudioPlayerActivity with the entry's id passed as "masterId".
 */
package com.renrolia.music.fragments.search.sections;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.search.models.SearchMasterDataModel;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public class MasterSection extends BaseSection {

    private final String title;
    /**
     * Public and read on each count and bind, so the section shows exactly what this list holds; a
     * null list throws on the first size call.
     */
    public List<SearchMasterDataModel> dataModelList;
    private final Context context;

    public MasterSection(String title, List<SearchMasterDataModel> dataModelList,
                         Context context,boolean shouldFooterVisible) {
        // Same three layouts as the other section types, so only the bound data sets this section
        // apart.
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
        // The header shows only the title given to the constructor.
        headerViewHolder.text.setText(title);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SearchItemViewHolder itemViewHolder = (SearchItemViewHolder) holder;
        final SearchMasterDataModel searchMasterDataModel = dataModelList.get(position);
        // The playlist icon is reset on every bind so a recycled holder never keeps an earlier
        // row's image; Picasso then swaps in the entry's photo when one exists.
        itemViewHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_menu_playlist));
        if (searchMasterDataModel.getPhoto() != null) {
            Picasso.get()
                    .load(searchMasterDataModel.getPhoto().getUrl())
                    .into(itemViewHolder.icon);
        }
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchMasterDataModel != null) {
                    Intent intent = new Intent(context, AudioPlayerActivity.class);
                    intent.putExtra("from", "search");
                    // The string id is parsed to an int, so a non-numeric id makes parseInt throw
                    // NumberFormatException on tap; the "masterId" key marks the player's source
                    // as this type rather than an album.
                    intent.putExtra("masterId", Integer.parseInt(searchMasterDataModel.getId()));
                    context.startActivity(intent);
                }
            }
        });
        // The name's default form is shown as the row label.
        itemViewHolder.text.setText(searchMasterDataModel.getName().getDefault());
    }
}
