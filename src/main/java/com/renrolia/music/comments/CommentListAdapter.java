/*
 * Turns a list of comments into RecyclerView rows, with each comment's direct replies shown
 * indented under it. The constructor flattens the replies into the same list and marks them level
 * 1. onBindViewHolder then sets a left margin of 20dp per level. Author photos load through
 * Picasso, with a default drawable when no photo URL is given. Through AudioPlaylistAdapterView, a
 * successful PlaylistRemoveSongModel passed to updateUi removes an entry.
 */
package com.renrolia.music.comments;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.fragments.playlist.AudioPlaylistAdapterView;
import com.renrolia.music.fragments.playlist.models.PlaylistRemoveSongModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.MyView> implements AudioPlaylistAdapterView {

    /**
     * This is the caller's list, grown in place by flattenReplies. Positions refer to the
     * flattened order, not to the server's top-level order.
     */
    private List<CommentListDataModel> list;
    private AppCompatActivity context;

    public CommentListAdapter(AppCompatActivity context, List<CommentListDataModel> list) {
        this.list = list;
        this.context = context;
        // This runs before the adapter can be attached, so getItemCount and binding see the
        // flattened list from the first layout.
        flattenReplies();
    }

    /**
     * Each comment's replies are inserted right after it, and the index then jumps past them. For
     * example, [A(r1,r2), B] becomes [A, r1, r2, B]. Replies of replies are never expanded. The
     * parent keeps its replies, so flattening the same list twice duplicates them.
     */
    private void flattenReplies() {
        for (int i = 0; i < list.size(); i++) {
            CommentListDataModel model = list.get(i);
            List<CommentListDataModel> replies = model.getReplies();
            if (replies != null && replies.size() > 0) {
                markAsReplies(replies);
                list.addAll(i + 1, replies);
                i = i + replies.size();
            }
        }
    }

    /**
     * Level 1 gives a reply one step of indentation in onBindViewHolder. Top-level comments keep
     * whatever level they already had.
     */
    private void markAsReplies(List<CommentListDataModel> replies) {
        for (CommentListDataModel item : replies) {
            item.level = 1;
        }
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline. For example, 20dp at 480 dpi gives 20 * 3 =
     * 60 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * This is the inverse of convertDpToPixel: 60 px at 480 dpi gives 60 / 3 = 20dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }


    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_list_item, parent, false);

        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(MyView holder, int position) {
        // Each row is read from the flattened list, so replies bind exactly like top-level
        // comments; only the level differs.
        CommentListDataModel model = list.get(position);
        holder.username.setText(list.get(position).getUsername());
        holder.date.setText(list.get(position).getDate());
        holder.comment.setText(list.get(position).getComment());

        String image = model.photo;
        if (image != null && !image.isEmpty()) {
            Picasso.get().load(model.photo).into(holder.person);
        } else {
            // A recycled row must not keep, or still receive, another author's photo.
            Picasso.get().cancelRequest(holder.person);
            holder.person.setImageResource(R.drawable.boy);
        }
        // Assumes rlContent sits inside a RelativeLayout. The left margin is the 20dp step,
        // truncated to int and multiplied by level. At 480 dpi, a level-0 row gets 0 px and a
        // reply gets 60 px. The other margins are kept.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rlContent.getLayoutParams();
        params.setMargins((int) convertDpToPixel(20, context) * model.level, params.topMargin, params.rightMargin, params.bottomMargin);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void showError(String msg) {
        Util.showToast(context, msg);
    }

    @Override
    public void showProgressBar(boolean display) {
        if (display) {
            ProgressDialog.showProgressDialog(context);
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object object) {
        // Removes the reported entry only on success, then redraws every row. Any other response
        // type is ignored.
        if (object instanceof PlaylistRemoveSongModel) {
            PlaylistRemoveSongModel model = (PlaylistRemoveSongModel) object;
            if (model.isSuccess()) {
                list.remove(model.getPosition());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Looks up the row's views once at creation, so binding reuses the same references for each
     * position.
     */
    public class MyView extends RecyclerView.ViewHolder {

        public View view;
        public TextView username;
        public TextView comment;
        public TextView date;
        public RelativeLayout rlContent;
        public ImageView person;

        public MyView(View itemView) {
            super(itemView);
            view = itemView;
            username = itemView.findViewById(R.id.username);
            comment = itemView.findViewById(R.id.tvComment);
            date = itemView.findViewById(R.id.tvDate);
            rlContent = itemView.findViewById(R.id.rlContent);
            person = itemView.findViewById(R.id.person);
        }
    }

}
