package com.renrolia.music.fragments.audio.models.apnibaat;

/**
 * Image of the page of an album's news, JSON {url}.
 */
public class ApniBaatDataNewsResponse {

    public String url;

    public String getUrl() {
        return url;
    }
}
