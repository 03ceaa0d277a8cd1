/*
 * Shows a search screen whose toolbar search field sends each non-empty edit to the backend and
 * lists the reply as grouped sections. The category comes from the launching intent's "type" extra
 * and decides both the field's hint and whether doSearch sends a plain or a typed request through
 * a fresh SearchInteractor. The activity is that interactor's SearchResultView: it toggles the
 * progress bar, toasts errors, exposes the current query so late replies can be dropped, and
 * rebuilds the list in updateUi. searchView exists only after onCreateOptionsMenu has run, and
 * onNewIntent relies on it.
 */
package com.renrolia.music.fragments.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.fragments.search.models.SearchApiResponseModel;
import com.renrolia.music.fragments.search.models.SearchResponseModel;
import com.renrolia.music.fragments.search.sections.AlbumSection;
import com.renrolia.music.fragments.search.sections.MasterSection;
import com.renrolia.music.fragments.search.sections.ProductSection;
import com.renrolia.music.fragments.search.sections.SongSection;
import com.renrolia.music.utils.Util;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

public class SearchActivity extends AppCompatActivity implements SearchResultView {


    public  ProgressBar progressBar;
    /**
     * Category from the "type" extra. Null means an untyped search. It also picks the hint text
     * and the flag handed to every result section.
     */
    public  String type;
    /**
     * Last non-empty text seen by the change listener. SearchInteractor compares each reply's
     * query against it through getQuery to drop stale answers.
     */
    public  String query;
    public  Toolbar toolbar;
    public SearchView searchView;
    public MenuItem searchItem;
    public  RecyclerView recyclerView;
    /**
     * Replaced by a new adapter on every successful reply, so sections from earlier results never
     * pile up.
     */
    private SectionedRecyclerViewAdapter sectionAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        toolbar=findViewById(R.id.toolbar);
        // The toolbar has to become the support action bar before the getSupportActionBar calls
        // below, which otherwise would have no bar to configure.
        setSupportActionBar(toolbar);
        // Read before the options menu is built, because onCreateOptionsMenu picks its hint from
        // this value.
        this.type = getIntent().getStringExtra("type");
        recyclerView = findViewById(R.id.rvSearch);
        progressBar = findViewById(R.id.progress_bar);
        Intent intent = getIntent();
        String action = intent.getAction();
        toolbar.setTitle("");
        // Shows the up arrow, whose android.R.id.home click closes the screen in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        searchItem = menu.findItem(R.id.mi_search);
        searchView = (SearchView) searchItem.getActionView();

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        // With no type the hint is the songs-and-products text. With "master" in any letter case
        // it is the playlist text. Any other type is appended to the plain search text, so type
        // "album" gives the search string followed directly by "album".
        String searchTitle = "";
        if (this.type == null) {
            searchTitle = getResources().getString(R.string.search_songs_products);
        } else {
            if (this.type.equalsIgnoreCase("master")) {
                searchTitle = getResources().getString(R.string.search_playlist);
            } else {
                searchTitle = getResources().getString(R.string.search) + this.type;
            }

        }

