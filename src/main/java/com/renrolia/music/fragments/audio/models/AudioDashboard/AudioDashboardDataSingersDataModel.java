/*
 * Holds one singer entry read by Gson. Every field carries an explicit @SerializedName, so the
 * JSON keys id, name and photo stay fixed even if a field is renamed.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;

public class AudioDashboardDataSingersDataModel implements Serializable {
	@SerializedName("id")
	@Expose
	public int id;
	@SerializedName("name")
	@Expose
	public TextModel name;
	/**
	 * photo may be missing or null; check getPhoto for null before reading the photo.
	 */
	@Nullable
	@SerializedName("photo")
	@Expose
	public AudioDashboardDataSingersDataPhotoModel photo;

	public int getId() {
		return id;
	}

	public TextModel getName() {
		return name;
	}

	@Nullable
	public AudioDashboardDataSingersDataPhotoModel getPhoto() {
		return photo;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(TextModel name) {
		this.name = name;
	}

	public void setPhoto(@Nullable AudioDashboardDataSingersDataPhotoModel photo) {
		this.photo = photo;
	}
}
