/*
 * Shows the cart's items in a RecyclerView and lets the user remove one. onCreateViewHolder
 * inflates a cart row, MyView looks up its child views once, and onBindViewHolder fills them from
 * the item at the given position of the list passed to the constructor. Binding also wires the
 * row's settings icon to a popup menu. Choosing the delete entry hands the item's SKU and position
 * to a new CartItemsInteractorImpl built around the CartView, so the adapter never changes its own
 * list here.
 */
package com.renrolia.music.adapter.cart;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.cart.CartItemsDataCartItemsModel;
import com.renrolia.music.fragments.cart.CartItemsInteractorImpl;
import com.renrolia.music.fragments.cart.CartView;

import java.util.List;

public class CartItemsAdapter extends RecyclerView.Adapter<CartItemsAdapter.MyView> {
    private List<CartItemsDataCartItemsModel> list;
    /**
     * Holds one row's child views, found by id once when the row is created, so each later bind
     * only sets values.
     */
    public class MyView extends RecyclerView.ViewHolder
    {
        public View view;
        public ImageView imgItem;
        public TextView tvItemName, tvPrice, tvShippingPrice,tvTax,tvQuanity;
        public ImageView imgSettings;
        public MyView(View view) {
            super(view);
            this.view = view;
            imgItem=view.findViewById(R.id.imgCartItem);
            tvItemName=view.findViewById(R.id.tvCartItemName);
            tvPrice=view.findViewById(R.id.tvCartItemPrice);
            tvShippingPrice=view.findViewById(R.id.tvCartItemShippingPrice);
            tvTax=view.findViewById(R.id.tvCartItemTaxPrice);
            tvQuanity=view.findViewById(R.id.tvOrderDetailQuantity);
            imgSettings=view.findViewById(R.id.imgCartItemsSettings);
        }
    }
    /**
     * The activity that anchors and themes the popup menu opened from a row's settings icon.
     */
    private AppCompatActivity context;
    /**
     * Passed to each CartItemsInteractorImpl created when the user removes an item.
     */
    private CartView view;
    public CartItemsAdapter(AppCompatActivity context, List<CartItemsDataCartItemsModel> list, CartView view) {
        this.list = list;
        this.context=context;
        this.view = view;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    @Override
    public void onBindViewHolder(final MyView holder, final int position) {
        // Only the first photo is loaded, and only when the item has at least one; items without
        // photos skip the load.
        if(list.get(position).getPhotos().size()>0){
            Picasso.get().load(list.get(position).getPhotos().get(0).getUrl()).
                    into(holder.imgItem);
        }
        holder.tvItemName.setText(list.get(position).getName().getDefault());
        // Price and tax put the currency in front and "/-" after it, so currency "INR" with price
        // 250 gives "INR 250/-". Shipping shows only the amount and suffix.
        holder.tvPrice.setText(list.get(position).getCurrency()+" "+list.get(position).getPrice()+"/-");
        holder.tvShippingPrice.setText(list.get(position).getShipping()+"/-");
        holder.tvTax.setText(list.get(position).getCurrency()+" "+list.get(position).getTax_value()+"/-");
        // Concatenating with "" hands setText a string, since setText with a bare int looks the
        // value up as a string resource id.
        holder.tvQuanity.setText(""+list.get(position).getQuantity());
        holder.imgSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, holder.imgSettings);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.delete_from_playlist, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the delete entry triggers a removal, but returning true marks every
                        // menu click as handled.
                        if(item.getItemId()==R.id.deleteFromPlaylist){
                            // Sends the SKU of the item bound at this position, together with the
                            // position itself.
                            new CartItemsInteractorImpl(view).removeCartItem(
                                    list.get(position).getSku(),position
                            );
                        }
                        return true;
                    }
                });
                //displaying the popup
                popup.show();
            }
        });
    }
    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds each row itself; the parent only
        // supplies the layout parameters.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_items_row,
                        parent, false);
        return new MyView(itemView);
    }
}
