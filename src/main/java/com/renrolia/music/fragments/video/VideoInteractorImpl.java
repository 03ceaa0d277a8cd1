package com.renrolia.music.fragments.video;

import com.renrolia.music.fragments.home.HomeFragmentView;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;

/**
 * Album video request for the home screen. It follows the same flow as
 * VideoFragmentInteractorImpl.getVideoList but reports to a HomeFragmentView.
 */
public class VideoInteractorImpl {


    /**
     * Stored as Object and cast back on each use. The constructor accepts only a HomeFragmentView,
     * so the casts hold.
     */
    private Object view;

    public VideoInteractorImpl(HomeFragmentView view) {
        this.view = view;
    }

    public void getVideoList(int videoId) {

        ((HomeFragmentView) view).showProgressBar(true);

        // Execute the call asynchronously. Get a response via a callback function.
        RestClient.getApiInterface().getAlbumVideo(videoId)
                .enqueue(new ResponseResolver<VideoAlbumResponse>() {
            @Override
            public void success(VideoAlbumResponse isDataLoaded) {
                ((HomeFragmentView) view).showProgressBar(false);
                ((HomeFragmentView) view).updateUi(isDataLoaded);
            }

            @Override
            public void failure(APIError error) {
                ((HomeFragmentView) view).showProgressBar(false);
                ((HomeFragmentView) view).showError(error.getMessage());
            }
        });
    }
}
