/*
 * Shared base for the search result sections, holding the context and a flag that decides whether
 * the footer link appears. Subclasses supply header and row binding, and the base binds the footer
 * for all of them. The footer's label and the search type it opens are both chosen by testing
 * which subclass this instance is, so a new subclass must be added to both chains to get a label
 * and a non-empty type.
 */
package com.renrolia.music.fragments.search.sections;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.fragments.search.SearchActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

public class BaseSection extends StatelessSection {

    public Context context;
    /**
     * When false, the footer's link text is hidden with GONE instead of being given a label.
     */
    public boolean shouldFooterVisible;

    public BaseSection(SectionParameters sectionParameters, Context context, boolean shouldFooterVisible) {
        super(sectionParameters);
        this.context = context;
        this.shouldFooterVisible = shouldFooterVisible;
    }

    @Override
    public int getContentItemsTotal() {
        // Defaults for a section with no rows; each shown subclass overrides both with its own
        // list and item holder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new SearchFooterViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        SearchFooterViewHolder footerViewHolder = (SearchFooterViewHolder) holder;
        // Only the four known subclasses get a label; any other subclass keeps the text from the
        // layout.
        if (shouldFooterVisible) {
            if (this instanceof AlbumSection) {
                footerViewHolder.more.setText(context.getString(R.string.search_all_album));
            } else if (this instanceof MasterSection) {
                footerViewHolder.more.setText(context.getString(R.string.search_all_playlist));
            } else if (this instanceof SongSection) {
                footerViewHolder.more.setText(context.getString(R.string.search_all_song));
            } else if (this instanceof ProductSection) {
                footerViewHolder.more.setText(context.getString(R.string.search_all_product));
            }
        } else {
            // GONE also removes the link from layout, so the footer takes no space for its text.
            footerViewHolder.more.setVisibility(View.GONE);
        }
        // The listener is attached whether or not the link is visible, and a hidden view cannot be
        // tapped.
        footerViewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                // Maps the subclass to the "type" extra: AlbumSection gives "album", MasterSection
                // "master", SongSection "song", ProductSection "product", and any other subclass
                // an empty string.
                intent.putExtra("type",(BaseSection.this instanceof AlbumSection) ? "album":(BaseSection.this instanceof
                 MasterSection) ? "master":(BaseSection.this instanceof SongSection) ? "song":(BaseSection.this instanceof ProductSection) ? "product":"");
                context.startActivity(intent);
            }
        });

    }
}
