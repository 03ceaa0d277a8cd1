/*
 * Tests the comment screen that opens from a row of the player's song list. Comments and replies
 * are seeded straight through the backend API, switching logins between posts, and the screen is
 * then checked for a flat list where replies sit indented under their parent. Posting through the
 * screen is checked by its toast, the new row at the top and the cleared text field. The other
 * tests check that an empty post never reaches the backend, that a logged-out relaunch hides the
 * input, and that an adapter row bound with no photo shows the placeholder image.
 */
package com.renrolia.music.audio;

import static com.renrolia.music.AppHarness.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.comments.CommentActivity;
import com.renrolia.music.comments.CommentListAdapter;
import com.renrolia.music.comments.CommentListDataModel;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** A song's comments from the player's list: read them with their replies, post one. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends AudioRig {

    /**
     * Opening the player through openSong already waits until the service is playing songId; the
     * row index chosen by the caller decides which row's comment button gets clicked.
     */
    private CommentActivity openComments(int albumId, int songId, int row) {
        AudioPlayerActivity player = openSong(albumId, songId);
        row(player, row).findViewById(R.id.commentButton).performClick();
        // The cast throws if the click started anything other than the comment screen.
        return (CommentActivity) AppHarness.follow();
    }

    /**
     * Reads the count from the backend, not the screen, so a refused post can be shown to have
     * sent nothing.
     */
    private static int commentCount(int songId) throws Exception {
        return new Gson().fromJson(api("GET", "songs/comments/" + songId), JsonObject.class).getAsJsonArray("data").size();
    }

    /**
     * Overloads the rig's row(Activity, int) by its first parameter; the row's texts are joined
     * through the list's toString, so callers can match a substring anywhere in the row. The view
     * holder is null until the row is laid out, so callers idle before calling this.
     */
    private static String row(RecyclerView list, int position) {
        return AppHarness.texts(list.findViewHolderForAdapterPosition(position).itemView).toString();
    }

    /**
     * Replies are told apart from top-level comments only by this left margin: 0 for a parent,
     * more than 0 for a reply.
     */
    private static int indent(RecyclerView list, int position) {
        View content = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlContent);
        return ((RelativeLayout.LayoutParams) content.getLayoutParams()).leftMargin;
    }

    @Test
    public void commentsShowWithTheirRepliesAndAPostedOneJoinsThem() throws Exception {
        // The parent comment and its reply come from two different accounts.
        AppHarness.loginByPhone("9290000001", false);
        api("POST", "songs/comments", "song_id", "4", "comment", "Beautiful rain song");
        // Taking the first entry as the new comment's id holds only while it is the sole comment
        // on song 4.
        int parent = new Gson().fromJson(api("GET", "songs/comments/4"), JsonObject.class)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        AppHarness.loginByPhone("9290000002", false);
        api("POST", "songs/comments", "song_id", "4", "comment", "Agreed, lovely", "parent_id", String.valueOf(parent));

        CommentActivity comments = openComments(2, 4, 0);
        assertEquals("Rain on the Roof", text(comments, R.id.songName));
        RecyclerView list = comments.findViewById(R.id.rvCommentList);
        // Parent and reply arrive as two items of one flat list, not as one item with a child.
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10_000));
        // Lays the rows out so their view holders exist before they are read.
        AppHarness.idle();
        assertTrue(row(list, 0), row(list, 0).contains("Beautiful rain song"));
        assertTrue(row(list, 1), row(list, 1).contains("Agreed, lovely"));
        assertEquals(0, indent(list, 0));
        assertTrue(indent(list, 1) > 0);

        ((EditText) comments.findViewById(R.id.commentText)).setText("Heard it twice");
        // The wait needs both the toast and the third item, because the toast alone can appear
        // before the list reloads.
        comments.findViewById(R.id.post).performClick();
        assertTrue(AppHarness.idleUntil(() -> "Comment posted.".equals(ShadowToast.getTextOfLatestToast())
                && list.getAdapter().getItemCount() == 3, 10_000));
        AppHarness.idle();
        // A posted comment goes above the existing ones, and the field is emptied only after the
        // post succeeds.
        assertTrue(row(list, 0), row(list, 0).contains("Heard it twice"));
        assertEquals("", ((EditText) comments.findViewById(R.id.commentText)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefusedAndLoggedOutUsersOnlyRead() throws Exception {
        AppHarness.loginByPhone("9290000003", false);
        CommentActivity comments = openComments(2, 6, 2);
        // Read after the screen has opened; the empty post below must leave this number unchanged.
        int before = commentCount(6);
        // The text field was never filled, so this posts an empty comment.
        comments.findViewById(R.id.post).performClick();
        AppHarness.idle();
        assertEquals("Please write comment", ShadowToast.getTextOfLatestToast());
        assertEquals(before, commentCount(6));

        // Rebuilding from the same intent shows the same song's screen, now as a logged-out user.
        CommonData.clearLoginData();
        CommentActivity readOnly = AppHarness.launch(CommentActivity.class, comments.getIntent()).get();
        assertEquals(View.VISIBLE, readOnly.findViewById(R.id.loginError).getVisibility());
        assertEquals(View.GONE, readOnly.findViewById(R.id.post).getVisibility());
        assertEquals(View.GONE, readOnly.findViewById(R.id.commentText).getVisibility());
    }

    @Test
    public void withoutASongNothingCanBePostedAndARowWithoutAPhotoShowsThePlaceholder() throws Exception {
        AppHarness.loginByPhone("9290000004", false);
        // An empty intent carries no song, so the post button is hidden even while logged in.
        CommentActivity comments = AppHarness.launch(CommentActivity.class, new Intent()).get();
        assertEquals(View.GONE, comments.findViewById(R.id.post).getVisibility());

        CommentListDataModel withPhoto = new CommentListDataModel();
        withPhoto.photo = AppHarness.backend().baseUrl() + "media/img/album-1.png";
        CommentListAdapter adapter = new CommentListAdapter(comments, new ArrayList<>(Arrays.asList(withPhoto, new CommentListDataModel())));
        CommentListAdapter.MyView row = adapter.onCreateViewHolder(new FrameLayout(comments), 0);
        adapter.onBindViewHolder(row, 0);
        // Binding the photo-less model into the same holder right after one with a photo means the
        // placeholder must replace the image set by the first bind.
        adapter.onBindViewHolder(row, 1);
        // Lets any pending image load finish before the drawable is read.
        AppHarness.idle();
        assertEquals(R.drawable.boy, shadowOf(row.person.getDrawable()).getCreatedFromResId());
    }
}
