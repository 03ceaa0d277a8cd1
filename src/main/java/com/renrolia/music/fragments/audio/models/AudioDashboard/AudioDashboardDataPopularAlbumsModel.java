/*
 * Wraps the data array of the popular albums object, one AudioDashboardDataPopularAlbumsDataModel
 * per element. data is left null when the JSON lacks the key.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;
import java.util.List;

public class AudioDashboardDataPopularAlbumsModel implements Serializable {
	public List<AudioDashboardDataPopularAlbumsDataModel> data;

	public List<AudioDashboardDataPopularAlbumsDataModel> getData() {
		return data;
	}

	public void setData(List<AudioDashboardDataPopularAlbumsDataModel> data) {
		this.data = data;
	}
}
