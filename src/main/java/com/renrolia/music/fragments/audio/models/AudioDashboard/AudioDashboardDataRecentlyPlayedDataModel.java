/*
 * Holds one recently played entry. Gson fills the nested album object, the flags, the name and the
 * price straight from keys named like the fields, with no explicit mapping.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;

public class AudioDashboardDataRecentlyPlayedDataModel implements Serializable {
	public AudioDashboardDataRecentlyPlayedAlbumModel album;
	public int id;
	/**
	 * Both flags are plain ints, not booleans, so Gson expects JSON numbers here. A JSON true or
	 * false would make parsing fail, and a missing key leaves the value at 0.
	 */
	public int is_downloadable;
	public int is_favourite_song;
	public TextModel name;
	/**
	 * price is a String, so Gson also accepts a JSON number here and keeps its text form. A
	 * missing key leaves it null.
	 */
	public String  price;

	public AudioDashboardDataRecentlyPlayedAlbumModel getAlbum() {
		return album;
	}

	public int getId() {
		return id;
	}

	public int getIs_downloadable() {
		return is_downloadable;
	}

	public int getIs_favourite_song() {
		return is_favourite_song;
	}

	public TextModel getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public void setAlbum(AudioDashboardDataRecentlyPlayedAlbumModel album) {
		this.album = album;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIs_downloadable(int is_downloadable) {
		this.is_downloadable = is_downloadable;
	}

	public void setIs_favourite_song(int is_favourite_song) {
		this.is_favourite_song = is_favourite_song;
	}

	public void setName(TextModel name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