        searchView.setQueryHint(searchTitle);
        //change search EditText Text and hint color
        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.gray));
        searchAutoComplete.setTextColor(getResources().getColor(R.color.black));
        //change images of search mic and search icon
        ImageView searchIcon = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        searchIcon.setImageResource(R.drawable.ic_search);
        ImageView voiceIcon = searchView.findViewById(androidx.appcompat.R.id.search_voice_btn);
        voiceIcon.setImageResource(R.drawable.ic_mic);

        //listener on searchview
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves the submit to SearchView's own handling. Results already
                // come from the change listener.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each non-empty edit stores the text first and only then searches, so the reply's
                // stale check compares against this very text. Clearing the field searches nothing
                // and keeps the last query and results.
                if (query != null && !query.isEmpty()) {
                    SearchActivity.this.query = query;
                    doSearch(query);
                }
                return false;
            }
        });

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the field to this activity's searchable configuration, taken from the system
        // SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Opens the search field as soon as the menu exists, so the user can type without tapping
        // the icon.
        searchItem.expandActionView();
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        String action = intent.getAction();
        // A search intent carries its text in SearchManager.QUERY. Setting that text without
        // submitting still changes the field, so the change listener stores it and searches.
        if (Intent.ACTION_SEARCH.equals(action)) {
            query = intent.getStringExtra(SearchManager.QUERY);
            searchView.setQuery(query,false);
            searchView.clearFocus();
        } else {
         // Any other intent switches the category. The type is replaced even when the extra is
         // absent, which turns the search back into an untyped one.
         String type = intent.getStringExtra("type");
            this.type = type;
            String searchTitle = "";
            if (type == null) {
                searchTitle = getResources().getString(R.string.search_songs_products);
            } else {
                if (this.type.equalsIgnoreCase("master")) {
                    searchTitle = getResources().getString(R.string.search_playlist);
                } else {
                    searchTitle = getResources().getString(R.string.search) + this.type;
                }

            }

            searchView.setQueryHint(searchTitle);
            // Blanking the text and then restoring it makes the change listener see the stored
            // query again, which reruns doSearch under the new type. The blank step itself
            // searches nothing, because empty text is ignored.
            searchView.setQuery("",false);
            searchView.setQuery(this.query,false);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;}
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();


    }
    private void focusSearch() {
        if (searchView != null) {
            searchView.setIconifiedByDefault(true);
            searchView.setFocusable(true);
            searchView.setIconified(true);
              searchView.requestFocusFromTouch();
        }
    }

    /**
     * A null type sends the query alone; any other type sends query and type together. A new
     * interactor is made per call, and earlier requests keep running. For example, typing "ro"
     * then "roc" sends two requests; if the "ro" reply lands last, it is dropped because getQuery
     * then returns "roc".
     */
    private void doSearch(String query) {
        if(this.type == null) {
            new SearchInteractor(SearchActivity.this).getSearchResult(query);
        } else {
            new SearchInteractor(SearchActivity.this).getSearchResult(query, type);
        }
    }

    @Override
    public void showError(String errorMessage) {
        Util.showToast(this,errorMessage);
    }

    @Override
    public void showProgressBar(boolean toShowProgress) {
        // The bar is indeterminate only while shown. Hiding uses GONE, so the bar also gives up
        // its space in the layout.
        if(toShowProgress){
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);
        }else{
            progressBar.setIndeterminate(false);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public void updateUi(Object object) {
        // The cast expects a SearchApiResponseModel. A null or unsuccessful reply leaves the list
        // as it was.
        SearchApiResponseModel response = (SearchApiResponseModel) object;
        if(response != null && response.isSuccess()){
            sectionAdapter = new SectionedRecyclerViewAdapter();
            SearchResponseModel searchResponseModel = response.getData();
            // Sections are added in the order songs, albums, playlists (masters), products, and a
            // null or empty list adds no section. The last argument tells each section whether the
            // search was untyped.
            if(searchResponseModel.getSongs() != null && searchResponseModel.getSongs().size() > 0) {
                SongSection songSection = new SongSection(getString(R.string.song), searchResponseModel.getSongs(), this,type == null);
                sectionAdapter.addSection(songSection);
            }
            if(searchResponseModel.getAlbums() != null && searchResponseModel.getAlbums().size() > 0) {
                AlbumSection albumSection = new AlbumSection(getString(R.string.album), searchResponseModel.getAlbums(), this,type == null);
                sectionAdapter.addSection(albumSection);
            }
            if(searchResponseModel.getMasters() != null && searchResponseModel.getMasters().size() > 0) {
                MasterSection playListSection = new MasterSection(getString(R.string.playlist), searchResponseModel.getMasters(), this,type == null);
                sectionAdapter.addSection(playListSection);
            }
            if(searchResponseModel.getProducts() != null && searchResponseModel.getProducts().size() > 0) {
                ProductSection productSection = new ProductSection(getString(R.string.product), searchResponseModel.getProducts(), this,type == null);
                sectionAdapter.addSection(productSection);
            }
            // The layout manager and adapter are set again on each reply so the view shows the
            // freshly built adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(sectionAdapter);
            sectionAdapter.notifyDataSetChanged();
        }
    }
}
