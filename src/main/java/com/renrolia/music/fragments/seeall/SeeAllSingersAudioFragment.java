/*
 * Lists the "singers" see-all items in a two-column grid that grows page by page as scrolling
 * reaches the end. onViewCreated creates the interactor with this fragment as its SeeAllView, sets
 * up the grid and listener, and requests page 1. updateUi adds each successful page to list,
 * creating the adapter for page 1 and notifying it for later pages. While isLoading is set, scroll
 * events request nothing; a successful response or showError resets it and hides the load-more
 * row.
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
import com.renrolia.music.adapter.seeall.SeeAllSingersAudioAdapter;
import com.renrolia.music.fragments.seeall.interactor.SeeAllInteractorImpl;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SeeAllSingersAudioFragment extends Fragment implements SeeAllView {

    private RecyclerView rvSeeAll;

    /**
     * Guards against duplicate requests: it is set with each page request and reset when a page
     * arrives successfully or its request fails.
     */
    private boolean isLoading = false;
    private RelativeLayout relLoadMore;

    private SeeAllInteractorImpl interactor;

    /**
     * Latest response; the scroll listener reads its pagination to pick the next page, and its
     * null value before the first response blocks paging.
     */
    private SeeAllModel data;

    /**
     * Items from every received page in arrival order; the adapter is built over it at page 1, and
     * onViewCreated empties it.
     */
    private List<SeeAllDataModel> list = new ArrayList<>();

    private SeeAllSingersAudioAdapter adapter;


    public SeeAllSingersAudioFragment() {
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

                // GridLayoutManager is a LinearLayoutManager subclass, so this cast succeeds; the
                // check fires when the last item in the list is completely on screen.
                LinearLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (isLoading == false && layoutManager != null &&
                        layoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {


                    // Moves on only while pages remain: with total_pages 4 and current_page 2,
                    // page 3 is requested, and once current_page is 4 the check fails.
                    if (data != null &&data.getPagination().getTotal_pages()>1 && data.getPagination().getCurrent_page()!=data.getPagination().getTotal_pages()) {
                        relLoadMore.setVisibility(View.VISIBLE);
                        interactor.getSeeAllData(getArguments().getString("dashboard"),"singers",data.getPagination().getCurrent_page() + 1,false);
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

        // Needs an arguments Bundle containing "dashboard"; getArguments() is null when none was
        // set, and the call would throw.
        interactor.getSeeAllData(getArguments().getString("dashboard"),"singers",1,true);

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

        // Replaced even on an unsuccessful response, which otherwise changes nothing: no items are
        // added, and isLoading and the load-more row keep their state.
        data = (SeeAllModel) info;

        if (data.isSuccess()) {

            isLoading = false;

            relLoadMore.setVisibility(View.GONE);

            // Added before the adapter branch so the page 1 adapter is created over a list that
            // already holds that page.
            list.addAll(data.getData());

            if (data.getPagination().getCurrent_page() == 1) {

                // Later pages only call notifyDataSetChanged on this adapter, so it has to be
                // created by a page 1 response before any higher page is handled.
                adapter = new SeeAllSingersAudioAdapter(getActivity(), list);
                rvSeeAll.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
