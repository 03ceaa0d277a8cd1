/*
 * Loads the "latest_albums" items page by page into a two-column grid, shown with
 * SeeAllLatestAlbumAudioAdapter. onViewCreated asks SeeAllInteractorImpl for page 1, and the
 * interactor is built with this fragment as its SeeAllView. Results arrive in updateUi and
 * failures in showError. The scroll listener requests each later page from the pagination held in
 * data. The listener and the callbacks share list, data and isLoading.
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
import com.renrolia.music.adapter.seeall.SeeAllLatestAlbumAudioAdapter;
import com.renrolia.music.fragments.seeall.interactor.SeeAllInteractorImpl;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SeeAllLatestAlbumsAudioFragment extends Fragment implements SeeAllView {
    private RecyclerView rvSeeAll;
    private RelativeLayout relLoadMore;
    private SeeAllInteractorImpl interactor;
    private SeeAllLatestAlbumAudioAdapter adapter;
    /**
     * Most recent response, null until page 1 arrives. Its current_page and total_pages decide
     * whether, and which, next page is requested.
     */
    private SeeAllModel data;
    /**
     * Set when a next-page request goes out, and cleared by a successful updateUi or by showError.
     * While it is set, scrolling requests nothing.
     */
    private boolean isLoading = false;
    /**
     * All items received so far, pages appended in arrival order. The page 1 adapter is built over
     * this list.
     */
    private List<SeeAllDataModel> list = new ArrayList<>();

    private void initView(View view){
        rvSeeAll = view.findViewById(R.id.rvHomeSeeAll);
        relLoadMore = view.findViewById(R.id.relLoadmore);
        // Two columns. onScrolled casts the layout manager to GridLayoutManager, so another kind
        // would fail there.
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
                        // Example: total_pages 4 with current_page 2 requests page 3. At
                        // current_page 4, or when total_pages is 1, no request is made. A null
                        // data also makes no request.
                        if (data != null && data.getPagination().getTotal_pages() > 1 && (data.getPagination().getCurrent_page() != data.getPagination().getTotal_pages())) {
                            relLoadMore.setVisibility(View.VISIBLE);
                            // getArguments() must not be null, or this call throws.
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
        // isLoading is not set for page 1, so data being null is what keeps the scroll check from
        // firing while list is empty. In that state the last visible position and list.size() - 1
        // can both be -1.
        data = null;
        // Page 1 is sent with true as its last argument, and later pages with false.
        interactor.getSeeAllData(getArguments().getString("dashboard"), "latest_albums",1,true);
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
            // Even an unsuccessful response replaces data. Only a successful one clears isLoading,
            // hides the load-more row and appends items.
            data = (SeeAllModel) object;
            if(data.isSuccess()){
                isLoading = false;
                relLoadMore.setVisibility(View.GONE);
                list.addAll(data.getData());
                // Page 1 creates the adapter over list and sets it on the grid. Later pages are
                // already appended to list and only notify that adapter.
                if (data.getPagination().getCurrent_page() == 1) {
                    adapter = new SeeAllLatestAlbumAudioAdapter(getActivity(), list);
                    rvSeeAll.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
