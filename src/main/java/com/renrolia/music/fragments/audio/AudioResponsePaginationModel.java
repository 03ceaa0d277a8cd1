package com.renrolia.music.fragments.audio;

import java.io.Serializable;

/**
 * Paging of a song list, JSON {current_page, total_pages}; pages count from 1.
 */
public class AudioResponsePaginationModel implements Serializable {

    public int current_page;
    public int total_pages;

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_pages() {
        return total_pages;
    }
}
