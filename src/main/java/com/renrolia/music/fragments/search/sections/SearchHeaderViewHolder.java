/*
 * Holds the header row of a search section, exposing the text view into which each section binds
 * its title.
 */
package com.renrolia.music.fragments.search.sections;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;

public class SearchHeaderViewHolder extends RecyclerView.ViewHolder {
    
    /**
     * Found once when the holder is built; every section's header binder writes its title here.
     */
    public final TextView text;

    public SearchHeaderViewHolder(@NonNull View itemView) {
        super(itemView);

        text = itemView.findViewById(R.id.text);
    }
}
