/*
 * Holds numeric settings for ad playback: a video ad duration, a minimum audio ad duration and an
 * audio ad frequency. Both durations are long and the frequency is an int.
 */
package com.renrolia.music.ads.model;

public class AdResponseDataSettingsModel {

    public long video_add_duration;

    public long audio_add_min_duration;

    /**
     * Defaults to 0 until set. The setter accepts any int, including zero or negative values.
     */
    public int audio_add_frequency;

    public long getVideo_add_duration() {
        return video_add_duration;
    }

    public void setVideo_add_duration(long video_add_duration) {
        this.video_add_duration = video_add_duration;
    }

    public long getAudio_add_min_duration() {
        return audio_add_min_duration;
    }

    public void setAudio_add_min_duration(long audio_add_min_duration) {
        this.audio_add_min_duration = audio_add_min_duration;
    }

    public int getAudio_add_frequency() {
        return audio_add_frequency;
    }

    public void setAudio_add_frequency(int audio_add_frequency) {
        this.audio_add_frequency = audio_add_frequency;
    }


}
