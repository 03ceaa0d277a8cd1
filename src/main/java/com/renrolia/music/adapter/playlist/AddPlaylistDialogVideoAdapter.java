/*
 * Lists playlist names in a dialog so the user can pick a target playlist for a video item.
 * Tapping a row hands that playlist's id and the songId given at construction to
 * VideoFragmentView.addSongtoPlaylist. The adapter only forwards ids; the adding itself happens in
 * that view.
 */
package com.renrolia.music.adapter.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistNamesDataModel;
import com.renrolia.music.fragments.video.VideoFragmentView;

import java.util.List;

public class AddPlaylistDialogVideoAdapter extends RecyclerView.Adapter<AddPlaylistDialogVideoAdapter.MyView> {

    private List<PlaylistNamesDataModel> list;
    private Context context;
    /**
     * Callback that receives the chosen playlist id and the stored item id.
     */
    private VideoFragmentView view;
    /**
     * Passed through unchanged to the callback; every row uses the same value.
     */
    private int songId;


    public AddPlaylistDialogVideoAdapter(AppCompatActivity context, List<PlaylistNamesDataModel> list,
                                         VideoFragmentView view, int songId) {
        this.list = list;
        this.context = context;
        this.view = view;
        this.songId = songId;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyView holder, int position) {
      // Row text is the playlist name only.
      holder.tvAlbumName.setText(list.get(position).getName());
      holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // The qualified this is needed because the listener's parameter named view shadows
              // the field.
              AddPlaylistDialogVideoAdapter.this.view.addSongtoPlaylist(list.get(position).getId(),songId);
          }
      });
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {

        // This row layout is shared with the audio variant of the dialog.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.songs_playlist_doalog_item, parent, false);
        return new MyView(v);
    }

    public class MyView extends RecyclerView.ViewHolder {
        public TextView tvAlbumName ;
        public View view;
        public ImageView imgAddToPlaylist;
        public ImageView imgAlbum;
        public ImageView imgSettings;


        public MyView(View itemView) {
            super(itemView);
            this.view = itemView;
            // Only the name view is looked up, so the three image fields remain null.
            this.tvAlbumName = view.findViewById(R.id.tvAddPlaylistDialogSongName);

        }
    }

}
