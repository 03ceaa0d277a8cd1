/*
 * Sends a profile update and routes the outcome back to the given view. updateProfile shows
 * progress, then enqueues the REST call with the five values and the stored token. Both callbacks
 * hide progress before passing on the response or the error message.
 */
package com.renrolia.music.fragments.profile;

import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

public class UpdateProfileInteractorImpl {

    private UpdateProfileView view;

    public UpdateProfileInteractorImpl(UpdateProfileView view) {
        this.view = view;
    }

    public void updateProfile(String name, String email, String mobile, String gender, String dob) {
        view.showProgressBar(true);
        // The call is enqueued rather than executed, so updateProfile returns at once and the
        // result arrives later through the callbacks.
        RestClient.getApiInterface().updateProfile(name, email, mobile, gender, dob, CommonData.getToken()).enqueue(new ResponseResolver<LoginResponseModel>() {
            @Override
            public void success(LoginResponseModel loginResponseModel) {
                view.showProgressBar(false);
                view.updateUi(loginResponseModel);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }
}
