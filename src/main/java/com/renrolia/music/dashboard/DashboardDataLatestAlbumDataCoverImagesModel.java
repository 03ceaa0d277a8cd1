package com.renrolia.music.dashboard;

import java.io.Serializable;

/**
 * Image of the cover of a latest album, JSON {url}.
 */
public class DashboardDataLatestAlbumDataCoverImagesModel implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
