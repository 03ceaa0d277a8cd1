/*
 * Wraps the data array of the latest albums object, with one
 * AudioDashboardDataLatestAlbumsDataModel per array element. data stays null if the key is absent.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;
import java.util.List;

public class AudioDashboardDataLatestAlbumsModel implements Serializable {
	public List<AudioDashboardDataLatestAlbumsDataModel> data;

	public List<AudioDashboardDataLatestAlbumsDataModel> getData() {
		return data;
	}

	public void setData(List<AudioDashboardDataLatestAlbumsDataModel> data) {
		this.data = data;
	}
}
