/*
 * Shows "singers" items for the dashboard key in the fragment arguments as a two-column grid,
 * fetched one page at a time through SeeAllInteractorImpl. onViewCreated builds the grid and its
 * scroll listener, empties list and asks for page 1. The interactor answers through updateUi,
 * showError or showProgressBar. Each successful page is appended to list, and only page 1 creates
 * an adapter. Reaching the bottom asks for current_page + 1, but only while isLoading is false and
 * the last reply's pagination shows more pages.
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
import com.renrolia.music.adapter.seeall.video.SeeAllSingersVideoAdapter;
import com.renrolia.music.fragments.seeall.SeeAllView;
import com.renrolia.music.fragments.seeall.interactor.SeeAllInteractorImpl;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SeeAllSingersVideoFragment extends Fragment implements SeeAllView {

    private RecyclerView rvSeeAll;
    /**
     * Starts false, but onViewCreated raises it before the first request, so in practice it is
     * false only between a reply and the next request.
     */
    private boolean isLoading = false;
    private List<SeeAllDataModel> list = new ArrayList<>();
    private SeeAllInteractorImpl interactor;
    /**
     * The latest reply, stored even when isSuccess is false, and null until the first reply
     * arrives; the scroll listener reads its pagination to choose the next page.
     */
    private SeeAllModel data;
    private RelativeLayout relLoadMore;
    private SeeAllSingersVideoAdapter adapter;

    public SeeAllSingersVideoFragment() {
    }

    @Override
    public void updateUi(Object data) {
        if (data != null) {
            this.data = (SeeAllModel) data;
            if (this.data.isSuccess()) {
                // isLoading is cleared here or in showError, so the scroll listener asks for no
                // further page until a reply or a failure arrives.
                isLoading = false;
                relLoadMore.setVisibility(View.GONE);
                list.addAll(this.data.getData());
                // Page 1 binds a new adapter to list; later pages were already appended to that
                // same list, so a redraw is enough. Two pages of 10 items leave 20 entries under
                // one adapter.
                if (this.data.getPagination().getCurrent_page() == 1) {
                    adapter = new SeeAllSingersVideoAdapter(getActivity(), list);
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
                    // Passes when the last fully shown position is the last index of list, for
                    // example position 19 when list holds 20 items.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {

                        if (data != null) {
                            if (data.getPagination().getTotal_pages() > 1) {
                                // With current_page 3 of total_pages 5, page 4 is requested; with
                                // 5 of 5 nothing is, which ends paging.
                                if (data.getPagination().getCurrent_page() != data.getPagination().getTotal_pages()) {
                                    // The footer stays visible until updateUi or showError hides
                                    // it.
                                    relLoadMore.setVisibility(View.VISIBLE);
                                    interactor.getSeeAllData(getArguments().getString("dashboard"), "singers", data.getPagination().getCurrent_page() + 1, false);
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
        return inflater.inflate(R.layout.see_all_trnding_audio_activity, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The interactor gets this fragment as its SeeAllView, so its results come back through
        // updateUi, showError and showProgressBar.
        interactor = new SeeAllInteractorImpl(this);
        initView(view);
        // The list outlives a view that the back stack destroys and recreates, so page 1 refills
        // it from empty.
        list.clear();
        // Raised before the first request so scrolling during the page 1 load sends nothing extra.
        isLoading = true;
        interactor.getSeeAllData(getArguments().getString("dashboard"), "singers", 1, true);
    }

    @Override
    public void showProgressBar(boolean show) {
        if (show) {
            ProgressDialog.showProgressDialog(getActivity());
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void showError(String error) {
        // data still holds the last pagination here, so the next scroll to the end asks for the
        // same page again.
        Util.showToast(getActivity(), error);
        relLoadMore.setVisibility(View.GONE);
        isLoading = false;

    }
}
