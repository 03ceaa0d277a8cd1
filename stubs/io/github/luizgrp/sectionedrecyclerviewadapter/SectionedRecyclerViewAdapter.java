// Replaces SectionedRecyclerViewAdapter 2.x's adapter: lays its sections one after another and maps each adapter
// position to a section's header, item or footer, inflating that section's layout and calling its create/bind methods.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every added section is counted and drawn with only header, item and footer rows, so each view
 * type is the section index times three plus the row kind. This differs from the library, whose
 * sections can also be hidden or be in a loading, failed or empty state; this stub has neither.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 0;
    private static final int FOOTER = 1;
    private static final int ITEM = 2;
    private static final int TYPES_PER_SECTION = 3;

    private final List<StatelessSection> sections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    /** View type: the section's index times TYPES_PER_SECTION plus HEADER, FOOTER or ITEM. */
    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int index = 0; index < sections.size(); index++) {
            StatelessSection section = sections.get(index);
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                int kind;
                if (section.hasHeader() && offset == 0) {
                    kind = HEADER;
                } else if (section.hasFooter() && offset == total - 1) {
                    kind = FOOTER;
                } else {
                    kind = ITEM;
                }
                return index * TYPES_PER_SECTION + kind;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / TYPES_PER_SECTION);
        switch (viewType % TYPES_PER_SECTION) {
            case HEADER:
                return section.getHeaderViewHolder(inflate(section.parameters.headerResourceId, parent));
            case FOOTER:
                return section.getFooterViewHolder(inflate(section.parameters.footerResourceId, parent));
            default:
                return section.getItemViewHolder(inflate(section.parameters.itemResourceId, parent));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (StatelessSection section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                if (section.hasHeader() && offset == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else if (section.hasFooter() && offset == total - 1) {
                    section.onBindFooterViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, offset - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    private static View inflate(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }
}
