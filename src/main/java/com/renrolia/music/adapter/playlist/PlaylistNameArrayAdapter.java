/*
 * Supplies playlist names to a spinner-style list, inflating playlist_spinner_item_row only when
 * no recycled view is passed and setting its text to the playlist name. Only the closed view is
 * customised here; drop-down rows come from ArrayAdapter, which fills the same text view from each
 * item's toString.
 */
package com.renrolia.music.adapter.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistNamesDataModel;

import java.util.ArrayList;
import java.util.List;

public class PlaylistNameArrayAdapter extends ArrayAdapter<PlaylistNamesDataModel> {

    private Context mContext;
    /**
     * Replaced by the constructor argument, so this initial list is never read.
     */
    private List<PlaylistNamesDataModel> playlists = new ArrayList<>();

    public PlaylistNameArrayAdapter(@NonNull Context context, ArrayList<PlaylistNamesDataModel> list) {
        // The superclass and playlists share the same list, so the counts ArrayAdapter reports
        // match the lookups in getView.
        super(context, R.layout.playlist_spinner_item_row,R.id.tvPlaylistSpinnerItemName ,list);
        mContext = context;
        playlists = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItem = convertView;
        // A recycled convertView already holds this layout, so inflation happens only for new
        // rows.
        if(listItem == null)
            listItem = LayoutInflater.from(mContext).inflate(R.layout.playlist_spinner_item_row,parent,false);

        PlaylistNamesDataModel playlist = playlists.get(position);

        TextView tvName = listItem.findViewById(R.id.tvPlaylistSpinnerItemName);
        tvName.setText(playlist.getName());

        return tvName;
    }
}
