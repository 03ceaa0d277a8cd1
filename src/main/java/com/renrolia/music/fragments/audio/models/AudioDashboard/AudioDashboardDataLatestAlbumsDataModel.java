/*
 * Holds one entry of the latest albums list and is filled by Gson field by field. The
 * cover_images, id and name keys match the field names. Only price carries an explicit JSON name.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;
import java.util.List;

public class AudioDashboardDataLatestAlbumsDataModel implements Serializable {
	public List<AudioDashboardDataLatestAlbumsDataImagesModel> cover_images;
	public int  id;
	public TextModel name;
	@Nullable
	@SerializedName("price")
	@Expose
	public String price;

	public List<AudioDashboardDataLatestAlbumsDataImagesModel> getCover_images() {
		return cover_images;
	}

	public int getId() {
		return id;
	}

	public TextModel getName() {
		return name;
	}

	@Nullable
	public String getPrice() {
		return price;
	}

	public void setCover_images(List<AudioDashboardDataLatestAlbumsDataImagesModel> cover_images) {
		this.cover_images = cover_images;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(TextModel name) {
		this.name = name;
	}

	public void setPrice(@Nullable String price) {
		this.price = price;
	}
}
