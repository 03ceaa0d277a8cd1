/*
 * Checks that the player builds one media source per list item, in list order, of the kind each
 * item needs. The test takes videos from the stub's albums 6 and 5 and reorders them into a
 * downloaded video, an HLS stream and a subtitled progressive video. It launches the player in
 * "downloads" mode with that list, then inspects the player's concatenatedSource entry by entry.
 */
package com.renrolia.music.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.renrolia.music.AppHarness;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The player gets one source per item, in list order, of the kind the item calls for. */
@RunWith(RobolectricTestRunner.class)
public class VideoSourceTest {

    /**
     * A finished download plays from its file, a ".m3u8" stream as HLS, anything else
     * progressively (the plain URL when there is no stream URL), and an item with a ".srt" file
     * gets it merged in as English SubRip.
     */
    @Test
    public void eachItemGetsTheSourceItsMediaCallsFor() throws Exception {
        AppHarness.backend();
        VideoAlbumResponse list = VideoScreens.album(6);
        AlbumDataResponseModel downloaded = list.getData().get(1);
        AlbumDataResponseModel subtitled = list.getData().get(0);
        AlbumDataResponseModel hls = VideoScreens.album(5).getData().get(1);
        // The list becomes [album 6 item 1, album 5 item 1, album 6 item 0], and the checks below
        // follow that order.
        list.getData().set(0, downloaded);
        list.getData().set(1, hls);
        list.getData().set(2, subtitled);
        // Only the ".m3u8" ending matters for the choice of HLS, and the test checks the source's
        // type and URI only.
        hls.getMedia_object().setStream_url(AppHarness.backend().baseUrl() + "media/video/14/index.m3u8");
        // An empty stream_url forces the fallback, so the merged source's URI is compared with the
        // plain url below.
        subtitled.getMedia_object().setStream_url("");

        // The download record must exist before launch, because the player consults it while
        // building the sources.
        File file = VideoScreens.downloaded(downloaded.getId());

        MediaPlayerActivity player = AppHarness.launch(MediaPlayerActivity.class, VideoScreens.player()
                .putExtra("from", "downloads").putExtra("videoData", list).putExtra("selectedPosition", 0)).get();
        ConcatenatingMediaSource sources = player.concatenatedSource;
        // There is one source for each of the three items; none is dropped or split.
        assertEquals(3, sources.getSize());

        MediaSource local = sources.getMediaSource(0);
        assertTrue(local instanceof ProgressiveMediaSource);
        assertEquals(Uri.fromFile(file), local.getUri());
        // assertSame requires the tag to be the very item object that the test put in the intent.
        assertSame(downloaded, local.getTag());

        MediaSource stream = sources.getMediaSource(1);
        assertTrue(stream instanceof HlsMediaSource);
        assertEquals(hls.getMedia_object().getStream_url(), stream.getUri().toString());
        assertSame(hls, stream.getTag());

        // The cast fails the test if the subtitled item was not wrapped in a merge.
        MergingMediaSource merged = (MergingMediaSource) sources.getMediaSource(2);
        assertTrue(merged.getMediaSources().get(0) instanceof ProgressiveMediaSource);
        // The merge reports the video's URI, so it must equal the item's plain url.
        assertEquals(subtitled.getMedia_object().getUrl(), merged.getUri().toString());
        assertSame(subtitled, merged.getTag());
        SingleSampleMediaSource subtitles = (SingleSampleMediaSource) merged.getMediaSources().get(1);
        assertEquals(subtitled.getLyricsFiles().get(0).getUrl(), subtitles.getUri().toString());
        assertEquals(MimeTypes.APPLICATION_SUBRIP, subtitles.getFormat().sampleMimeType);
        assertEquals("en", subtitles.getFormat().language);
    }
}
