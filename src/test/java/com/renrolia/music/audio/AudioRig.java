package com.renrolia.music.audio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.player.model.ASong;
import com.android.player.service.PlayerService;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backendstub.BackendStub;

/**
 * What the audio tests share: the backend stub, the host's media player told each song's length,
 * a fresh process's player state and caches, and PlayerService bound as the system would bind it.
 */
public abstract class AudioRig {
    static final int SONG_MS = 40_000;
    protected BackendStub stub;
    protected ServiceController<PlayerService> service;

    @Before
    public void startPlayerService() throws IOException {
        stub = AppHarness.backend();
        for (int id = 1; id <= 12; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songUrl(id)), new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        }
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(PlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.get().onBind(new Intent(app, PlayerService.class)));
    }

    @After
    public void stopPlayerService() {
        service.destroy();
    }

    String songUrl(int id) {
        return stub.baseUrl() + "media/audio/" + id + ".wav";
    }

    /** Opens the player on a song of an album, as the dashboard's song tiles do, and waits for it to play. */
    protected AudioPlayerActivity openSong(int albumId, int songId) {
        Bundle bundle = new Bundle();
        bundle.putInt("albumId", albumId);
        bundle.putInt("songId", songId);
        bundle.putString("from", "trendingAudio");
        return open(bundle, songId);
    }

    /** Opens the player on an album, as the album tiles do; it plays the album's first song. */
    AudioPlayerActivity openAlbum(int albumId, int firstSongId) {
        Bundle bundle = new Bundle();
        bundle.putInt("albumId", albumId);
        bundle.putString("from", "album");
        return open(bundle, firstSongId);
    }

    protected AudioPlayerActivity open(Bundle extras, int songId) {
        AudioPlayerActivity player = AppHarness.launch(AudioPlayerActivity.class, new Intent().putExtras(extras)).get();
        assertTrue(AppHarness.idleUntil(() -> playingId() == songId && service.get().isPlaying(), 10_000));
        return player;
    }

    protected int playingId() {
        ASong song = service.get().getCurrentSong();
        return song == null ? -1 : song.getSongId();
    }

    protected List<Integer> queueIds() {
        List<Integer> ids = new ArrayList<>();
        for (ASong song : service.get().getQueue()) {
            ids.add(song.getSongId());
        }
        return ids;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list row showing a song of the player's list. */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvAudioPlayerSongs);
        AppHarness.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a row's "more" menu and chooses an entry by its title. */
    static void chooseRowMenu(Activity activity, int position, int titleRes) {
        row(activity, position).findViewById(R.id.moreoptions).performClick();
        AppHarness.idle();
        choosePopupEntry(titleRes);
    }

    /** Taps the entry of the popup menu on screen that has the given title. */
    public static void choosePopupEntry(int titleRes) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = find(content, ListView.class);
        String title = RuntimeEnvironment.getApplication().getString(titleRes);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.contentEquals(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                AppHarness.idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the positive button of the dialog on screen. */
    static AlertDialog confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        return dialog;
    }

    /** A horizontal fling across a view, from one x to another. */
    static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, toX, 40, 0));
        AppHarness.idle();
    }
}
