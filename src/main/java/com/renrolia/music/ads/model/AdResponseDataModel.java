/*
 * Body of the ad response: the ad settings plus separate lists of audio and video ads. Unlike the
 * audio ad models, it is not Serializable.
 */
package com.renrolia.music.ads.model;

import java.util.List;

public class AdResponseDataModel {

    public AdResponseDataSettingsModel settings;

    public List<AdResponseDataAudioAdModel> audio_adds;

    public List<AdResponseDataVideoAdModel> video_adds;

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes are seen here.
     * The list may be null if it was never set.
     */
    public List<AdResponseDataAudioAdModel> getAudio_adds() {
        return audio_adds;
    }

    public void setAudio_adds(List<AdResponseDataAudioAdModel> audio_adds) {
        this.audio_adds = audio_adds;
    }

    public AdResponseDataSettingsModel getSettings() {
        return settings;
    }

    public void setSettings(AdResponseDataSettingsModel settings) {
        this.settings = settings;
    }

    public List<AdResponseDataVideoAdModel> getVideo_adds() {
        return video_adds;
    }

    public void setVideo_adds(List<AdResponseDataVideoAdModel> video_adds) {
        this.video_adds = video_adds;
    }


}
