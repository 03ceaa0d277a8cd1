/*
 * Fetches and changes audio data through the REST API on behalf of an AudioFragmentView. Nearly
 * every method follows one pattern: show the view's progress bar, enqueue a call with the login
 * token, then on success hide the progress and hand the response model to view.updateUi, or on
 * failure hide it and pass the error message to view.showError. Playlist names are also kept in
 * DataCache under "AUDIO_PLAYLIST": getPlaylists reads that entry first, while createPlaylist and
 * refreshPlaylist replace it. Only getMasterAudioSongs sets the busy flag that isApiRunning
 * reports.
 */
package com.renrolia.music.fragments.audio;

import com.renrolia.music.cache.DataCache;
import com.renrolia.music.checkout.order.OrderCheckoutResponseModel;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.fragments.audio.models.apnibaat.ApniBaatResponse;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistCreatedResponse;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistNamesModel;
import com.renrolia.music.fragments.audio.models.playlist.SongAddtoPlaylistResponse;
import com.renrolia.music.fragments.favorites.model.AddToFavResponse;
import com.renrolia.music.fragments.home.PopularSongResponse;
import com.renrolia.music.fragments.playlist.models.PlaylistSongsModel;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

public class AlbumInteractorImpl
{
    /**
     * True only while a getMasterAudioSongs request is outstanding; no other call changes it.
     */
    private boolean isApiExecuting =false;
    private AudioFragmentView view;
    public String token;

    public AlbumInteractorImpl(AudioFragmentView view)
    {
        this.view = view;
        // Read once at construction: no login data, login data without a data part, or a null
        // token each give "" instead of null, so later logins are not seen by this instance.
        this.token = CommonData.getLoginData()==null?"":(CommonData.getLoginData().getData()==null?"":(CommonData.getToken()==null?"":CommonData.getToken()));
    }

