/*
 * Captures a view to report to and a list position at construction, together with the login token.
 * The token is copied from CommonData only when login data and its data part exist and the stored
 * token is not empty; otherwise it stays empty.
 */
package com.renrolia.music.fragments.home;

import com.renrolia.music.utils.CommonData;

public class PopularSongItemInteractorImpl {

    private PopularItemAdapterView popularItemAdapterView;
    private int position;

    private String token = "";

    public PopularSongItemInteractorImpl(PopularItemAdapterView popularItemAdapterView, int position) {
        this.popularItemAdapterView = popularItemAdapterView;
        this.position = position;

        if (CommonData.getLoginData() != null && CommonData.getLoginData().getData() != null && !CommonData.getToken().equalsIgnoreCase(""))
            this.token = CommonData.getToken();
        else
            this.token = "";

    }

}
