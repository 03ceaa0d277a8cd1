package com.renrolia.music.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.fragments.shop.models.ProductsData;
import com.renrolia.music.fragments.shop.products.ProductActivity;

import java.util.List;

/**
 * Horizontal row of other products of the same category under a product: first photo, name and
 * price. A tap opens that product in a new ProductActivity with the same "catId". The caller has
 * already taken the product shown now (productId) out of the list.
 */
public class SuggestedProductsAdapter extends RecyclerView.Adapter<SuggestedProductsAdapter.MyView> {

    private List<ProductsData> list;
    private ProductActivity context;
    private int catId;

    public class MyView extends RecyclerView.ViewHolder {
        public View view;
        public ImageView imgProduct;
        public TextView tvProductName, tvProductPrice;

        public MyView(View view) {
            super(view);
            this.view = view;
            imgProduct = view.findViewById(R.id.imgSuggestedProductItem);
            tvProductName = view.findViewById(R.id.tvSuggestedProductItemName);
            tvProductPrice = view.findViewById(R.id.tvSuggestedProductItemPrice);
        }
    }

    public SuggestedProductsAdapter(ProductActivity context, List<ProductsData> list, int catId, int productId) {
        this.context = context;
        this.list = list;
        this.catId = catId;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.suggested_product_item, parent, false);
        return new MyView(itemView);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(MyView holder, int position) {
        ProductsData product = list.get(position);
        CategoryProductsAdapter.bindProduct(context, holder.view, holder.imgProduct, holder.tvProductName, product, catId);
        // Same form as the product screen's price: currency, a space, the price and "/-".
        holder.tvProductPrice.setText(product.getPrice() != null ? product.getCurrency() + " " + product.getPrice() + "/-" : "");
    }
}
