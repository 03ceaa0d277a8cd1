/*
 * Holds the data part of the response: two lists of entries and an int id. The setters store and
 * the getters return the same list references without copying them.
 */
package com.renrolia.music.fragments.audio.models.apnibaat;

import java.util.List;

public class ApniBaatDataResponse {
    /**
     * Either list stays null if nothing sets it, so check it before iterating.
     */
    public List<ApniBaatDataApniBaatResponse> apni_baat;
    public int id;
    public List<ApniBaatDataNewsResponse> news;

    //getters
    public List<ApniBaatDataApniBaatResponse> getApni_baat() {
        return apni_baat;
    }

    public int getId() {
        return id;
    }

    public List<ApniBaatDataNewsResponse> getNews() {
        return news;
    }

    //setters
    public void setApni_baat(List<ApniBaatDataApniBaatResponse> apni_baat) {
        this.apni_baat = apni_baat;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNews(List<ApniBaatDataNewsResponse> news) {
        this.news = news;
    }
}
