/*
 * Wraps the data array of the zonres section, one AudioDashboardDataZonersDataModel per element.
 * data is null when the key is absent.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;
import java.util.List;

public class AudioDashboardDataZonersModel implements Serializable {
	public List<AudioDashboardDataZonersDataModel> data;

	public List<AudioDashboardDataZonersDataModel> getData() {
		return data;
	}

	public void setData(List<AudioDashboardDataZonersDataModel> data) {
		this.data = data;
	}
}
