/*
 * Describes one audio ad: a name, a redirect URL, a banner and the media to play. Being
 * Serializable, it can be stored whole as an Intent or Bundle extra. Java serialization also
 * writes the banner and media objects, so each of them must be serializable at runtime.
 */
package com.renrolia.music.ads.model;

import java.io.Serializable;

public class AdResponseDataAudioAdModel implements Serializable {


    public AdResponseDataAudioAdBannerModel banner;

    public String client_redirect_url;

    /**
     * Gives access to the ad's URL and duration. Like every field here, it stays null until set.
     */
    public AdResponseDataAudioAdMediaModel media_object;

    public String name;

    public AdResponseDataAudioAdBannerModel getBanner ()
    {
        return banner;
    }

    public void setBanner (AdResponseDataAudioAdBannerModel banner)
    {
        this.banner = banner;
    }

    public String getClient_redirect_url ()
    {
        return client_redirect_url;
    }

    public void setClient_redirect_url (String client_redirect_url)
    {
        this.client_redirect_url = client_redirect_url;
    }

    public AdResponseDataAudioAdMediaModel getMedia_object ()
    {
        return media_object;
    }

    public void setMedia_object (AdResponseDataAudioAdMediaModel media_object)
    {
        this.media_object = media_object;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

}
