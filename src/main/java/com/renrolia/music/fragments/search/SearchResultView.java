package com.renrolia.music.fragments.search;

/**
 * Callbacks SearchInteractor drives. updateUi receives a SearchApiResponseModel.
 */
public interface SearchResultView {
    void showProgressBar(boolean toShowProgress);
    void showError(String errorMessage);
    void updateUi(Object object);
    /** The query now in the search field; an answer to any other query is stale. */
    String getQuery();
}
