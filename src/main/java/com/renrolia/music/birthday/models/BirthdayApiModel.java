/*
 * Root of the birthday response: a success flag and the data payload. BirthdayInfoActivity
 * receives it as a Serializable extra and reads only data, never success.
 */
package com.renrolia.music.birthday.models;

import java.io.Serializable;

public class BirthdayApiModel implements Serializable {

    public boolean success;

    public BirthdayApiDataModel data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public BirthdayApiDataModel getData() {
        return data;
    }

    public void setData(BirthdayApiDataModel data) {
        this.data = data;
    }
}
