/*
 * Response wrapper with a data payload and a success value. It is Serializable, so Java
 * serialization also needs AudioDashboardDataResponse to be serializable.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;

public class AudioDashboardResponse implements Serializable {
    public AudioDashboardDataResponse data;
    /**
     * Kept as a String here, unlike the boolean success flags in the other response models.
     */
    public String success;

    //getters
    public AudioDashboardDataResponse getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    //setter
    public void setData(AudioDashboardDataResponse data) {
        this.data = data;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
