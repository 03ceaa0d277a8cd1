/*
 * Fills horizontal list cells from the data list of an AlbumResposneModel, one cell per entry.
 * Each cell shows the entry's default name and the first cover image of its album, loaded by
 * Picasso, and the view holder switches the play icon on. Tapping the image starts
 * MediaPlayerActivity with the album's id as "albumId" and the entry's own id as "videoId".
 */
package com.renrolia.music.adapter.videoDashboard;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.VideoFragmentView;

public class TrendingSongsVideoAdapter extends  RecyclerView.Adapter<TrendingSongsVideoAdapter.MyView> {

    private DashboardActivity activity;
    private AlbumResposneModel trendingSongsModel;

    private VideoFragmentView view;


    public TrendingSongsVideoAdapter(AppCompatActivity activity, AlbumResposneModel trendingSongsModel , VideoFragmentView view) {
        // The cast throws ClassCastException unless the caller passes a DashboardActivity, so this
        // adapter can only be built from that screen.
        this.activity = (DashboardActivity)activity;
        this.trendingSongsModel = trendingSongsModel;
        this.view = view;

    }

    @Override
    public int getItemCount() {
        return trendingSongsModel.getData().size();
    }

    @Override
    public TrendingSongsVideoAdapter.MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching to RecyclerView. Attaching here would fail when RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item, parent, false);
        return new TrendingSongsVideoAdapter.MyView(view);
    }



    @Override
    public void onBindViewHolder(TrendingSongsVideoAdapter.MyView holder, final int position) {
        holder.tvAlbumName.setText(trendingSongsModel.getData().get(position).getName().getDefault());
        // Only index 0 of the album's cover list is used, so each entry's album needs at least one
        // cover image or get(0) throws.
        Picasso.get().load(trendingSongsModel.getData().get(position).getAlbum().getCover_images().get(0).getUrl()).into(holder.imgAlbum);

        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click reads the entry at the position captured when the cell was bound, not
                // at a position looked up when the click happens.
                Intent intent = new Intent(activity, MediaPlayerActivity.class);
                intent.putExtra("albumId", trendingSongsModel.getData().get(position).getAlbum().getId());
                intent.putExtra("videoId",trendingSongsModel.getData().get(position).getId());
                activity.startActivity(intent);
            }
        });

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });




    }

    public  class MyView extends RecyclerView.ViewHolder {


        public ImageView imgAlbum;
        public TextView tvAlbumName,tvSongsCount;
        public View view;
        public ImageView playIcon;


        public MyView(View itemView) {
            super(itemView);
            view=itemView;
            imgAlbum =  itemView.findViewById(R.id.imgDashboardPopulamAlbumItem);
            tvAlbumName = itemView.findViewById(R.id.tvDashboardPopularAlbumItem);
            playIcon = itemView.findViewById(R.id.playIcon);
            playIcon.setVisibility(View.VISIBLE);


        }
    }


}
