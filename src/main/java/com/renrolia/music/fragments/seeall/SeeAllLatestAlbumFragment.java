/*
 * Loads the "latest_albums" items page by page and shows them in a two-column grid. onViewCreated
 * asks SeeAllInteractorImpl for page 1, and the interactor is built with this fragment as its
 * SeeAllView. Results come back to updateUi and failures to showError. The scroll listener
 * requests each later page from the pagination of the last response. The listener and these
 * callbacks share list, data and isLoading.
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
import com.renrolia.music.adapter.seeall.SeeAllLatestAlbumAdapter;
import com.renrolia.music.fragments.seeall.interactor.SeeAllInteractorImpl;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SeeAllLatestAlbumFragment extends Fragment implements SeeAllView {

    private RecyclerView rvSeeAll;
    private RelativeLayout relLoadMore;
    private SeeAllInteractorImpl interactor;
    private SeeAllLatestAlbumAdapter adapter;
    /**
     * Last response received, or null before page 1 arrives. Its pagination supplies the next page
     * number and the check for whether more pages remain.
     */
    private SeeAllModel data;
    /**
     * Set when a next-page request is sent, and cleared by a successful updateUi or by showError.
     * While it is set, scrolling sends nothing.
     */
    private boolean isLoading = false;
    /**
     * Every item from every page so far, in arrival order. The page 1 adapter is built over this
     * list.
     */
    private List<SeeAllDataModel> list = new ArrayList<>();

    private void initView(View view){
        rvSeeAll = view.findViewById(R.id.rvHomeSeeAll);
        relLoadMore = view.findViewById(R.id.relLoadmore);
        // Two columns. onScrolled casts the layout manager to GridLayoutManager, so it must stay
        // one.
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
                        // Example: total_pages 3 with current_page 1 asks for page 2. At
                        // current_page 3, or with total_pages 1, nothing is sent. While data is
                        // null nothing is sent either.
                        if (data != null && data.getPagination().getTotal_pages() > 1 && (data.getPagination().getCurrent_page() != data.getPagination().getTotal_pages())) {
                            relLoadMore.setVisibility(View.VISIBLE);
                            // The fragment must be given arguments, since a null getArguments()
                            // would throw here.
                            interactor.getSeeAllData(getArguments().getString("dashboard"), "latest_albums", data.getPagination().getCurrent_page()+1,false);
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
        // isLoading is not set for page 1, so a null data is what stops the scroll check from
        // firing while list is empty. In that state the last visible position and list.size() - 1
        // can both be -1.
        data = null;
        // Page 1 is asked for with true as the last argument, and later pages with false.
        interactor.getSeeAllData(getArguments().getString("dashboard"), "latest_albums",1,true);

    }

    @Override
    public void showError(String error) {
        Util.showToast(getActivity(),error);
        // isLoading is cleared, so the next scroll to the end requests the failed page again.
        isLoading = false;
        relLoadMore.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar(boolean show) {
        if (show) {
            // true opens the shared ProgressDialog with this activity, and false dismisses it.
            ProgressDialog.showProgressDialog(getActivity());
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object object) {
        if (object != null) {
            // data is replaced even by an unsuccessful response. Only a successful one clears
            // isLoading, hides the load-more row and appends its items.
            data = (SeeAllModel) object;
            if(data.isSuccess()){
                isLoading = false;
                relLoadMore.setVisibility(View.GONE);
                list.addAll(data.getData());
                // Page 1 builds the adapter from list and attaches it. Later pages, already added
                // to list, only notify the page 1 adapter.
                if (data.getPagination().getCurrent_page() == 1) {
                    adapter = new SeeAllLatestAlbumAdapter(getActivity(), list);
                    rvSeeAll.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
