/*
 * Holds a playlist and one MediaPlayer, and plays tracks from that list by index for a bound
 * client. setContext, setAudioProgressUpdateHandler and setPlayList must run before playWithIndex,
 * next or prev, which read the track URL from the playlist, load it through the context and then
 * post a change message to the handler. The playing index is static, so every binder instance
 * shares it, while each instance has its own player and playlist. The position, duration, name and
 * cover getters read the current player and index.
 */
package com.renrolia.music.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;

import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;

import java.util.List;

public class AudioServiceBinder extends Binder {

    /**
     * Set only through setAudioServiceBinder, so the static getter returns null until that runs.
     */
    private static AudioServiceBinder instance;

    /**
     * Static, so it is shared across instances; it indexes playList, and the name and cover
     * getters read through it.
     */
    private static int PLAYING_INDEX;

    private List<AlbumDataResponseModel> playList;

    /**
     * These three are only stored and returned here; playback takes its source from the playlist
     * instead.
     */
    private Uri audioFileUri = null;
    private String audioFileUrl = "";
    private boolean streamAudio = false;
    /**
     * The what value for progress-bar updates; the play methods here send UPDATE_CHANGE_AUDIO
     * instead.
     */
    public final int UPDATE_AUDIO_PROGRESS_BAR = 1;
    /**
     * Receives UPDATE_CHANGE_AUDIO after each successful start; if it is unset, the send throws
     * inside the try and is only printed, with the track already playing.
     */
    private android.os.Handler audioProgressUpdateHandler;
    private MediaPlayer audioPlayer = null;
    /**
     * Passed to setDataSource, so it must be set before any track loads.
     */
    private Context context = null;
    public final int UPDATE_CHANGE_AUDIO = 2;


    public AudioServiceBinder() {

    }

    public static AudioServiceBinder getAudioServiceBinder() {
        return instance;
    }

    public Handler getAudioProgressUpdateHandler() {
        return audioProgressUpdateHandler;
    }

    public void setAudioProgressUpdateHandler(Handler audioProgressUpdateHandler) {
        this.audioProgressUpdateHandler = audioProgressUpdateHandler;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getAudioProgress() {
        // Converts milliseconds to whole seconds, so 65400 becomes 65; unlike
        // getCurrentAudioPosition it has no null check, so call it only while a player exists.
        return audioPlayer.getCurrentPosition() / 1000;
    }

    /**
     * Calls stop only while playing, then releases, but leaves the field holding the released
     * player, unlike stopAudio, which clears it.
     */
    private void destroyAudioPlayer() {
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
        }
    }

    public int getTotalAudioDuration() {
        // Zero when no player exists; otherwise the player's duration in milliseconds.
        return audioPlayer != null ? audioPlayer.getDuration() : 0;
    }

    public String getSongImage() {
        // Takes the first cover image of the current track's album, so it needs a playlist, an
        // index inside it and at least one cover.
        return playList.get(PLAYING_INDEX).getAlbum().getCover_images().get(0).getUrl();
    }

    public String getSongName() {
        // The name comes in the language that TextModel.getDefault picks.
        return playList.get(PLAYING_INDEX).getName().getDefault();
    }

    public boolean isPlaying() {
        if (audioPlayer != null)
            return audioPlayer.isPlaying();
        return false;
    }

    public void stopAudio() {
        // Clearing the field makes the next play build a new player and makes the null-checked
        // getters return zero or false.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    public void pauseAudio() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    public void startAudio() {

    }

    public int getCurrentAudioPosition() {
        return audioPlayer != null ? audioPlayer.getCurrentPosition() : 0;
    }

    public Uri getAudioFileUri() {
        return audioFileUri;
    }

    public void setAudioFileUri(Uri audioFileUri) {
        this.audioFileUri = audioFileUri;
    }

    public String getAudioFileUrl() {
        return audioFileUrl;
    }

