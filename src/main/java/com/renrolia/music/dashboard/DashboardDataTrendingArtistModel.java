/*
 * Trending-artist section: the artist entries under data and a bilingual title. Both are bound by
 * field name without annotations, and either stays null when its key is absent.
 */
package com.renrolia.music.dashboard;

import java.io.Serializable;
import java.util.List;

public class DashboardDataTrendingArtistModel implements Serializable {
    public List<DashboardDataTrendingArtistDataModel> data;
    public DashboardDataTrendingArtistTitleModel title;

    public List<DashboardDataTrendingArtistDataModel> getData() {
        return data;
    }

    public DashboardDataTrendingArtistTitleModel getTitle() {
        return title;
    }

    public void setData(List<DashboardDataTrendingArtistDataModel> data) {
        this.data = data;
    }

    public void setTitle(DashboardDataTrendingArtistTitleModel title) {
        this.title = title;
    }
}
