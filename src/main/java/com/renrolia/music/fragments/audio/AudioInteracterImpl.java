/*
 * Fetches the audio dashboard and reports the outcome to an AudioFragmentView. The progress
 * indicator is shown before the request is queued and hidden on both success and failure, just
 * before updateUi or showError runs.
 */
package com.renrolia.music.fragments.audio;

import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardResponse;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;

public class AudioInteracterImpl {

    /**
     * The screen that receives progress, data and error calls; it is held for as long as the
     * request is pending.
     */
    private final AudioFragmentView view;

    public AudioInteracterImpl(AudioFragmentView view) {
        this.view = view;
    }

    public void getAudioDashboardItems() {
        view.showProgressBar(true);
        // enqueue returns at once, and the outcome arrives later through success or failure of the
        // ResponseResolver.
        RestClient.getApiInterface().getAudioDashboard("application/json").enqueue(new ResponseResolver<AudioDashboardResponse>() {
            @Override
            public void success(AudioDashboardResponse audioDashboardResponse) {
                view.showProgressBar(false);
                view.updateUi(audioDashboardResponse);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }
}
