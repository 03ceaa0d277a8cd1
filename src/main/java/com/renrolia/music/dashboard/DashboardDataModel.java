/*
 * Top-level dashboard payload with six sections: latest albums, popular albums, trending artists,
 * trending audio, trending updates and trending video. Gson fills each field from the snake_case
 * key in its @SerializedName. Any section missing from the JSON stays null, so readers must check
 * before use. trending_audio and trending_video reuse response types from the audio and video
 * fragment packages rather than dashboard-specific types.
 */
package com.renrolia.music.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;

import java.io.Serializable;
import java.util.List;

public class DashboardDataModel implements Serializable {
    @SerializedName("latest_albums")
    @Expose
    public DashboardDataLatestAlbumsModel latest_albums;
    @SerializedName("popular_albums")
    @Expose
    public DashboardDataPopularAlbumsModel popular_albums;
    @SerializedName("trending_artist")
    @Expose
    public DashboardDataTrendingArtistModel trending_artist;
    /**
     * This section is parsed as the audio package's AlbumResposneModel, so it shares that type's
     * field layout and changes to it affect this key.
     */
    @SerializedName("trending_audio")
    @Expose
    public AlbumResposneModel trending_audio;
    /**
     * trending_updates is the only section held as a list of sections rather than a single object.
     */
    @SerializedName("trending_updates")
    @Expose
    public List<DashBoardDataTrendingUpdateModel> trending_updates;
    /**
     * This section is parsed as the video package's VideoAlbumResponse, so its shape follows that
     * type.
     */
    @SerializedName("trending_video")
    @Expose
    public VideoAlbumResponse trending_video;

    public DashboardDataLatestAlbumsModel getLatest_albums() {
        return latest_albums;
    }

    public DashboardDataPopularAlbumsModel getPopular_albums() {
        return popular_albums;
    }

    public DashboardDataTrendingArtistModel getTrending_artist() {
        return trending_artist;
    }

    public AlbumResposneModel getTrending_audio() {
        return trending_audio;
    }

    public List<DashBoardDataTrendingUpdateModel> getTrending_updates() {
        return trending_updates;
    }

    public VideoAlbumResponse getTrending_video() {
        return trending_video;
    }

    public void setLatest_albums(DashboardDataLatestAlbumsModel latest_albums) {
        this.latest_albums = latest_albums;
    }

    public void setPopular_albums(DashboardDataPopularAlbumsModel popular_albums) {
        this.popular_albums = popular_albums;
    }

    public void setTrending_artist(DashboardDataTrendingArtistModel trending_artist) {
        this.trending_artist = trending_artist;
    }

    public void setTrending_audio(AlbumResposneModel trending_audio) {
        this.trending_audio = trending_audio;
    }

    public void setTrending_updates(List<DashBoardDataTrendingUpdateModel> trending_updates) {
        this.trending_updates = trending_updates;
    }

    public void setTrending_video(VideoAlbumResponse trending_video) {
        this.trending_video = trending_video;
    }
}
