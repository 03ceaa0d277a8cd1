/*
 * Wraps the logged-in user as the data part of a profile answer; getUser returns null until
 * setUser is called.
 */
package com.renrolia.music.login;

import java.io.Serializable;

/**
 * The "data" of LoginResponseModel: the logged-in user.
 */
public class LoginResponseDataModel implements Serializable {

    private LoginResponseDataUserModel user;

    public LoginResponseDataUserModel getUser() {
        return user;
    }

    public void setUser(LoginResponseDataUserModel user) {
        this.user = user;
    }
}
