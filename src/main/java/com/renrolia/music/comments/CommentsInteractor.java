/*
 * Runs the comment network calls for a CommentView: fetching a song's comments and posting a new
 * comment with the user's token. Each call shows the view's progress indicator and enqueues the
 * request through RestClient. In both ResponseResolver outcomes it hides the progress first, then
 * passes on either the error message or the response. Results reach the view as a plain Object, so
 * the view must tell them apart by type.
 */
package com.renrolia.music.comments;

import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;

import retrofit2.Call;

public class CommentsInteractor {

    private CommentView view;

    public CommentsInteractor(CommentView view) {
        this.view = view;
    }

    public void getComments(int songId) {
        view.showProgressBar(true);
        Call<CommentDataResponse> responseCall = RestClient.getApiInterface().getComments(songId);
        responseCall.enqueue(new ResponseResolver<CommentDataResponse>() {
            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                // Only the error's message text reaches the view; the rest of the APIError is not
                // passed on.
                view.showError(error.getMessage());
            }

            @Override
            public void success(CommentDataResponse response) {
                view.showProgressBar(false);
                // The whole CommentDataResponse is handed over, including a null or empty data
                // list, and the view decides what to show.
                view.updateUi(response);
            }
        });
    }

    public void postComments(String token, int songId, String comment) {
        view.showProgressBar(true);
        // The comment text is sent exactly as given. The activity has already rejected an empty
        // string, but this method does not check.
        Call<PostCommentDataResponseModel> postCall = RestClient.getApiInterface().postComment(token, songId, comment);
        postCall.enqueue(new ResponseResolver<PostCommentDataResponseModel>() {
            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }

            @Override
            public void success(PostCommentDataResponseModel response) {
                view.showProgressBar(false);
                view.updateUi(response);
            }
        });
    }
}
