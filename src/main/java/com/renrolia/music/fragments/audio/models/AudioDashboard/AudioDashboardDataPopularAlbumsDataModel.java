package com.renrolia.music.fragments.audio.models.AudioDashboard;

import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;
import java.util.List;

// This class is a basic Plain Java Object
// Used to represent the audio dashboard api JSON response
public class AudioDashboardDataPopularAlbumsDataModel implements Serializable {
	public List<AudioDashboardDataPopularAlbumsDataImagesModel> cover_images;
	/**
	 * Reads 0 when the id key is absent, so 0 cannot be told apart from a missing id.
	 */
	public int id;
	public TextModel name;

	public List<AudioDashboardDataPopularAlbumsDataImagesModel> getCover_images() {
		return cover_images;
	}

	public int getId() {
		return id;
	}

	public TextModel getName() {
		return name;
	}

	public void setCover_images(List<AudioDashboardDataPopularAlbumsDataImagesModel> cover_images) {
		this.cover_images = cover_images;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(TextModel name) {
		this.name = name;
	}
}
