/*
 * Fills the shared audio and video tab screen with the favourites title and a new favourites
 * fragment for each tab.
 */
package com.renrolia.music.fragments.favorites;

import androidx.fragment.app.Fragment;

import com.renrolia.music.R;
import com.renrolia.music.fragments.AudioVideoTabsActivity;

/**
 * Hosts the user's favourites, audio and video.
 */
public class FavoritesActivity extends AudioVideoTabsActivity {

    @Override
    protected int getTitleRes() {
        return R.string.library_title_favorites;
    }

    @Override
    protected Fragment createTabFragment(int tab) {
        // Any tab value other than TAB_VIDEO gets the audio fragment.
        return tab == TAB_VIDEO ? new FavoritesVideoFragment() : new FavoritesAudioFragment();
    }
}
