/*
 * Shows the signed-in user's favourite videos in a list whose rows can be swiped and dragged.
 * After the view is created, the fragment checks the stored login state. It either shows a login
 * dialog or asks FavoritesInteractorImpl for the video favourites. Results come back through the
 * FavoritesView callbacks, and updateUi builds the adapter and touch helper. A login launched from
 * the dialog returns to onActivityResult, which repeats the fetch on RESULT_OK.
 */
package com.renrolia.music.fragments.favorites;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.adapter.favorites.FavoritesVideoAdapter;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.SwipeAndDragHelper;
import com.renrolia.music.utils.Util;

public class FavoritesVideoFragment extends Fragment implements FavoritesView {

  /**
   * Request code for the login launched from this screen; onActivityResult matches on it.
   */
  public static final int LOGIN_REQUEST_FAVORITES_VIDEO = 1111;
  /**
   * Bound in initView so updateUi can use it once the fetch returns.
   */
  private RecyclerView rvVideo;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.favorites_video_fragment, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);

    // The login data, its getData() and its user must all be non-null; any null leads to
    // the login dialog.
    if(CommonData.getLoginData() == null || CommonData.getLoginData().getData() == null ||
        CommonData.getLoginUser() == null
    ){
      showLoginDialog(getResources().getString(R.string.please_login_to_access_your_favorites),0);
    }
    else{
      new FavoritesInteractorImpl(this).getFavoritesVideo();
    }

  }

  /**
   * After the login asked for here, the favourites are loaded.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful login started here triggers the fetch; any other result leaves the list as
    // it is.
    if (requestCode == LOGIN_REQUEST_FAVORITES_VIDEO && resultCode == Activity.RESULT_OK) {
      new FavoritesInteractorImpl(this).getFavoritesVideo();
    }
  }

  private void initView(View view) {
    rvVideo = view.findViewById(R.id.rvFavoritesVideo);
  }

  @Override public void showError(String txt) {
    Util.showToast(getActivity(), txt);
  }

  @Override public void showProgressBar(boolean isShow) {
    if (isShow) {
      // Shows or dismisses the shared ProgressDialog, as the interactor does around each request.
      ProgressDialog.showProgressDialog(getActivity());
    } else {
      ProgressDialog.dismissProgressDialog();
    }
  }

  @Override public void updateUi(Object object) {
    // Only an AlbumResposneModel builds the list; other objects, such as a deleted row's Integer
    // position, pass through without effect.
    if (object != null && object instanceof AlbumResposneModel) {
      AlbumResposneModel albumResposneModel = (AlbumResposneModel) object;
      LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
      rvVideo.setLayoutManager(layoutManager);
      FavoritesVideoAdapter adapter = new FavoritesVideoAdapter(getActivity(),albumResposneModel);
      // The adapter is shared by the swipe and drag callback and the touch helper, so moves and
      // swipes act on this adapter.
      SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(adapter);
      ItemTouchHelper touchHelper = new ItemTouchHelper(swipeAndDragHelper);
      adapter.setTouchHelper(touchHelper);
      rvVideo.setAdapter(adapter);
      // Attached after setAdapter so the helper handles the rows of the adapter just set.
      touchHelper.attachToRecyclerView(rvVideo);

    }
  }

  private void showLoginDialog(String message, int type) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(message).setTitle("Login");
    builder.setMessage(message).setCancelable(true)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            Intent intent = new Intent(getActivity(), SocialLoginActivity.class);
            // The fragment launches the login activity itself, so the result is delivered to its
            // own onActivityResult.
            startActivityForResult(intent, LOGIN_REQUEST_FAVORITES_VIDEO);
            dialog.dismiss();
          }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            // On cancel, no fetch runs and the list stays empty.
            dialog.cancel();
          }
        });
    AlertDialog alert = builder.create();
    alert.show();
  }
}
