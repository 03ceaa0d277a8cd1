package com.renrolia.music.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.renrolia.music.AppHarness;
import com.renrolia.music.VeenaApplication;
import com.renrolia.music.ads.DashboardInteractorImpl;
import com.renrolia.music.database.DatabaseManager;
import com.renrolia.music.database.DownloadInfo;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.utils.CommonData;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** What the video tests share: the stub's lists, the player's intent, a finger tap. */
final class VideoScreens {
    private VideoScreens() {
    }

    /** An album's videos as the backend answers them (the list the other screens pass on). */
    static VideoAlbumResponse album(int albumId) throws IOException {
        return new Gson().fromJson(get("api/v1/songs/video/album/" + albumId, null), VideoAlbumResponse.class);
    }

    static String get(String path, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(AppHarness.backend().baseUrl() + path);
        if (token != null) {
            request.header("Authorization", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** Records the video as downloaded, with a small local file as its media; returns that file. */
    static File downloaded(int songId) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "video-" + songId + ".mp4");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        DownloadInfo info = new DownloadInfo();
        info.setSongId(songId);
        info.setSongType("video");
        info.setStatus(DatabaseManager.Status.DOWNLOADED);
        info.setLocalMediaPath(file.getAbsolutePath());
        VeenaApplication.getAppContext().getDatabaseManager().insertDownloadInfo(info);
        return file;
    }

    static Intent player() {
        return new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class);
    }

    /** The video ads as the dashboard stores them on start (v1/advertisements). */
    static void loadAds() {
        new DashboardInteractorImpl(RuntimeEnvironment.getApplication(), null).getAds();
        AppHarness.idleUntil(() -> CommonData.getVideoAdvertisements() != null, 5000);
    }

    /** A finger down and up on the view: unlike performClick, it honours clickable. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppHarness.idle();
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
