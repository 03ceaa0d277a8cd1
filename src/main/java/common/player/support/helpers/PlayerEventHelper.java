package common.player.support.helpers;

import com.google.android.exoplayer2.Player;

/**
 * What Player.EventListener's default methods do for these events: nothing.
 */
public final class PlayerEventHelper {
    private PlayerEventHelper() {
    }

    public static void notifyPlayingChanged(Player.EventListener listener, boolean isPlaying) {
    }

    public static void notifySuppressionChanged(Player.EventListener listener, int reason) {
    }
}
