/*
 * Loads one page of a See All listing for a dashboard and item type and passes the outcome to the
 * SeeAllView given at construction, which moves its progress indicator before the request and
 * again when the queued call answers.
 */
package com.renrolia.music.fragments.seeall.interactor;

import com.renrolia.music.fragments.seeall.SeeAllView;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;

public class SeeAllInteractorImpl {
    private SeeAllView view;

    public SeeAllInteractorImpl(SeeAllView view) {
        this.view = view;
    }

    /**
     * isDialog goes straight to showProgressBar: true opens the blocking dialog for a first load,
     * while false only dismisses one.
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
}
