package com.renrolia.music.login;

import java.io.Serializable;

/**
 * Answer of the country service (GET json): the caller's country as found from its address.
 */
public class GetCountryFromIpResponse implements Serializable {

    public String status;
    public String country;
    public String countryCode;
}
