/*
 * Album reference inside a trending-audio track, holding only the album id and its cover images
 * under the keys id and cover_images.
 */
package com.renrolia.music.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DashboardDataTrendingAudioAlbumModel implements Serializable{

	@SerializedName("cover_images")
	@Expose
	public List<DashboardDataTrendingAudioAlbumImages> cover_images;
	/**
	 * A primitive id, so a missing key reads as 0 rather than null.
	 */
	@SerializedName("id")
	@Expose
	public int id;

	public List<DashboardDataTrendingAudioAlbumImages> getCover_images() {
		return cover_images;
	}

	public int getId() {
		return id;
	}

	public void setCover_images(
			List<DashboardDataTrendingAudioAlbumImages> cover_images) {
		this.cover_images = cover_images;
	}

	public void setId(int id) {
		this.id = id;
	}
}
