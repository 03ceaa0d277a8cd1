/*
 * Shows the "purposes" see-all items in a two-column grid and loads further pages as the user
 * scrolls to the end. onViewCreated creates the interactor with this fragment as its SeeAllView,
 * wires the grid and requests page 1. updateUi appends each successful page to list, building the
 * adapter on page 1 and refreshing it after that. The scroll listener asks for the next page only
 * while isLoading is false; a successful updateUi or showError clears that flag and hides the
 * load-more row.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.adapter.seeall.SeeAllPurposesAudioAdapter;
import com.renrolia.music.fragments.seeall.interactor.SeeAllInteractorImpl;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SeeAllPuposesAudioFragment extends Fragment implements SeeAllView {

    private RecyclerView rvSeeAll;

    /**
     * Set when a page is requested and cleared by a successful updateUi or by showError, so
     * repeated scroll events send one request per page.
     */
    private boolean isLoading = false;
    private RelativeLayout relLoadMore;

    private SeeAllInteractorImpl interactor;

    /**
     * Last response received, whose pagination tells the scroll listener which page comes next and
     * whether any remain; it is null until the first response, so no paging happens before then.
     */
    private SeeAllModel data;

    /**
     * Collects every page loaded so far; each response is appended, and a new view starts it
     * again from page 1.
     */
    private List<SeeAllDataModel> list = new ArrayList<>();

    private SeeAllPurposesAudioAdapter adapter;


    public SeeAllPuposesAudioFragment() {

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

                // The cast holds because GridLayoutManager extends LinearLayoutManager; with two
                // columns the test below passes once the final item, in either column, is fully
                // visible.
                LinearLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (isLoading == false && layoutManager != null &&
                        layoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {


                    // Asks for current_page + 1 only when there are several pages and the last is
                    // not yet loaded: with total_pages 3, current 1 requests 2, current 2 requests
                    // 3, and current 3 requests nothing.
                    if (data != null &&data.getPagination().getTotal_pages()>1 && data.getPagination().getCurrent_page()!=data.getPagination().getTotal_pages()) {
                        // The load-more row stays visible until showError or a successful updateUi
                        // hides it.
                        relLoadMore.setVisibility(View.VISIBLE);
                        interactor.getSeeAllData(getArguments().getString("dashboard"),"purposes",data.getPagination().getCurrent_page() + 1,false);
                        isLoading = true;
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

        interactor = new SeeAllInteractorImpl(this);

        initView(view);

        // The list and data outlive a view that the back stack destroys and recreates, so page 1
        // starts them afresh.
        list.clear();
        data = null;

        // Requires an arguments Bundle holding a "dashboard" string, since getArguments() returns
        // null when none was set and this call would then throw.
        interactor.getSeeAllData(getArguments().getString("dashboard"),"purposes",1,true);

    }

    @Override
    public void showError(String text) {
        Util.showToast(getActivity(), text);
        relLoadMore.setVisibility(View.GONE);
        isLoading = false;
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
    public void updateUi(Object info) {
        if (info == null) {
            return;
        }

        // Stored even when isSuccess is false, but in that case list, adapter, the load-more row
        // and isLoading are left unchanged.
        data = (SeeAllModel) info;

        if (data.isSuccess()) {

            isLoading = false;

            relLoadMore.setVisibility(View.GONE);

            // Appending first means page 1's items are already in list when the adapter is built
            // over it below.
            list.addAll(data.getData());

            if (data.getPagination().getCurrent_page() == 1) {

                // Only page 1 creates the adapter; every later page calls notifyDataSetChanged on
                // it, so page 1 has to be handled before any other page.
                adapter = new SeeAllPurposesAudioAdapter(getActivity(), list);
                rvSeeAll.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
