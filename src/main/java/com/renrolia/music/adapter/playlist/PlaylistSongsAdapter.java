/*
 * Shows a playlist's audio songs as rows with a cover, song name and album name, and lets the user
 * open, delete, drag to reorder or swipe away a row. Each bind creates a
 * PlaylistSongsItemInteractorImpl that is given this adapter as its view. updateUi handles the two
 * results it can receive: a PopularSongResponse opens the audio player, and a successful
 * PlaylistRemoveSongModel drops the row. Drags and swipes come in through SwipeAndDragHelper's
 * onViewMoved and onViewSwiped, which edit the shared list in place. setTouchHelper must be called
 * before any drag handle is pressed, because the touch listener calls startDrag on that field.
 */
package com.renrolia.music.adapter.playlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.home.PopularSongResponse;
import com.renrolia.music.fragments.playlist.PlaylistAudioSongsFragmentView;
import com.renrolia.music.fragments.playlist.PlaylistSongsItemInteractorImpl;
import com.renrolia.music.fragments.playlist.PlaylistSongsItemView;
import com.renrolia.music.fragments.playlist.models.PlaylistRemoveSongModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.SwipeAndDragHelper;
import com.renrolia.music.utils.Util;

import java.util.List;

public class PlaylistSongsAdapter extends RecyclerView.Adapter<PlaylistSongsAdapter.MyView>
    implements PlaylistSongsItemView, SwipeAndDragHelper.ActionCompletionContract{

    /**
     * Backing rows, kept by reference rather than copied, so moves, swipes and deletions change
     * the caller's list too.
     */
    private List<AlbumDataResponseModel> list;
    private Context context;
    private PlaylistAudioSongsFragmentView view;
    /**
     * Sent with every delete request to say which playlist the song leaves.
     */
    private int playListId;
    /**
     * Null until setTouchHelper runs, and read only by the drag handle's touch listener.
     */
    private ItemTouchHelper touchHelper;

    public PlaylistSongsAdapter(Context context, List<AlbumDataResponseModel> list, int playListId, PlaylistAudioSongsFragmentView view){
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
    public void onBindViewHolder(@NonNull final MyView holder, final int position) {
        // A new interactor per bind, shared by this row's click and menu listeners, with this
        // adapter as the view it reports to.
        final PlaylistSongsItemInteractorImpl interactor = new PlaylistSongsItemInteractorImpl(this);
        // A missing album or an absent or empty cover list falls back to the bundled icon.
        // Otherwise only the first cover image is loaded.
        if(list.get(position).getAlbum() == null || list.get(position).getAlbum().getCover_images() == null || list.get(position).getAlbum().getCover_images().isEmpty()){
            holder.imgAlbum.setImageResource(R.drawable.item_icon);
        }else {
            Picasso.get().load(list.get(position).getAlbum().getCover_images().get(0).getUrl()).into(holder.imgAlbum);
        }
        holder.tvSongName.setText(list.get(position).getName().getDefault());
        // A song without an album gets an empty album line instead of a call on the null album.
        holder.tvAlbumName.setText(list.get(position).getAlbum() == null ? "" : list.get(position).getAlbum().getName().getDefault());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's current position, which moves and swipes change after the bind.
                int position = holder.getAdapterPosition();
                // Asks for the song's details by id; when a PopularSongResponse comes back,
                // updateUi opens the player.
                interactor.getSongDetails(list.get(position).getId(),position);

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
                            // Read when the item is chosen, so it reflects moves since the bind;
                            // it travels with the request so the row can later be removed by that
                            // index.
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

    @NonNull
    @Override
    public PlaylistSongsAdapter.MyView onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.playlist_songs_row_item,viewGroup,false);
        return new PlaylistSongsAdapter.MyView(view);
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
        if(o != null){
            // A null result is ignored, and types other than the two below do nothing.
            if(o instanceof PopularSongResponse){
                // Open the AudioPlayer Activity
                PopularSongResponse response = (PopularSongResponse) o;
                Intent i = new Intent(context,AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                // The response must carry an album, since its id is read here without a check; the
                // player receives both the album id and the song id.
                bundle.putInt("albumId",response.getData().getAlbum().getId());
                bundle.putInt("songId",response.getData().getId());
                i.putExtras(bundle);
                context.startActivity(i);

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
        // Example: rows A,B,C,D moved from 0 to 2; removing A leaves B,C,D, and inserting at 2
        // gives B,C,A,D.
        AlbumDataResponseModel model = list.get(oldPosition);
        list.remove(oldPosition);
        list.add(newPosition,model);
        // Only the move is signalled, so a drag goes on; the listeners read their row's position
        // when they run.
        notifyItemMoved(oldPosition, newPosition);
    }

    @Override
    public void onViewSwiped(int position) {
        // The swiped row leaves only the local list; the full refresh after the removal notice
        // rebinds every visible row.
        list.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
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
        public ImageView imgMore;
        public ImageView imgDrag;
        public RelativeLayout relMore;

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
