/*
 * Fetches the referral data for a token and hands the outcome to a ReferralView.
 */
package com.renrolia.music.referral;

import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;

public class ReferralCodeInteractor {

    private ReferralView view;

    public ReferralCodeInteractor(ReferralView referralView) {
        this.view = referralView;
    }

    /**
     * The progress dialog is shown before the request and hidden in both callbacks before the
     * result or error is passed on, so the view never hides it itself.
     */
    public void getReferralData(String token) {
        view.showProgressBar(true);
        RestClient.getApiInterface().getReferralCode(token).enqueue(new ResponseResolver<ReferralModel>() {
            @Override
            public void success(ReferralModel referralModel) {
                view.showProgressBar(false);
                view.updateUi(referralModel);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }
}
