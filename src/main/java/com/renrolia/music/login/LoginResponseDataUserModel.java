/*
 * Holds one user's profile as the profile calls return it; every field has a getter and none has a
 * setter, so callers only read it.
 */
package com.renrolia.music.login;

import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;

/**
 * The user as the profile calls return it. subscription reads "active" while a plan runs.
 */
public class LoginResponseDataUserModel implements Serializable {

    private String name;
    private String username;
    private String email;
    private String phone;
    private String dob;
    private String gender;
    private String photo;
    private Address address;
    private String subscription;
    /**
     * Unlike the other text fields, the plan's name is a TextModel rather than a plain String.
     */
    private TextModel subscription_plan_name;
    /**
     * A primitive int, so it reads 0 when nothing set it, never null.
     */
    private int subscriptionDaysPending;
    /**
     * The balance is kept as text and is read together with currency.
     */
    private String balance;
    private String currency;

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getPhoto() {
        return photo;
    }

    public Address getAddress() {
        return address;
    }

    public String getSubscription() {
        return subscription;
    }

    public TextModel getSubscription_plan_name() {
        return subscription_plan_name;
    }

    public int getSubscriptionDaysPending() {
        return subscriptionDaysPending;
    }

    public String getBalance() {
        return balance;
    }

    public String getCurrency() {
        return currency;
    }
}
