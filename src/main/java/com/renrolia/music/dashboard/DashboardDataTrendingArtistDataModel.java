/*
 * One trending-artist entry: a numeric id, a TextModel name and an optional photo object, mapped
 * by Gson from the keys id, name and photo.
 */
package com.renrolia.music.dashboard;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;

public class DashboardDataTrendingArtistDataModel implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    public TextModel name;
    @SerializedName("photo")
    @Expose
    @Nullable
    public DashboardDataTrendingArtistDataPhotoModel photo;

    public int getId() {
        return id;
    }

    public TextModel getName() {
        return name;
    }

    @Nullable
    public DashboardDataTrendingArtistDataPhotoModel getPhoto() {
        return photo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(TextModel name) {
        this.name = name;
    }

    public void setPhoto(@Nullable DashboardDataTrendingArtistDataPhotoModel photo) {
        this.photo = photo;
    }
}
