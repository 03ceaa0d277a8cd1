/*
 * Popular-albums section: the album entries under data and a bilingual title. Both are mapped by
 * field name since no Gson annotations are present, and either stays null if its key is absent.
 */
package com.renrolia.music.dashboard;

import java.io.Serializable;
import java.util.List;

public class DashboardDataPopularAlbumsModel implements Serializable {
	public List<DashboardDataPopularAlbumDataModel> data;
	public DashboardDataPopularAlbumTitleModel title;

	public List<DashboardDataPopularAlbumDataModel> getData() {
		return data;
	}

	public DashboardDataPopularAlbumTitleModel getTitle() {
		return title;
	}

	public void setData(List<DashboardDataPopularAlbumDataModel> data) {
		this.data = data;
	}

	public void setTitle(DashboardDataPopularAlbumTitleModel title) {
		this.title = title;
	}
}
