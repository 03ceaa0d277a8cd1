/*
 * Wraps the two network calls behind the video screen and hands their results to a
 * VideoFragmentView. Each method shows the progress dialog and enqueues a Retrofit call through
 * RestClient. Either callback first hides the dialog, then forwards the body to updateUi or the
 * error message to showError. Both results share updateUi, so the view tells them apart by type.
 */
package com.renrolia.music.fragments.video;

import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardResponse;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;

public class VideoFragmentInteractorImpl {

    /**
     * Kept alive by pending callbacks until they run.
     */
    private final VideoFragmentView view;

    public VideoFragmentInteractorImpl(VideoFragmentView view) {
        this.view = view;
    }

    //This method is used to call the api to get video dashboard list
    public void getVideoDashboardItems() {

        view.showProgressBar(true);

        RestClient.
                getApiInterface().getVideoDashboard("application/json")
                .enqueue(new ResponseResolver<AudioDashboardResponse>() {
            @Override
            public void success(AudioDashboardResponse dashboardResponse) {
                view.showProgressBar(false);
                view.updateUi(dashboardResponse);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    //This method is used to call the api to get video list
    public void getVideoList(int albumId) {

        view.showProgressBar(true);

        // albumId goes straight to the endpoint; in VideoFragment, a successful but empty list
        // opens no player.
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
