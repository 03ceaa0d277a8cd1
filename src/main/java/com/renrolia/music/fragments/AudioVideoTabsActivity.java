/*
 * Builds a screen with an up arrow in the toolbar and two tabs, audio at index 0 and video at 1,
 * and puts the fragment that the subclass's createTabFragment makes for the selected tab into
 * content_frame. Subclasses supply only the title and that per-tab fragment, and showTab swaps the
 * fragment on each tab change. On a fresh start the audio tab is shown. After a recreation the
 * fragment manager's restored fragment stays in place, and only the tab selection is brought in
 * line with it.
 */
package com.renrolia.music.fragments;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.renrolia.music.R;

/**
 * A screen with an audio and a video tab under a toolbar with back. Only the selected tab's
 * fragment is in content_frame, so only its list is requested.
 */
public abstract class AudioVideoTabsActivity extends AppCompatActivity {

    /**
     * These are tab positions in the TabLayout and are also the values passed to
     * createTabFragment.
     */
    protected static final int TAB_AUDIO = 0;
    protected static final int TAB_VIDEO = 1;

    protected abstract int getTitleRes();

    /**
     * This is called on every tab switch, and once more during a restore only to learn the video
     * fragment's class.
     */
    protected abstract Fragment createTabFragment(int tab);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_video_tabs);
        Toolbar toolbar = findViewById(R.id.toolbar_tabs);
        toolbar.setTitle(getTitleRes());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        TabLayout tabLayout = findViewById(R.id.tab_layout_tabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.library_tab_audio), TAB_AUDIO);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.library_tab_video), TAB_VIDEO);

        // After a recreation the restored fragment is kept and only the matching tab is selected.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The video fragment made here is used only for its class and is never added.
        if (savedInstanceState != null && restored != null
                && restored.getClass() == createTabFragment(TAB_VIDEO).getClass()) {
            tabLayout.getTabAt(TAB_VIDEO).select();
        }

        // The listener is attached only after any restore selection, so that selection does not
        // run showTab and replace the restored fragment.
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

        // The first added tab is already selected before the listener exists, so no selection
        // event fires and the audio fragment must be shown here.
        if (savedInstanceState == null) {
            showTab(TAB_AUDIO);
        }
    }

    protected void showTab(int position) {
        Fragment fragment = createTabFragment(position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The replace is not added to the back stack, so back leaves the screen instead of
        // returning to the previous tab.
        transaction.replace(R.id.content_frame, fragment, fragment.getClass().getName());
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
