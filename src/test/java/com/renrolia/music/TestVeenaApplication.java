package com.renrolia.music;

import android.animation.ValueAnimator;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArraySet;

import com.android.player.PlayerViewModel;
import com.renrolia.music.cache.DataCache;
import com.renrolia.music.cache.SongResponseCache;
import com.squareup.picasso.Picasso;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The app's Application for tests (robolectric.properties). Robolectric makes a new Application for
 * every test in one JVM, while static state outlives it; each test starts as a new process would:
 * no Picasso singleton, no activities left from earlier tests, the default night mode and empty
 * in-memory caches; and Retrofit answers on the main thread, as on a device. Animations are off, as
 * on a device set up for UI tests: Robolectric runs each one's frames by moving the test clock, so a
 * screen that animates as network answers arrive would see its own timers (the ad countdown) tick.
 */
public class TestVeenaApplication extends VeenaApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        ReflectionHelpers.<ArraySet<?>>getStaticField(AppCompatDelegate.class, "sActivityDelegates").clear();
        ReflectionHelpers.setStaticField(AppCompatDelegate.class, "sDefaultNightMode", AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        ReflectionHelpers.setStaticField(PlayerViewModel.class, "instance", null);
        SongResponseCache.songResponseCache = null;
        DataCache.dataCache = null;
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        AppHarness.pickAndroidPlatform();
        super.onCreate();
    }
}
