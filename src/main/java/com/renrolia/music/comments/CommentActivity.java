/*
 * Shows one song's comments and lets a logged-in user post a new comment. The song arrives as a
 * serialized intent extra. When it is present, its name, album and first cover image fill the
 * header, and a CommentsInteractor fetches the comments and reports back through the CommentView
 * callbacks. updateUi tells results apart by type: a comment list rebuilds the RecyclerView, and a
 * successful post clears the input and fetches the list again.
 */
package com.renrolia.music.comments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.utils.AppUtils;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

public class CommentActivity extends AppCompatActivity implements CommentView {


    public RecyclerView recyclerView;
    public ImageView albumIcon;
    public TextView songName;
    public TextView albumName;
    public Button post;
    public EditText etComment;
    /**
     * Song passed under the "song" extra. It is null when the extra is missing, and then nothing
     * is fetched and posting is hidden.
     */
    public AlbumDataResponseModel model;
    public TextView loginError;
    /**
     * Created only when model is non-null. Both the post click handler and the refresh after a
     * successful post use it.
     */
    public CommentsInteractor commentsInteractor;
    public TextView commentHeading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        recyclerView = findViewById(R.id.rvCommentList);
        albumIcon = findViewById(R.id.albumIcon);
        songName = findViewById(R.id.songName);
        albumName = findViewById(R.id.albumName);
        post = findViewById(R.id.post);
        etComment = findViewById(R.id.commentText);
        loginError = findViewById(R.id.loginError);
        commentHeading = findViewById(R.id.commentHeading);

        // Login state sets the initial visibility: without login data, the input and the post
        // button are hidden and the login message shows instead.
        if (CommonData.isLoginDataExists()) {
            loginError.setVisibility(View.GONE);
            etComment.setVisibility(View.VISIBLE);
            post.setVisibility(View.VISIBLE);
        } else {
            loginError.setVisibility(View.VISIBLE);
            etComment.setVisibility(View.GONE);
            post.setVisibility(View.GONE);
        }

        model = (AlbumDataResponseModel) this.getIntent().getSerializableExtra("song");

        if (model != null) {
            // Only the first cover image is used, and only when isCoverImagePresents reports that
            // one exists.
            if (model.isCoverImagePresents())
                AppUtils.load(model.getAlbum().getCover_images().get(0).getUrl(), albumIcon);
            songName.setText(model.getName().getDefault());
            albumName.setText(model.getAlbum().getName().getDefault());

            commentsInteractor = new CommentsInteractor(this);
            commentsInteractor.getComments(model.getId());
        } else {
            // Without a song there is nothing to post a comment to.
            etComment.setVisibility(View.GONE);
            post.setVisibility(View.GONE);
        }

        // The button stays visible only when login data exists and a song was given, so model and
        // commentsInteractor are set whenever it can be tapped.
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is rejected; text made only of spaces is still
                // posted.
                if (!etComment.getText().toString().isEmpty()) {
                    commentsInteractor.postComments(CommonData.getToken(), model.getId(), etComment.getText().toString());
                } else {
                    Toast.makeText(CommentActivity.this, "Please write comment", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public void showError(String msg) {
        Util.showToast(this, msg);
    }

    @Override
    public void showProgressBar(boolean display) {
        if (display) {
            ProgressDialog.showProgressDialog(this);
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object object) {
        if (object != null) {
            if (object instanceof CommentDataResponse) {
                CommentDataResponse response = (CommentDataResponse) object;
                // A null or empty list only changes the heading, and any adapter that is already
                // attached stays in place.
                if (response.getData() != null && response.getData().size() > 0) {
                    // A new layout manager and adapter are built on every non-empty fetch, so the
                    // refresh after a post replaces the whole list.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(layoutManager);
                    CommentListAdapter adapter = new CommentListAdapter(this, response.getData());
                    recyclerView.setAdapter(adapter);
                } else {
                    commentHeading.setText(getResources().getString(R.string.no_comment));
                }
                etComment.requestFocus();
            } else if (object instanceof PostCommentDataResponseModel) {
                // A response whose success flag is false is dropped: no message is shown and the
                // input keeps its text.
                if (((PostCommentDataResponseModel) object).isSuccess()) {
                    etComment.setText("");
                    Toast.makeText(this, "Comment posted.", Toast.LENGTH_LONG).show();
                    // Fetches the list again so the new comment appears, because the post response
                    // is not added to the list here.
                    commentsInteractor.getComments(model.getId());
                }
            }
        }
    }
}
