package com.renrolia.music.fragments.playlist;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.renrolia.music.R;

/**
 * Hosts the user's playlists with an audio and a video tab. The selected tab's list is placed in
 * content_frame; the audio list's rows replace that same frame with a playlist's songs, and the
 * video tab's container holds its own content_frame_video. Back first pops an opened song list.
 */
public class PlaylistActivity extends AppCompatActivity {

    private static final int TAB_AUDIO = 0;
    private static final int TAB_VIDEO = 1;

    private TabLayout tabLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        Toolbar toolbar = findViewById(R.id.toolbar_playlist);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        tabLayout = findViewById(R.id.tab_layout_playlist);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.library_tab_audio), TAB_AUDIO);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.library_tab_video), TAB_VIDEO);

        // After a recreation the fragment manager has already restored the shown list, so only the
        // tab is re-selected to match it, before the listener is attached.
        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PlaylistVideoFragment) {
            tabLayout.getTabAt(TAB_VIDEO).select();
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        if (savedInstanceState == null) {
            showTab(TAB_AUDIO);
        }
    }

    /**
     * Shows the audio playlists or the video container in content_frame. Song lists opened from
     * the previous tab are popped first, and the video list, which lives in content_frame_video
     * rather than content_frame, is removed with its container.
     */
    private void showTab(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment fragment = position == TAB_VIDEO ? new PlaylistVideoFragment() : new PlaylistAudioContentFragment();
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
