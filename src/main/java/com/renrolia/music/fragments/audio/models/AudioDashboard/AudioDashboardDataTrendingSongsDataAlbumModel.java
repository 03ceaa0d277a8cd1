/*
 * Album reference nested inside a trending song entry. It holds the album id and its cover image
 * entries, both read from keys named like the fields.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;
import java.util.List;

public class AudioDashboardDataTrendingSongsDataAlbumModel implements Serializable {
	public List<AudioDashboardDataTrendingSongsDataAlbumImagesModel> cover_images;
	/**
	 * Primitive int, so an absent id key leaves it at 0 instead of null.
	 */
	public int id;

	public List<AudioDashboardDataTrendingSongsDataAlbumImagesModel> getCover_images() {
		return cover_images;
	}

	public int getId() {
		return id;
	}

	public void setCover_images(List<AudioDashboardDataTrendingSongsDataAlbumImagesModel> cover_images) {
		this.cover_images = cover_images;
	}

	public void setId(int id) {
		this.id = id;
	}
}
