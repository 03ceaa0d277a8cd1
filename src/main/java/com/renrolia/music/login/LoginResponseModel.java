package com.renrolia.music.login;

import java.io.Serializable;

/**
 * Answer of v1/users/profile and v1/users/profile/update: {data: {user: {...}}}.
 * data is null when nobody is logged in.
 */
public class LoginResponseModel implements Serializable {

    private LoginResponseDataModel data;

    public LoginResponseDataModel getData() {
        return data;
    }
}
