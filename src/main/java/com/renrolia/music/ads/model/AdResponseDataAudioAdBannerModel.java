package com.renrolia.music.ads.model;

import java.io.Serializable;

/**
 * Image of the audio ad banner shown while the ad plays, JSON {url}.
 */
public class AdResponseDataAudioAdBannerModel implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
