/*
 * Product tiles are filled through the static bindProduct, which SuggestedProductsAdapter also
 * calls. Because both adapters use it, both lists show the photo and name and open ProductActivity
 * in the same way. The category id given at construction is passed unchanged to every row.
 */
package com.renrolia.music.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.shop.models.ProductsData;
import com.renrolia.music.fragments.shop.products.ProductActivity;

import java.util.List;

/**
 * Grid tiles of one category's products: first photo and name. A tap opens ProductActivity with
 * the product's "productId" and this category's "catId", from which it loads the suggestions.
 */
public class CategoryProductsAdapter extends RecyclerView.Adapter<CategoryProductsAdapter.MyView> {

    private List<ProductsData> list;
    private FragmentActivity context;
    private int catId;

    public class MyView extends RecyclerView.ViewHolder {
        public View view;
        public ImageView imgCatProd;
        public TextView tvCatProductName;

        public MyView(View view) {
            super(view);
            this.view = view;
            imgCatProd = view.findViewById(R.id.imgCategoryProductsItem);
            tvCatProductName = view.findViewById(R.id.tvCategoryProductsItem);
        }
    }

    public CategoryProductsAdapter(FragmentActivity context, List<ProductsData> list, int catId) {
        this.context = context;
        this.list = list;
        this.catId = catId;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_products_item, parent, false);
        return new MyView(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(MyView holder, int position) {
        bindProduct(context, holder.view, holder.imgCatProd, holder.tvCatProductName, list.get(position), catId);
    }

    /**
     * Shows a product's first photo (the placeholder when it has none) and name; a tap opens it in
     * ProductActivity with its "productId" and the "catId" the suggestions are loaded from.
     */
    static void bindProduct(Context context, View row, ImageView image, TextView name, ProductsData product, int catId) {
        // Each check guards the next: the list must exist and be non-empty before get(0), and its
        // URL must be non-null and non-empty before Picasso loads it.
        if (product.getPhotos() != null && !product.getPhotos().isEmpty()
                && product.getPhotos().get(0).getUrl() != null && !product.getPhotos().get(0).getUrl().isEmpty()) {
            Picasso.get().load(product.getPhotos().get(0).getUrl()).into(image);
        } else {
            // Setting the placeholder also replaces the image a recycled row kept from an earlier
            // product.
            image.setImageResource(R.drawable.item_icon);
        }
        // A missing name shows as empty text, again clearing any name left in a recycled row.
        name.setText(product.getName() != null ? product.getName().getDefault() : "");

        // A new listener is set on every bind, replacing the one from the row's previous product.
        // It captures this product and catId, so a tap opens the product now shown.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("productId", product.getId());
                bundle.putInt("catId", catId);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
