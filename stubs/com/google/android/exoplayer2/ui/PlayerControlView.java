// Stand-in for ExoPlayer 2's PlayerControlView: a container whose play/pause/prev/next/rewind/fast-forward buttons drive the player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

/**
 * Its buttons are the children the layout gives it with the ids exo_play, exo_pause, exo_prev,
 * exo_next, exo_rew and exo_ffwd (each optional). Play is shown while the player is not playing,
 * pause while it is.
 */
public class PlayerControlView extends FrameLayout {

    public interface VisibilityListener {

        void onVisibilityChange(int visibility);
    }

    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updatePlayPause();
        }
    };

    private Player player;
    private VisibilityListener visibilityListener;
    private int rewindMs = 5000;
    private int fastForwardMs = 15000;
    private View playButton;
    private View pauseButton;

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Buttons come only from children the layout supplies; ExoPlayer's view inflates its own
     * controller layout, which also has a time bar.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        playButton = findControl("exo_play");
        pauseButton = findControl("exo_pause");
        // In the idle state this only sets play-when-ready; ExoPlayer's view also asks its
        // playback preparer to prepare the player.
        setOnClick(playButton, () -> {
            if (player.getPlaybackState() == Player.STATE_ENDED)
                player.seekTo(player.getCurrentWindowIndex(), C.TIME_UNSET);
            player.setPlayWhenReady(true);
        });
        setOnClick(pauseButton, () -> player.setPlayWhenReady(false));
        setOnClick(findControl("exo_prev"), () -> player.previous());
        setOnClick(findControl("exo_next"), () -> player.next());
        setOnClick(findControl("exo_rew"), () -> player.seekTo(Math.max(0, player.getCurrentPosition() - rewindMs)));
        setOnClick(findControl("exo_ffwd"), () -> {
            long position = player.getCurrentPosition() + fastForwardMs;
            long duration = player.getDuration();
            player.seekTo(duration != C.TIME_UNSET ? Math.min(position, duration) : position);
        });
        updatePlayPause();
    }

    void setPlayer(Player player) {
        if (this.player == player)
            return;
        if (this.player != null)
            this.player.removeListener(playerListener);
        this.player = player;
        if (player != null)
            player.addListener(playerListener);
        updatePlayPause();
    }

    void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    void setRewindIncrementMs(int rewindMs) {
        this.rewindMs = rewindMs;
    }

    void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * The controller stays shown until hide is called; ExoPlayer's controller hides itself after a
     * timeout of five seconds by default.
     */
    void show() {
        if (!isVisible()) {
            setVisibility(VISIBLE);
            if (visibilityListener != null)
                visibilityListener.onVisibilityChange(getVisibility());
        }
    }

    void hide() {
        if (isVisible()) {
            setVisibility(GONE);
            if (visibilityListener != null)
                visibilityListener.onVisibilityChange(getVisibility());
        }
    }

    private View findControl(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private void setOnClick(View button, Runnable action) {
        if (button != null)
            button.setOnClickListener(v -> {
                if (player != null)
                    action.run();
            });
    }

    private void updatePlayPause() {
        boolean playing = player != null && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_IDLE && player.getPlaybackState() != Player.STATE_ENDED;
        if (playButton != null)
            playButton.setVisibility(playing ? GONE : VISIBLE);
        if (pauseButton != null)
            pauseButton.setVisibility(playing ? VISIBLE : GONE);
    }
}
