package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;

/**
 * Image of the cover of a song, its album or a seasonal item, JSON {url}.
 */
public class AudioDashboardDataTrendingSongsDataAlbumImagesModel implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
