/*
 * Displays the "trending_playlist" see-all items in a two-column grid and loads the next page when
 * the user scrolls to the last item. onViewCreated creates the interactor with this fragment as
 * its SeeAllView, sets up the grid with its scroll listener, and requests page 1. updateUi appends
 * each successful page to list, attaching a new adapter on page 1 and notifying it afterwards. A
 * request sets isLoading so that scrolling sends nothing more until a successful response or
 * showError clears the flag and hides the load-more row.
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
import com.renrolia.music.adapter.seeall.SeeAllTrendingPlaylistAudioAdapter;
import com.renrolia.music.fragments.seeall.interactor.SeeAllInteractorImpl;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SeeAllTrendingPlaylistAudioFragment extends Fragment implements SeeAllView {

    private RecyclerView rvSeeAll;

    /**
     * Raised when a page is requested and lowered after a successful response or a failure,
     * preventing one page from being requested repeatedly during scrolling.
     */
    private boolean isLoading = false;
    private RelativeLayout relLoadMore;

    private SeeAllInteractorImpl interactor;

    /**
     * Holds the last response; the listener reads its pagination for the next page number, and
     * while it is null, before any response, no paging is attempted.
     */
    private SeeAllModel data;

    /**
     * Every page's items are appended here; a new view starts it again from page 1.
     */
    private List<SeeAllDataModel> list = new ArrayList<>();

    private SeeAllTrendingPlaylistAudioAdapter adapter;


    public SeeAllTrendingPlaylistAudioFragment() {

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

                // The cast to LinearLayoutManager succeeds because GridLayoutManager is a
                // subclass; the test is true once the last item of list is completely visible.
                LinearLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (isLoading == false && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {


                    // Requests the page after current_page while it is below total_pages: with
                    // total_pages 5 and current_page 4, page 5 follows, and after that nothing
                    // more is requested.
                    if (data != null &&data.getPagination().getTotal_pages()>1 && data.getPagination().getCurrent_page()!=data.getPagination().getTotal_pages()) {
                        // Hidden again by a successful updateUi or by showError.
                        relLoadMore.setVisibility(View.VISIBLE);
                        interactor.getSeeAllData(getArguments().getString("dashboard"),"trending_playlist",data.getPagination().getCurrent_page() + 1,false);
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

        // The arguments must carry "dashboard"; without a Bundle, getArguments() returns null and
        // this line throws.
        interactor.getSeeAllData(getArguments().getString("dashboard"),"trending_playlist",1,true);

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

        // Assigned even for an unsuccessful response, which adds nothing to list and leaves
        // isLoading and the load-more row unchanged.
        data = (SeeAllModel) info;

        if (data.isSuccess()) {

            isLoading = false;

            relLoadMore.setVisibility(View.GONE);

            // Appended before the branch below so that the adapter built for page 1 already sees
            // that page's items.
            list.addAll(data.getData());

            if (data.getPagination().getCurrent_page() == 1) {

                // Created only for page 1, while later pages merely notify it, so page 1 must be
                // handled before any higher page.
                adapter = new SeeAllTrendingPlaylistAudioAdapter(getActivity(), list);
                rvSeeAll.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
