package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;

/**
 * Image of the photo of a zoner, JSON {url}.
 */
public class AudioDashboardDataZonersDataPhotoModel implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
