/*
 * Shows a two-column grid of trending videos for the dashboard named by the "dashboard" argument,
 * loading it page by page. It also opens the media player when a video album response arrives.
 * onViewCreated empties the list and asks the interactor for page 1, and the interactor answers
 * through the SeeAllVideoView callbacks. updateUi checks the type of each response: a SeeAllModel
 * page is appended to the shared list and shown, while a VideoAlbumResponse starts
 * MediaPlayerActivity. The scroll listener asks for the next page when the last item is fully
 * visible, and the isLoading flag limits this to one request at a time.
 */
package com.renrolia.music.fragments.seeall;

import android.content.Intent;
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
import com.renrolia.music.adapter.seeall.SeeAllTrendingVideoAdapter;
import com.renrolia.music.fragments.seeall.interactor.SeeAllTrendingVideoInteractorImpl;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SeeAllTrendingVideoFragment extends Fragment implements SeeAllVideoView {
    private RecyclerView rvSeeAll;
    /**
     * Set when a next-page request goes out; cleared by a successful page in updateUi or by
     * showError.
     */
    private boolean isLoading = false;
    private SeeAllTrendingVideoAdapter adapter;
    private SeeAllTrendingVideoInteractorImpl interactor;
    /**
     * All video items loaded so far; handed to the adapter on page 1, with later pages appended to
     * it.
     */
    private List<SeeAllDataModel> list = new ArrayList<>();
    /**
     * Last page response, or null before the first; its pagination picks the next page number. A
     * VideoAlbumResponse never replaces it.
     */
    private SeeAllModel data;
    private RelativeLayout relLoadMore;

    private void initView(View view){
        rvSeeAll=view.findViewById(R.id.rvHomeSeeAll);
        relLoadMore=view.findViewById(R.id.relLoadmore);
        rvSeeAll.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // Request the next page once the last item is fully visible
        rvSeeAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Fires only when the final list index is fully visible; with 12 items that is
                // position 11. With an empty list both sides can be -1, so the data check below
                // holds back requests until page 1 arrives.
                if (!isLoading && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                    if (data != null) {
                        if (data.getPagination().getTotal_pages() > 1) {
                            // Example: page 2 of 4 asks for page 3; page 4 of 4, or a one-page
                            // result, sends nothing.
                            if (data.getPagination().getCurrent_page() != data.getPagination().getTotal_pages()) {
                                relLoadMore.setVisibility(View.VISIBLE);
                                // Needs an arguments Bundle with "dashboard", since getArguments()
                                // is dereferenced directly; the category key here is
                                // "trending_video".
                                interactor.getSeeAllData(getArguments().getString("dashboard"), "trending_video"
                                        , (data.getPagination().getCurrent_page() + 1), false);
                                // Blocks repeat requests from further scroll events until a
                                // successful page response (updateUi) or a failure (showError)
                                // clears the flag.
                                isLoading = true;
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
        // Uses the same layout as the audio screens, so it must provide rvHomeSeeAll and
        // relLoadmore.
        return inflater.inflate(R.layout.see_all_trnding_audio_activity,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        interactor=new SeeAllTrendingVideoInteractorImpl(this);
        // The list and data outlive a view that the back stack destroys and recreates, so page 1
        // starts them afresh.
        list.clear();
        data = null;
        // First page, with true as the last argument; its answer creates the adapter.
        interactor.getSeeAllData(getArguments().getString("dashboard"), "trending_video", 1, true);
    }

    @Override
    public void showError(String errorMsg) {
        // Clears isLoading without touching data, so the next scroll to the end retries the same
        // page.
        Util.showToast(getActivity(), errorMsg);
        relLoadMore.setVisibility(View.GONE);
        isLoading = false;
    }

    @Override
    public void showProgressBar(boolean isShow) {
        if (isShow) {
            ProgressDialog.showProgressDialog(getActivity());
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object responseBody) {
        if (responseBody != null){
            // Responses are told apart by runtime type. Any type other than the two checked here
            // is ignored.
            if(responseBody instanceof VideoAlbumResponse){
                VideoAlbumResponse response=(VideoAlbumResponse)responseBody;
                if(response.isSuccess()){
                    // Only a successful album with at least one item opens the player; an empty
                    // album does nothing.
                    if(response.getData().size() >0){
                        Bundle bundle=new Bundle();
                        bundle.putString("from","home");
                        // The whole response goes to MediaPlayerActivity as the serializable
                        // "videoData" extra, with "from" set to "home".
                        bundle.putSerializable("videoData",response);
                        Intent intent=new Intent(getActivity(), MediaPlayerActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                }
            }else if(responseBody instanceof SeeAllModel){
                // Assigned before the success check, so an unsuccessful page still sets the
                // pagination used by the next scroll request.
                data = (SeeAllModel) responseBody;
                if (data.isSuccess()) {
                    isLoading = false;
                    relLoadMore.setVisibility(View.GONE);
                    list.addAll(data.getData());
                    // Example: page 1 builds a new adapter over the list; page 2 adds its items
                    // and only refreshes, relying on the adapter from page 1.
                    if (data.getPagination().getCurrent_page() == 1) {
                        adapter = new SeeAllTrendingVideoAdapter(getActivity(), list);
                        rvSeeAll.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }
}
