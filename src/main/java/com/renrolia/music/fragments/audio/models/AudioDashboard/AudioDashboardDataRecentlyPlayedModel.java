/*
 * Wraps the data array of a recently played object, one AudioDashboardDataRecentlyPlayedDataModel
 * per element. data stays null when the key is absent.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;
import java.util.List;

public class AudioDashboardDataRecentlyPlayedModel implements Serializable {
	public List<AudioDashboardDataRecentlyPlayedDataModel> data;

	public List<AudioDashboardDataRecentlyPlayedDataModel> getData() {
		return data;
	}

	public void setData(List<AudioDashboardDataRecentlyPlayedDataModel> data) {
		this.data = data;
	}
}
