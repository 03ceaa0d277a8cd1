package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;

/**
 * Image of the cover of a recently played album, JSON {url}.
 */
public class AudioDashboardDataRecentlyPlayedAlbumImagesModel implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
