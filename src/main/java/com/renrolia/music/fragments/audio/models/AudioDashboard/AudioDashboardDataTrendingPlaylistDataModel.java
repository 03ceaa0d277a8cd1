/*
 * Holds one trending playlist entry. id and name are read by field name and photo by its explicit
 * JSON name.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;

public class AudioDashboardDataTrendingPlaylistDataModel implements Serializable {
	/**
	 * A primitive int, so a missing id key leaves it at 0.
	 */
	public int id;
	public TextModel name;
	/**
	 * photo can be absent or null, so getPhoto callers must null-check it.
	 */
	@Nullable
	@SerializedName("photo")
	@Expose
	public AudioDashboardDataTrendingPlaylistDataPhotoModel photo;

	public int getId() {
		return id;
	}

	public TextModel getName() {
		return name;
	}

	@Nullable
	public AudioDashboardDataTrendingPlaylistDataPhotoModel getPhoto() {
		return photo;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(TextModel name) {
		this.name = name;
	}

	public void setPhoto(@Nullable AudioDashboardDataTrendingPlaylistDataPhotoModel photo) {
		this.photo = photo;
	}
}
