package com.renrolia.music.adapter.seeall.video;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;

import java.util.List;

/**
 * Adapter for video zoners. Each item is a master; a tap opens MediaPlayerActivity on its videos.
 */
public class SeeAllZonersVideoAdapter extends RecyclerView.Adapter<SeeAllZonersVideoAdapter.MyView> {

    private List<SeeAllDataModel> seeAllModel;
    private Context context;

    public class MyView extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView imgItem;
        public View view;

        public MyView(View view) {
            super(view);
            this.view = view;
            tvName = view.findViewById(R.id.tvCategoryProductsItem);
            imgItem = view.findViewById(R.id.imgCategoryProductsItem);
        }
    }

    /**
     * The list is kept, not copied, so later pages added to it show after notifyDataSetChanged.
     */
    public SeeAllZonersVideoAdapter(Context context, List<SeeAllDataModel> seeAllModel) {
        this.context = context;
        this.seeAllModel = seeAllModel;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_products_item, parent, false);
        return new MyView(itemView);
    }

    @Override
    public int getItemCount() {
        return seeAllModel.size();
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {
        final SeeAllDataModel item = seeAllModel.get(position);
        holder.tvName.setText(item.getName().getDefault());

        // A missing photo or photo URL shows the placeholder, which also clears a recycled row.
        if (item.getPhoto() != null && item.getPhoto().getUrl() != null) {
            Picasso.get().load(item.getPhoto().getUrl()).into(holder.imgItem);
        } else {
            holder.imgItem.setImageResource(R.drawable.outline_image_black_48dp);
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "masterId" with "from" = "master" makes MediaPlayerActivity load the master's videos.
                Intent intent = new Intent(context, MediaPlayerActivity.class);
                intent.putExtra("masterId", item.getId());
                intent.putExtra("from", "master");
                context.startActivity(intent);
            }
        });
    }
}
