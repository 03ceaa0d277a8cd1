package com.renrolia.music.login;

import java.io.Serializable;

/**
 * Answer of v1/oauth/token. expires_in is in seconds; tokenExpireTime is not sent by the backend,
 * the app sets it (epoch ms) before the credentials are saved.
 */
public class OAuthResponseModel implements Serializable {

    private boolean success;
    private String token_type;
    private long expires_in;
    private String access_token;
    private String refresh_token;
    private long tokenExpireTime;

    public boolean isSuccess() {
        return success;
    }

    public String getToken_type() {
        return token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getTokenExpireTime() {
        return tokenExpireTime;
    }

    public void setTokenExpireTime(long tokenExpireTime) {
        this.tokenExpireTime = tokenExpireTime;
    }
}
