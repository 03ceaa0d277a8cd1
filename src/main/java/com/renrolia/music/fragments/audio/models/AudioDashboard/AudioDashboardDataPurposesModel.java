/*
 * Wraps the data array of the purposes object, one AudioDashboardDataPurposesDataModel per
 * element. data is null if the key is missing.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;
import java.util.List;

public class AudioDashboardDataPurposesModel implements Serializable {
	public List<AudioDashboardDataPurposesDataModel> data;

	public List<AudioDashboardDataPurposesDataModel> getData() {
		return data;
	}

	public void setData(List<AudioDashboardDataPurposesDataModel> data) {
		this.data = data;
	}
}
