/*
 * Shows subscription plans as rows in a RecyclerView, with one row highlighted as the selection.
 * The selected index lives in the adapter. Binding the selected row paints it with the highlight
 * colors and asks the hosting SubscriptionActivity to show that plan's first photo, while every
 * other row gets white and gray. Tapping a row stores its index and rebinds all rows, which moves
 * the highlight and triggers the photo change. The activity can read the current choice through
 * getSelectedPosition.
 */
package com.renrolia.music.adapter.subscription;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.subscription.SubscriptionActivity;
import com.renrolia.music.subscription.models.SubscriptionResponseDataModel;

import java.util.List;

public class SubscriptionPlanAdapter extends RecyclerView.Adapter<SubscriptionPlanAdapter.MyView> {
    private List<SubscriptionResponseDataModel> list;
    private SubscriptionActivity context;
    /**
     * Index into list of the highlighted plan; a value outside 0..size-1 leaves every row
     * unhighlighted.
     */
    private int selectedPosition;

    public SubscriptionPlanAdapter(SubscriptionActivity context, List<SubscriptionResponseDataModel> list, int selectedPosition) {
        this.list = list;
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the index of the last tapped row, or the constructor's value if no row has been
     * tapped yet.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyView holder, final int position) {
        // Both branches set every color, because recycled holders keep the colors of the row they
        // showed before.
        if(selectedPosition == position) {
            holder.view.setBackgroundColor(Color.parseColor("#7888F6"));
            holder.tvPlanType.setTextColor(Color.parseColor("#ffffff"));
            holder.tvPlanPeriod.setTextColor(Color.parseColor("#ffffff"));
            holder.tvPlanPrice.setTextColor(Color.parseColor("#ffffff"));
            holder.tvPlanDesc.setTextColor(Color.parseColor("#ffffff"));
            holder.tvPlanDiscount.setTextColor(Color.parseColor("#ffffff"));
            holder.tvPlanOffer.setTextColor(context.getResources().getColor(R.color.red));
            // Runs on each bind of the selected row, so the activity may receive the same URL
            // repeatedly; it assumes the plan has at least one photo at index 0.
            context.changePhoto(list.get(position).getPhoto().get(0).getUrl());
        }else {
            holder.view.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tvPlanType.setTextColor(context.getResources().getColor(R.color.gray));
            holder.tvPlanPeriod.setTextColor(context.getResources().getColor(R.color.gray));
            holder.tvPlanPrice.setTextColor(context.getResources().getColor(R.color.gray));
            holder.tvPlanDesc.setTextColor(context.getResources().getColor(R.color.gray));
            holder.tvPlanDiscount.setTextColor(context.getResources().getColor(R.color.gray));
            holder.tvPlanOffer.setTextColor(context.getResources().getColor(R.color.red));
        }
        holder.tvPlanType.setText(list.get(position).getName().getDefault());
        holder.tvPlanPeriod.setText(list.get(position).getDuration_text().getDefault());

        // Visibility depends on the English value being non-null, but the text shown is the
        // default value.
        if (list.get(position).getDescription() != null && list.get(position).getDescription().getEn() != null) {
            holder.tvPlanDesc.setText(list.get(position).getDescription().getDefault());
            holder.tvPlanDesc.setVisibility(View.VISIBLE);
        } else {
            holder.tvPlanDesc.setVisibility(View.GONE);
        }

        // Offer and discount need a non-null, non-empty English value; otherwise the text is
        // cleared and the view is set to GONE so it takes no space.
        if (list.get(position).getOffer() != null && list.get(position).getOffer().getEn() != null && !list.get(position).getOffer().getEn().isEmpty()) {
            holder.tvPlanOffer.setText(list.get(position).getOffer().getDefault());
            holder.tvPlanOffer.setVisibility(View.VISIBLE);
        } else {
            holder.tvPlanOffer.setText("");
            holder.tvPlanOffer.setVisibility(View.GONE);
        }

        if (list.get(position).getDiscount_text() != null && list.get(position).getDiscount_text().getEn() != null && !list.get(position).getDiscount_text().getEn().isEmpty()) {
            holder.tvPlanDiscount.setText(list.get(position).getDiscount_text().getDefault());
            holder.tvPlanDiscount.setVisibility(View.VISIBLE);
        } else {
            holder.tvPlanDiscount.setText("");
            holder.tvPlanDiscount.setVisibility(View.GONE);
        }

        // With currency "USD" and price 9.99 this reads "Price USD 9.99"; the "Price" prefix is a
        // fixed literal.
        holder.tvPlanPrice.setText("Price " + list.get(position).getCurrency() + " " + list.get(position).getPrice());

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound; a full rebind also
                // clears the old highlight without tracking which row held it.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subscription_plans_item, parent, false);
        return new MyView(view);
    }

    /**
     * Holds the row root, used for the background and for clicks, and the six text views, which
     * are looked up once when the holder is created.
     */
    public class MyView extends RecyclerView.ViewHolder {
        public TextView tvPlanType, tvPlanPeriod, tvPlanPrice, tvPlanDesc, tvPlanOffer, tvPlanDiscount;
        public View view;

        public MyView(View view) {
            super(view);

            this.view = view;
            tvPlanType = view.findViewById(R.id.tvPlanType);
            tvPlanPeriod = view.findViewById(R.id.tvPlanPeriod);
            tvPlanPrice = view.findViewById(R.id.tvPlanPrice);
            tvPlanDesc = view.findViewById(R.id.tvPlanDesc);
            tvPlanOffer = view.findViewById(R.id.tvPlanOffer);
            tvPlanDiscount = view.findViewById(R.id.tvPlanDiscount);
        }
    }
}
