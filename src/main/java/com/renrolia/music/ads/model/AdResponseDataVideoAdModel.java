/*
 * Wraps the media object of one video ad. Its media type is separate from the audio one, and this
 * class is not Serializable.
 */
package com.renrolia.music.ads.model;

public class AdResponseDataVideoAdModel {

    public AdResponseDataVideoAdMediaObject media_object;

    public AdResponseDataVideoAdMediaObject getMedia_object() {
        return media_object;
    }

    public void setMedia_object(AdResponseDataVideoAdMediaObject media_object) {
        this.media_object = media_object;
    }


}
