/*
 * Top level of the ad response, holding only its data body, which is null until set.
 */
package com.renrolia.music.ads.model;

public class AdResponseModel {

    public AdResponseDataModel data;

    public AdResponseDataModel getData() {
        return data;
    }

    public void setData(AdResponseDataModel data) {
        this.data = data;
    }


}
