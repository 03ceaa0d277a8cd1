/*
 * Latest-albums section of the dashboard: a nullable list of album entries under "data" and a
 * bilingual title.
 */
package com.renrolia.music.dashboard;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DashboardDataLatestAlbumsModel implements Serializable {

    @SerializedName("data")
    @Expose
    @Nullable
    public List<DashboardDataLatestAlbumDataModel> data;
    public DashboardDataLatestAlbumsTitleModel title;

    public List<DashboardDataLatestAlbumDataModel> getData() {
        return data;
    }

    public DashboardDataLatestAlbumsTitleModel getTitle() {
        return title;
    }

    public void setData(List<DashboardDataLatestAlbumDataModel> data) {
        this.data = data;
    }

    public void setTitle(DashboardDataLatestAlbumsTitleModel title) {
        this.title = title;
    }
}
