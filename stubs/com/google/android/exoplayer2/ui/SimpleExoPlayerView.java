// Stand-in for ExoPlayer 2's SimpleExoPlayerView: a FrameLayout holding the player and its controller; shows no video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * The controller is the PlayerControlView (or PlaybackControlView) the layout nests inside this
 * view, e.g. with the id exo_controller. A tap toggles it while a player is set and the
 * controller is in use.
 */
public class SimpleExoPlayerView extends FrameLayout {

    private Player player;
    private PlayerControlView controller;
    private boolean useController = true;
    private boolean useArtwork = true;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(Player player) {
        this.player = player;
        PlayerControlView controller = controller();
        if (controller != null && useController)
            controller.setPlayer(player);
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        PlayerControlView controller = controller();
        if (controller == null)
            return;
        if (useController) {
            controller.setPlayer(player);
        } else {
            controller.hide();
            controller.setPlayer(null);
        }
    }

    /**
     * Only stored; nothing draws artwork here, while ExoPlayer's view shows embedded artwork for
     * audio-only media.
     */
    public void setUseArtwork(boolean useArtwork) {
        this.useArtwork = useArtwork;
    }

    public void setRewindIncrementMs(int rewindMs) {
        PlayerControlView controller = controller();
        if (controller != null)
            controller.setRewindIncrementMs(rewindMs);
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        PlayerControlView controller = controller();
        if (controller != null)
            controller.setFastForwardIncrementMs(fastForwardMs);
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        PlayerControlView controller = controller();
        if (controller != null)
            controller.setVisibilityListener(listener);
    }

    public void showController() {
        PlayerControlView controller = controller();
        if (useController && controller != null)
            controller.show();
    }

    /** Nothing to resume: there is no video surface. */
    public void onResume() {
    }

    /** Nothing to pause: there is no video surface. */
    public void onPause() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PlayerControlView controller = controller();
        if (!useController || player == null || controller == null)
            return false;
        // The controller toggles on release, not on press as in ExoPlayer's view; the press is
        // still consumed so that the release arrives.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP)
            return false;
        if (controller.isVisible())
            controller.hide();
        else
            controller.show();
        return true;
    }

    /**
     * Looked up among nested children on first use; ExoPlayer's view creates its controller from
     * its own layout.
     */
    private PlayerControlView controller() {
        if (controller == null)
            controller = findController(this);
        return controller;
    }

    private static PlayerControlView findController(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PlayerControlView)
                return (PlayerControlView) child;
            if (child instanceof ViewGroup) {
                PlayerControlView found = findController((ViewGroup) child);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
