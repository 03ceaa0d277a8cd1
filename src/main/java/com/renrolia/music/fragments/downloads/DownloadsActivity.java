package com.renrolia.music.fragments.downloads;

import androidx.fragment.app.Fragment;

import com.renrolia.music.R;
import com.renrolia.music.fragments.AudioVideoTabsActivity;

/**
 * Hosts the songs and videos downloaded on this device; each tab reads its list from the download
 * database.
 */
public class DownloadsActivity extends AudioVideoTabsActivity {

    @Override
    protected int getTitleRes() {
        return R.string.library_title_downloads;
    }

    @Override
    protected Fragment createTabFragment(int tab) {
        return tab == TAB_VIDEO ? new DownloadsVideoFragment() : new DownloadsAudioFragment();
    }
}
