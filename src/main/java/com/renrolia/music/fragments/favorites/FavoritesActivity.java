package com.renrolia.music.fragments.favorites;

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
 * Hosts the user's favourites with an audio and a video tab. Only the selected tab's fragment is
 * in content_frame, so only its list is requested.
 */
public class FavoritesActivity extends AppCompatActivity {

    private static final int TAB_AUDIO = 0;
    private static final int TAB_VIDEO = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        Toolbar toolbar = findViewById(R.id.toolbar_favorites);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        TabLayout tabLayout = findViewById(R.id.tab_layout_favorites);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.library_tab_audio), TAB_AUDIO);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.library_tab_video), TAB_VIDEO);

        // After a recreation the restored fragment is kept and only the matching tab is selected.
        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FavoritesVideoFragment) {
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

    private void showTab(int position) {
        Fragment fragment = position == TAB_VIDEO ? new FavoritesVideoFragment() : new FavoritesAudioFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment, fragment.getClass().getName());
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
