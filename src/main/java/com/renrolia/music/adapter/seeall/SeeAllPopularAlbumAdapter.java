/*
 * Shows album entries as rows of the category products item layout, and a tap anywhere on a row
 * opens AudioPlayerActivity for that album. Each bound row gets the first cover image or a
 * fallback icon, the entry's default name, and a row-wide click listener. Besides the album id,
 * the launch passes a "from" extra with the value "album". Rows are created by onCreateViewHolder
 * and cached in MyView before binding fills them.
 */
package com.renrolia.music.adapter.seeall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;

import java.util.List;

public class SeeAllPopularAlbumAdapter
        extends RecyclerView.Adapter<SeeAllPopularAlbumAdapter.MyView> {

    private Context context;
    private List<SeeAllDataModel> seeAllModel;

    /**
     * Reads the list size on every call, so changes to the caller's list show up once the adapter
     * is notified.
     */
    @Override
    public int getItemCount() {
        return seeAllModel.size();
    }

    public SeeAllPopularAlbumAdapter(Context context, List<SeeAllDataModel> seeAllModel) {
        this.seeAllModel = seeAllModel;
        this.context = context;
    }

    public class MyView extends RecyclerView.ViewHolder {
        public View view;
        public TextView tvName;
        public ImageView imgItem;

        public MyView(View view) {
            super(view);
            this.view = view;
            tvName = view.findViewById(R.id.tvCategoryProductsItem);
            imgItem = view.findViewById(R.id.imgCategoryProductsItem);
        }
    }

    @Override
    public void onBindViewHolder(MyView myView, final int position) {
        // A null or empty cover list gives the item icon, so a recycled row does not keep its
        // previous cover.
        if (seeAllModel.get(position).getCover_images() != null &&
                seeAllModel.get(position).getCover_images().size() > 0) {
            Picasso.get().load(seeAllModel.get(position).getCover_images().get(0).getUrl())
                    .into(myView.imgItem);
        } else {
            myView.imgItem.setImageResource(R.drawable.item_icon);
        }
        myView.tvName.setText(seeAllModel.get(position).getName()
                .getDefault());
        myView.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("albumId", seeAllModel.get(position).getId());
                // The "from" value "album" goes with the id. Of the album adapters shown, only the
                // two latest-album ones leave it out.
                bundle.putString("from", "album");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds each row to the parent on its own.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_products_item, viewGroup, false);
        return new MyView(view);
    }
}
