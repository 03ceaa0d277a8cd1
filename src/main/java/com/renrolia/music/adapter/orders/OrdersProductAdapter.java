/*
 * Binds each item of one order into a product detail row: the first photo loaded through Picasso
 * or a bundled icon, the name's getDefault value, and price, tax and shipping each prefixed with
 * the item currency. Any of name, price, tax or shipping that is null shows "--" instead. Quantity
 * is always shown.
 */
package com.renrolia.music.adapter.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.orders.models.OrderDataItemsModel;

import java.util.List;

public class OrdersProductAdapter extends RecyclerView.Adapter<OrdersProductAdapter.MyView> {

    private List<OrderDataItemsModel> list;
    private Context context;

    public OrdersProductAdapter(Context context, List<OrderDataItemsModel> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyView holder, int position) {
        // Both a null and an empty photo list fall back to the bundled icon; setting it explicitly
        // also clears an image left in a recycled row.
        if(list.get(position).getPhotos()!=null && !list.get(position).getPhotos().isEmpty()) {
            Picasso.get().load(list.get(position).getPhotos().get(0).getUrl()).into(holder.imgItem);
        }else {
            holder.imgItem.setImageResource(R.drawable.item_icon);
        }

        if (list.get(position).getName()!=null) {
            // A null name object shows "--"; a present name shows its getDefault text.
            holder.tvTitle.setText(list.get(position).getName().getDefault());
        }else {
            holder.tvTitle.setText("--");
        }
        if(list.get(position).getPrice()!=null){
            // For example currency "EUR" and price 9.99 show "EUR 9.99".
            holder.tvPrice.setText(list.get(position).getCurrency()+" "+list.get(position).getPrice());
        }else {
            holder.tvPrice.setText("--");
        }
        // Concatenating with "" turns the quantity into text, so if getQuantity returns an int
        // this avoids the setText(int) overload, which treats its argument as a string resource
        // id.
        holder.tvQuantity.setText(""+list.get(position).getQuantity());
        if(list.get(position).getTax_value()!=null){
            holder.tvTax.setText(list.get(position).getCurrency()+" "+list.get(position).getTax_value());
        }else {
            holder.tvTax.setText("--");
        }
        if(list.get(position).getShipping()!=null){
            holder.tvShipping.setText(list.get(position).getCurrency()+" "+list.get(position).getShipping());
        }else {
            holder.tvShipping.setText("--");
        }
        holder.tvQuantity.setText(""+list.get(position).getQuantity());


    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_details_product_row, parent, false);
        return new MyView(itemView);
    }

    public class MyView extends RecyclerView.ViewHolder {
        public  TextView tvPrice, tvTitle, tvShipping, tvQuantity, tvTax, tvCurrency;
        public View view;
        public ImageView imgItem;


        public MyView(View itemView) {
            super(itemView);
            this.view = itemView;
            // Only these five views are looked up; tvCurrency stays null.
            this.imgItem =view.findViewById(R.id.imgOrderDetailItem);
            this.tvTitle =view.findViewById(R.id.tvOrderDetailName);
            this.tvPrice =view.findViewById(R.id.tvOrderDetailPrice);
            this.tvShipping =view.findViewById(R.id.tvOrderDetailShippingPrice);
            this.tvTax =view.findViewById(R.id.tvOrderDetailTax);
            this.tvQuantity =view.findViewById(R.id.tvOrderDetailQuantity);

        }
    }

}
