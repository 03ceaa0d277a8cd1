/*
 * Drives PlayerService's queue directly, using songs whose sources are the URLs for which the rig
 * registered a length of SONG_MS. A song ends only when main-looper time moves past that length,
 * so tests can tell manual steps apart from steps at a song's end. The checks cover wrap-around on
 * next and previous, stopping after the last song, shuffle as one full cycle, repeat, and the
 * older AudioServiceBinder against a player that emulates invalid states.
 */
package com.renrolia.music.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.player.model.ASong;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.audio.models.MediaObject;
import com.renrolia.music.media.AudioServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The play order the audio player rests on: next and previous, the queue's end, shuffle, repeat. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest extends AudioRig {

    /**
     * Ids run from 1 to count, and each source is the rig's URL for that id; the rig registered
     * lengths only for ids 1 to 12.
     */
    private List<ASong> songs(int count) {
        List<ASong> songs = new ArrayList<>();
        for (int id = 1; id <= count; id++) {
            ASong song = new AlbumDataResponseModel.Song();
            song.setSongId(id);
            song.setSource(songUrl(id));
            songs.add(song);
        }
        return songs;
    }

    /**
     * startId is 1-based: id 3 picks index 2. Idling lets the player prepare and start before
     * isPlaying is checked.
     */
    private void play(List<ASong> queue, int startId) {
        service.get().play(queue, queue.get(startId - 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.get().isPlaying());
    }

    /**
     * Advances 41,000 ms, which is SONG_MS plus one second, so the current song has surely ended.
     */
    private void runToTheSongsEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(SONG_MS + 1000, TimeUnit.MILLISECONDS);
    }

    @Test
    public void nextWrapsAtTheEndButTheQueueStopsAfterItsLastSong() {
        play(songs(3), 3);
        // A manual next from the last song wraps to the first, and previous from the first wraps
        // back to the last.
        service.get().next();
        assertEquals(1, playingId());
        service.get().previous();
        assertEquals(3, playingId());

        // When the last song ends on its own, there is no wrap: the service stays on song 3 and
        // stops.
        runToTheSongsEnd();
        assertEquals(3, playingId());
        assertFalse(service.get().isPlaying());

        // When a song that is not the last ends, the next one starts by itself.
        play(songs(3), 2);
        runToTheSongsEnd();
        assertEquals(3, playingId());
        assertTrue(service.get().isPlaying());
    }

    @Test
    public void shufflePlaysEverySongOnceFromTheCurrentOneAndUnshuffleGoesBackInOrder() {
        play(songs(6), 4);
        // Shuffling keeps the current song; five nexts visit the other five songs, and the sixth
        // returns to song 4, so the shuffled order forms one cycle of six.
        service.get().shuffle();
        assertEquals(4, playingId());
        Set<Integer> heard = new HashSet<>();
        heard.add(playingId());
        for (int i = 0; i < 5; i++) {
            service.get().next();
            heard.add(playingId());
        }
        assertEquals(6, heard.size());
        service.get().next();
        assertEquals(4, playingId());

        service.get().next();
        int current = playingId();
        // Turning shuffle off restores the original order from the current song. For example, if
        // current is 6 then 6 % 6 + 1 is 1, and if current is 2 the next song is 3.
        service.get().shuffle();
        service.get().next();
        assertEquals(current % 6 + 1, playingId());
    }

    @Test
    public void repeatPlaysTheSameSongAgainAtItsEnd() {
        play(songs(3), 1);
        // With repeat on, a song that ends by itself starts again, but a manual next still moves
        // on to song 2.
        service.get().repeat();
        runToTheSongsEnd();
        assertEquals(1, playingId());
        assertTrue(service.get().isPlaying());
        service.get().next();
        assertEquals(2, playingId());
    }

    @Test
    public void theAudioBinderPlaysOnAFreshBinderStepsBothWaysAndStaysAtTheLastTrack() {
        // A device's player refuses a new source while it holds one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // The binder is used without the service, so it needs its context set before it can play.
        AudioServiceBinder binder = new AudioServiceBinder();
        binder.setContext(RuntimeEnvironment.getApplication());
        List<AlbumDataResponseModel> list = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            AlbumDataResponseModel song = new AlbumDataResponseModel();
            // Each entry needs a MediaObject to carry its URL.
            song.setMedia_object(new MediaObject());
            song.getMedia_object().setUrl(songUrl(id));
            list.add(song);
        }
        binder.setPlayList(list);
        List<Integer> started = new ArrayList<>();
        binder.setAudioProgressUpdateHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Records the binder's index each time it sends a message, which shows which track
                // each step started.
                started.add(binder.getCurrentPlayingIndex());
            }
        });
        binder.playWithIndex(1);
        // Idling after each step handles that step's messages before the next step is taken.
        shadowOf(Looper.getMainLooper()).idle();
        binder.prev();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binder.isPlaying());
        binder.next();
        shadowOf(Looper.getMainLooper()).idle();
        binder.next();
        shadowOf(Looper.getMainLooper()).idle();
        binder.next();
        // Five calls give four entries: the start at index 1, prev to 0, and two nexts to 1 and 2.
        // The third next is made at the last track and is not followed by an idle, and the index
        // stays 2.
        assertEquals(Arrays.asList(1, 0, 1, 2), started);
        assertEquals(2, binder.getCurrentPlayingIndex());
    }
}
