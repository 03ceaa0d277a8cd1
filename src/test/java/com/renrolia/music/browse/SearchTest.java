/*
 * Drives SearchActivity by setting its SearchView query and waiting for the progress bar to hide,
 * then compares the result list with what a POST to the search path returns for the same text.
 * Rows are read as text, one joined string per row, and tests find sections and items by that
 * text. Each of the four sections adds two rows besides its items: a heading and a closing row
 * whose more view opens a one-type search. The last test checks that a late answer for an older
 * text does not replace the newer results.
 */
package com.renrolia.music.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.search.SearchActivity;
import com.renrolia.music.fragments.search.SearchInteractor;
import com.renrolia.music.fragments.search.models.SearchApiResponseModel;
import com.renrolia.music.fragments.search.models.SearchResponseModel;
import com.renrolia.music.fragments.search.models.SearchSongDataModel;
import com.renrolia.music.fragments.shop.products.ProductActivity;
import com.renrolia.music.fragments.video.MediaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Search as the user types, results in sections by type, "more" and taps. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * setQuery is passed false for submit, so only the text-change path runs, as when the user
     * types. The method then waits, within a 5_000 bound, for the progress bar to go GONE.
     */
    private static void type(SearchActivity search, String text) {
        search.searchView.setQuery(text, false);
        assertTrue(AppHarness.idleUntil(() -> search.progressBar.getVisibility() == View.GONE, 5_000));
    }

    /** The rows' texts, one string a row, and the row showing a text. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's texts are joined with "|". A heading row that shows only R.string.song
            // therefore appears as exactly that string.
            rows.add(String.join("|", AppHarness.texts(Browse.row(list, i))));
        }
        return rows;
    }

    private static View row(RecyclerView list, String text) {
        // Matches only a row whose joined text equals the given string exactly, so it finds rows
        // that show a single text.
        return Browse.row(list, rows(list).indexOf(text));
    }

    @Test
    public void typedTextShowsSectionsWhoseRowsOpenTheirItems() throws Exception {
        Browse.dashboard().get().findViewById(R.id.imgToolBarSearch).performClick();
        SearchActivity search = AppHarness.launch(SearchActivity.class, Browse.started(SearchActivity.class)).get();
        assertEquals(search.getString(R.string.search_songs_products), search.searchView.getQueryHint().toString());
        // Two keystrokes are typed, and the list must then match the search for the later text,
        // "ra".
        type(search, "r");
        type(search, "ra");
        SearchResponseModel found = Browse.post("search?query=ra", SearchApiResponseModel.class).getData();
        List<String> rows = rows(search.recyclerView);
        // Each section counts its items plus its heading and closing row. For example, 3 songs, 2
        // albums, 1 master and 2 products give 8 + 4 * 2 = 16 rows.
        assertEquals(found.getSongs().size() + found.getAlbums().size() + found.getMasters().size() + found.getProducts().size() + 4 * 2, rows.size());
        assertEquals(search.getString(R.string.song), rows.get(0));
        assertTrue(rows.contains(search.getString(R.string.album)));
        assertTrue(rows.contains(search.getString(R.string.playlist)));
        assertTrue(rows.contains(search.getString(R.string.product)));

        for (SearchSongDataModel song : found.getSongs()) {
            row(search.recyclerView, song.getName().getDefault()).performClick();
            // song_type "video" selects both the player and the id extra: MediaPlayerActivity with
            // "videoId", otherwise AudioPlayerActivity with "songId".
            Intent open = Browse.started("video".equals(song.getSong_type()) ? MediaPlayerActivity.class : AudioPlayerActivity.class);
            // Search results carry ids as strings, so they are parsed before being compared with
            // the int extras.
            assertEquals(Integer.parseInt(song.getAlbum_id()), open.getIntExtra("albumId", -1));
            assertEquals(Integer.parseInt(song.getId()), open.getIntExtra("video".equals(song.getSong_type()) ? "videoId" : "songId", -1));
        }
        row(search.recyclerView, found.getAlbums().get(0).getName().getDefault()).performClick();
        assertEquals(Integer.parseInt(found.getAlbums().get(0).getId()), Browse.started(AudioPlayerActivity.class).getIntExtra("albumId", -1));
        row(search.recyclerView, found.getMasters().get(0).getName().getDefault()).performClick();
        assertEquals(Integer.parseInt(found.getMasters().get(0).getId()), Browse.started(AudioPlayerActivity.class).getIntExtra("masterId", -1));
        row(search.recyclerView, found.getProducts().get(0).getName().getDefault()).performClick();
        assertEquals(Integer.parseInt(found.getProducts().get(0).getId()), Browse.started(ProductActivity.class).getIntExtra("productId", -1));

        // The more view on the album section's closing row opens a new SearchActivity limited by
        // "type" = "album".
        row(search.recyclerView, search.getString(R.string.search_all_album)).findViewById(R.id.more).performClick();
        assertEquals("album", Browse.started(SearchActivity.class).getStringExtra("type"));
    }

    @Test
    public void moreSearchesOneTypeWithoutFurtherMore() throws Exception {
        AppHarness.backend();
        SearchActivity search = AppHarness.launch(SearchActivity.class, new Intent().putExtra("type", "album")).get();
        // The hint is R.string.search with the type appended directly, with no separator.
        assertEquals(search.getString(R.string.search) + "album", search.searchView.getQueryHint().toString());
        type(search, "ra");
        SearchResponseModel found = Browse.post("search?query=ra&type=album", SearchApiResponseModel.class).getData();
        List<String> rows = rows(search.recyclerView);
        assertEquals(search.getString(R.string.album), rows.get(0));
        // A one-type search has a single section: its heading, its albums and a closing row. The
        // closing row's more view is GONE because the search is already narrowed.
        assertEquals(found.getAlbums().size() + 2, rows.size());
        assertEquals(View.GONE, Browse.row(search.recyclerView, rows.size() - 1).findViewById(R.id.more).getVisibility());
    }

    @Test
    public void anEarlierTextsSearchAnsweringLastLeavesTheNewerResults() throws Exception {
        AppHarness.backend();
        SearchActivity search = AppHarness.launch(SearchActivity.class, new Intent()).get();
        type(search, "tanpura");
        // The adapter instance showing the "tanpura" results is kept to compare identities later.
        RecyclerView.Adapter<?> shown = search.recyclerView.getAdapter();
        new SearchInteractor(search).getSearchResult("ra"); // the request typed before, answering late
        // The condition is always true, so the wait depends only on what AppHarness.settled adds.
        // This gives the late "ra" answer time to be handled.
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> true), 5_000));
        // assertSame checks the adapter's identity. A replaced adapter would mean the stale answer
        // had been shown.
        assertSame(shown, search.recyclerView.getAdapter());
    }
}
