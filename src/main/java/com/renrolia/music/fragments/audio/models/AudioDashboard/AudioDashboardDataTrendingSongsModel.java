/*
 * Wraps a data array of AudioDashboardDataTrendingSongsDataModel entries. The dashboard response
 * uses it for its seasional_items section. data stays null if the key is missing.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;
import java.util.List;

public class AudioDashboardDataTrendingSongsModel implements Serializable {
	public List<AudioDashboardDataTrendingSongsDataModel> data;

	public List<AudioDashboardDataTrendingSongsDataModel> getData() {
		return data;
	}

	public void setData(List<AudioDashboardDataTrendingSongsDataModel> data) {
		this.data = data;
	}
}
