/*
 * Keeps an unbound started service alive by asking the system to recreate it after it is killed,
 * and when the app's task is removed it sends a finish action to MediaPlayerService.
 */
package com.renrolia.music.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.renrolia.music.media.MediaPlayerService;

public class StickyService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The action string is the only data sent; MediaPlayerService decides how to respond to
        // it.
        Intent intent = new Intent(this, MediaPlayerService.class);
        intent.setAction("com.renrolia.music.audioplayer.ACTION_FINISH");
        startService(intent);
    }
}
