/*
 * Serves a video See All screen with two requests: a paged listing fetch that yields a
 * SeeAllModel, and a fetch of one album's videos by id that yields a VideoAlbumResponse. Both
 * results reach the same updateUi of the SeeAllVideoView passed in, so that view has to tell them
 * apart by type. Failures in either go to showError with the APIError message, after the progress
 * indicator is turned off.
 */
package com.renrolia.music.fragments.seeall.interactor;

import com.renrolia.music.fragments.seeall.SeeAllVideoView;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;

public class SeeAllTrendingVideoInteractorImpl {
    private SeeAllVideoView view;

    public SeeAllTrendingVideoInteractorImpl(SeeAllVideoView view) {
        this.view = view;
    }

    /**
     * isDialog is forwarded to showProgressBar unchanged, so false closes any open dialog instead
     * of opening one.
     */
    public void getSeeAllData(String dashboard, String type, int page, boolean isDialog) {
        view.showProgressBar(isDialog);
        RestClient.getApiInterface().getSeeAllData(dashboard, type, page).enqueue(new ResponseResolver<SeeAllModel>() {
            @Override
            public void success(SeeAllModel seeAllModel) {
                view.showProgressBar(false);
                view.updateUi(seeAllModel);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    /**
     * Unlike getSeeAllData, this always opens the progress dialog first and closes it in either
     * callback before the view is told.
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
