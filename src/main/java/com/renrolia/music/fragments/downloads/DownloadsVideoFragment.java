/*
 * Shows the downloaded video items kept in the local database as a list. After the view is
 * created, the fragment binds its views, then reads the rows the database manager returns for
 * "video". Each row's JSON is parsed into the shared song model, and its media, first cover and
 * first lyrics URLs are swapped for the row's local paths. The result is wrapped in a
 * VideoAlbumResponse for a new video adapter. Binding must come first, because the adapter step
 * writes to both view fields.
 */
package com.renrolia.music.fragments.downloads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrolia.music.R;
import com.renrolia.music.VeenaApplication;
import com.renrolia.music.adapter.download.DownloadVideoSongsAdapter;
import com.renrolia.music.database.DownloadInfo;
import com.renrolia.music.fragments.audio.models.AlbumDataAlbumCoverImagesModel;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;

import java.util.ArrayList;

public class DownloadsVideoFragment extends Fragment {

  /**
   * Video list; each updateListAdapter call gives it a new layout manager and adapter.
   */
  private RecyclerView rvVideo;
  /**
   * Empty-state view, changed only in updateListAdapter.
   */
  private LinearLayout llNoData;

  @Nullable
  @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.downloads_video_fragment, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    // Runs after initView, so rvVideo and llNoData are set before updateListAdapter uses them.
    getVideoFiles();
  }

  /**
   * If the query gives null or no rows, the method returns without building or touching any view,
   * and the empty-state view keeps its layout visibility.
   */
  private void getVideoFiles() {
    ArrayList<DownloadInfo> result = VeenaApplication.getAppContext().getDatabaseManager().getAllDownloadWithNullCheckInfo("video");
    VideoAlbumResponse videoResponse = new VideoAlbumResponse();
    ArrayList<AlbumDataResponseModel> dataResponseArrayList = new ArrayList<>();
    Gson gson = new Gson();
    if (result != null && result.size() > 0) {
      for (int i = 0; i < result.size(); i++) {
        DownloadInfo downloadInfo = result.get(i);
        // Videos are parsed into the same AlbumDataResponseModel as audio, so both download lists
        // share one item model.
        AlbumDataResponseModel responseModel = gson.fromJson(downloadInfo.getJsonValue(), AlbumDataResponseModel.class);
        // Resets progress fields the saved JSON may hold, giving an empty status, null ETA and
        // speed, and position -1.
        responseModel.setStatus("");
        responseModel.setEta(null);
        responseModel.setSpeed(null);
        responseModel.setDownloadPosition(-1);
        if (responseModel.getMedia_object() != null){
          // The media URL now holds the local file path from the row, not the one from the JSON.
          responseModel.getMedia_object().setUrl(downloadInfo.getLocalMediaPath());
        }
        // Needs a non-null album with at least one cover; only index 0 is repointed to the local
        // cover file.
        if (responseModel.getAlbum() != null && responseModel.getAlbum().getCover_images() != null && responseModel.getAlbum().getCover_images().size() > 0){
          AlbumDataAlbumCoverImagesModel localCoverImageModel = responseModel.getAlbum().getCover_images().get(0);
          localCoverImageModel.setUrl(downloadInfo.getLocalCoverPath());
        }
        // Only the first lyrics entry receives the local subtitle path.
        if (responseModel.getLyricsFiles() != null && responseModel.getLyricsFiles().size() > 0){
          responseModel.getLyricsFiles().get(0).setUrl(downloadInfo.getLocalSrtPath());
        }
        responseModel.setDownloadPosition(-1);
        dataResponseArrayList.add(responseModel);
      }
      videoResponse.setData(dataResponseArrayList);
      updateListAdapter(videoResponse);
    }
  }

  private void initView(View view) {
    rvVideo = view.findViewById(R.id.rvDownloadsVideo);
    llNoData = view.findViewById(R.id.llNoData);
  }

  private void updateListAdapter(VideoAlbumResponse videoResponse) {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    rvVideo.setLayoutManager(layoutManager);
    // A non-empty list hides the empty-state view and sets the adapter; an empty one shows the
    // empty-state view.
    if (videoResponse.getData().size() > 0){
      llNoData.setVisibility(View.GONE);
      DownloadVideoSongsAdapter adapter = new DownloadVideoSongsAdapter(getActivity(), videoResponse);
      rvVideo.setAdapter(adapter);
    } else {
      llNoData.setVisibility(View.VISIBLE);
    }
  }

}
