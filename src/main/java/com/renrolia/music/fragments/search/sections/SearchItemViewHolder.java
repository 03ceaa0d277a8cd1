package com.renrolia.music.fragments.search.sections;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;

public class SearchItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Found by R.id.icon and R.id.text in search_recyclerview_media_item: an ImageView for the
     * result's picture or type icon and a TextView for its name.
     */
    public final ImageView icon;
    public final TextView text;

    public SearchItemViewHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.icon);
        text = itemView.findViewById(R.id.text);
    }
}
