/*
 * Binds each order record into a row of the orders list, showing status message, currency and net
 * total, status code, type, date and transaction text, and colours a type badge by order type.
 * Tapping a row opens one of two detail screens chosen by order type, passing the whole order as a
 * serializable extra. The adapter keeps the list it is given and reads it both at bind time and
 * later when a row is tapped, so the list must stay in step with what is shown.
 */
package com.renrolia.music.adapter.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.fragments.orders.OrderDetailsActivity;
import com.renrolia.music.fragments.orders.OrderDetailsProductActivity;
import com.renrolia.music.fragments.orders.models.OrderDataModel;
import com.renrolia.music.utils.Util;

import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.MyView> {

    /**
     * Read at bind and at click time; the caller owns it and must notify the adapter after
     * changing it.
     */
    private List<OrderDataModel> list;
    private Context context;

    public OrdersAdapter(Context context, List<OrderDataModel> list) {
        this.list = list;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyView holder, int position) {
        // Held as data for the status, price and type checks; the other fields re-read the list at
        // the same position, which gives the same object.
        OrderDataModel data = list.get(position);
        holder.tvOrderStatusMsg.setText(data.getStatusMsg());

        // Joins currency and net total with one space, for example currency "USD" and total 12.5
        // show "USD 12.5".
        holder.tvPrice.setText(data.getCurrency() + " " + data.getNet_total());
        // The size check keeps get(0) from running on an order with no transactions.
        if (list.get(position).getTransaction().size() > 0) {
            holder.tvTransactionId.setText(list.get(position).getTransaction().get(0).getTransaction_id());
        }
        holder.tvStatus.setText(list.get(position).getStatusCode());
        holder.tvType.setText(list.get(position).getOrder_type());
        holder.tvDate.setText(list.get(position).getCreated_at());
        // This text replaces whatever the first-transaction branch set, so the row ends up showing
        // getTransactionString.
        holder.tvTransactionId.setText(list.get(position).getTransactionString());

        // The comparison ignores case, so "Product" and "PRODUCT" take this branch; any type that
        // is neither product nor subscription, including "song", falls to the accent colour and
        // song label.
        if(data.getOrder_type().equalsIgnoreCase("product")){
            holder.productTypeView.setBackgroundColor(context.getResources().getColor(R.color.payment_response_header));
            holder.productType.setText(context.getResources().getString(R.string.product));
        }else if(data.getOrder_type().equalsIgnoreCase("subscription")){
            holder.productTypeView.setBackgroundColor(context.getResources().getColor(R.color.yellow));
            holder.productType.setText(context.getResources().getString(R.string.subscription));
        }else{
            holder.productTypeView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            holder.productType.setText(context.getResources().getString(R.string.song));
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // A null items list shows a generic error toast; an empty items list, or a type other
             // than product, subscription or song, does nothing.
             if (list.get(position).getItems()!=null){
                if (list.get(position).getOrder_type().equalsIgnoreCase("product")) {
                    if (list.get(position).getItems().size() > 0) {
                        Intent intent = new Intent(context, OrderDetailsProductActivity.class);
                        Bundle bundle = new Bundle();
                        // The receiving screens read different keys, "order_detail" here and
                        // "items" for the other screen, so each key must match its activity.
                        bundle.putSerializable("order_detail", list.get(position));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
                else if (list.get(position).getOrder_type().equalsIgnoreCase("subscription") || list.get(position).getOrder_type().equalsIgnoreCase("song")){
                    if (list.get(position).getItems().size() > 0) {
                        Intent intent = new Intent(context, OrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("items", list.get(position));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }

             }else {
                 Util.showToast(context,context.getResources().getString(R.string.something_went_wrong));
             }


            }
        });


    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_orders_item_row, parent, false);
        return new MyView(v);
    }

    public class MyView extends RecyclerView.ViewHolder {
        public TextView tvType, tvTitle, tvDate, tvStatus, tvPrice,productType;
        public View view;
        public TextView tvTransactionId;
        public TextView tvOrderStatusMsg;
        public LinearLayout productTypeView;


        public MyView(View itemView) {
            super(itemView);
            this.view = itemView;
            this.tvStatus = view.findViewById(R.id.tvOrderStatus);
            this.tvOrderStatusMsg = view.findViewById(R.id.tvOrderStatusMsg);
            this.tvType = view.findViewById(R.id.tvOrderType);
            this.tvDate = view.findViewById(R.id.tvOrderDate);
            this.tvPrice = view.findViewById(R.id.tvOrderPrice);
            this.tvTransactionId = view.findViewById(R.id.tvOrderTransactionId);
            this.productType = view.findViewById(R.id.productTypeTV);
            this.productTypeView = view.findViewById(R.id.productTypeView);

        }
    }

}
