package com.renrolia.music.fragments.seeall.models;

/**
 * Paging of a see-all list, JSON {current_page, total_pages}; pages count from 1.
 */
public class SeeAllPagination {

    public int current_page;
    public int total_pages;

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_pages() {
        return total_pages;
    }
}
