/*
 * Lists album entries that carry video data in a RecyclerView, each row showing a cover, a name, a
 * duration and a formatted view count, and lets the user play, delete, drag or swipe rows. Every
 * action reads or edits the shared listData. Moves and swipes change it directly; a menu delete
 * goes through FavoritesInteractorImpl and comes back through updateUi as a row index. A tap
 * stores listData in the model and sends the model with the tapped position to
 * MediaPlayerActivity. Drags start from a row's handle through the ItemTouchHelper given to
 * setTouchHelper.
 */
package com.renrolia.music.adapter.favorites;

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

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.fragments.audio.models.MediaObject;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.favorites.FavoritesInteractorImpl;
import com.renrolia.music.fragments.favorites.FavoritesView;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.SwipeAndDragHelper;
import com.renrolia.music.utils.Util;

import java.util.List;

public class FavoritesVideoAdapter extends RecyclerView.Adapter<FavoritesVideoAdapter.MyView> implements SwipeAndDragHelper.ActionCompletionContract, FavoritesView {

    /**
     * Backing list for the rows in display order; it starts as what list.getData() returned, and
     * moves, swipes and menu deletes all edit it in place.
     */
    public List<AlbumDataResponseModel> listData;
    private Context context;
    /**
     * Set through setTouchHelper; the drag handle's listener calls it with no null check, so it
     * has to be set before any handle is pressed.
     */
    private ItemTouchHelper touchHelper;
    /**
     * The model serialized under "videoData" for the player; a tap first stores the current
     * listData in it.
     */
    private AlbumResposneModel list;


    public FavoritesVideoAdapter(Context context, AlbumResposneModel list){
        this.list = list;
        this.context = context;
        listData = list.getData();
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public void onBindViewHolder(final FavoritesVideoAdapter.MyView holder, final int position) {

        // Falls back to the bundled icon when the entry has no album, a null cover list or an
        // empty one; otherwise only the first cover's URL is loaded.
        if(listData.get(position).getAlbum() == null || listData.get(position).getAlbum().getCover_images() == null || listData.get(position).getAlbum().getCover_images().size() == 0){
            holder.imgAlbum.setImageResource(R.drawable.item_icon);
        }else{
            Picasso.get().load(listData.get(position).getAlbum().getCover_images().get(0).getUrl()).into(holder.imgAlbum);
        }

        holder.tvAlbumName.setText(listData.get(position).getName().getDefault());

        //for play
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the current order of listData in list, so the player gets the list as
                // rearranged on screen, with the row's current position.
                int position = holder.getAdapterPosition();
                list.setData(listData);
                Intent intent = new Intent(context, MediaPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("videoData",list);
                bundle.putString("from","favorites");
                bundle.putInt("selectedPosition",position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        //for more
        holder.relMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is anchored to imgMore, which is looked up by the same view id as
                // imgSettings.
                PopupMenu popup = new PopupMenu(context, holder.imgMore);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.delete_from_playlist, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.deleteFromPlaylist) {
                            int position = holder.getAdapterPosition();
                            // Each delete builds a new interactor with this adapter as its view;
                            // the id selects the favourite and the position is passed so the row
                            // can later be removed by index.
                            new FavoritesInteractorImpl(FavoritesVideoAdapter.this).deleteFavorites(listData.get(position).getId(), position);
                        }
                        // Returning true marks every menu click as handled, including items other
                        // than delete.
                        return true;
                    }
                });
                //displaying the popup
                popup.show();
            }
        });

        MediaObject mediaObject = listData.get(position).getMedia_object();
        // With no media object both fields get placeholders, "-:-" for duration and "0" for views,
        // so a recycled row never keeps the previous entry's values.
        if(mediaObject == null){
            holder.tvDuration.setText("-:-");
            holder.tvViews.setText("0");

        }else{
            // A media object without duration text still shows the "-:-" placeholder, while the
            // view count below is filled in either way.
            if(listData.get(position).getMedia_object().getDuration_text() == null){
                holder.tvDuration.setText("-:-");
            }else{
                holder.tvDuration.setText(listData.get(position).getMedia_object().getDuration_text());
            }

            // The count comes from the entry itself, not from the media object, and is shown only
            // through Util.format.
            holder.tvViews.setText(Util.format(listData.get(position).getView_count()));
        }



        //for drag and drop
        holder.imgDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {

                    case MotionEvent.ACTION_DOWN:
                        touchHelper.startDrag(holder);
                        break;
                }
                // Pressing the handle starts the drag at once; returning false leaves the event
                // unconsumed.
                return false;
            }
        });

    }

    @Override
    public FavoritesVideoAdapter.MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_video_list_row, parent, false);
        return new FavoritesVideoAdapter.MyView(itemView);
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        // Remove-then-insert: with rows [A, B, C, D], moving 3 to 1 gives [A, B, C] after the
        // remove and [A, D, B, C] after the insert, so the item ends at newPosition.
        AlbumDataResponseModel movedItem = listData.get(oldPosition);
        listData.remove(oldPosition);
        listData.add(newPosition, movedItem);
        // Only the move is signalled, so a drag goes on; the listeners read their row's position
        // when they run.
        notifyItemMoved(oldPosition,newPosition);
    }

    @Override
    public void onViewSwiped(int position) {

        // The swiped row is dropped by index only; this path makes no interactor call.
        listData.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * This and the next two methods implement FavoritesView for the interactors created in the
     * delete menu.
     */
    @Override
    public void showError(String txt) {
        Util.showToast(context, txt);
    }

    @Override
    public void showProgressBar(boolean isShow) {
        if (isShow) {
            ProgressDialog.showProgressDialog(context);
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    /**
     * A removed favourite comes back as the position of its row.
     */
    @Override
    public void updateUi(Object object) {
        if (object instanceof Integer) {
            // The double cast selects List.remove(int), so the value is used as an index rather
            // than searched for with remove(Object); results that are not Integers are ignored.
            listData.remove((int) (Integer) object);
            notifyDataSetChanged();
        }
    }

    public class MyView extends RecyclerView.ViewHolder {

        public TextView tvAlbumName,tvDuration,tvViews;
        public ImageView imgAlbum,imgSettings,imgMore;
        public RelativeLayout relMore;
        public ImageView imgDrag;

        public MyView(View view) {
            super(view);

            imgAlbum = view.findViewById(R.id.imgPlaylistSongsItem);
            tvAlbumName = view.findViewById(R.id.tvPlaylistSongsName);
            imgSettings = view.findViewById(R.id.imgPlaylistSongsSettings);
            relMore = view.findViewById(R.id.relAudioPlaylistSongsMore);
            imgMore = view.findViewById(R.id.imgPlaylistSongsSettings);
            imgDrag = view.findViewById(R.id.imgPlaylistSongsDrag);

            tvDuration = view.findViewById(R.id.tvVideoPlayerItemDuration);
            tvViews = view.findViewById(R.id.tvVideoPlayerItemViews);

        }
    }
}
