package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;

/**
 * Image of the cover of a popular album, JSON {url}.
 */
public class AudioDashboardDataPopularAlbumsDataImagesModel implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
