/*
 * Renders the product group of the search results as one section of a sectioned RecyclerView, with
 * a titled header, one row per product and the shared footer from BaseSection. The adapter counts
 * rows from the list, builds holders with the factory methods and binds each row by position.
 * Unlike the media sections, a tapped row opens ProductActivity rather than a player, passing the
 * product's id and the "search" origin.
 */
package com.renrolia.music.fragments.search.sections;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.search.models.SearchProductDataModel;
import com.renrolia.music.fragments.shop.products.ProductActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public class ProductSection extends BaseSection {

    private final String title;
    /**
     * Public and read at each count and bind; a null list throws on the first size call.
     */
    public List<SearchProductDataModel> dataModelList;
    private final Context context;
    public ProductSection(String title, List<SearchProductDataModel> dataModelList, 
                          Context context,boolean shouldFooterVisible) {
        // The same item, header and footer layouts as the other section types.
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
        // The title set at construction is the only header content.
        headerViewHolder.text.setText(title);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SearchItemViewHolder itemViewHolder = (SearchItemViewHolder) holder;
        final SearchProductDataModel searchProductDataModel = dataModelList.get(position);
        // The cart icon is used only when the product has no photo; with a photo, Picasso alone
        // sets the image, so until the download finishes the row shows whatever the holder last
        // displayed.
        if (searchProductDataModel.getPhoto() != null) {
            Picasso.get()
                    .load(searchProductDataModel.getPhoto().getUrl())
                    .into(itemViewHolder.icon);
        } else {
            itemViewHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_cart));
        }
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchProductDataModel != null) {
                    // Products lead to their own screen, not a player, and "from" tells that
                    // screen the user came from search.
                    Intent intent = new Intent(context, ProductActivity.class);
                    intent.putExtra("from", "search");
                    // parseInt requires the id to be decimal digits; otherwise
                    // NumberFormatException is thrown when the row is tapped.
                    intent.putExtra("productId", Integer.parseInt(searchProductDataModel.getId()));
                    context.startActivity(intent);
                }
            }
        });
        // The default form of the product name labels the row.
        itemViewHolder.text.setText(searchProductDataModel.getName().getDefault());
    }
}
