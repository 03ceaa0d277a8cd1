/*
 * Each category row binds its photo, name and description, and sets a click listener. The listener
 * builds a CategoryProductsFragment and commits a fragment transaction on the hosting activity's
 * support fragment manager.
 */
package com.renrolia.music.adapter.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.shop.CategoryProductsFragment;
import com.renrolia.music.fragments.shop.models.ShopCategoryDataResponse;

import java.util.List;

/**
 * Lists the shop categories with their photo, name and description. A tap replaces the shop screen
 * in the dashboard's frame_layout with the category's products, passing its id as "catId", and
 * puts the change on the back stack so back returns to the categories.
 */
public class ShopCategoryAdapter extends RecyclerView.Adapter<ShopCategoryAdapter.MyView> {

    private List<ShopCategoryDataResponse> list;
    private FragmentActivity context;

    public class MyView extends RecyclerView.ViewHolder {
        public View view;
        public ImageView imgCategory;
        public TextView tvCategoryName, tvCategoryDesc;

        public MyView(View view) {
            super(view);
            this.view = view;
            imgCategory = view.findViewById(R.id.imgShopCategoryItem);
            tvCategoryName = view.findViewById(R.id.tvShopCategoryItemName);
            tvCategoryDesc = view.findViewById(R.id.tvShopCategoryItemDesc);
        }
    }

    public ShopCategoryAdapter(FragmentActivity context, List<ShopCategoryDataResponse> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_category_item, parent, false);
        return new MyView(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(MyView holder, int position) {
        ShopCategoryDataResponse category = list.get(position);
        // Without a photo URL the placeholder is set, so a recycled row does not keep the previous
        // category's image.
        if (category.getPhoto() != null && category.getPhoto().getUrl() != null && !category.getPhoto().getUrl().isEmpty()) {
            Picasso.get().load(category.getPhoto().getUrl()).into(holder.imgCategory);
        } else {
            holder.imgCategory.setImageResource(R.drawable.item_icon);
        }
        // Null name or description objects show as empty text, so a recycled row keeps no earlier
        // category's text.
        holder.tvCategoryName.setText(category.getName() != null ? category.getName().getDefault() : "");
        holder.tvCategoryDesc.setText(category.getDescription() != null ? category.getDescription().getDefault() : "");

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new CategoryProductsFragment();
                Bundle bundle = new Bundle();
                // The category is looked up by the position captured when this row was bound, so
                // the tap passes that category's id.
                bundle.putInt("catId", list.get(position).getId());
                fragment.setArguments(bundle);
                FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                // The class name serves as the fragment tag, so the fragment can later be found by
                // that tag.
                transaction.replace(R.id.frame_layout, fragment, CategoryProductsFragment.class.getName());
                // Back pops this entry, which restores the fragment that the replace removed.
                transaction.addToBackStack(CategoryProductsFragment.class.getName());
                // commit() schedules the transaction; the fragment swap happens on a later pass of
                // the main thread, not inside onClick.
                transaction.commit();
            }
        });
    }
}
