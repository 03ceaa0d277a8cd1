/*
 * Lists the user's video playlists by name, with three actions per row. Tapping a row replaces the
 * video content frame with PlaylistVideoSongsListFragment for that playlist. The play-all icon
 * asks a PlaylistVideoSongsInteractorImpl, which reports to the fragment view, for the playlist's
 * videos. The settings menu deletes the whole playlist through a
 * VideoPlaylistAdapterInteractorImpl, and updateUi then drops the row.
 */
package com.renrolia.music.adapter.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistNamesDataModel;
import com.renrolia.music.fragments.playlist.PlaylistVideoFragmentView;
import com.renrolia.music.fragments.playlist.PlaylistVideoSongsInteractorImpl;
import com.renrolia.music.fragments.playlist.PlaylistVideoSongsListFragment;
import com.renrolia.music.fragments.playlist.VideoPlaylistAdapterInteractorImpl;
import com.renrolia.music.fragments.playlist.VideoPlaylistAdapterView;
import com.renrolia.music.fragments.playlist.models.PlaylistRemoveSongModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.List;

public class VideoPlaylistAdapter extends RecyclerView.Adapter<VideoPlaylistAdapter.MyView>
    implements VideoPlaylistAdapterView{

    /**
     * Backing rows, kept by reference, so a successful delete also shortens the caller's list.
     */
    private List<PlaylistNamesDataModel> list;
    /**
     * Must be an AppCompatActivity, because the row click needs its support fragment manager.
     */
    private AppCompatActivity context;
    /**
     * Passed to the play-all interactor so that playlist songs are delivered to the fragment.
     */
    private PlaylistVideoFragmentView view;

    public VideoPlaylistAdapter(AppCompatActivity context, List<PlaylistNamesDataModel> list, PlaylistVideoFragmentView view){
        this.list = list;
        this.context = context;
        this.view = view;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(VideoPlaylistAdapter.MyView holder, final int position) {
        // The name is set as it is, with no null fallback.
        holder.tvPlaylistName.setText(list.get(position).getName());

        // The listeners below use the position from this bind; after a delete,
        // notifyDataSetChanged rebinds visible rows and so refreshes it.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new PlaylistVideoSongsListFragment();
                Bundle bundle = new Bundle();
                // The fragment reads the playlist id from its arguments under the key playListId.
                bundle.putInt("playListId",list.get(position).getId());
                fragment.setArguments(bundle);

                FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                // The fragment is tagged with its class name, and the same name labels the
                // back-stack entry, so Back returns to this list.
                transaction.replace(R.id.content_frame_video, fragment, PlaylistVideoSongsListFragment.class.getName());
                transaction.addToBackStack(PlaylistVideoSongsListFragment.class.getName());
                transaction.commit();
            }
        });

        holder.imgPlayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Results go to the fragment view, not to this adapter.
                PlaylistVideoSongsInteractorImpl interactor = new PlaylistVideoSongsInteractorImpl(VideoPlaylistAdapter.this.view);
                interactor.getPlaylistVideoSongs(list.get(position).getId());
            }
        });

        holder.relSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anchored to the whole settings layout rather than to the icon inside it.
                final PopupMenu menu = new PopupMenu(context,holder.relSettings);
                menu.getMenuInflater().inflate(R.menu.delete_from_playlist,menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if(menuItem.getItemId() == R.id.deleteFromPlaylist){
                            VideoPlaylistAdapterInteractorImpl interactor = new VideoPlaylistAdapterInteractorImpl(VideoPlaylistAdapter.this);
                            // Deletes the playlist itself, sending the row position so updateUi
                            // can remove that index.
                            interactor.deletePlaylist(list.get(position).getId(),position);
                        }
                        // Every menu click is reported as handled, including items other than
                        // delete.
                        return true;
                    }
                });
                menu.show();
            }
        });



    }

    @Override
    public VideoPlaylistAdapter.MyView onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.playlist_row_item,viewGroup,false);
        return new VideoPlaylistAdapter.MyView(view);
    }

    @Override
    public void updateUi(Object o) {
        // instanceof is false for null, so a null result is ignored without a separate check.
        if(o instanceof PlaylistRemoveSongModel){
            PlaylistRemoveSongModel model = (PlaylistRemoveSongModel) o;
            if(model.isSuccess()){
                // Removes the index sent with the delete request, then rebinds every visible row.
                list.remove(model.getPosition());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showError(String error) {
        Util.showToast(context,error);
    }

    @Override
    public void showProgressBar(boolean status) {
        // true shows the shared progress dialog, false dismisses it.
        if(status)
            ProgressDialog.showProgressDialog(context);
        else
            ProgressDialog.dismissProgressDialog();
    }

    public class MyView extends RecyclerView.ViewHolder{

        public ImageView imgPlayAll;
        public TextView tvPlaylistName;
        public ImageView imgSettings;
        public RelativeLayout relSettings;
        public View view;

        public MyView(@NonNull View itemView) {
            super(itemView);
            // The whole row is kept so that tapping anywhere on it opens the playlist.
            view = itemView;
            imgPlayAll = itemView.findViewById(R.id.imgAudioPlaylistPlayAll);
            tvPlaylistName = itemView.findViewById(R.id.tvAudioPlaylistName);
            imgSettings = itemView.findViewById(R.id.imgAudioPlaylistSettings);
            relSettings = itemView.findViewById(R.id.relAudioPlaylistSettings);
        }
    }
}
