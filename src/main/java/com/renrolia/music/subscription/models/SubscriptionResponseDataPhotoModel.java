package com.renrolia.music.subscription.models;

/**
 * Image of the photo of a subscription plan, JSON {url}.
 */
public class SubscriptionResponseDataPhotoModel {

    public String url;

    public String getUrl() {
        return url;
    }
}