    public void getMasterAudioSongs(int masterId,int page)
    {
        // When the view is loading more pages, the full progress bar stays hidden and only the
        // first page shows it.
        if(!view.isLoadMoreDetected())
            view.showProgressBar(true);
        // Set before enqueueing, so isApiRunning already reports true while the request is in
        // flight and callers can avoid asking for the same page twice.
        isApiExecuting =true;
        RestClient.getApiInterface().getMasterAudioSongs(masterId,page,token).enqueue(new ResponseResolver<AlbumResposneModel>()
        {
            @Override
            public void success(AlbumResposneModel albumResposneModel)
            {
                // Both callbacks clear the flag, so a failed page does not block later requests.
                isApiExecuting =false;
                view.showProgressBar(false);
                view.updateUi(albumResposneModel);
            }

            @Override
            public void failure(APIError error)
            {
                isApiExecuting =false;
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    public void getAlbumSongs(int album_id)
    {
        // Same pattern as the master songs call but without the busy flag, so isApiRunning does
        // not track it.
        view.showProgressBar(true);
        RestClient.getApiInterface().getAlbumSongs(album_id,token).enqueue(new ResponseResolver<AlbumResposneModel>()
        {
            @Override
            public void success(AlbumResposneModel albumResposneModel)
            {
                view.showProgressBar(false);
                view.updateUi(albumResposneModel);
            }

            @Override
            public void failure(APIError error)
            {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    public void getPlayListSongs(int playlistId)
    {
        view.showProgressBar(true);
        RestClient.getApiInterface().getPlaylistSongs(playlistId,token).enqueue(new ResponseResolver<PlaylistSongsModel>()
        {
            @Override
            public void success(PlaylistSongsModel playlistSongsModel)
            {
                view.showProgressBar(false);
                view.updateUi(playlistSongsModel);
            }

            @Override
            public void failure(APIError error)
            {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    public void getPlaylists()
    {
        // A cached entry is sent to the view at once, with no progress bar and no network call.
        Object object = DataCache.getInstance().getCache("AUDIO_PLAYLIST");
        // The instanceof test also rejects the null entry that createPlaylist stores, so a cleared
        // cache falls through to the network.
        if(object!=null && object instanceof PlaylistNamesModel)
        {
            view.updateUi((PlaylistNamesModel)object);
            return;
        }

        view.showProgressBar(true);
        RestClient.getApiInterface().getPlayListAudio(token,"application/json").enqueue(new ResponseResolver<PlaylistNamesModel>()
        {
            @Override
            public void success(PlaylistNamesModel playlistNamesModel)
            {
                // Cached before the view is updated, so a getPlaylists call made from updateUi
                // already hits the cache.
                DataCache.getInstance().putCache("AUDIO_PLAYLIST",playlistNamesModel);
                view.showProgressBar(false);
                view.updateUi(playlistNamesModel);
            }

            @Override
            public void failure(APIError error)
            {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    public void addSongToPlaylist(int playlist_id,int song_id)
    {
        view.showProgressBar(true);
        // Leaves the cached playlist names as they are.
        RestClient.getApiInterface().addSongToPlaylist(playlist_id,song_id,token).enqueue(new ResponseResolver<SongAddtoPlaylistResponse>()
        {
            @Override
            public void success(SongAddtoPlaylistResponse songAddtoPlaylistResponse)
            {
                view.showProgressBar(false);
                view.updateUi(songAddtoPlaylistResponse);
            }

            @Override
            public void failure(APIError error)
            {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    public void addToFavorite(int song_id)
    {
        view.showProgressBar(true);
        // Adding and removing a favourite both deliver an AddToFavResponse to updateUi.
        RestClient.getApiInterface().addToFavorite(song_id,token).enqueue(new ResponseResolver<AddToFavResponse>()
        {
            @Override
            public void success(AddToFavResponse addToFavResponse)
            {
                view.showProgressBar(false);
                view.updateUi(addToFavResponse);
            }

            @Override
            public void failure(APIError error)
            {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    public void removeFavorite(int song_id)
    {
        view.showProgressBar(true);
        RestClient.getApiInterface().removeFavorite(song_id,token).enqueue(new ResponseResolver<AddToFavResponse>()
        {
            @Override
            public void success(AddToFavResponse addToFavResponse)
            {
                view.showProgressBar(false);
                view.updateUi(addToFavResponse);
            }

            @Override
            public void failure(APIError error)
            {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    public void createPlaylist(String title)
    {
        view.showProgressBar(true);
        // The "AUDIO" argument places the new playlist among the audio playlists that
        // getPlayListAudio returns.
        RestClient.getApiInterface().createPlayList(title,"AUDIO",token).enqueue(new ResponseResolver<PlaylistCreatedResponse>()
        {
            @Override
            public void success(PlaylistCreatedResponse playlistCreatedResponse)
            {
                // The cached names lack the new playlist: they are dropped, so the view's next
                // getPlaylists fetches them, and re-fetched into the cache in the background.
                DataCache.getInstance().putCache("AUDIO_PLAYLIST", null);
                // Runs alongside the view update below; its result only refills the cache and
                // never reaches the view.
                refreshPlaylist();
                view.showProgressBar(false);
                view.updateUi(playlistCreatedResponse);
            }

            @Override
            public void failure(APIError error)
            {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    public void refreshPlaylist()
    {
        // Shows no progress and ignores failure; if this fetch fails after createPlaylist cleared
        // the cache, the next getPlaylists call fetches from the network again.
        RestClient.getApiInterface().getPlayListAudio(token,"application/json").enqueue(new ResponseResolver<PlaylistNamesModel>()
        {
            @Override
            public void success(PlaylistNamesModel playlistNamesModel)
            {
                DataCache.getInstance().putCache("AUDIO_PLAYLIST",playlistNamesModel);
            }

            @Override
            public void failure(APIError error)
            {
            }
        });
    }

    public boolean isApiRunning()
    {
        // Reports only the master-songs request.
        return isApiExecuting;
    }

    public void getSongsInfo(int songId)
    {

        // Shows no progress bar itself, yet both callbacks hide it, which also hides one shown by
        // the caller or by another pending request.
        RestClient.getApiInterface().getSongDetail(songId,token).enqueue(new ResponseResolver<PopularSongResponse>()
        {
            @Override
            public void success(PopularSongResponse popularSongResponse)
            {
                view.showProgressBar(false);
                view.updateUi(popularSongResponse);
            }

            @Override
            public void failure(APIError error)
            {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    public void getApiBaat(int albumId)
    {

        // Unlike the other calls, this one sends no token.
        RestClient.getApiInterface().getAlbumInfo(albumId).enqueue(new ResponseResolver<ApniBaatResponse>()
        {
            @Override
            public void success(ApniBaatResponse apniBaatResponse)
            {
                view.showProgressBar(false);
                view.updateUi(apniBaatResponse);
            }

            @Override
            public void failure(APIError error)
            {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }


    public void songCheckout(int id)
    {
        view.showProgressBar(true);
        // On success the checkout model goes to updateUi like every other response, so the view
        // must tell it apart by type.
        RestClient.getApiInterface().checkoutDownnloadSong(id,token).enqueue(new ResponseResolver<OrderCheckoutResponseModel>()
        {
            @Override
            public void success(OrderCheckoutResponseModel orderCheckoutResponseModel)
            {
                view.showProgressBar(false);
                view.updateUi(orderCheckoutResponseModel);
            }

            @Override
            public void failure(APIError error)
            {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }
}
