package com.renrolia.music.dashboard;

import java.io.Serializable;

/**
 * Image of the photo of a trending artist, JSON {url}.
 */
public class DashboardDataTrendingArtistDataPhotoModel implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
