/*
 * Wraps the data array of the singers object, one AudioDashboardDataSingersDataModel per element.
 * data is null if the key is missing.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;
import java.util.List;

public class AudioDashboardDataSingersModel implements Serializable {
	public List<AudioDashboardDataSingersDataModel> data;

	public List<AudioDashboardDataSingersDataModel> getData() {
		return data;
	}

	public void setData(List<AudioDashboardDataSingersDataModel> data) {
		this.data = data;
	}
}
