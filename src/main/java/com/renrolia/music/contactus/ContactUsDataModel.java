/*
 * Holds the company's name, postal and web addresses, email, two phone numbers, logo and three
 * social media links, each exposed through its own getter.
 */
package com.renrolia.music.contactus;

/**
 * Company contact details, JSON keys as the field names.
 */
public class ContactUsDataModel {

    /**
     * The fields are public and unchecked, and each getter returns its field exactly as stored, so
     * any value is null until it is set.
     */
    public String company_name;
    public String address;
    public String web_address;
    public String email;
    public String phone1;
    public String phone2;
    public String company_logo;
    public String facebook_url;
    public String youtube_url;
    public String instagram_url;

    public String getCompany_name() {
        return company_name;
    }

    public String getAddress() {
        return address;
    }

    public String getWeb_address() {
        return web_address;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public String getYoutube_url() {
        return youtube_url;
    }

    public String getInstagram_url() {
        return instagram_url;
    }
}
