/*
 * Top-level holder for the audio dashboard payload, with one field per dashboard section. Gson
 * fills each section from the JSON key equal to the field name, except seasional_items, which is
 * mapped explicitly. Each section object then carries its own data list of entries. The class
 * implements Serializable without a serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field therefore breaks reading instances serialized before the
 * change.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;

import java.io.Serializable;

public class AudioDashboardDataResponse implements Serializable {
	public AudioDashboardDataLatestAlbumsModel latest_albums;
	public AudioDashboardDataPopularAlbumsModel popular_albums;
	public AudioDashboardDataPurposesModel purposes;
	public AlbumResposneModel recently_played;
	/**
	 * This section is reused with the trending songs wrapper type, so its entries have the same
	 * shape as trending song entries. It may be absent or null, and getSeasional_items callers
	 * must null-check.
	 */
	@Nullable
	@Expose
	@SerializedName("seasional_items")
	public AudioDashboardDataTrendingSongsModel seasional_items;
	public AudioDashboardDataSingersModel singers;
	public AudioDashboardDataTrendingPlaylistModel trending_playlist;
	public AlbumResposneModel trending_songs;
	public AudioDashboardDataZonersModel zonres;

	/**
	 * Explicit no-argument constructor. Gson can create the object through it and then set each
	 * field, and sections missing from the JSON stay null.
	 */
	public AudioDashboardDataResponse() {
	}

	public AudioDashboardDataLatestAlbumsModel getLatest_albums() {
		return latest_albums;
	}

	public AudioDashboardDataPopularAlbumsModel getPopular_albums() {
		return popular_albums;
	}

	public AudioDashboardDataPurposesModel getPurposes() {
		return purposes;
	}

	public AlbumResposneModel getRecently_played() {
		return recently_played;
	}

	@Nullable
	public AudioDashboardDataTrendingSongsModel getSeasional_items() {
		return seasional_items;
	}

	public AudioDashboardDataSingersModel getSingers() {
		return singers;
	}

	public AudioDashboardDataTrendingPlaylistModel getTrending_playlist() {
		return trending_playlist;
	}

	public AlbumResposneModel getTrending_songs() {
		return trending_songs;
	}

	/**
	 * getZoners and getZonres both return the same zonres field, so either name yields the same
	 * object.
	 */
	public AudioDashboardDataZonersModel getZoners() {
		return zonres;
	}

	public AudioDashboardDataZonersModel getZonres() {
		return zonres;
	}

	public void setLatest_albums(AudioDashboardDataLatestAlbumsModel latest_albums) {
		this.latest_albums = latest_albums;
	}

	public void setPopular_albums(AudioDashboardDataPopularAlbumsModel popular_albums) {
		this.popular_albums = popular_albums;
	}

	public void setPurposes(AudioDashboardDataPurposesModel purposes) {
		this.purposes = purposes;
	}

	public void setRecently_played(AlbumResposneModel recently_played) {
		this.recently_played = recently_played;
	}

	public void setSeasional_items(@Nullable  AudioDashboardDataTrendingSongsModel seasional_items) {
		this.seasional_items = seasional_items;
	}

	public void setSingers(AudioDashboardDataSingersModel singers) {
		this.singers = singers;
	}

	public void setTrending_playlist(AudioDashboardDataTrendingPlaylistModel trending_playlist) {
		this.trending_playlist = trending_playlist;
	}

	public void setTrending_songs(AlbumResposneModel trending_songs) {
		this.trending_songs = trending_songs;
	}

	/**
	 * setZoners and setZonres both write the one zonres field, so the last call wins whichever
	 * name it uses.
	 */
	public void setZoners(AudioDashboardDataZonersModel zoners) {
		this.zonres = zoners;
	}

	public void setZonres(AudioDashboardDataZonersModel zonres) {
		this.zonres = zonres;
	}
}
