/*
 * Fetches the videos of one album by id for an adapter-side view. It raises the progress indicator
 * before the call and lowers it before passing either the VideoAlbumResponse to updateUi or the
 * APIError message to showError.
 */
package com.renrolia.music.fragments.seeall.interactor;

import com.renrolia.music.adapter.seeall.video.SeeAllVideoAdapterView;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;

public class SeeAllVideoAdapterInteractorImpl {
    private SeeAllVideoAdapterView view;

    public SeeAllVideoAdapterInteractorImpl(SeeAllVideoAdapterView view) {
        this.view = view;
    }

    /**
     * Each call issues its own request; callbacks reach the view in whatever order the responses
     * come back.
     */
    public void getVideoList(int id) {
        view.showProgressBar(true);
        RestClient.getApiInterface().getAlbumVideo(id).enqueue(new ResponseResolver<VideoAlbumResponse>() {
            @Override
            public void success(VideoAlbumResponse albumsResponse) {
                view.showProgressBar(false);
                view.updateUi(albumsResponse);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }
}
