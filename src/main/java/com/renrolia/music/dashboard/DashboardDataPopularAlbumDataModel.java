/*
 * One popular-album entry with cover images, a numeric id and a TextModel name. Unlike the
 * latest-album entry it has no Gson annotations and no price, so fields bind by name.
 */
package com.renrolia.music.dashboard;

import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;
import java.util.List;

public class DashboardDataPopularAlbumDataModel implements Serializable {
	public List<DashboardDataPopularAlbumDataCoverImages> cover_images;
	/**
	 * A missing id key leaves this at 0.
	 */
	public int id;
	public TextModel name;

	public List<DashboardDataPopularAlbumDataCoverImages> getCover_images() {
		return cover_images;
	}

	public int getId() {
		return id;
	}

	public TextModel getName() {
		return name;
	}

	public void setCover_images(
        List<DashboardDataPopularAlbumDataCoverImages> cover_images) {
		this.cover_images = cover_images;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(TextModel name) {
		this.name = name;
	}
}
