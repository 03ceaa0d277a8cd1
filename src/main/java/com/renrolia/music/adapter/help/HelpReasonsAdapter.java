/*
 * Shows a list of reason strings, one text row each, and passes the tapped reason's text to the
 * HelpSupportView given to the constructor through updateReason. The adapter keeps no selection
 * state of its own; whatever the view does with the chosen text happens there.
 */
package com.renrolia.music.adapter.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.fragments.helpsupport.HelpSupportView;

import java.util.List;

public class HelpReasonsAdapter extends RecyclerView.Adapter<HelpReasonsAdapter.MyView> {

    private Context context;
    private List<String> list;
    private HelpSupportView view;

    public HelpReasonsAdapter(Context context, List<String> list, HelpSupportView view){
        this.context = context;
        this.list = list;
        this.view = view;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final HelpReasonsAdapter.MyView holder, final int position) {
        holder.tvReason.setText(list.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is read from the list at the index captured at bind time, so the view
                // receives the same text the row displays.
                view.updateReason(list.get(position));
            }
        });
    }

    @Override
    public HelpReasonsAdapter.MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_reasons_list_item, parent, false);
        return new HelpReasonsAdapter.MyView(itemView);
    }
    public class MyView extends RecyclerView.ViewHolder {

        public TextView tvReason;
        public MyView(View view) {
            super(view);

            tvReason = view.findViewById(R.id.tvHelpReasonItem);

        }
    }
}
