/*
 * Presents the "trending_artist" see-all items in a two-column grid and fetches one more page
 * whenever scrolling reaches the last item. onViewCreated creates the interactor around this
 * fragment as its SeeAllView, prepares the grid and scroll listener, and requests page 1. Each
 * successful updateUi appends that page to list, creating the adapter for page 1 and refreshing it
 * afterwards. isLoading holds off further requests until a response succeeds or showError runs,
 * and both of those hide the load-more row again.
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
import com.renrolia.music.adapter.seeall.SeeAllTrendingArtistAdapter;
import com.renrolia.music.fragments.seeall.interactor.SeeAllInteractorImpl;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SeeAllTrendingArtistFragment extends Fragment implements SeeAllView {

    private RecyclerView rvSeeAll;
    private RelativeLayout relLoadMore;

    /**
     * True between a page request and its successful response or failure, so scroll callbacks
     * fired meanwhile do not repeat the request.
     */
    private boolean isLoading = false;

    private SeeAllInteractorImpl interactor;

    /**
     * Most recent response; its pagination decides the next page number and whether another page
     * exists, and its null value before the first response stops the listener from requesting
     * anything.
     */
    private SeeAllModel data;

    /**
     * Accumulates the items of every loaded page in order; a new view starts it again from page 1.
     */
    private List<SeeAllDataModel> list = new ArrayList<>();

    private SeeAllTrendingArtistAdapter adapter;


    public SeeAllTrendingArtistFragment() {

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

                // Works as a LinearLayoutManager because GridLayoutManager extends it; the
                // condition is met when the final item of list is fully visible, whichever column
                // it sits in.
                LinearLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (isLoading == false && layoutManager != null &&
                        layoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {


                    // With total_pages 2 and current_page 1, page 2 is fetched; once current_page
                    // equals total_pages, or there is only one page, nothing more is requested.
                    if (data != null &&data.getPagination().getTotal_pages()>1 && data.getPagination().getCurrent_page()!=data.getPagination().getTotal_pages()) {

                        // Shown until a successful updateUi or showError hides it.
                        relLoadMore.setVisibility(View.VISIBLE);

                        interactor.getSeeAllData(getArguments().getString("dashboard"),"trending_artist",data.getPagination().getCurrent_page() + 1,false);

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

        // Reads "dashboard" from the arguments, which must be set; otherwise getArguments()
        // returns null and the call throws.
        interactor.getSeeAllData(getArguments().getString("dashboard"),"trending_artist",1,true);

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

        // Kept even when isSuccess is false, though such a response adds no items and leaves
        // isLoading and the load-more row as they were.
        data = (SeeAllModel) info;

        if (data.isSuccess()) {

            isLoading = false;

            relLoadMore.setVisibility(View.GONE);

            // Adding the page first ensures that the page 1 adapter is created over a list that
            // already holds those items.
            list.addAll(data.getData());

            if (data.getPagination().getCurrent_page() == 1) {

                // Only a page 1 response creates this adapter, and every other page calls
                // notifyDataSetChanged on it, so page 1 must be handled before any later page.
                adapter = new SeeAllTrendingArtistAdapter(getActivity(), list);
                rvSeeAll.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
