/*
 * Shows the popular albums listing in a two-column grid that pulls more pages as the user scrolls
 * to the end. Page 1 is requested in onViewCreated behind the blocking dialog; each further page
 * comes from the scroll listener, with only the load-more footer shown. SeeAllInteractorImpl
 * reports back through updateUi, which appends entries, or showError, which toasts the message;
 * both reset isLoading so the listener may ask again. The pagination of the last response held in
 * data decides which page comes next.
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
import com.renrolia.music.adapter.seeall.video.SeeAllPopularAlbumsVideoAdapter;
import com.renrolia.music.fragments.seeall.SeeAllView;
import com.renrolia.music.fragments.seeall.interactor.SeeAllInteractorImpl;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SeeAllPopularAlbumsVideoFragment extends Fragment implements SeeAllView {
    private RecyclerView rvSeeAll;
    private SeeAllPopularAlbumsVideoAdapter adapter;
    /**
     * Grows by one page of entries per successful response; the page-1 adapter is built over it,
     * and its last index is what the scroll check waits to see fully visible.
     */
    private List<SeeAllDataModel> list = new ArrayList<>();
    /**
     * Set to every non-null response in updateUi, even one whose success flag is false; null until
     * the first answer arrives, which keeps the listener from paging.
     */
    private SeeAllModel data;
    private SeeAllInteractorImpl interactor;
    /**
     * Raised when a page is requested and lowered by a successful updateUi or by showError.
     */
    private boolean isLoading = false;
    private RelativeLayout relLoadMore;

    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated unattached; the fragment framework adds the returned view to container itself.
        return inflater.inflate(R.layout.see_all_trnding_audio_activity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing this fragment routes the interactor's results to updateUi and showError.
        interactor = new SeeAllInteractorImpl(this);
        initView(view);
        // The list outlives a view that the back stack destroys and recreates, so page 1 refills
        // it from empty.
        list.clear();
        isLoading = true;
        // Needs a dashboard string in the arguments; page 1 uses the blocking dialog instead of
        // the footer.
        interactor.getSeeAllData(getArguments().getString("dashboard"), "popular_albums", 1, true);
    }


    private void initView(View view) {
        rvSeeAll = view.findViewById(R.id.rvHomeSeeAll);
        relLoadMore = view.findViewById(R.id.relLoadmore);
        // Two columns; the end-of-list check uses adapter positions, so the column count does not
        // affect it.
        rvSeeAll.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvSeeAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Load the next page once the last item is fully visible
                if (!isLoading) {
                    // Say 40 entries are loaded: paging waits until position 39 is fully visible.
                    // It also needs total_pages above 1 and current_page below it, so page 1 of 4
                    // leads to a request for page 2, while page 4 of 4 requests nothing.
                    if (null != gridLayoutManager && (gridLayoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) && (data != null) && (data.getPagination().getTotal_pages() > 1) && (data.getPagination().getCurrent_page() != data.getPagination().getTotal_pages())) {
                        // Stays visible until updateUi or showError hides it.
                        relLoadMore.setVisibility(View.VISIBLE);
                        // With isDialog false the interactor only dismisses a dialog, so no
                        // blocking dialog covers the grid while paging.
                        interactor.getSeeAllData(getArguments().getString("dashboard"), "popular_albums", data.getPagination().getCurrent_page() + 1, false);
                        // updateUi clears this on success, showError on a failure.
                        isLoading = true;
                    }
                }
            }
        });
    }

    @Override
    public void showError(String msg) {
        Util.showToast(getActivity(), msg);
        // data keeps the previous page number, so the same page is requested again the next time
        // the end is reached.
        relLoadMore.setVisibility(View.GONE);
        isLoading = false;
    }

    @Override
    public void showProgressBar(boolean isDialog) {
        // true shows the shared progress dialog; false dismisses it, which the interactor also
        // does after each response.
        if (isDialog)
            ProgressDialog.showProgressDialog(getActivity());
        else
            ProgressDialog.dismissProgressDialog();
    }

    @Override
    public void updateUi(Object object) {
        if (object != null) {
            // SeeAllInteractorImpl only delivers a SeeAllModel here, so the cast holds.
            data = ((SeeAllModel) object);
            if (data.isSuccess()) {
                isLoading = false;
                relLoadMore.setVisibility(View.GONE);
                list.addAll(data.getData());
                // A first page builds and attaches a new adapter; later pages already have one and
                // just refresh it. onViewCreated clears list first, so a recreated view begins
                // again at page 1 with a fresh adapter.
                if (data.getPagination().getCurrent_page() == 1) {
                    adapter = new SeeAllPopularAlbumsVideoAdapter(getActivity(), list);
                    rvSeeAll.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
