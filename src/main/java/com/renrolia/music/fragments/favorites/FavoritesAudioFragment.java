/*
 * Shows the signed-in user's favourite audio songs in a list whose rows can be swiped and dragged.
 * On view creation, the fragment checks the stored login state. It either asks the user to log in
 * or has FavoritesInteractorImpl fetch the favourites. The fetch reports back through the
 * FavoritesView methods: progress, errors, and updateUi with the result. A login started from the
 * dialog returns through onActivityResult, which runs the same fetch when the result is OK.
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

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.renrolia.music.R;
import com.renrolia.music.adapter.favorites.FavoritesAdapter;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.SwipeAndDragHelper;
import com.renrolia.music.utils.Util;

public class FavoritesAudioFragment extends Fragment implements FavoritesView {

  /**
   * Request code for the login activity; onActivityResult loads favourites only for this code with
   * RESULT_OK.
   */
  public static final int LOGIN_REQUEST_FAVORITES_AUDIO = 1015;
  /**
   * Set in initView before any fetch can call updateUi.
   */
  private RecyclerView rvAudio;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.favorites_audio_fragment, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    // The login data, its getData() and its user must all be non-null to load favorites.
    // If any is null, the login dialog appears instead of the API call.
    if(CommonData.getLoginData() == null || CommonData.getLoginData().getData() == null ||
        CommonData.getLoginUser()== null
    ){
      showLoginDialog(getResources().getString(R.string.please_login_to_access_your_favorites),0);
    }
    else {
      new FavoritesInteractorImpl(this).getFavoritesAudio();
    }

  }

  /**
   * After the login asked for here, the favourites are loaded.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled login or a result for another request leaves the list unloaded.
    if (requestCode == LOGIN_REQUEST_FAVORITES_AUDIO && resultCode == Activity.RESULT_OK) {
      new FavoritesInteractorImpl(this).getFavoritesAudio();
    }
  }

  private void initView(View view) {
    rvAudio = view.findViewById(R.id.rvFavoritesAudio);
  }

  @Override public void showError(String txt) {
    Util.showToast(getActivity(), txt);
  }

  @Override public void showProgressBar(boolean isShow) {
    if (isShow) {
      // Both branches go through the shared ProgressDialog helper, so each show from the
      // interactor is matched by a dismiss in its success or failure callback.
      ProgressDialog.showProgressDialog(getActivity());
    } else {
      ProgressDialog.dismissProgressDialog();
    }
  }

  @Override public void updateUi(Object object) {
    // Only an AlbumResposneModel rebuilds the list. Any other object is ignored here, such as the
    // Integer row position passed by FavoritesInteractorImpl.deleteFavorites.
    if (object != null && object instanceof AlbumResposneModel) {
      AlbumResposneModel albumResposneModel = (AlbumResposneModel) object;
      LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
      rvAudio.setLayoutManager(layoutManager);
      FavoritesAdapter adapter = new FavoritesAdapter(getActivity(),albumResposneModel);
      // The same adapter is given to the swipe and drag callback and to the touch helper, so
      // gestures reach the adapter and the adapter can start drags itself.
      SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(adapter);
      ItemTouchHelper touchHelper = new ItemTouchHelper(swipeAndDragHelper);
      adapter.setTouchHelper(touchHelper);
      rvAudio.setAdapter(adapter);
      // The helper is attached after the adapter is set, so it works on the new adapter's rows.
      touchHelper.attachToRecyclerView(rvAudio);
    }
  }

  private void showLoginDialog(String message, int type) {
    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(getActivity());
    alertDialogBuilder.setMessage(message).setTitle("Login");
    alertDialogBuilder.setMessage(message).setCancelable(true).setPositiveButton(R.string.ok,
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            Intent i = new Intent(getActivity(), SocialLoginActivity.class);
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult under LOGIN_REQUEST_FAVORITES_AUDIO.
            startActivityForResult(i, LOGIN_REQUEST_FAVORITES_AUDIO);
            dialog.dismiss();
          }
        }).setNegativeButton(R.string.cancel,
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            // Cancelling leaves the list empty, and no fetch is made.
            dialog.cancel();
          }
        });
    AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.show();

  }
}
