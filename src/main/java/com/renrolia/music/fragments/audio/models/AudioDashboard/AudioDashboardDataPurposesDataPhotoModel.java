package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;

/**
 * Image of the photo of a purpose, JSON {url}.
 */
public class AudioDashboardDataPurposesDataPhotoModel implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
