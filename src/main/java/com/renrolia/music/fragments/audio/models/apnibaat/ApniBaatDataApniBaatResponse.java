package com.renrolia.music.fragments.audio.models.apnibaat;

/**
 * Image of the page of an album's "apni baat", JSON {url}.
 */
public class ApniBaatDataApniBaatResponse {

    public String url;

    public String getUrl() {
        return url;
    }
}
