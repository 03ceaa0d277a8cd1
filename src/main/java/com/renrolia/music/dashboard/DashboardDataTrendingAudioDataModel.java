/*
 * One trending-audio track: its album reference, an id, a TextModel name, a price string and two
 * integer flags. Gson fills each field from the key in its @SerializedName, and the class is
 * Serializable so a track can be passed in an Intent or Bundle.
 */
package com.renrolia.music.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;

public class DashboardDataTrendingAudioDataModel implements Serializable{

	@SerializedName("album")
	@Expose
	public DashboardDataTrendingAudioAlbumModel album;
	@SerializedName("id")
	@Expose
	public int id;
	/**
	 * is_downloadable and is_favourite_song are ints rather than booleans, so the JSON numbers are
	 * kept as they arrive, and a missing key reads as 0.
	 */
	@SerializedName("is_downloadable")
	@Expose
	public int is_downloadable;
	@SerializedName("is_favourite_song")
	@Expose
	public int is_favourite_song;
	@SerializedName("name")
	@Expose
	public TextModel name;
	/**
	 * price stays a String exactly as received, with no numeric parsing.
	 */
	@SerializedName("price")
	@Expose
	public String price;

	public DashboardDataTrendingAudioAlbumModel getAlbum() {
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

	public void setAlbum(DashboardDataTrendingAudioAlbumModel album) {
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
