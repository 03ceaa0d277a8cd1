/*
 * Tests a ringtone or alarm cut from a song through a row's menu, and the trimmer that saves a
 * chosen span. Expected file sizes are worked out with Util.secondsToFrames at 8000 samples per
 * second and 1024 samples per frame: a 44-byte WAV header plus 2 bytes per sample. Before each
 * test, a content provider that keeps rows in memory is registered under the media store's
 * authority, so that inserts carrying a file path and lookups by title both work. Setting a
 * ringtone and then an alarm checks both files and that both types resolve to the same media-store
 * row.
 */
package com.renrolia.music.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.SeekBar;

import com.demo.audiotrimmer.AudioTrimmerActivity;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.ringtone.CheapSoundFile;
import com.renrolia.music.ringtone.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A 30-second ringtone or alarm cut from a song, and the trimmer for a chosen span. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneTest extends AudioRig {
    /**
     * Sample rate that all expected sizes are worked out at.
     */
    private static final int RATE = 8000;
    private static final int WAV_HEADER = 44;

    /**
     * Converts seconds to frames of 1024 samples. For example, 30 s is 240,000 samples, about 234
     * frames; how that is rounded is up to Util.
     */
    private static int frames(double seconds) {
        return Util.secondsToFrames(seconds, RATE, 1024);
    }

    /**
     * 44 header bytes plus 2 bytes for each of frames × 1024 samples. The 1024L makes the product
     * a long.
     */
    private static long wavSize(int frames) {
        return WAV_HEADER + frames * 1024L * 2;
    }

    /**
     * The device's media store as this app's code uses it: a row per audio file, given by its path
     * in _data, found again by title. (The host's own fake refuses _data, as Android 11 does.)
     */
    public static class MediaStoreWithPaths extends ContentProvider {
        /**
         * Row i is given _id i + 1, which matches the id that insert returns right after adding
         * it.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The selection string is ignored: args[0] is matched against the title, and null args
            // returns every row.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "_data"});
            for (int i = 0; i < rows.size(); i++) {
                if (args == null || args[0].equals(rows.get(i).getAsString("title"))) {
                    cursor.addRow(new Object[]{i + 1, rows.get(i).getAsString("title"), rows.get(i).getAsString("_data")});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the list's size after the add, so the first insert yields a URI ending in
            // /1.
            return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void deviceMediaStore() {
        // Runs after the rig's setup, and sends media-store calls made by the resolver to the
        // provider above.
        Robolectric.setupContentProvider(MediaStoreWithPaths.class, MediaStore.AUTHORITY);
    }

    @Test
    public void thirtySecondsBecomeTheRingtoneThenTheAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        AudioPlayerActivity player = openSong(1, 1);
        File music = new File(Environment.getExternalStorageDirectory(), "media/audio/music");

        // The alarm starts out unset, so the equality checked at the end can only come from this
        // test.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
        chooseRowMenu(player, 0, R.string.menu_set_ringtone_30);
        // The toast text is matched exactly as shown.
        assertTrue(AppHarness.idleUntil(() -> "New Rigntone set".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        File ringtone = new File(music, "RagaBhairav.mp3");
        // Though named .mp3, the file holds 30 s of frames in WAV form.
        assertEquals(wavSize(frames(30)), ringtone.length());
        Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // This URI comes from the provider's insert.
        assertTrue(String.valueOf(ringtoneUri), String.valueOf(ringtoneUri).startsWith("content://media/external/audio/media/"));

        // The downloaded copy is kept, so the alarm is cut from it.
        ShadowToast.reset();
        chooseRowMenu(player, 0, R.string.menu_set_alarm_30);
        assertTrue(AppHarness.idleUntil(() -> "New Rigntone set".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The second cut gets a "1" suffix instead of overwriting the ringtone file.
        File alarm = new File(music, "RagaBhairav1.mp3");
        assertTrue(alarm.isFile());
        assertEquals(wavSize(frames(30)), alarm.length());
        // The media store's row of that title is the one the alarm is set to.
        assertEquals(ringtoneUri, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
    }

    @Test
    public void theTrimmerSavesTheChosenSpan() {
        AudioPlayerActivity player = openSong(1, 2);
        chooseRowMenu(player, 1, R.string.menu_set_ringtone);
        // Peeking leaves the started intent in place for AppHarness.follow.
        Intent started = shadowOf(player).peekNextStartedActivity();
        assertEquals(AudioTrimmerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(songUrl(2), started.getStringExtra("url"));
        AudioTrimmerActivity trimmer = (AudioTrimmerActivity) AppHarness.follow();
        SeekBar start = trimmer.findViewById(R.id.seekTrimmerStart);
        SeekBar end = trimmer.findViewById(R.id.seekTrimmerEnd);
        // The start bar is enabled only once the song has loaded.
        assertTrue(AppHarness.idleUntil(start::isEnabled, 10_000));
        // The end of the span starts at 30 s.
        assertEquals(frames(30), end.getProgress());

        start.setProgress(frames(5));
        end.setProgress(frames(15));
        trimmer.findViewById(R.id.btnTrimmerSave).performClick();
        // The file name carries the span in seconds, 5 to 15.
        File saved = new File(trimmer.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), "DawnAlaap_5-15.wav");
        assertEquals("Saved to " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The size covers frames(15) − frames(5) frames, taken from each rounding on its own.
        assertEquals(wavSize(frames(15) - frames(5)), saved.length());
    }

    @Test
    public void aSpanIsCutAtTheSoundsEndAndAnEmptySpanIsRefused() throws Exception {
        AudioPlayerActivity player = openSong(1, 3);
        chooseRowMenu(player, 2, R.string.menu_set_ringtone);
        AudioTrimmerActivity trimmer = (AudioTrimmerActivity) AppHarness.follow();
        SeekBar start = trimmer.findViewById(R.id.seekTrimmerStart);
        SeekBar end = trimmer.findViewById(R.id.seekTrimmerEnd);
        assertTrue(AppHarness.idleUntil(start::isEnabled, 10_000));
        // The end bar's range is the whole 40 s song, which matches SONG_MS of 40,000 ms.
        assertEquals(frames(40), end.getMax());

        start.setProgress(frames(10));
        // Equal start and end make an empty span, which is refused with a toast and writes no
        // file.
        end.setProgress(frames(10));
        trimmer.findViewById(R.id.btnTrimmerSave).performClick();
        assertEquals(trimmer.getString(R.string.trimmer_empty_span), ShadowToast.getTextOfLatestToast());
        File dir = trimmer.getExternalFilesDir(Environment.DIRECTORY_RINGTONES);
        assertFalse(new File(dir, "SunriseTaan_10-10.wav").exists());

        // Reads the local copy of the song that the trimmer keeps under its files directory.
        CheapSoundFile song = CheapSoundFile.create(new File(trimmer.getFilesDir(), "trimmer/SunriseTaan.wav").getPath(), null);
        File tail = new File(dir, "tail.wav");
        // Both the start and length arguments are frames(30), which reaches past the 40 s sound.
        // The written size shows the cut stops at the sound's end: (320,000 − frames(30) × 1024)
        // samples at 2 bytes each, plus the header.
        song.WriteFile(tail, frames(30), frames(30));
        assertEquals(WAV_HEADER + (40L * RATE - frames(30) * 1024L) * 2, tail.length());
    }
}
