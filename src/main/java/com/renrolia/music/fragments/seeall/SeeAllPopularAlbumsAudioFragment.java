/*
 * Loads the "popular_albums" items page by page into a two-column grid, shown with
 * SeeAllPopularAlbumAudioAdapter. onViewCreated asks SeeAllInteractorImpl for page 1, and the
 * interactor is built with this fragment as its SeeAllView. Responses come to updateUi and errors
 * to showError. The scroll listener asks for each following page from the pagination kept in data.
 * The listener and the callbacks share list, data and isLoading.
 */
package com.renrolia.music.fragments.seeall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.adapter.seeall.SeeAllPopularAlbumAudioAdapter;
import com.renrolia.music.fragments.seeall.interactor.SeeAllInteractorImpl;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SeeAllPopularAlbumsAudioFragment extends Fragment implements SeeAllView {

    private RecyclerView rvSeeAll;
    private RelativeLayout relLoadMore;
    private SeeAllInteractorImpl interactor;
    private SeeAllPopularAlbumAudioAdapter adapter;
    /**
     * Response last received, or null before page 1. Its pagination decides whether a further page
     * exists and which number to ask for.
     */
    private SeeAllModel data;
    /**
     * Set when a next-page request is sent, and cleared by a successful updateUi or by showError.
     * While it is set, scrolling requests nothing.
     */
    private boolean isLoading = false;
    /**
     * Holds the items of all pages so far, in arrival order. The page 1 adapter is built over it.
     */
    private List<SeeAllDataModel> list = new ArrayList<>();

    private void initView(View view){
        rvSeeAll = view.findViewById(R.id.rvHomeSeeAll);
        relLoadMore = view.findViewById(R.id.relLoadmore);
        // Two columns. onScrolled casts the layout manager to GridLayoutManager, so it must stay a
        // grid.
        rvSeeAll.setLayoutManager(new GridLayoutManager(getActivity(),2));

        rvSeeAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Request the next page once the last item is fully visible and more pages remain
                if (!isLoading)
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                        // Example: total_pages 2 with current_page 1 requests page 2. Once
                        // current_page is 2, or if total_pages is 1, no request follows. A null
                        // data also makes none.
                        if (data != null && data.getPagination().getTotal_pages() > 1 && (data.getPagination().getCurrent_page() != data.getPagination().getTotal_pages())) {
                            relLoadMore.setVisibility(View.VISIBLE);
                            // getArguments() must be non-null, or this call throws.
                            interactor.getSeeAllData(getArguments().getString("dashboard"), "popular_albums", data.getPagination().getCurrent_page()+1,false);
                            isLoading = true;
                        }
                    }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.see_all_trnding_audio_activity,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        interactor = new SeeAllInteractorImpl(this);
        initView(view);
        // The list and data outlive a view that the back stack destroys and recreates, so page 1
        // starts them afresh.
        list.clear();
        // isLoading is not set for page 1, so a null data stops the scroll check from firing while
        // list is empty. In that state the last visible position and list.size() - 1 can both be
        // -1.
        data = null;
        // Page 1 is requested with true as the last argument, and later pages with false.
        interactor.getSeeAllData(getArguments().getString("dashboard"), "popular_albums",1,true);
    }

    @Override
    public void showError(String error) {
        Util.showToast(getActivity(),error);
        // Clearing isLoading lets the next scroll to the end request the failed page again.
        isLoading = false;
        relLoadMore.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar(boolean show) {
        if (show) {
            // true opens the shared ProgressDialog on this activity, and false dismisses it.
            ProgressDialog.showProgressDialog(getActivity());
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object object) {
        if (object != null) {
            // Any non-null response replaces data, successful or not. Only a successful one clears
            // isLoading, hides the load-more row and appends items.
            data = (SeeAllModel) object;
            if(data.isSuccess()){
                isLoading = false;
                relLoadMore.setVisibility(View.GONE);
                list.addAll(data.getData());
                // Page 1 creates the adapter over list and sets it on the grid. Later pages are
                // already added to list and only notify that adapter.
                if (data.getPagination().getCurrent_page() == 1) {
                    adapter = new SeeAllPopularAlbumAudioAdapter(getActivity(), list);
                    rvSeeAll.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
