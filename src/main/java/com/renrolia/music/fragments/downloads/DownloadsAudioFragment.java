/*
 * Shows the downloaded audio items kept in the local database as a list. When the view is created,
 * the fragment binds its list and empty-state views, then reads the rows the database manager
 * returns for "audio". Each row's JSON is parsed into a song model whose media, first cover image
 * and first lyrics entry are pointed at the row's local files. A new adapter is built from that
 * list. The views must be bound before loading, because the adapter step writes to both view
 * fields.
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
import com.renrolia.music.adapter.download.DownloadAudioSongsAdapter;
import com.renrolia.music.database.DownloadInfo;
import com.renrolia.music.fragments.audio.models.AlbumDataAlbumCoverImagesModel;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;

import java.util.ArrayList;

public class DownloadsAudioFragment extends Fragment {

  /**
   * List of downloaded songs; it is given a new layout manager and adapter each time
   * updateListAdapter runs.
   */
  private RecyclerView rvAudio;
  /**
   * Empty-state view; only updateListAdapter changes its visibility.
   */
  private LinearLayout llNoData;

  @Nullable
  @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.downloads_audio_fragment, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    // Must follow initView, since loading ends in updateListAdapter, which uses rvAudio and
    // llNoData.
    getAudioFiles();
  }

  /**
   * When the query returns null or no rows, nothing is built and no view is touched, so llNoData
   * keeps the visibility set in the layout.
   */
  private void getAudioFiles() {
    ArrayList<DownloadInfo> result = VeenaApplication.getAppContext().getDatabaseManager().getAllDownloadWithNullCheckInfo("audio");
    AlbumResposneModel albumResposneModel = new AlbumResposneModel();
    ArrayList<AlbumDataResponseModel> dataResponseArrayList = new ArrayList<>();
    Gson gson = new Gson();
    if (result != null && result.size() > 0) {
      for (int i = 0; i < result.size(); i++) {
        DownloadInfo downloadInfo = result.get(i);
        // The stored JSON has the same shape as a song from the album API, so the downloads
        // adapter can reuse AlbumDataResponseModel.
        AlbumDataResponseModel responseModel = gson.fromJson(downloadInfo.getJsonValue(), AlbumDataResponseModel.class);
        // Clears any progress state the stored JSON may carry (status, ETA, speed, position -1),
        // so the row is not shown as a running download.
        responseModel.setStatus("");
        responseModel.setEta(null);
        responseModel.setSpeed(null);
        responseModel.setDownloadPosition(-1);
        if (responseModel.getMedia_object() != null){
          // Replaces the media URL from the JSON with the local file path, so the adapter gets the
          // downloaded copy.
          responseModel.getMedia_object().setUrl(downloadInfo.getLocalMediaPath());
        }
        // Only the first cover image is repointed, and only when the album and a non-empty cover
        // list exist; any other covers keep their URLs from the JSON.
        if (responseModel.getAlbum() != null && responseModel.getAlbum().getCover_images() != null && responseModel.getAlbum().getCover_images().size() > 0){
          AlbumDataAlbumCoverImagesModel localCoverImageModel = responseModel.getAlbum().getCover_images().get(0);
          localCoverImageModel.setUrl(downloadInfo.getLocalCoverPath());
        }
        // Likewise, only the first lyrics entry gets the local subtitle path.
        if (responseModel.getLyricsFiles() != null && responseModel.getLyricsFiles().size() > 0){
          responseModel.getLyricsFiles().get(0).setUrl(downloadInfo.getLocalSrtPath());
        }
        responseModel.setDownloadPosition(-1);
        dataResponseArrayList.add(responseModel);
      }
      albumResposneModel.setData(dataResponseArrayList);
      updateListAdapter(albumResposneModel);
    }
  }

  private void initView(View view) {
    rvAudio = view.findViewById(R.id.rvDownloadsAudio);
    llNoData = view.findViewById(R.id.llNoData);
  }

  private void updateListAdapter(AlbumResposneModel albumResposneModel) {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    rvAudio.setLayoutManager(layoutManager);
    // A list with items hides the empty-state view and attaches the adapter; an empty list shows
    // the empty-state view and sets no adapter.
    if (albumResposneModel.getData().size() > 0){
      llNoData.setVisibility(View.GONE);
      DownloadAudioSongsAdapter adapter = new DownloadAudioSongsAdapter(getActivity(), albumResposneModel);
      rvAudio.setAdapter(adapter);
    } else {
      llNoData.setVisibility(View.VISIBLE);
    }
  }

}
