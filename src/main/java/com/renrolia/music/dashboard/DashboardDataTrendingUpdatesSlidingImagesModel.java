package com.renrolia.music.dashboard;

/**
 * Image of the slide of the home slider, JSON {url}.
 */
public class DashboardDataTrendingUpdatesSlidingImagesModel {

    public String url;

    public String getUrl() {
        return url;
    }
}
