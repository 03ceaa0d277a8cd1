/*
 * Fetches contact data for a ContactUsView. It shows progress, then enqueues an asynchronous
 * request. On either outcome it hides the progress before passing the model to updateUi or the
 * error message to showError.
 */
package com.renrolia.music.contactus;

import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;

public class ContactUsInteractor {
    private ContactUsView view;

    public ContactUsInteractor(ContactUsView view) {
        this.view = view;
    }

    public void getContactUsData() {
        view.showProgressBar(true);
        RestClient.getApiInterface().getContactUs().enqueue(new ResponseResolver<ContactUsModel>() {
            @Override
            public void success(ContactUsModel contactUsModel) {
                // Progress is hidden before results arrive, in both callbacks.
                view.showProgressBar(false);
                view.updateUi(contactUsModel);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }
}
