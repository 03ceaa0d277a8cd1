/*
 * Holds one entry of a trending songs style list, including the entries of the seasional_items
 * section, which uses the same wrapper type. It carries the nested album, its own cover images and
 * photo, two int flags, an item_type string, the name and the price. Every field maps to the JSON
 * key of the same name.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;
import java.util.List;

public class AudioDashboardDataTrendingSongsDataModel implements Serializable {
	public AudioDashboardDataTrendingSongsDataAlbumModel album;
	/**
	 * Cover images can come at this level as well as inside album. Both lists use the same image
	 * entry type, and either may be null if its key is missing.
	 */
	public List<AudioDashboardDataTrendingSongsDataAlbumImagesModel> cover_images;
	public int id;
	/**
	 * Both flags are ints, so Gson needs JSON numbers here. A boolean token fails parsing, and a
	 * missing key gives 0.
	 */
	public int is_downloadable;
	public int is_favourite_song;
	/**
	 * item_type is kept as the raw string from the JSON; no value is checked or converted here.
	 */
	public String item_type;
	public TextModel name;
	/**
	 * photo holds a single entry of the same type used in the cover_images lists, not a list.
	 */
	public AudioDashboardDataTrendingSongsDataAlbumImagesModel photo;
	/**
	 * price is a String, so a JSON number is also accepted and kept as text. It is null when
	 * absent.
	 */
	public String  price;

	public AudioDashboardDataTrendingSongsDataAlbumModel getAlbum() {
		return album;
	}

	public List<AudioDashboardDataTrendingSongsDataAlbumImagesModel> getCover_images() {
		return cover_images;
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

	public String getItem_type() {
		return item_type;
	}

	public TextModel getName() {
		return name;
	}

	public AudioDashboardDataTrendingSongsDataAlbumImagesModel getPhoto() {
		return photo;
	}

	public String getPrice() {
		return price;
	}

	public void setAlbum(AudioDashboardDataTrendingSongsDataAlbumModel album) {
		this.album = album;
	}

	public void setCover_images(List<AudioDashboardDataTrendingSongsDataAlbumImagesModel> cover_images) {
		this.cover_images = cover_images;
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

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public void setName(TextModel name) {
		this.name = name;
	}

	public void setPhoto(AudioDashboardDataTrendingSongsDataAlbumImagesModel photo) {
		this.photo = photo;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
