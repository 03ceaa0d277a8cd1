/*
 * Shows a playlist's video entries as rows and lets the user open, delete, drag to reorder or
 * swipe away a row. Tapping a row starts MediaPlayerActivity directly with the entry's album id.
 * Deletion goes through a PlaylistSongsItemInteractorImpl that is given this adapter as its view,
 * and updateUi drops the row on success. When updateUi receives a PopularSongResponse, it asks a
 * PlaylistVideoSongsInteractorImpl, which reports to the fragment view, for that album's videos.
 * Drag and swipe callbacks edit the shared list in place, and setTouchHelper must be called before
 * a drag handle is pressed.
 */
package com.renrolia.music.adapter.playlist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.home.PopularSongResponse;
import com.renrolia.music.fragments.playlist.PlaylistSongsItemInteractorImpl;
import com.renrolia.music.fragments.playlist.PlaylistSongsItemView;
import com.renrolia.music.fragments.playlist.PlaylistVideoSongsFragmentView;
import com.renrolia.music.fragments.playlist.PlaylistVideoSongsInteractorImpl;
import com.renrolia.music.fragments.playlist.models.PlaylistRemoveSongModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.SwipeAndDragHelper;
import com.renrolia.music.utils.Util;

import java.util.List;

public class PlaylistVideoSongsAdapter extends RecyclerView.Adapter<PlaylistVideoSongsAdapter.MyView>
    implements PlaylistSongsItemView, SwipeAndDragHelper.ActionCompletionContract{

    /**
     * Backing rows, kept by reference, so moves, swipes and deletions change the caller's list as
     * well.
     */
    private List<AlbumDataResponseModel> list;
    private Context context;
    /**
     * Fragment view handed to the video-list interactor in updateUi; the rows themselves never
     * call it.
     */
    private PlaylistVideoSongsFragmentView view;
    /**
     * Sent with every delete request to say which playlist the entry leaves.
     */
    private int playListId;
    /**
     * Null until setTouchHelper runs, and read only by the drag handle's touch listener.
     */
    private ItemTouchHelper touchHelper;

    public PlaylistVideoSongsAdapter(Context context, List<AlbumDataResponseModel> list, PlaylistVideoSongsFragmentView view, int playListId){
        this.list = list;
        this.context = context;
        this.view = view;
        this.playListId = playListId;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(PlaylistVideoSongsAdapter.MyView holder, final int position) {
        // A new interactor per bind, used here only by the delete menu, with this adapter as the
        // view it reports to.
        final PlaylistSongsItemInteractorImpl interactor = new PlaylistSongsItemInteractorImpl(this);
        // A missing album or an absent or empty cover list falls back to the bundled icon.
        // Otherwise only the first cover is loaded.
        if(list.get(position).getAlbum() == null || list.get(position).getAlbum().getCover_images() == null || list.get(position).getAlbum().getCover_images().isEmpty()){
            holder.imgAlbum.setImageResource(R.drawable.item_icon);
        }else {
            Picasso.get().load(list.get(position).getAlbum().getCover_images().get(0).getUrl()).into(holder.imgAlbum);
        }
        holder.tvSongName.setText(list.get(position).getName().getDefault());
        // An entry without an album gets an empty album line instead of a call on the null album.
        holder.tvAlbumName.setText(list.get(position).getAlbum() == null ? "" : list.get(position).getAlbum().getName().getDefault());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's current position, which moves and swipes change after the bind.
                int position = holder.getAdapterPosition();
                // The player is opened with the album id only, so a video without an album opens
                // nothing. No song id is passed.
                if (list.get(position).getAlbum() == null) {
                    return;
                }
                Intent i = new Intent(context, MediaPlayerActivity.class);
                // Sent as a single extra, with no Bundle, under the key albumId.
                i.putExtra("albumId",list.get(position).getAlbum().getId());
                context.startActivity(i);
            }
        });

        holder.relMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anchored to imgMore, which is looked up by the same id as imgSettings.
                final PopupMenu menu = new PopupMenu(context,holder.imgMore);
                menu.getMenuInflater().inflate(R.menu.delete_from_playlist,menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if(menuItem.getItemId() == R.id.deleteFromPlaylist){
                            // The row's current position travels with the request, and the row is
                            // later dropped by that index.
                            int position = holder.getAdapterPosition();
                            interactor.deleteSongFromPlaylist(playListId,list.get(position).getId(),position);
                        }
                        // Every menu click is reported as handled, including items other than
                        // delete.
                        return true;
                    }
                });
                menu.show();
            }
        });

        holder.imgDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the initial press starts the drag, so touching the handle begins the drag
                // at once.
                if(motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN){
                    touchHelper.startDrag(holder);
                }
                // Returning false leaves the event unconsumed, so the row's other touch handling
                // still receives it.
                return false;
            }
        });
    }

    @Override
    public PlaylistVideoSongsAdapter.MyView onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Uses the same row layout as the audio playlist, so the view ids in MyView match.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.playlist_songs_row_item,viewGroup,false);
        return new PlaylistVideoSongsAdapter.MyView(view);
    }

    @Override
    public void showProgressBar(boolean status) {
        // true shows the shared progress dialog, false dismisses it.
        if(status)
            ProgressDialog.showProgressDialog(context);
        else
            ProgressDialog.dismissProgressDialog();
    }

    @Override
    public void showError(String error) {
        Util.showToast(context,error);
    }

    @Override
    public void updateUi(Object o) {
        // A null result is ignored, and types other than the two below do nothing.
        if(o != null){
            if(o instanceof PopularSongResponse){
                // Load the video list of the song's album
                PopularSongResponse response = (PopularSongResponse) o;
                // The new interactor reports to the fragment view rather than to this adapter, so
                // the video list goes to the fragment.
                PlaylistVideoSongsInteractorImpl interactor = new PlaylistVideoSongsInteractorImpl(view);
                // The response must carry an album, since its id is read here without a check.
                interactor.getVideoList(response.getData().getAlbum().getId());
            }
            else if(o instanceof PlaylistRemoveSongModel){
                PlaylistRemoveSongModel model = (PlaylistRemoveSongModel) o;
                if(model.isSuccess()){
                    // Removes the index sent with the delete request, then rebinds every visible
                    // row so the positions match the shorter list.
                    list.remove(model.getPosition());
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        // Example: rows A,B,C,D moved from 3 to 1; removing D leaves A,B,C, and inserting at 1
        // gives A,D,B,C.
        AlbumDataResponseModel model = list.get(oldPosition);
        list.remove(oldPosition);
        list.add(newPosition,model);
        // Only the move is signalled, so a drag goes on; the listeners read their row's position
        // when they run.
        notifyItemMoved(oldPosition, newPosition);
    }

    @Override
    public void onViewSwiped(int position) {
        // The row leaves only the local list; the removal notice animates it out and shifts the
        // rows below it up by one.
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * Holds one row's views, found once when the row is inflated and reused across binds.
     */
    public class MyView extends RecyclerView.ViewHolder{

        public ImageView imgAlbum;
        public TextView tvSongName;
        public TextView tvAlbumName;
        public ImageView imgSettings;
        public RelativeLayout relMore;
        public ImageView imgMore;
        public ImageView imgDrag;

        public MyView(@NonNull View itemView) {
            super(itemView);
            imgAlbum = itemView.findViewById(R.id.imgPlaylistSongsItem);
            tvSongName = itemView.findViewById(R.id.tvPlaylistSongsName);
            tvAlbumName = itemView.findViewById(R.id.tvPlaylistAlbumName);
            imgSettings = itemView.findViewById(R.id.imgPlaylistSongsSettings);
            relMore = itemView.findViewById(R.id.relAudioPlaylistSongsMore);
            // The same view as imgSettings, found by the same id.
            imgMore = itemView.findViewById(R.id.imgPlaylistSongsSettings);
            imgDrag = itemView.findViewById(R.id.imgPlaylistSongsDrag);
        }
    }
}
