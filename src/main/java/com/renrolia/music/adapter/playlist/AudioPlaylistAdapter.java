/*
 * Shows the user's audio playlists and handles three actions per row. A row tap replaces the main
 * content frame with a song list fragment for that playlist; the play-all button starts
 * AudioPlayerActivity for it; the settings area opens a menu whose delete option hands the
 * playlist id and row position to an interactor. The interactor reports back through this
 * adapter's showProgressBar, showError and updateUi, and a successful removal deletes the row at
 * the position it returns.
 */
package com.renrolia.music.adapter.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistNamesDataModel;
import com.renrolia.music.fragments.playlist.AudioPlaylistAdapterInteractorImpl;
import com.renrolia.music.fragments.playlist.AudioPlaylistAdapterView;
import com.renrolia.music.fragments.playlist.PlaylistAudioSongsListFragment;
import com.renrolia.music.fragments.playlist.models.PlaylistRemoveSongModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.List;

/**
 * Implements the interactor's view callbacks itself, so delete results update this adapter's list
 * directly.
 */
public class AudioPlaylistAdapter extends RecyclerView.Adapter<AudioPlaylistAdapter.MyView> implements AudioPlaylistAdapterView {

    private List<PlaylistNamesDataModel> list;
    /**
     * Must be an AppCompatActivity because the row tap needs its support fragment manager.
     */
    private AppCompatActivity context;

    public AudioPlaylistAdapter(AppCompatActivity context, List<PlaylistNamesDataModel> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyView holder, int position) {
        holder.tvPlaylistName.setText(list.get(position).getName());

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment songsFragment = new PlaylistAudioSongsListFragment();
                Bundle bundle =new Bundle();
                // The key "playListId" is what the song list fragment receives as its argument.
                bundle.putInt("playListId",list.get(position).getId());
                songsFragment.setArguments(bundle);
                FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                // Replacing with a tag and adding to the back stack lets the back button return to
                // this playlist list.
                transaction.replace(R.id.content_frame, songsFragment, PlaylistAudioSongsListFragment.class.getName());
                transaction.addToBackStack(PlaylistAudioSongsListFragment.class.getName());
                transaction.commit();
            }
        });

        holder.imgPlayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent songIntent = new Intent(context, AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                // The player receives the playlist id and the string "playList" under the key
                // "from".
                bundle.putInt("playListId",list.get(position).getId());
                bundle.putString("from","playList");
                songIntent.putExtras(bundle);
                context.startActivity(songIntent);
            }
        });

        holder.relSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            // The menu is anchored to the settings area so it opens beside the tapped row.
            PopupMenu popupMenu = new PopupMenu(context, holder.relSettings);
            popupMenu.getMenuInflater().inflate(R.menu.delete_from_playlist, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (menuItem.getItemId() == R.id.deleteFromPlaylist) {

                        // A new interactor is made for each delete, with this adapter as its
                        // result callback.
                        AudioPlaylistAdapterInteractorImpl interactor = new AudioPlaylistAdapterInteractorImpl(AudioPlaylistAdapter.this);
                        // The row position travels with the request so the response can say which
                        // row to remove.
                        interactor.deletePlaylist(list.get(position).getId(),position);

                    }
                    // Returning true marks every menu click as handled, including items other than
                    // delete.
                    return true;
                }
            });
            popupMenu.show();


            }
        });
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row_item, parent, false);
        return new MyView(v);
    }

    public class MyView extends RecyclerView.ViewHolder {
        public ImageView imgPlayAll;
        public TextView tvPlaylistName ;
        public ImageView imgSettings;
        public View view;
        public RelativeLayout relSettings;


        public MyView(View itemView) {
            super(itemView);
            this.view = itemView;
            this.imgPlayAll = view.findViewById(R.id.imgAudioPlaylistPlayAll);
            this.tvPlaylistName = view.findViewById(R.id.tvAudioPlaylistName);
            this.imgSettings = view.findViewById(R.id.imgAudioPlaylistSettings);
            this.relSettings = view.findViewById(R.id.relAudioPlaylistSettings);

        }
    }

    @Override
    public void showError(String error) {
        Util.showToast(context,error);
    }

    @Override
    public void showProgressBar(boolean shouldShow) {
        // true shows the shared progress dialog and false dismisses it.
        if (shouldShow){
            ProgressDialog.showProgressDialog(context);
        }else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object response) {
        // Responses of any other type are ignored.
        if (response instanceof PlaylistRemoveSongModel) {
            PlaylistRemoveSongModel responseModel = (PlaylistRemoveSongModel) response;
            if (responseModel.isSuccess()) {
                // Removes by index; for example with three playlists and position 1, the middle
                // row goes and two remain.
                list.remove(responseModel.getPosition());
                // A full refresh rebinds every row, so the positions captured by the click
                // listeners match the shortened list.
                this.notifyDataSetChanged();
            }
        }
    }
}
