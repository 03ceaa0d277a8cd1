/*
 * Album reference nested inside a recently played item. It carries the album id plus its list of
 * cover image entries, both read from keys named like the fields.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;
import java.util.List;

public class AudioDashboardDataRecentlyPlayedAlbumModel implements Serializable {
	public List<AudioDashboardDataRecentlyPlayedAlbumImagesModel> cover_images;
	/**
	 * A primitive int, so an absent id key leaves it at 0.
	 */
	public int id;

	public List<AudioDashboardDataRecentlyPlayedAlbumImagesModel> getCover_images() {
		return cover_images;
	}

	public int getId() {
		return id;
	}

	public void setCover_images(List<AudioDashboardDataRecentlyPlayedAlbumImagesModel> cover_images) {
		this.cover_images = cover_images;
	}

	public void setId(int id) {
		this.id = id;
	}
}
