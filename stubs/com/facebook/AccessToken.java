// Stand-in for the Facebook SDK's AccessToken: the token a login gave, with the profile fields that sign-in carried.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private final String token;
    private final JSONObject profile;

    /**
     * @param profile the fields ("id", "name", "email") the sign-in result carried; the stand-in's
     *                Graph "me" request answers with them
     */
    public AccessToken(String token, JSONObject profile) {
        this.token = token;
        this.profile = profile;
    }

    public String getToken() {
        return token;
    }

    JSONObject getProfile() {
        return profile;
    }
}
