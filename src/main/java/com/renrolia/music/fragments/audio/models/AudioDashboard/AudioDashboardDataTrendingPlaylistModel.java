/*
 * Wraps the data array of the trending playlist object, one
 * AudioDashboardDataTrendingPlaylistDataModel per element. data is left null when the key is
 * absent.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;
import java.util.List;

public class AudioDashboardDataTrendingPlaylistModel implements Serializable {
	public List<AudioDashboardDataTrendingPlaylistDataModel> data;

	public List<AudioDashboardDataTrendingPlaylistDataModel> getData() {
		return data;
	}

	public void setData(List<AudioDashboardDataTrendingPlaylistDataModel> data) {
		this.data = data;
	}
}
