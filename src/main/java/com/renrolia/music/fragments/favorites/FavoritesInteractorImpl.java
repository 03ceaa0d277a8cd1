/*
 * Runs the favourites API calls for a FavoritesView. Each call shows the view's progress
 * indicator, sends the request with the stored token, then hides the indicator in both the success
 * and failure callbacks. On success it passes either the fetched list or a row position to
 * updateUi. On failure it passes the error message to showError. A new instance is created for
 * each request, bound to the view given to the constructor.
 */
package com.renrolia.music.fragments.favorites;

import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.fragments.favorites.model.AddToFavResponse;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

public class FavoritesInteractorImpl {
   /**
    * Receives every callback; it is held for the whole request, including after the fragment's
    * view may be gone.
    */
   private FavoritesView view;

   public FavoritesInteractorImpl(FavoritesView view){
     this.view= view;
   }

   public void getFavoritesAudio(){
     view.showProgressBar(true);
     // The callbacks run when the enqueued request finishes, so the method returns before any
     // result arrives.
     RestClient.getApiInterface().getFavoritesAudio(CommonData.getToken()).enqueue(
         new ResponseResolver<AlbumResposneModel>() {
           @Override
           public void success(AlbumResposneModel albumResposneModel) {
             view.showProgressBar(false);
             view.updateUi(albumResposneModel);
           }

           @Override
           public void failure(APIError error) {
             view.showProgressBar(false);
             view.showError(error.getMessage());
           }


         }
     );

   }

  public void getFavoritesVideo(){
    view.showProgressBar(true);
    // Same flow as getFavoritesVideo's audio counterpart, but against the video favourites
    // endpoint.
    RestClient.getApiInterface().getFavoritesVideo(CommonData.getToken()).enqueue(
        new ResponseResolver<AlbumResposneModel>() {
          @Override
          public void success(AlbumResposneModel albumResposneModel) {
            view.showProgressBar(false);
            view.updateUi(albumResposneModel);
          }

          @Override
          public void failure(APIError error) {
            view.showProgressBar(false);
            view.showError(error.getMessage());
          }


        }
    );

  }
  /**
   * Removes a song from the favourites; on success the view gets the position of its row.
   */
  public void deleteFavorites(int songId, final int position){
    view.showProgressBar(true);
    RestClient.getApiInterface().removeFavorite(songId, CommonData.getToken()).enqueue(
        new ResponseResolver<AddToFavResponse>() {
          @Override
          public void success(AddToFavResponse addToFavResponse) {
            view.showProgressBar(false);
            // A response with isSuccess false only hides the progress indicator; the view is
            // neither updated nor shown an error.
            if (addToFavResponse.isSuccess()) {
              // The int is boxed to an Integer, so updateUi receives the position and not a list
              // model.
              view.updateUi(position);
            }
          }

          @Override
          public void failure(APIError error) {
            view.showProgressBar(false);
            view.showError(error.getMessage());
          }
        }
    );
  }

}
