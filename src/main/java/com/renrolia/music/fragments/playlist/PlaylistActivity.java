package com.renrolia.music.fragments.playlist;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renrolia.music.R;
import com.renrolia.music.fragments.AudioVideoTabsActivity;

/**
 * Hosts the user's playlists with an audio and a video tab. The selected tab's list is placed in
 * content_frame; the audio list's rows replace that same frame with a playlist's songs, and the
 * video tab's container holds its own content_frame_video. Back first pops an opened song list.
 */
public class PlaylistActivity extends AudioVideoTabsActivity {

    @Override
    protected int getTitleRes() {
        return R.string.library_title_playlists;
    }

    @Override
    protected Fragment createTabFragment(int tab) {
        return tab == TAB_VIDEO ? new PlaylistVideoFragment() : new PlaylistAudioContentFragment();
    }

    /**
     * Shows the audio playlists or the video container in content_frame. Song lists opened from
     * the previous tab are popped first, and the video list, which lives in content_frame_video
     * rather than content_frame, is removed with its container.
     */
    @Override
    protected void showTab(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment fragment = createTabFragment(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment videoContent = fragmentManager.findFragmentById(R.id.content_frame_video);
        if (videoContent != null) {
            transaction.remove(videoContent);
        }
        transaction.replace(R.id.content_frame, fragment, fragment.getClass().getName());
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back: an opened song list closes first, then the screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
