/*
 * Holds one song record as parsed from JSON, together with local download and playback state, and
 * converts between that record and the player's ASong type. toSong builds a Song and picks its
 * source: a local file if the app database records a finished download, otherwise the remote
 * stream URL. It also stores the record itself in the song's obj so toAlbumList can recover it
 * later. Song carries these fields across a Parcel in a fixed order, with the record written as a
 * Serializable. InterfaceAdapter is a Gson serializer and deserializer that tags each value with
 * its runtime class name so it can be rebuilt as that class.
 */
package com.renrolia.music.fragments.audio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.player.model.ASong;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrolia.music.VeenaApplication;
import com.renrolia.music.database.DownloadInfo;
import com.renrolia.music.fragments.home.PopularSongDataLyricsFile;
import com.renrolia.music.models.common.TextModel;
import com.renrolia.music.utils.Util;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AlbumDataResponseModel implements Serializable {
    public AlbumDataAlbumResposneModel album;
    public String downloadStatus;
    public String eta;
    public String from;
    public int id;
    public boolean isPlaying;
    public int is_favourite_song;
    public List<PopularSongDataLyricsFile> lyricsFiles;
    @Expose
    @SerializedName("lyricss")
    public List<AlbumDataSingerModel> lyricss;
    public MediaObject media_object;
    public TextModel name;
    public List<AlbumDataSingerModel> singers;
    public String speed;
    public String status;
    public int statusCode;
    public int view_count;


    public String type;
    /**
     * Local download state that is not part of the JSON record; these defaults (not complete,
     * progress -1, reference id 0) hold until the setters below change them.
     */
    public boolean isDownloadComplete = false;
    public int downloadProgress = -1;
    public long downloadRefId = 0;

    /**
     * Returns the position of the first song with a matching id, or -1 when none matches.
     */
    public static int findIndex(List<AlbumDataResponseModel> songs, int id) {
        // A for-each loop has no index, so i counts positions; for ids 7, 3, 9 and id 9 the loop
        // returns 2. The list must not be null.
        int i = 0;
        for (AlbumDataResponseModel song :
                songs) {
            if (id == song.getId())
                return i;
            i++;
        }
        return -1;
    }

    /**
     * Linear scan that returns the first ASong whose getSongId equals id, or null when none does,
     * so callers must check for null.
     */
    public static ASong findSong(List<ASong> songs, int id) {

        for (ASong song :
                songs) {

            if (song.getSongId() == id) {

                return song;

            }

        }
        return null;
    }

    /**
     * Reverses toSong by unwrapping the record kept in each song's obj. Songs with a null obj are
     * skipped, so the result can be shorter than the input, and an obj of another type fails the
     * cast with ClassCastException.
     */
    public static List<AlbumDataResponseModel> toAlbumList(List<ASong> songs) {
        List<AlbumDataResponseModel> list = new ArrayList<>();
        for (ASong song : songs) {
            if (song.getObj() != null) {
                list.add((AlbumDataResponseModel) song.getObj());
            }
        }
        return list;
    }

    /**
     * Maps each record through toSong in order, so every entry costs one download lookup in the
     * app database.
     */
    public static List<ASong> toList(List<AlbumDataResponseModel> list) {
       List<ASong>songs=new ArrayList<>();
        for (AlbumDataResponseModel albumDataResponseModel:list) {
            songs.add(albumDataResponseModel.toSong());
        }
        return songs;
    }

    public int downloadPosition = -1;
    public boolean songInfoRetrived=false;

    public boolean isSongInfoRetrived() {
        return songInfoRetrived;
    }

    public void setSongInfoRetrived(boolean songInfoRetrived) {
        this.songInfoRetrived = songInfoRetrived;
    }

    public int getDownloadPosition() {
        return downloadPosition;
    }

    public void setDownloadPosition(int downloadPosition) {
        this.downloadPosition = downloadPosition;
    }

    public boolean isDownloadComplete() {
        return isDownloadComplete;
    }

    public void setDownloadComplete(boolean downloadComplete) {
        isDownloadComplete = downloadComplete;
    }

    public long getDownloadRefId() {
        return downloadRefId;
    }

    public void setDownloadRefId(long downloadRefId) {
        this.downloadRefId = downloadRefId;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public AlbumDataAlbumResposneModel getAlbum() {
        return album;
    }

    /**
     * Both cover-image getters dereference album directly, so album must be set;
     * isCoverImagePresents is the method that does the null and size checks.
     */
    public List<AlbumDataAlbumCoverImagesModel> getAlbum_cover_images() { return album.getCover_images(); }

    public List<AlbumDataAlbumCoverImagesModel> getCoverImage() { return album.getCover_images(); }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public String getEta() {
        return eta;
    }

    public String getFrom() {
        return from;
    }

    public int getId() {
        return id;
    }

    public int getIs_favourite_song() {
        return is_favourite_song;
    }

    public List<PopularSongDataLyricsFile> getLyricsFiles() {
        return lyricsFiles;
    }

    /**
     * Joins each lyricist's default name with ", " and puts a single space after the last one, so
     * names A and B give "A, B ", while a null or empty list gives "". Every entry and its name
     * must be non-null.
     */
    public String getLyricsString() {
        StringBuilder lyricss = new StringBuilder();
        List<AlbumDataSingerModel> list = getLyricss();
        if (list != null) {
            int i = 0;
            for (AlbumDataSingerModel lyricist : list) {
                String separator = ", ";
                if (i == list.size() - 1) {
                    separator = " ";
                }
                lyricss.append(lyricist.getName().getDefault() + separator);
                i++;
            }
        }
        return lyricss.toString();
    }

    public List<AlbumDataSingerModel> getLyricss() {
        return this.lyricss;
    }

    public MediaObject getMedia_object() {
        return this.media_object;
    }

    public TextModel getName() {
        return this.name;
    }

    /**
     * Same joining rule as getLyricsString, applied to singers: one singer C gives "C ", and none
     * gives an empty string.
     */
    public String getSingerString() {
        StringBuilder singers = new StringBuilder();
        List<AlbumDataSingerModel> list = getSingers();
        if (list != null) {
            int i = 0;
            for (AlbumDataSingerModel singer : list) {
                String separator = ", ";
                if (i == list.size() - 1) {
                    separator = " ";
                }
                singers.append(singer.getName().getDefault() + separator);
                i++;
            }
        }
        return singers.toString();
    }

    public List<AlbumDataSingerModel> getSingers() {
        return this.singers;
    }

    public String getSpeed() {
        return this.speed;
    }

    public String getStatus() {
        return this.status;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Prefers stream_url and falls back to url when stream_url is null or empty; with no media
     * object the result is null. For example, stream_url "" and url "a.mp3" return "a.mp3".
     */
    public String getStreamUrl() {
        String streamUrl = null;
        if (getMedia_object() == null) {
            return streamUrl;
        }
        streamUrl = getMedia_object().getStream_url();
        String url = getMedia_object().getUrl();
        if (streamUrl == null || streamUrl.isEmpty()) {
            return url;
        }
        return streamUrl;
    }

    public String getType() {
        return this.type;
    }

    public int getView_count() {
        return this.view_count;
    }

    /**
     * True only when album exists and has a non-null, non-empty cover list; toSong relies on this
     * before reading get(0).
     */
    public boolean isCoverImagePresents() {
        return (getAlbum() == null || getAlbum().getCover_images() == null || getAlbum().getCover_images().size() <= 0) ? false : true;
    }

    public boolean isPlaying() {
        return this.isPlaying;
    }

    public void setAlbum(AlbumDataAlbumResposneModel albumDataAlbumResposneModel) {
        this.album = albumDataAlbumResposneModel;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_favourite_song(int is_favourite_song) {
        this.is_favourite_song = is_favourite_song;
    }

    public void setLyricsFiles(List<PopularSongDataLyricsFile> list) {
        this.lyricsFiles = list;
    }

    public void setLyricss(List<AlbumDataSingerModel> list) {
        this.lyricss = list;
    }

    public void setMedia_object(MediaObject mediaObject) {
        this.media_object = mediaObject;
    }

    public void setName(TextModel textModel) {
        this.name = textModel;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public void setSingers(List<AlbumDataSingerModel> list) {
        this.singers = list;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    private boolean isCoverImagePresent() {
        return (getAlbum() == null || getAlbum().getCover_images() == null || getAlbum().getCover_images().size() <= 0) ? false : true;
    }

    /**
     * Name, album and the album's name are dereferenced without checks, so all three must be set
     * before calling.
     */
    public ASong toSong() {

        ASong song = new Song();
        song.setSongId(getId());
        song.setTitle(getName().getDefault());
        song.setArtist(this.getAlbum().getName().getDefault());

        if (isCoverImagePresents()) {
            song.setClipArt(this.getAlbum().getCover_images().get(0).getUrl());
        }

        // The view count is stored twice: as the string Util.format makes for display and as the
        // raw int.
        song.setViewCount(Util.format(this.getView_count()));
        song.setViewCountInt(this.getView_count());
        // A completed download recorded in the app database for this id wins, and the song plays
        // from its local path with type 3. Otherwise it uses getStreamUrl, with type 0 when
        // checkForHLS matches and 3 when it does not.
        DownloadInfo downloadInfo = VeenaApplication.getAppContext().getDatabaseManager().getDownloadCompleteBySongId(this.getId());
        if (downloadInfo != null) {
            song.setSource(downloadInfo.getLocalMediaPath());
            song.setSongType(3);
        } else {
            song.setSource(getStreamUrl());
            song.setSongType(this.checkForHLS() ? 0 : 3);
        }
        // Keeping the record in obj lets toAlbumList recover it and lets Song.writeToParcel send
        // it as a Serializable.
        song.setObj(this);


        song.setSingerString(getSingerString());
        song.setLyricsString(getLyricsString());
        return song;
    }

    /**
     * Case-insensitive substring test for ".m3u8" anywhere in the resolved URL, so
     * "/live/INDEX.M3U8?t=1" counts as HLS; a null URL counts as not HLS.
     */
    public boolean checkForHLS() {
        String streamUrl = getStreamUrl();
        if (streamUrl != null) {
            if (streamUrl.toLowerCase().contains(".m3u8"))
                return true;
        }
        return false;
    }


    /**
     * serialize writes an object with CLASSNAME set to the value's runtime class name and DATA set
     * to its normal serialization. deserialize reads CLASSNAME back, loads that class and decodes
     * DATA as it. Both directions must use this adapter so the two keys match.
     */
    public static class InterfaceAdapter<T> implements JsonSerializer, JsonDeserializer {
        private static final String CLASSNAME = "CLASSNAME";
        private static final String DATA = "DATA";

        @Override
        public T deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // The input must be a JSON object holding both keys, with CLASSNAME a primitive; other
            // shapes throw from getAsJsonObject or from the cast.
            return jsonDeserializationContext.deserialize(jsonObject.get(DATA), getObjectClass(((JsonPrimitive) jsonObject.get(CLASSNAME)).getAsString()));
        }

        public Class getObjectClass(String className) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // Rethrown as JsonParseException, which is unchecked, so an unknown class name
                // surfaces as a normal Gson parse failure.
                throw new JsonParseException(e.getMessage());
            }
        }

        @Override
        public JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(CLASSNAME, obj.getClass().getName());
            jsonObject.add(DATA, jsonSerializationContext.serialize(obj));
            return jsonObject;
        }
    }

    /**
     * Parcelable ASong that the system rebuilds through CREATOR, which hands each parcel to
     * createSong.
     */
    public static class Song extends ASong {
        public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
            public Song createFromParcel(Parcel parcel) {
                return Song.createSong(parcel);
            }

            public Song[] newArray(int i) {
                return new Song[i];
            }
        };

        /**
         * Reads fields in exactly the order writeToParcel writes them: id, title, clip art,
         * artist, source, type, download path, category, the Serializable obj, singers and lyrics.
         * Adding or moving a field needs the same change in both methods, or later reads get the
         * wrong values.
         */
        public static Song createSong(Parcel parcel) {
            Song song = new Song();
            song.setSongId(parcel.readInt());
            song.setTitle(parcel.readString());
            song.setClipArt(parcel.readString());
            song.setArtist(parcel.readString());
            song.setSource(parcel.readString());
            song.setSongType(parcel.readInt());
            song.setDownloadPath(parcel.readString());
            song.setCategory(parcel.readString());
            song.setObj(parcel.readSerializable());
            song.setSingerString(parcel.readString());
            song.setLyricsString(parcel.readString());
            return song;
        }

        /**
         * Returns 0 because no file descriptors are written to the parcel.
         */
        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {

            dest.writeInt(getSongId());
            dest.writeString(getTitle());
            dest.writeString(getClipArt());
            dest.writeString(getArtist());
            dest.writeString(getSource());
            dest.writeInt(getSongType());
            dest.writeString(getDownloadPath());
            dest.writeString(getCategory());
            // obj must be Serializable or null, or this cast throws ClassCastException.
            dest.writeSerializable((Serializable) getObj());
            dest.writeString(getSingerString());
            dest.writeString(getLyricsString());


        }


    }
}
