/*
 * Holds the footer row of a search section, exposing its single text view so BaseSection can label
 * it, hide it or attach the link that opens a full search.
 */
package com.renrolia.music.fragments.search.sections;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;

public class SearchFooterViewHolder extends RecyclerView.ViewHolder {

    /**
     * Looked up once per holder so later binds reuse it; BaseSection sets its text, visibility and
     * click listener.
     */
    public final TextView more;

    public SearchFooterViewHolder(@NonNull View itemView) {
        super(itemView);
        more = itemView.findViewById(R.id.more);
    }
}