    public void setAudioFileUrl(String audioFileUrl) {
        this.audioFileUrl = audioFileUrl;
    }

    public boolean isStreamAudio() {
        return streamAudio;
    }

    public void setStreamAudio(boolean streamAudio) {
        this.streamAudio = streamAudio;
    }

    public int getActualAudioPosition() {
        // Raw milliseconds with no null check, where getAudioProgress gives seconds.
        return audioPlayer.getCurrentPosition();
    }

    public void seekTo(int position) {
        // Takes milliseconds, as MediaPlayer expects, and needs an existing player.
        audioPlayer.seekTo(position);
    }

    public void setAudioServiceBinder(AudioServiceBinder binder) {
        // Writes the static instance that getAudioServiceBinder returns, whichever binder this is
        // called on.
        AudioServiceBinder.instance = binder;

    }

    public void setPlayList(List<AlbumDataResponseModel> playList) {
        // Replacing the list does not move PLAYING_INDEX, which can then point past the end of a
        // shorter list.
        this.playList = playList;
    }

    /**
     * The player is made on first use. Reset comes first so a new data source can be set on a
     * player that already holds one. The index is stored before loading, so it changes even when
     * loading throws. Failures are printed and swallowed, and no change message is sent then.
     */
    public void playWithIndex(int index) {
        if (audioPlayer == null) {
            audioPlayer = new MediaPlayer();
        }
        audioPlayer.reset();
        PLAYING_INDEX = index;
        // Index 2 loads the third entry's media URL; an index outside the list throws here, before
        // the try, so nothing catches it.
        String url = playList.get(index).getMedia_object().getUrl();

        try {
            audioPlayer.setDataSource(getContext(), Uri.parse(url));
            audioPlayer.prepare();
            audioPlayer.start();

            final Message message = new Message();
            message.what = UPDATE_CHANGE_AUDIO;
            // Sent only after start returns, so listeners hear of a new track only once it is
            // playing.
            audioProgressUpdateHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurrentPlayingIndex() {
        return PLAYING_INDEX;
    }

    public List<AlbumDataResponseModel> getCurrentPlayList() {
        return playList;
    }

    public void setPlayingIndex(int index) {
        // Changes only the index, not the track the player holds.
        PLAYING_INDEX = index;
    }

    /**
     * PLAYING_INDEX is advanced before loading and stays advanced if loading throws. At the last
     * track nothing more is loaded.
     */
    public void next() {
        if (audioPlayer == null) {
            audioPlayer = new MediaPlayer();
        }
        // This runs before the bounds check, so at the last track the current track is dropped and
        // nothing replaces it.
        audioPlayer.reset();
        String url;
        // With three tracks, index 1 moves to 2 and loads that track, while at index 2 the check
        // fails; an empty list gives -1 here, so nothing loads.
        if (PLAYING_INDEX < playList.size() - 1) {
            url = playList.get(++PLAYING_INDEX).getMedia_object().getUrl();
            try {
                audioPlayer.setDataSource(getContext(), Uri.parse(url));
                audioPlayer.prepare();
                audioPlayer.start();
                final Message message = new Message();
                message.what = UPDATE_CHANGE_AUDIO;
                audioProgressUpdateHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void prev() {
        String url;
        // At index 0 nothing happens and, unlike next, the player is not reset; otherwise index 2
        // moves to 1 before loading.
        if (PLAYING_INDEX != 0) {
            url = playList.get(--PLAYING_INDEX).getMedia_object().getUrl();
            if (audioPlayer == null) {
                audioPlayer = new MediaPlayer();
            }
            // As in next, the player drops the track it holds before it takes another.
            audioPlayer.reset();
            try {
                audioPlayer.setDataSource(getContext(), Uri.parse(url));
                audioPlayer.prepare();
                audioPlayer.start();
                final Message message = new Message();
                message.what = UPDATE_CHANGE_AUDIO;
                audioProgressUpdateHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
