/*
 * Provides a process-wide key/value store reached through a lazily created single instance.
 * VIDEO_PLAYLIST and AUDIO_PLAYLIST are predefined keys for it.
 */
package com.renrolia.music.cache;

import java.util.HashMap;

public class DataCache {

    public static final String VIDEO_PLAYLIST ="VIDEO_PLAYLIST";
    public static final String AUDIO_PLAYLIST ="AUDIO_PLAYLIST";
    public static DataCache dataCache;

    private HashMap<String,Object> hashMap = new HashMap<>();

    public static DataCache getInstance() {
        if (dataCache == null) {
            dataCache = new DataCache();
        }
        return dataCache;
    }

    /**
     * Both accessors lock on the instance. An unknown key returns null, and putting an existing
     * key replaces its old value.
     */
    public synchronized Object getCache(String key) {
        return hashMap.get(key);
    }

    public synchronized void putCache(String key, Object value){
        hashMap.put(key,value);
    }
}
