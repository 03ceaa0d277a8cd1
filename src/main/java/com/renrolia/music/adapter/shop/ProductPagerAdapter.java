/*
 * Each photo becomes one full-size ImageView page. The ImageView itself is the page key:
 * instantiateItem adds it and returns it, isViewFromObject matches on identity, and destroyItem
 * removes it.
 */
package com.renrolia.music.adapter.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.shop.models.ProductsDataPhotoModel;
import com.renrolia.music.fragments.shop.products.ProductActivity;

import java.util.List;

/**
 * Pages of a product's photos for the product screen's photos_viewpager, one image per photo. The
 * screen's tab_layout shows a dot per page.
 */
public class ProductPagerAdapter extends PagerAdapter {

    private List<ProductsDataPhotoModel> photos;
    private ProductActivity context;

    public ProductPagerAdapter(ProductActivity context, List<ProductsDataPhotoModel> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // A null photo list gives zero pages.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With no URL the page shows the placeholder directly. With a URL, Picasso shows the
        // placeholder until the photo has loaded.
        String url = photos.get(position).getUrl();
        if (url != null && !url.isEmpty()) {
            Picasso.get().load(url).placeholder(R.drawable.item_icon).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.item_icon);
        }
        // The view must be added to the container here, since ViewPager does not add the returned
        // object itself.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
