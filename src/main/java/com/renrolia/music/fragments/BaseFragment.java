/*
 * Inflates the audio screen and keeps a mini player in step with broadcasts from the media
 * service. A receiver passes each intent to handleAudioUpdates, which switches on the integer
 * "what" extra. Depending on it, the method moves the seek bar and time labels, swaps the
 * play/pause icon, shows the song's album art and names, or starts or stops a loading shimmer.
 * When an ad plays, progress goes to the timers of an ad dialog built by Util instead. The dialog
 * and its two timer views live in shared fields, and the next song broadcast clears them.
 */
package com.renrolia.music.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.renrolia.music.R;
import com.renrolia.music.ads.model.AdResponseDataAudioAdModel;
import com.renrolia.music.fragments.audio.models.AlbumDataAlbumCoverImagesModel;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.media.MediaPlayerService;
import com.renrolia.music.utils.AppUtils;
import com.renrolia.music.utils.Util;

import java.util.concurrent.TimeUnit;

public class BaseFragment extends Fragment {
    private RelativeLayout layout,bottomPlayerView;
    public MediaPlayerService.LocalBinder binder;
    /**
     * Mirrors the last play state broadcast with what == 3; it is public so code outside this
     * class can read it.
     */
    public boolean isPlaying =false;
    private boolean serviceBound;
    private ImageView imgAlbum,imgMiniPlay;
    private ShimmerFrameLayout shimmerFrameLayout;
    private TextView tvAlbumName,tvSongName,tvAudioPosition,adTimerView,adTotalTimerView;
    private SeekBar seekBar;
    private AlertDialog adDialog;

    private Handler audioProgressUpdateHandler = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout parameters; false leaves attaching the view to
        // the fragment framework.
        return inflater.inflate(R.layout.fragment_audio,container,false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void createAudioProgressbarUpdater()
    {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Every received intent, whatever its action, goes straight to handleAudioUpdates, which
     * decides from its extras what to change.
     */
    private BroadcastReceiver audioUpdateReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            handleAudioUpdates(intent);
        }
    };

    /**
     * Dispatches on "what": 1 is progress, 2 a track or ad change, 3 play state and 5 loading
     * state; any other value, including -1 when the extra is absent, changes nothing.
     */
    private void handleAudioUpdates(Intent intent)
    {
        //update track progress
        int what = intent.getIntExtra("what", -1);
        if (what == 1) {
            // A missing "progress" or "total" extra reads as -1.
            int progress = intent.getIntExtra("progress", -1);
            int total = intent.getIntExtra("total", -1);
            boolean isAdd =intent.getBooleanExtra("isAdd",false);



            // Both the seek bar range and its position are in the milliseconds sent by the
            // service.
            seekBar.setMax(total);
            seekBar.setProgress(progress);

            // Minutes, then the seconds left over: 125000 ms gives toMinutes 2 and toSeconds 125,
            // and 125 - 120 = 5, so "02:05".
            String progressStr = String.format("%02d:%02d",TimeUnit.MILLISECONDS.toMinutes(progress),TimeUnit.MILLISECONDS.toSeconds(progress)- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(progress)));
            String totalStr = String.format("%02d:%02d",TimeUnit.MILLISECONDS.toMinutes(total),TimeUnit.MILLISECONDS.toSeconds(total)- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(total)));
            // Ad playback moves the shared seek bar but shows its times only in the ad dialog,
            // leaving the track position label untouched.
            if(isAdd){
                updateAdTime(totalStr,progressStr);
            }
            else {
                tvAudioPosition.setText(progressStr);
            }
        }
        //update mini player
        else if (what == 2) {
            // A non-null serializable "add" extra marks the broadcast as an ad start, and its
            // value is passed on to updateAd.
            if(intent.getSerializableExtra("add")!=null){
                updateAd(intent.getSerializableExtra("add"));

            }
            else {
                // Clearing the timer views with the dialog makes updateAdTime do nothing until
                // another ad dialog is created.
                if(adDialog!=null) {
                    adDialog.dismiss();
                    adTimerView = null;
                    adTotalTimerView = null;
                    adDialog = null;
                }
                // The "song" extra must hold an AlbumDataResponseModel, since updateSongName reads
                // from it without a null check.
                AlbumDataResponseModel albumDataResponseModel = (AlbumDataResponseModel) intent.getSerializableExtra("song");
                updateSongName(albumDataResponseModel);
            }


        }
        //update play/pause button
        else if (what == 3) {
            // Only the value 1 counts as playing, so 0, a missing extra (-1) or any other number
            // shows the play icon.
            int isPlaying = intent.getIntExtra("isPlay", -1);
            if (isPlaying == 1) {
                this.isPlaying = true;
                imgMiniPlay.setImageResource(R.drawable.ic_pause);
            } else {
                this.isPlaying = false;
                imgMiniPlay.setImageResource(R.drawable.ic_play);

            }
        }
       //show or hide the loading shimmer
       else if(what==5){

           // A missing "isLoading" extra counts as false, so the shimmer is hidden.
           if(!intent.getBooleanExtra("isLoading",false)){
               // Both shimmer changes are posted through the host activity's UI thread.
               getActivity().runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       shimmerFrameLayout.hideShimmer();
                   }
               });


            }
           else {
               getActivity().runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       shimmerFrameLayout.showShimmer(true);
                   }
               });


           }
       }


    }

    private void updateAd(Object adModel) {
        AdResponseDataAudioAdModel dataAudioAdModel = (AdResponseDataAudioAdModel)adModel;

       // Util returns an array holding the dialog, the elapsed-time view and the total-time view
       // in that order, and the casts below depend on that order.
       Object data[] = Util.showAudioAdDialog(getActivity(),dataAudioAdModel.getBanner().getUrl(),dataAudioAdModel.getClient_redirect_url());
       adDialog = (AlertDialog) data[0];
        adTimerView = (TextView) data[1];
       adTotalTimerView = (TextView) data[2];

    }

    private void updateAdTime(String totalTime, String timeCompleted){
        // Does nothing until updateAd has stored both timer views, and again after a song
        // broadcast has cleared them.
        if (adTotalTimerView !=null && adTimerView!=null){
            adTotalTimerView.setText(totalTime);
            adTimerView.setText(timeCompleted);

        }
    }

    private void updateSongName(AlbumDataResponseModel song) {

        if(song.isCoverImagePresents()){
            // Only the first cover image is shown.
            AppUtils.load(((AlbumDataAlbumCoverImagesModel) song.getAlbum_cover_images().get(0)).getUrl(), imgAlbum);
        }
        else {

            // With no cover, the previous track's art is cleared rather than left in place.
            imgAlbum.setImageDrawable(null);
        }

        // The position restarts at zero until the next what == 1 broadcast sets the real value.
        seekBar.setProgress(0);

        // Shows the default form of the album name and the song name.
        tvAlbumName.setText(song.getAlbum().getName().getDefault());
        tvSongName.setText(song.getName().getDefault());

    }

    private void initMiniPlayerView(){
    }

    private Intent getMediaPlayerServiceIntent(String action) {
        // Explicit intent aimed at MediaPlayerService; a null action leaves the intent without
        // one.
        Intent resIntent = new Intent(getActivity(), MediaPlayerService.class);
        if (action != null) {
            resIntent.setAction(action);
        }
        return resIntent;
    }

    public void showBootomPlayer(){

    }
}
