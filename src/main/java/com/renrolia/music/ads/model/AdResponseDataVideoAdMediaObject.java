package com.renrolia.music.ads.model;

/**
 * Media of a video ad, JSON {url}: the video the ad player plays.
 */
public class AdResponseDataVideoAdMediaObject {

    public String url;

    public String getUrl() {
        return url;
    }
}
