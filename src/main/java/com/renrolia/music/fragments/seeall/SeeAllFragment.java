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
import com.renrolia.music.adapter.seeall.SeeAllTrendingAudioAdapter;
import com.renrolia.music.fragments.seeall.interactor.SeeAllInteractorImpl;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged two-column grid for the "trending_audio" section. The interactor reports back through the
 * SeeAllView callbacks below.
 */
public class SeeAllFragment extends Fragment implements SeeAllView {
    private RecyclerView rvSeeAll;
    private RelativeLayout relLoadMore;
    private SeeAllInteractorImpl interactor;
    private SeeAllTrendingAudioAdapter adapter;
    private SeeAllModel data;
    private boolean isLoading = false;
    /**
     * Holds every page received so far. The adapter is given this same list, so appending and
     * notifying is enough to show later pages.
     */
    private List<SeeAllDataModel> list = new ArrayList<>();

    private void initView(View view){
        rvSeeAll = view.findViewById(R.id.rvHomeSeeAll);
        relLoadMore = view.findViewById(R.id.relLoadmore);
        rvSeeAll.setLayoutManager(new GridLayoutManager(getActivity(),2));

        rvSeeAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This runs on every scroll step, and isLoading keeps a single page request in
                // flight. With an empty list both sides of the position check are -1, so isLoading,
                // set before page 1 is asked for, is what blocks a request before it arrives.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Request the next page once the last item is fully visible and more pages remain
                if (!isLoading)
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                        // For example, on page 2 of 5 this requests page 3. On page 5 of 5, or
                        // when there is only one page, nothing is sent.
                        if (data != null && data.getPagination().getTotal_pages() > 1 && (data.getPagination().getCurrent_page() != data.getPagination().getTotal_pages())) {
                            relLoadMore.setVisibility(View.VISIBLE);
                            interactor.getSeeAllData(getArguments().getString("dashboard"), "trending_audio", data.getPagination().getCurrent_page() + 1, false);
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
        // The list outlives a view that the back stack destroys and recreates, so page 1 refills
        // it from empty.
        list.clear();

        // Set before the first request so scrolling cannot start a second one while page 1 loads.
        isLoading = true;
        // This needs an arguments bundle holding "dashboard", because getArguments() returns null
        // otherwise and this line throws. Page 1 passes true and later pages pass false, showing
        // relLoadMore instead.
        interactor.getSeeAllData(getArguments().getString("dashboard"), "trending_audio",1,true);
    }

    @Override
    public void showError(String error) {
        Util.showToast(getActivity(),error);
        // Clearing isLoading lets the next scroll to the end ask for the failed page again.
        isLoading = false;
        relLoadMore.setVisibility(View.GONE);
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
    public void updateUi(Object object) {
        if (object != null) {
            data = (SeeAllModel) object;
            if(data.isSuccess()){
                isLoading = false;
                relLoadMore.setVisibility(View.GONE);
                list.addAll(data.getData());
                // Page 1 creates and attaches the adapter, and later pages rely on it existing and
                // only notify. A response that is not successful leaves isLoading set.
                if (data.getPagination().getCurrent_page() == 1) {
                    adapter = new SeeAllTrendingAudioAdapter(getActivity(), list);
                    rvSeeAll.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
