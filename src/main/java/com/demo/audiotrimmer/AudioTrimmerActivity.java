/*
 * Downloads a song, loads it as a CheapSoundFile and lets the user save a chosen span of it as a
 * WAV ringtone. onCreate reads the intent extras, builds a file name from the song name and starts
 * an OkhttpDownloadManager, whose callbacks update the status text and progress bar. When the
 * download completes, loadSound parses the file and enables two seek bars whose values are frame
 * numbers. Save checks the span, names the output from its rounded start and end seconds and calls
 * WriteFile. A failed download or read shows a toast and closes the screen.
 */
package com.demo.audiotrimmer;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.demo.audiotrimmer.downloader.DownloadProgressCallback;
import com.demo.audiotrimmer.downloader.OkhttpDownloadManager;
import com.renrolia.music.R;
import com.renrolia.music.ringtone.CheapSoundFile;
import com.renrolia.music.ringtone.Util;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Cuts a span of a song into a ringtone file. Extras "url", "album", "songName". The song is
 * downloaded into the app's files (trimmer/), the user picks start and end with two seek bars
 * (in CheapSoundFile frames), and Save writes that span as a WAV into the app's ringtones folder.
 */
public class AudioTrimmerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Length of the span selected by default after loading, capped at the file's length.
     */
    private static final double DEFAULT_LENGTH_SECONDS = 30.0d;
    private TextView tvStatus;
    private TextView tvStart;
    private TextView tvEnd;
    private ProgressBar progressBar;
    private SeekBar seekStart;
    private SeekBar seekEnd;
    private Button btnSave;
    private OkhttpDownloadManager downloadManager;
    /**
     * Null until loadSound succeeds; the frame and time helpers read its sample rate and samples
     * per frame.
     */
    private CheapSoundFile soundFile;
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_trimmer);
        TextView tvSong = findViewById(R.id.tvTrimmerSong);
        tvStatus = findViewById(R.id.tvTrimmerStatus);
        tvStart = findViewById(R.id.tvTrimmerStart);
        tvEnd = findViewById(R.id.tvTrimmerEnd);
        progressBar = findViewById(R.id.progressTrimmer);
        seekStart = findViewById(R.id.seekTrimmerStart);
        seekEnd = findViewById(R.id.seekTrimmerEnd);
        btnSave = findViewById(R.id.btnTrimmerSave);
        // The seek bars stay disabled until the file is loaded, because their range is only known
        // then.
        seekStart.setEnabled(false);
        seekEnd.setEnabled(false);
        btnSave.setOnClickListener(this);

        String url = getIntent().getStringExtra("url");
        String album = getIntent().getStringExtra("album");
        String songName = getIntent().getStringExtra("songName");
        // With no album or an empty one, only the song name is shown; otherwise the text reads
        // "Title - Album".
        tvSong.setText(album == null || album.isEmpty() ? songName : songName + " - " + album);
        fileName = safeName(songName);

        downloadManager = new OkhttpDownloadManager(this);
        downloadManager.setDownloadUrl(url);
        // Saved under trimmer/ with the cleaned name, so downloading the same song again targets
        // the same path.
        downloadManager.setTargetPath("trimmer/" + fileName + ".wav");
        downloadManager.setProgressCallback(new DownloadProgressCallback() {
            @Override
            public void downloadstarted() {
                tvStatus.setText(R.string.trimmer_downloading);
            }

            @Override
            public void progress(int percent) {
                progressBar.setProgress(percent);
            }

            @Override
            public void downloadCompleted(String savedFilePath) {
                // The path reported by the downloader, not the target set above, is the one
                // parsed.
                loadSound(savedFilePath);
            }

            @Override
            public void error() {
                Toast.makeText(AudioTrimmerActivity.this, R.string.trimmer_download_failed, Toast.LENGTH_LONG).show();
                finish();
            }
        });
        downloadManager.execute();
    }

    @Override
    protected void onDestroy() {
        if (downloadManager != null) {
            // Cancels a download that is still running when the screen closes.
            downloadManager.cancel(true);
        }
        super.onDestroy();
    }

    private void loadSound(String path) {
        try {
            soundFile = CheapSoundFile.create(path, new CheapSoundFile.ProgressListener() {
                @Override
                public boolean reportProgress(double fractionComplete) {
                    // Returns true for every report; the load progress itself is not shown.
                    return true;
                }
            });
        } catch (IOException e) {
            Toast.makeText(this, R.string.trimmer_read_failed, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        int numFrames = soundFile.getNumFrames();
        // Frames for 30 seconds, or the whole file if it is shorter: a file of 800 frames, where
        // 30 seconds is 1292 frames, gets an end of 800.
        int defaultEnd = Math.min(numFrames, Util.secondsToFrames(DEFAULT_LENGTH_SECONDS, soundFile.getSampleRate(), soundFile.getSamplesPerFrame()));
        progressBar.setProgress(100);
        progressBar.setVisibility(View.GONE);
        tvStatus.setText(R.string.trimmer_choose_span);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showSpan();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // Both bars range over 0..numFrames, so each progress value is a frame index.
        seekStart.setMax(numFrames);
        seekEnd.setMax(numFrames);
        seekStart.setProgress(0);
        seekEnd.setProgress(defaultEnd);
        // The listeners are attached after the first values are set, so showSpan is called once
        // explicitly below.
        seekStart.setOnSeekBarChangeListener(listener);
        seekEnd.setOnSeekBarChangeListener(listener);
        seekStart.setEnabled(true);
        seekEnd.setEnabled(true);
        btnSave.setEnabled(true);
        showSpan();
    }

    private void showSpan() {
        tvStart.setText(formatFrames(seekStart.getProgress()));
        tvEnd.setText(formatFrames(seekEnd.getProgress()));
    }

    /**
     * 1292 frames at 44100 Hz give "0:30.0".
     */
    private String formatFrames(int frames) {
        double seconds = Util.framesToSeconds(frames, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
        // The seconds part is zero-padded to four characters, so 65.0 s gives "1:05.0".
        return String.format(Locale.US, "%d:%04.1f", (int) (seconds / 60), seconds % 60);
    }

    @Override
    public void onClick(View view) {
        int startFrame = seekStart.getProgress();
        int endFrame = seekEnd.getProgress();
        // An end at or before the start would give no frames, so nothing is written.
        if (endFrame <= startFrame) {
            Toast.makeText(this, R.string.trimmer_empty_span, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_RINGTONES);
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder is used then.
        if (dir == null) {
            dir = new File(getFilesDir(), "ringtones");
        }
        dir.mkdirs();
        // The name uses the cleaned song name and rounded seconds, e.g. "JaiHo_12-42.wav" for a
        // span from 12.4 s to 41.6 s; saving the same span twice gives the same name.
        File out = new File(dir, String.format(Locale.US, "%s_%d-%d.wav", fileName,
                Math.round(Util.framesToSeconds(startFrame, soundFile.getSampleRate(), soundFile.getSamplesPerFrame())),
                Math.round(Util.framesToSeconds(endFrame, soundFile.getSampleRate(), soundFile.getSamplesPerFrame()))));
        try {
            // Writes endFrame - startFrame frames, beginning at startFrame.
            soundFile.WriteFile(out, startFrame, endFrame - startFrame);
            Toast.makeText(this, getString(R.string.trimmer_saved, out.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, R.string.trimmer_save_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Letters and digits of the song name, e.g. "Jai Ho!" gives "JaiHo".
     */
    private static String safeName(String songName) {
        StringBuilder name = new StringBuilder();
        if (songName != null) {
            for (char c : songName.toCharArray()) {
                if (Character.isLetterOrDigit(c)) {
                    name.append(c);
                }
            }
        }
        // A null name, or one with no letters or digits, falls back to "song".
        return name.length() > 0 ? name.toString() : "song";
    }
}
