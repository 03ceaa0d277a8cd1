/*
 * Response holder for the contact request: a success flag and a ContactUsDataModel payload, which
 * updateUi reads only when the flag is true.
 */
package com.renrolia.music.contactus;

public class ContactUsModel {
    public boolean success;
    public ContactUsDataModel data;

    public ContactUsDataModel getData() {
        return data;
    }

    public void setData(ContactUsDataModel data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
