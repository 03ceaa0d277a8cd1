/*
 * Presents "trending_songs" items for the dashboard key held in the fragment arguments, in a
 * two-column grid filled page by page through SeeAllInteractorImpl. onViewCreated wires up the
 * grid and a scroll listener, clears list and requests page 1. Replies come back through updateUi,
 * showError and showProgressBar. Successful pages accumulate in list; the first page creates the
 * adapter, and later pages notify it. Scrolling to the final item requests the following page
 * while isLoading is false and the stored pagination says more pages exist.
 */
package com.renrolia.music.fragments.seeall.video;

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
import com.renrolia.music.adapter.seeall.video.SeeAllTrendingVideoAdapter;
import com.renrolia.music.fragments.seeall.SeeAllView;
import com.renrolia.music.fragments.seeall.interactor.SeeAllInteractorImpl;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SeeAllTrendingVideoFragment extends Fragment implements SeeAllView {

    private RecyclerView rvSeeAll;
    /**
     * Raised by onViewCreated before page 1 and by the scroll listener before each later page;
     * while it is true the listener skips any request.
     */
    private boolean isLoading = false;
    private List<SeeAllDataModel> list = new ArrayList<>();
    private SeeAllInteractorImpl interactor;
    /**
     * The reply most recently passed to updateUi, kept even when isSuccess is false; the scroll
     * listener derives the next page number from it.
     */
    private SeeAllModel data;
    private RelativeLayout relLoadMore;
    private SeeAllTrendingVideoAdapter adapter;

    public SeeAllTrendingVideoFragment() {
    }

    @Override
    public void updateUi(Object data) {
        if (data != null) {
            this.data = (SeeAllModel) data;
            if (this.data.isSuccess()) {
                // isLoading is cleared on success or in showError, which keeps the scroll listener
                // from asking for further pages until a reply arrives.
                isLoading = false;
                relLoadMore.setVisibility(View.GONE);
                list.addAll(this.data.getData());
                // Only a page 1 reply creates and sets the adapter; a page 2 or later reply has
                // already grown list, so notifyDataSetChanged redraws it. For example, 10 plus 10
                // items show 20 cells.
                if (this.data.getPagination().getCurrent_page() == 1) {
                    adapter = new SeeAllTrendingVideoAdapter(getActivity(), list);
                    rvSeeAll.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initView(View view) {
        rvSeeAll = view.findViewById(R.id.rvHomeSeeAll);
        relLoadMore = view.findViewById(R.id.relLoadmore);
        rvSeeAll.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvSeeAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // For 8 items the target is index 7; findLastCompletelyVisibleItemPosition
                    // must return exactly that for paging to start.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {

                        if (data != null) {

                            // Paging needs more than one page and a current page short of the
                            // last: current_page 1 of total_pages 3 loads page 2, and 3 of 3
                            // stops.
                            if (data.getPagination().getTotal_pages() > 1) {
                                if (data.getPagination().getCurrent_page() != data.getPagination().getTotal_pages()) {
                                    // The footer shows progress for this request and is hidden by
                                    // updateUi on success or by showError on failure.
                                    relLoadMore.setVisibility(View.VISIBLE);
                                    interactor.getSeeAllData(getArguments().getString("dashboard"), "trending_songs", data.getPagination().getCurrent_page() + 1, false);
                                    isLoading = true;
                                }
                            }

                        }
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is returned unattached; the fragment framework adds it to container.
        return inflater.inflate(R.layout.see_all_trnding_audio_activity, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment is handed to the interactor as its SeeAllView, so results flow back to
        // updateUi, showError and showProgressBar.
        interactor = new SeeAllInteractorImpl(this);
        initView(view);
        // The list outlives a view that the back stack destroys and recreates, so page 1 refills
        // it from empty.
        list.clear();
        // Page 1 counts as in flight from here, so scrolling meanwhile triggers no second request.
        isLoading = true;
        interactor.getSeeAllData(getArguments().getString("dashboard"), "trending_songs", 1, true);

    }

    @Override
    public void showProgressBar(boolean show) {
        // A true flag shows the ProgressDialog on the hosting activity, and a false flag dismisses
        // it.
        if (show) {
            ProgressDialog.showProgressDialog(getActivity());
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void showError(String error) {
        // data keeps its previous pagination, so reaching the end again retries the same page now
        // that isLoading is false.
        Util.showToast(getActivity(), error);
        relLoadMore.setVisibility(View.GONE);
        isLoading = false;
    }
}
