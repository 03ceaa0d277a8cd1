/*
 * Adds the song that is playing to a playlist from the player, starting while logged out.
 * Confirming the dialog starts the login screen for a result. A playlist is then created through
 * the API, and delivering the result opens a picker dialog that lists it. Making a new playlist
 * from the picker replaces the picker with a fresh one; tapping the new entry adds the song, and
 * the backend is checked so that only that playlist holds it.
 */
package com.renrolia.music.audio;

import static com.renrolia.music.AppHarness.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.login.SocialLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Add the song playing to a playlist, or to a new one, from the player, behind login. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistFromPlayerTest extends AudioRig {

    /**
     * Idles first so the dialog's list is laid out, then returns the texts of all its rows.
     */
    private static List<String> rows(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.rvPlalistDialogSongs);
        AppHarness.idle();
        return AppHarness.texts(list);
    }

    /**
     * Searches only the rows attached to the list, so the wanted row must be on screen; throws if
     * none shows the name.
     */
    private static void tapRow(Dialog dialog, String name) {
        RecyclerView list = dialog.findViewById(R.id.rvPlalistDialogSongs);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppHarness.texts(row).contains(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no playlist " + name);
    }

    /**
     * Returns the song ids of the first playlist with that name as a list string, such as "[11]"
     * or "[]", or null when the logged-in account has no playlist of that name.
     */
    private static String songsOf(String name) throws Exception {
        JsonObject playlists = new Gson().fromJson(api("GET", "playlist/listPlaylist/AUDIO"), JsonObject.class);
        for (JsonElement p : playlists.getAsJsonArray("data")) {
            if (p.getAsJsonObject().get("name").getAsString().equals(name)) {
                JsonObject songs = new Gson().fromJson(api("GET", "playlist/list/" + p.getAsJsonObject().get("id").getAsInt()), JsonObject.class);
                List<Integer> ids = new ArrayList<>();
                for (JsonElement s : songs.getAsJsonObject("data").getAsJsonArray("songs")) {
                    ids.add(s.getAsJsonObject().get("id").getAsInt());
                }
                return ids.toString();
            }
        }
        return null;
    }

    @Test
    public void afterLoginTheSongGoesIntoANewPlaylist() throws Exception {
        AudioPlayerActivity player = openSong(4, 11);
        player.findViewById(R.id.imgAudioPlayerAdd).performClick();
        AppHarness.idle();
        confirmDialog();
        ShadowActivity.IntentForResult login = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(SocialLoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // The login and the "Road" playlist exist before the result arrives, so the picker built
        // on that result lists it.
        AppHarness.loginByPhone("9250000001", false);
        api("POST", "playlist/create", "name", "Road", "type", "AUDIO");
        shadowOf(player).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("songPosition", 0));
        // Until the picker opens, the latest dialog is the confirmation dialog, which has no
        // playlist list.
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvPlalistDialogSongs) != null, 10_000));
        Dialog playlists = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Road"), rows(playlists));

        // The create row opens a dialog that asks for the new name.
        playlists.findViewById(R.id.llCreatePlaylist).performClick();
        AppHarness.idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edCreatePlaylistName)).setText("Evening");
        confirmDialog();
        // Creating a playlist replaces the picker with a new one, so the wait needs a different
        // dialog whose list includes "Evening".
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != playlists
                && ShadowDialog.getLatestDialog().findViewById(R.id.rvPlalistDialogSongs) != null
                && rows(ShadowDialog.getLatestDialog()).contains("Evening"), 10_000));
        tapRow(ShadowDialog.getLatestDialog(), "Evening");
        assertTrue(AppHarness.idleUntil(() -> "Song added to Evening.".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // Song 11 went only into the tapped playlist, not into the one that existed before.
        assertEquals("[11]", songsOf("Evening"));
        assertEquals("[]", songsOf("Road"));
    }
}
