package com.renrolia.music.dashboard;

import java.io.Serializable;

/**
 * Image of the cover of a popular album, JSON {url}.
 */
public class DashboardDataPopularAlbumDataCoverImages implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
