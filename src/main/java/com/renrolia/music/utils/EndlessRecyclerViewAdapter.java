package com.renrolia.music.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of list adapters that end in a "loading" footer: rows at positions inside the list are data
 * rows, a row past its end is the footer. Subclasses make and bind each kind of row.
 */
public abstract class EndlessRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder, FVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_DATA = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    private final List<?> items;
    protected LayoutInflater inflater;
    private FVH footerHolder;

    public EndlessRecyclerViewAdapter(List<?> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract VH onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataViewHolder(VH holder, int position);

    /**
     * Gets the footer holder made before (null the first time) and returns the one to use.
     */
    public abstract FVH onCreateFooterViewHolder(ViewGroup parent, FVH footerHolder);

    public abstract void onBindFooterViewHolder(FVH holder, int position);

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? VIEW_TYPE_DATA : VIEW_TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            footerHolder = onCreateFooterViewHolder(parent, footerHolder);
            return footerHolder;
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            onBindFooterViewHolder((FVH) holder, position);
        } else {
            onBindDataViewHolder((VH) holder, position);
        }
    }
}
