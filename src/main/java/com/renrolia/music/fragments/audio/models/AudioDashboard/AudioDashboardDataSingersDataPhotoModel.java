package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;

/**
 * Image of the photo of a singer, JSON {url}.
 */
public class AudioDashboardDataSingersDataPhotoModel implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
