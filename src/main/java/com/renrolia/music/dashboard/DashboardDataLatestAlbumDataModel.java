/*
 * One album entry in the latest-albums section, mapped by Gson from the keys cover_images, id,
 * name and price. It is Serializable, so an instance can be put into an Intent or Bundle. The name
 * uses the shared TextModel type.
 */
package com.renrolia.music.dashboard;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;
import java.util.List;

public class DashboardDataLatestAlbumDataModel implements Serializable {

    @SerializedName("cover_images")
    @Nullable
    @Expose
    public List<DashboardDataLatestAlbumDataCoverImagesModel> cover_images;
    /**
     * id is a primitive, so a missing key leaves it at 0.
     */
    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("name")
    @Expose
    @Nullable
    public TextModel name;
    /**
     * price arrives as a String and is kept as text rather than parsed into a number.
     */
    @SerializedName("price")
    @Expose
    @Nullable
    public String price;

    public List<DashboardDataLatestAlbumDataCoverImagesModel> getCover_images() {
        return cover_images;
    }

    public int getId() {
        return id;
    }

    @Nullable
    public TextModel getName() {
        return name;
    }

    @Nullable
    public String getPrice() {
        return price;
    }

    public void setCover_images(
            List<DashboardDataLatestAlbumDataCoverImagesModel> cover_images) {
        this.cover_images = cover_images;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(@Nullable TextModel name) {
        this.name = name;
    }

    public void setPrice(@Nullable String price) {
        this.price = price;
    }
}
