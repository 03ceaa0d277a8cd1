/*
 * Provides a singleton in-memory cache of responses keyed by long id, with one map for
 * PopularSongResponse and another for ApniBaatResponse. The two put overloads choose the map from
 * the static type of the argument, and get and getAlbum each read from the matching map. Ids in
 * the two maps are independent, so one id can have an entry in both.
 */
package com.renrolia.music.cache;

import com.renrolia.music.fragments.audio.models.apnibaat.ApniBaatResponse;
import com.renrolia.music.fragments.home.PopularSongResponse;

import java.util.HashMap;

public class SongResponseCache {

    /**
     * Both maps are public, so callers can read or change them directly without going through
     * these methods.
     */
    public HashMap<Long, PopularSongResponse> songResponseHashMap = new HashMap<>();
    public HashMap<Long, ApniBaatResponse> albumResponseHashMap = new HashMap<>();

    public static SongResponseCache songResponseCache;

    private SongResponseCache(){}

    public static SongResponseCache getInstance(){

        if (songResponseCache == null) {
            songResponseCache = new SongResponseCache();
        }

        return songResponseCache;
    }

    /**
     * Returns null for an unknown id. The long is boxed to a Long for the lookup.
     */
    public PopularSongResponse get(long id) {

        return songResponseHashMap.get(id);
    }
    public ApniBaatResponse getAlbum(long id) {
        return albumResponseHashMap.get(id);
    }

    /**
     * The overload is chosen at compile time. A later put with the same id replaces the earlier
     * response.
     */
    public void put(long id, ApniBaatResponse response) {
        albumResponseHashMap.put(id, response);
    }
    public void put(long id, PopularSongResponse response) {
        songResponseHashMap.put(id, response);
    }
}
