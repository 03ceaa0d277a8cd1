/*
 * Hands out one static binder, created when the class loads, both to every client that binds and
 * to callers of the static getter, so all of them share one player state.
 */
package com.renrolia.music.media;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AudioService extends Service {

    private static AudioServiceBinder audioServiceBinder = new AudioServiceBinder();

    public AudioService() {

    }

    public static AudioServiceBinder getAudioServiceBinder() {
        return audioServiceBinder;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return audioServiceBinder;
    }

}
