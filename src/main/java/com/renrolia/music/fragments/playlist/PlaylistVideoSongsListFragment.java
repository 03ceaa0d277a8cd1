/*
 * A video-section fragment that lists a playlist's entries. It reads "playListId", requests the
 * songs through PlaylistVideoSongsInteractorImpl, and receives results through updateUi. A
 * PlaylistSongsModel with entries becomes a list that can be swiped and dragged, while an empty
 * one closes the screen. A VideoAlbumResponse, as delivered by the interactor's getVideoList,
 * opens MediaPlayerActivity. The album is passed as "videoData", with "from" set to
 * "playlistSongs".
 */
package com.renrolia.music.fragments.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.adapter.playlist.PlaylistVideoSongsAdapter;
import com.renrolia.music.fragments.playlist.models.PlaylistSongsModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.SwipeAndDragHelper;
import com.renrolia.music.utils.Util;

/*
Fragment to display playlist through RecyclerView in Video section
 */
public class PlaylistVideoSongsListFragment extends Fragment implements PlaylistVideoSongsFragmentView {

    private RecyclerView rvSongs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.playlist_songs_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments bundle that carries "playListId".
        int playlistId = getArguments().getInt("playListId");
        // The RecyclerView is looked up before the request, so updateUi always finds rvSongs set.
        initView(view);
        // Passing this satisfies the PlaylistVideoSongsFragmentView casts made in getPlaylistSongs
        // and getVideoList.
        PlaylistVideoSongsInteractorImpl presenter = new PlaylistVideoSongsInteractorImpl(this);
        presenter.getPlaylistSongs(playlistId);
    }

    //initialize all the widgets that are used in this fragment
    private void initView(View view) {
        rvSongs = view.findViewById(R.id.rvPlaylistAudioSongsList);
    }

    @Override
    public void showError(String error) {
        Util.showToast(getActivity(), error);
    }

    @Override
    public void showProgressBar(boolean isVisible) {
        // One shared progress dialog is shown against the hosting activity or dismissed.
        if (isVisible)
            ProgressDialog.showProgressDialog(getActivity());
        else
            ProgressDialog.dismissProgressDialog();
    }

    @Override
    public void updateUi(Object object) {
        if (object instanceof PlaylistSongsModel) {
            PlaylistSongsModel playlistSongsModel = (PlaylistSongsModel) object;
            if (playlistSongsModel.getData().getSongs().size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                rvSongs.setLayoutManager(layoutManager);
                // The adapter receives the songs, this fragment and the playlist id.
                PlaylistVideoSongsAdapter playlistSongsAdapter = new PlaylistVideoSongsAdapter(getActivity(), playlistSongsModel.getData().getSongs(),
                        this, playlistSongsModel.getData().getId());

                // SwipeAndDragHelper works on the adapter, and ItemTouchHelper uses it as its
                // callback. The adapter also keeps the touch helper.
                SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(playlistSongsAdapter);
                ItemTouchHelper touchHelper = new ItemTouchHelper(swipeAndDragHelper);
                playlistSongsAdapter.setTouchHelper(touchHelper);

                rvSongs.setAdapter(playlistSongsAdapter);

                // Attaching after setAdapter binds the swipe and drag gestures to this list.
                touchHelper.attachToRecyclerView(rvSongs);

            } else if (isAdded()) {
                // Only while the screen is still shown: a fragment the user already left has no
                // activity or resources.
                Util.showToast(getActivity(), getResources().getString(R.string.no_songs_available));
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        } else if (object instanceof VideoAlbumResponse) {
            VideoAlbumResponse videoAlbumResponse = (VideoAlbumResponse) object;
            // The player opens only for a successful response with at least one video; otherwise
            // nothing happens and no message is shown.
            if (videoAlbumResponse.isSuccess() && videoAlbumResponse.getData().size() > 0) {
                Bundle bundle = new Bundle();
                // The whole response is passed as a Serializable extra for the player screen.
                bundle.putSerializable("videoData", videoAlbumResponse);
                bundle.putString("from", "playlistSongs");
                Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        }
    }
}
