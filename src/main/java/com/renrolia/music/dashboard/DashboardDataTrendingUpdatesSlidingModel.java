package com.renrolia.music.dashboard;

import java.util.List;

/**
 * One slide of the home slider: its images (the first is shown) and the link opened on tap,
 * which may be null. JSON {url, images:[{url}]}.
 */
public class DashboardDataTrendingUpdatesSlidingModel {

    public List<DashboardDataTrendingUpdatesSlidingImagesModel> images;
    public String url;

    public List<DashboardDataTrendingUpdatesSlidingImagesModel> getImages() {
        return images;
    }

    public String getUrl() {
        return url;
    }
}
