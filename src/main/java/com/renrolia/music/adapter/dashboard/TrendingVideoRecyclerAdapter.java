/*
 * Binds each entry of a VideoAlbumResponse data list to a horizontal_item row that shows the
 * entry's default name and either its first cover image (loaded by Picasso) or a bundled outline
 * image. Tapping the image starts MediaPlayerActivity with the entry's album id and its own id.
 * The row count follows the data list's size, so that list must stay non-null while the adapter is
 * attached.
 */
package com.renrolia.music.adapter.dashboard;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.home.HomeFragmentView;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;

public class TrendingVideoRecyclerAdapter extends RecyclerView.Adapter<TrendingVideoRecyclerAdapter.MyView> {

    private VideoAlbumResponse trendingVideoModel;
    private final String streamUrl = "http://bbcwssc.ic.llnwd.net/stream/bbcwssc_mp1_ws-einws";
    private DashboardActivity activity;
    private HomeFragmentView view;


    public TrendingVideoRecyclerAdapter(AppCompatActivity activity, VideoAlbumResponse trendingVideoModel, HomeFragmentView view) {
        // The cast means any activity passed in must be a DashboardActivity, or construction fails
        // with a ClassCastException.
        this.activity = (DashboardActivity) activity;
        this.trendingVideoModel = trendingVideoModel;
        this.view = view;
    }


    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item, parent, false);
        return new MyView(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {
        holder.tvAlbumName.setText(trendingVideoModel.getData().get(position).getName().getDefault());

        // Only an entry that reports a cover is asked for one, and index 0 picks its first cover
        // image.
        if (trendingVideoModel.getData().get(position).isCoverImagePresents()) {
                Picasso.get().load(trendingVideoModel.getData().get(position).getAlbum().getCover_images().get(0).getUrl()).into(holder.imgAlbum);
        } else {
            holder.imgAlbum.setImageResource(R.drawable.outline_image_black_48dp);



        }

        // The click handler reads the entry again at the position captured in this bind, so it
        // uses whatever object sits at that index when tapped.
        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MediaPlayerActivity.class);
                // getAlbum() is called without a check, so every tappable entry needs a non-null
                // album even when it has no cover.
                intent.putExtra("albumId", trendingVideoModel.getData().get(position).getAlbum().getId());
                intent.putExtra("videoId", trendingVideoModel.getData().get(position).getId());
                activity.startActivity(intent);
            }
        });



        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public int getItemCount() {
        // An empty data list yields zero rows; a null list throws here.
        return trendingVideoModel.getData().size();
    }

    /**
     * Holds the row's views, found once per inflated row and reused as rows are recycled.
     */
    public class MyView extends RecyclerView.ViewHolder {
        public ImageView imgAlbum;
        public TextView tvSongsCount;
        public TextView tvAlbumName;
        public ImageView playIcon;
        public View view;

        public MyView(@NonNull View itemView) {
            super(itemView);
            view=itemView;
            imgAlbum = itemView.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = itemView.findViewById(R.id.tvDashboardPopularAlbumItem);
            playIcon = itemView.findViewById(R.id.playIcon);
            // The play overlay is made visible when each holder is created and is never hidden by
            // binding, so every row shows it.
            playIcon.setVisibility(View.VISIBLE);

        }
    }
}
