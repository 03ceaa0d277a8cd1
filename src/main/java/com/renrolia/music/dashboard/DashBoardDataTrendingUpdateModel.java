/*
 * Gson-mapped section of trending updates: the slider items list under "slider_items" and a title
 * under "title". DashboardDataModel holds a list of these sections.
 */
package com.renrolia.music.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashBoardDataTrendingUpdateModel{

	@SerializedName("slider_items")
	@Expose
	public List<DashboardDataTrendingUpdatesSlidingModel> slider_items;
	@SerializedName("title")
	@Expose
	public DashboardDataTrendingUpdatesTitleModel title;

	public List<DashboardDataTrendingUpdatesSlidingModel> getSlider_items() {
		return slider_items;
	}

	public DashboardDataTrendingUpdatesTitleModel getTitle() {
		return title;
	}

	public void setSlider_items(
			List<DashboardDataTrendingUpdatesSlidingModel> slider_items) {
		this.slider_items = slider_items;
	}

	public void setTitle(DashboardDataTrendingUpdatesTitleModel title) {
		this.title = title;
	}
}
