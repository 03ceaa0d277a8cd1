package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;

/**
 * Image of the photo of a trending playlist, JSON {url}.
 */
public class AudioDashboardDataTrendingPlaylistDataPhotoModel implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
