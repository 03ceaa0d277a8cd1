/*
 * Trending-audio section: the list of tracks under data and a title under title, both mapped by
 * Gson. It is Serializable so the section can be passed in an Intent or Bundle, and either field
 * stays null when its key is absent.
 */
package com.renrolia.music.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DashboardDataTrendingAudioModel implements Serializable{
	@SerializedName("data")
	@Expose
	public List<DashboardDataTrendingAudioDataModel> data;
	@SerializedName("title")
	@Expose
	public DashboardDataTrendingAudioTitleModel title;

	public List<DashboardDataTrendingAudioDataModel> getData() {
		return data;
	}

	public DashboardDataTrendingAudioTitleModel getTitle() {
		return title;
	}

	public void setData(List<DashboardDataTrendingAudioDataModel> data) {
		this.data = data;
	}

	public void setTitle(DashboardDataTrendingAudioTitleModel title) {
		this.title = title;
	}
}
