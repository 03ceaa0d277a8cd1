/*
 * Carries the media part of one audio ad: a URL plus its length, kept both as an int and as
 * ready-made text. It is Serializable, as is the audio ad model that refers to it.
 */
package com.renrolia.music.ads.model;

import java.io.Serializable;

public class AdResponseDataAudioAdMediaModel implements Serializable {

    public String url;

    public String duration_text;

    public int duration;

    public int getDuration ()
    {
        return duration;
    }

    public void setDuration (int duration)
    {
        this.duration = duration;
    }

    public String getDuration_text ()
    {
        return duration_text;
    }

    public void setDuration_text (String duration_text)
    {
        this.duration_text = duration_text;
    }

    public String getUrl ()
    {
        return url;
    }

    public void setUrl (String url)
    {
        this.url = url;
    }

}
