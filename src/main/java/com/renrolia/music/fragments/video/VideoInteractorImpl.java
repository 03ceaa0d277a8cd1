/*
 * Fetches an album's videos for a HomeFragmentView, in the same way
 * VideoFragmentInteractorImpl.getVideoList does for VideoFragmentView. The progress dialog is
 * shown and the call is enqueued; the dialog is then hidden before the result goes to updateUi or
 * the message to showError.
 */
package com.renrolia.music.fragments.video;

import com.renrolia.music.fragments.home.HomeFragmentView;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;

public class VideoInteractorImpl {


    /**
     * Only the view type differs from VideoFragmentInteractorImpl; the result type is the same
     * VideoAlbumResponse.
     */
    private HomeFragmentView view;

    public VideoInteractorImpl(HomeFragmentView view) {
        this.view = view;
    }

    public void getVideoList(int albumId) {

        view.showProgressBar(true);

        // Execute the call asynchronously. Get a response via a callback function.
        RestClient.getApiInterface().getAlbumVideo(albumId)
                .enqueue(new ResponseResolver<VideoAlbumResponse>() {
            @Override
            public void success(VideoAlbumResponse videoAlbumResponse) {
                view.showProgressBar(false);
                view.updateUi(videoAlbumResponse);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }
}
