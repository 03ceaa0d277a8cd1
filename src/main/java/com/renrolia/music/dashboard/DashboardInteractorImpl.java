package com.renrolia.music.dashboard;

import com.renrolia.music.fragments.home.HomeFragmentView;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;

/**
 * Loads the home dashboard and reports it to the home screen. Not to be confused with
 * ads.DashboardInteractorImpl, which loads ads and birthday data.
 */
public class DashboardInteractorImpl {

    private final HomeFragmentView view;

    public DashboardInteractorImpl(HomeFragmentView view) {
        this.view = view;
    }

    // The progress bar is hidden in both callbacks; the result goes to updateUi, errors to showError.
    public void getDashBoardData() {
        view.showProgressBar(true);
        RestClient.getApiInterface().getDashboardHome().enqueue(new ResponseResolver<DashboardResponseModel>() {
            @Override
            public void success(DashboardResponseModel dashboardResponseModel) {
                view.showProgressBar(false);
                view.updateUi(dashboardResponseModel);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }
}
