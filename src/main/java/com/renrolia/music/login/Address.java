/*
 * Holds nine private text fields that are read only through getters. No setter or constructor in
 * this class assigns them, so they stay null unless something outside this class fills them.
 */
package com.renrolia.music.login;

import java.io.Serializable;

/**
 * The user's stored address, used to prefill the checkout form.
 */
public class Address implements Serializable {

    /**
     * Each getter returns its field exactly as stored, with no trimming or default value.
     */
    private String name;
    private String address;
    private String city;
    private String landmark;
    private String state;
    private String country;
    private String postal;
    private String phone;
    private String email;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPostal() {
        return postal;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
