/*
 * Adds one audio and one video song through the app's download manager, then checks that the
 * drawer's downloads screen lists each under its own tab and plays the saved file rather than a
 * stream. The two helpers fetch a song from the stub backend and reach the application's single
 * DatabaseManager. The later tests work on that database directly: a row is stored, updated and
 * read back, and an old version-one file is opened so that it gets upgraded. Every test here uses
 * the same database instance, so the upgrade test closes it before it replaces the file.
 */
package com.renrolia.music.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.VeenaApplication;
import com.renrolia.music.audio.AudioRig;
import com.renrolia.music.database.DatabaseManager;
import com.renrolia.music.database.DownloadInfo;
import com.renrolia.music.downloadmanager.DownloadManager;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.fragments.downloads.DownloadsActivity;
import com.renrolia.music.fragments.video.MediaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The drawer's downloads, audio and video, each playing its saved file in its own player. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends AudioRig {

    /**
     * Fetches one album's songs of the given type from the stub backend, parses them with Gson,
     * and returns the song at the given position in that list.
     */
    static AlbumDataResponseModel song(String type, int album, int position) throws Exception {
        return new Gson().fromJson(AppHarness.api("GET", "songs/" + type + "/album/" + album), AlbumResposneModel.class)
                .getData().get(position);
    }

    /**
     * This is the instance the app itself uses, so rows written through the download manager show
     * up here.
     */
    static DatabaseManager db() {
        return VeenaApplication.getAppContext().getDatabaseManager();
    }

    @Test
    public void downloadsFromTheDrawerPlayTheirSavedFiles() throws Exception {
        // Downloads are listed for a logged-in user, so the test logs in before it adds any.
        AppHarness.loginByPhone("9430000001", false);
        // What the players hand to the download manager when a subscriber taps download.
        DownloadManager downloads = VeenaApplication.getAppContext().getDownloadManager();
        downloads.addDownload(song("audio", 3, 1));
        downloads.addDownload(song("video", 6, 0));
        // Polls for up to ten seconds until both song ids are stored as completed, so the saved
        // paths read next exist.
        assertTrue(AppHarness.idleUntil(() -> db().isSongDownloadCompleted(8) && db().isSongDownloadCompleted(16), 10_000));
        String songFile = db().getDataBySongId(8).getLocalMediaPath();
        // The shadow media player only plays a source that has registered info, here forty seconds
        // long with no preparation delay; the audio player is handed this local path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songFile), new ShadowMediaPlayer.MediaInfo(40_000, 0));

        Activity screen = Library.fromDrawer(R.id.nav_my_download);
        assertEquals(DownloadsActivity.class, screen.getClass());
        // Only the audio download's texts show on the first tab, so the video download is kept
        // apart by its type.
        assertEquals("[Lamp and River, Bhakti Sandhya]", Library.shown(screen, R.id.rvDownloadsAudio));
        // The no-data placeholder must stay hidden once there is at least one row.
        assertEquals(View.GONE, screen.findViewById(R.id.llNoData).getVisibility());
        // The cover comes from the saved file.
        assertTrue(Library.pictured(Library.row(screen, R.id.rvDownloadsAudio, 0).findViewById(R.id.imgDashboardPopulamAlbumItem)));
        Library.row(screen, R.id.rvDownloadsAudio, 0).performClick();
        AudioPlayerActivity player = (AudioPlayerActivity) AppHarness.follow();
        // Playback starts on the service, so the test polls until song 8 is both current and
        // playing.
        assertTrue(AppHarness.idleUntil(() -> playingId() == 8 && service.get().isPlaying(), 10_000));
        // The service is playing the local path it was given, not the backend URL.
        assertEquals(songFile, service.get().getCurrentSong().getSource());
        // The player is closed so that the downloads screen is the one acted on again.
        player.finish();

        ((TabLayout) screen.findViewById(R.id.tab_layout_tabs)).getTabAt(1).select();
        // Selecting the tab only schedules the video list, so the looper is idled before the rows
        // are read.
        AppHarness.idle();
        // The shown texts are passed as the failure message, so a miss prints what the list did
        // hold.
        assertTrue(Library.shown(screen, R.id.rvDownloadsVideo), Library.shown(screen, R.id.rvDownloadsVideo).contains("Rain on the Roof (Studio)"));
        assertTrue(Library.pictured(Library.row(screen, R.id.rvDownloadsVideo, 0).findViewById(R.id.imgDashboardPopulamAlbumItem)));
        Library.row(screen, R.id.rvDownloadsVideo, 0).performClick();
        MediaPlayerActivity video = (MediaPlayerActivity) AppHarness.follow();
        // The video player gets a file URI built from the stored local path, at the first place in
        // its concatenated source.
        assertEquals(Uri.fromFile(new File(db().getDataBySongId(16).getLocalMediaPath())),
                video.concatenatedSource.getMediaSource(0).getUri());
        assertEquals(0, video.getVideoPlayer().getCurrentWindowIndex());
    }

    /**
     * A download is kept as a row that counts as downloaded, and is listed under its type, only
     * once its file has come; adding it again (as Fetch's "added" does) keeps one row.
     */
    @Test
    public void theDatabaseKeepsADownloadedSongAndGivesItBack() throws Exception {
        // No login is made; the test calls the database directly.
        AppHarness.backend();
        AlbumDataResponseModel song = song("audio", 2, 0);
        DownloadInfo info = VeenaApplication.getAppContext().getDownloadManager().createDownloadInfo(song);
        // The same info is inserted twice, the second time with a download id, and only one row is
        // expected afterwards.
        db().insertDownloadInfo(info);
        info.setDownloadId(41);
        db().insertDownloadInfo(info);
        // A row whose status is not yet downloaded does not count, and it is not listed under its
        // type.
        assertFalse(db().isSongDownloadCompleted(4));
        assertEquals(0, db().getAllDownloadWithNullCheckInfo("audio").size());

        info.setStatus(DatabaseManager.Status.DOWNLOADED);
        db().updateDownloadInfo(info.getSongId(), info);
        assertTrue(db().isSongDownloadCompleted(4));
        // Passing null lists every row whatever its type, and that list still holds one row after
        // both inserts.
        assertEquals(1, db().getAllDownloadInfo(null).size());
        assertEquals(0, db().getAllDownloadWithNullCheckInfo("video").size());
        DownloadInfo kept = db().getAllDownloadWithNullCheckInfo("audio").get(0);
        assertTrue(kept.getLocalMediaPath().endsWith("/Veena/media/Rain_on_the_Roof.mp3"));
        // Comparing the Gson forms checks every serialized field of the stored JSON against the
        // song it came from.
        AlbumDataResponseModel back = new Gson().fromJson(kept.getJsonValue(), AlbumDataResponseModel.class);
        assertEquals(new Gson().toJson(song), new Gson().toJson(back));

        // A row read back and saved again keeps its download id.
        DownloadInfo read = db().getDataBySongId(4);
        // The second insert's download id is the one kept on the row.
        assertEquals(41, read.getDownloadId());
        db().updateDownloadInfo(4, read);
        // After a read row is saved again, a lookup by its download id still finds song 4.
        assertEquals(4, db().getDataByDownloadId(41).getSongId());
    }

    /** A database kept by the first version gets its playlist table and keeps its downloads. */
    @Test
    public void aVersionOneDatabaseIsUpgraded() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath(DatabaseManager.DATABASE_NAME);
        // The shared manager is closed before its file is deleted underneath it.
        db().close();
        file.delete();
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version-one schema has only the downloads table; the playlist table is added by the
        // upgrade.
        old.execSQL("create table download_info (id integer primary key, song_id integer,song_type text,download_id integer, local_media_path text,local_cover_path text, local_srt_path text, target_media_path text,target_cover_path text, target_srt_path text, status text, json_value text)");
        old.execSQL("insert into download_info (song_id, song_type, status) values (4, 'audio', 'DOWNLOADED')");
        // A stored version lower than the manager's makes the open helper run its upgrade on the
        // first query.
        old.setVersion(1);
        old.close();
        DatabaseManager upgraded = new DatabaseManager(RuntimeEnvironment.getApplication());
        assertTrue(upgraded.isSongDownloadCompleted(4));
        // A zero size means the playlist table now exists, because a query on a missing table
        // would throw.
        assertEquals(0, upgraded.getPlaylistSize("queue"));
    }
}
