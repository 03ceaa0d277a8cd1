/*
 * Fetches ad settings and birthday data through the REST client and sends the results to shared
 * storage or to a dashboard view. Both getAds variants store the full response and, when it has
 * data, the video ad list in CommonData; the second variant then runs the caller's callback, which
 * can therefore read the stored ads. getBirthDayData works only when the view is a DashboardView,
 * showing its progress bar during the request and passing the result to updateUi. Every failure
 * shows a toast and runs no callback.
 */
package com.renrolia.music.ads;

import android.content.Context;

import com.renrolia.music.ads.model.AdResponseModel;
import com.renrolia.music.birthday.models.BirthdayApiModel;
import com.renrolia.music.dashboard.DashboardView;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.Util;

public class DashboardInteractorImpl {
    private Context context;
    /**
     * Kept as Object; only getBirthDayData uses it, and only after an instanceof DashboardView
     * check.
     */
    private Object view;

    public DashboardInteractorImpl(Context context, Object view) {
        this.context = context;
        this.view = view;
    }

    public interface AdCallback {
        void call();
    }

    public void getAds() {
        RestClient.getApiInterface().getAds("application/json").enqueue(new ResponseResolver<AdResponseModel>() {
            @Override
            public void success(AdResponseModel adResponseModel) {
                CommonData.saveAdResponse(adResponseModel);
                if (adResponseModel.getData() != null) {
                    CommonData.setVideoAds(adResponseModel.getData().getVideo_adds());
                }
            }

            @Override
            public void failure(APIError error) {
                Util.showToast(context, error.getMessage());
            }
        });
    }

    public void getAds(final AdCallback callback) {
        RestClient.getApiInterface().getAds("application/json").enqueue(new ResponseResolver<AdResponseModel>() {
            @Override
            public void success(AdResponseModel adResponseModel) {
                CommonData.saveAdResponse(adResponseModel);
                if (adResponseModel.getData() != null) {
                    CommonData.setVideoAds(adResponseModel.getData().getVideo_adds());
                }
                // Runs only on success and after the ads are stored; on failure the caller gets no
                // signal beyond the toast.
                callback.call();
            }

            @Override
            public void failure(APIError error) {
                Util.showToast(context, error.getMessage());
            }
        });
    }

    public void getBirthDayData() {
        if (view instanceof DashboardView) {
            ((DashboardView)view).showProgressBar(true);
            // Sends the stored token from CommonData as the request argument.
            RestClient.getApiInterface().getBdayInfo(CommonData.getToken()).enqueue(new ResponseResolver<BirthdayApiModel>() {
                @Override
                public void success(BirthdayApiModel birthdayApiModel) {
                    ((DashboardView)view).showProgressBar(false);
                    ((DashboardView)view).updateUi(birthdayApiModel);

                }

                @Override
                public void failure(APIError error) {
                    ((DashboardView)view).showProgressBar(false);
                    // The progress bar is hidden on both paths before the result is shown.
                    Util.showToast(context, "unable to login:" + error.getMessage());
                }
            });
        }

    }
}
