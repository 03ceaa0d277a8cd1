/*
 * Sends search requests to the backend through RestClient and reports progress, errors and results
 * back to the SearchResultView it was built with. Each call shows the progress bar, enqueues an
 * asynchronous request, and hides the bar on both outcomes. A success is forwarded only while its
 * query still matches the view's current query.
 */
package com.renrolia.music.fragments.search;

import com.renrolia.music.fragments.search.models.SearchApiResponseModel;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;

public class SearchInteractor {
    /**
     * Receives every callback, so it has to be non-null.
     */
    public SearchResultView view;
    public SearchInteractor(SearchResultView view){
        this.view =view;
    }

    /**
     * Untyped search. The query is final so the callbacks can compare it with the view's current
     * text.
     */
    public  void getSearchResult(final String query){
        view.showProgressBar(true);
        RestClient.getApiInterface().search(query)
                .enqueue(new ResponseResolver<SearchApiResponseModel>() {
                    @Override
                    public void failure(APIError apiError) {
                        // Failures have no stale check, so a late failure from an older query
                        // still shows its message.
                        view.showProgressBar(false);
                        view.showError(apiError.getMessage());
                    }

                    @Override
                    public void success(SearchApiResponseModel searchApiResponseModel) {
                        view.showProgressBar(false);
                        // An older request answering late must not replace a newer one's results.
                        if (query.equals(view.getQuery())) {
                            view.updateUi(searchApiResponseModel);
                        }
                    }
                });
    }

    /**
     * Same flow as the untyped overload, except that the type is sent along with the query.
     */
    public  void getSearchResult(final String query,String type){
        view.showProgressBar(true);
        RestClient.getApiInterface().search(query,type)
                .enqueue(new ResponseResolver<SearchApiResponseModel>() {
                    @Override
                    public void failure(APIError apiError) {
                        view.showProgressBar(false);
                        view.showError(apiError.getMessage());
                    }

                    @Override
                    public void success(SearchApiResponseModel searchApiResponseModel) {
                        view.showProgressBar(false);
                        // An older request answering late must not replace a newer one's results.
                        if (query.equals(view.getQuery())) {
                            view.updateUi(searchApiResponseModel);
                        }
                    }
                });
    }
}
