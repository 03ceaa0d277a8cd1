/*
 * Queues song downloads and reports their progress. addDownload builds a DownloadInfo from an
 * album model, saves it through the app's DatabaseManager, and starts separate AppUtils downloads
 * for the cover and subtitle files. It then queues the media file with Fetch. intialize must run
 * first: it sets the context that every directory getter reads, creates the folders, and builds
 * the Fetch instance and its listener. The map downloadInfoBySongId is shared by addDownload and
 * the listener callbacks, which find entries through the Fetch identifier, update the database and
 * broadcast DOWNLOAD_PROGRESS intents.
 */
package com.renrolia.music.downloadmanager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tonyodev.fetch2.DefaultFetchNotificationManager;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;
import com.renrolia.music.VeenaApplication;
import com.renrolia.music.database.DatabaseManager;
import com.renrolia.music.database.DownloadInfo;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.utils.AppUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import org.apache.commons.io.FilenameUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DownloadManager {
    /**
     * Namespace given to the Fetch configuration built in intialize.
     */
    public static final String FETCH_NAMESPACE = "VeenaDownloadManager";
    /**
     * Shared instance that getInstance creates lazily.
     */
    private static DownloadManager downloadManager;
    /**
     * Set only by intialize, and every directory getter dereferences it, so calling those getters
     * before intialize throws a NullPointerException.
     */
    private Context context;
    /**
     * Null until intialize builds it; addDownload and cleanUpAllFolders call it directly.
     */
    public Fetch fetch;
    /**
     * Broadcast action for every status event sent by the listener below.
     */
    public static final String DOWNLOAD_PROGRESS = "com.renrolia.music.download.progress";
    /**
     * Keyed by song id widened to long, the same value addDownload sets as the Fetch request
     * identifier, so each listener callback can find its record through download.getIdentifier().
     * Entries are added before enqueue and removed only when enqueue reports an error.
     */
    public HashMap<Long, DownloadInfo> downloadInfoBySongId = new HashMap<>();

    /**
     * Creates each folder only when it is missing; mkdirs also creates the shared Veena parent
     * folder, and its return value is ignored.
     */
    private void checkAndCreateDirs() {
        File songDir = new File(getSongDirectory());
        if (!songDir.exists()) {
            songDir.mkdirs();
        }
        File srtDir = new File(getSrtDirectory());
        if (!srtDir.exists()) {
            srtDir.mkdirs();
        }
        File coverDir = new File(getCoverDirectory());
        if (!coverDir.exists()) {
            coverDir.mkdirs();
        }
    }

    /**
     * Unlike checkAndCreateDirs there are no exists checks here, because mkdirs simply returns
     * false for a folder that already exists.
     */
    private void createDirs() {
        new File(getCoverDirectory()).mkdirs();
        new File(getSrtDirectory()).mkdirs();
        new File(getSongDirectory()).mkdirs();
    }

    public static String getFileName(String url) {
        try {
            return FilenameUtils.getName(new URL(url).getPath());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends through the application context, so any receiver registered for DOWNLOAD_PROGRESS gets
     * the intent.
     */
    private void sendBroadCast(Intent intent) {
        VeenaApplication.getAppContext().sendBroadcast(intent);
    }

    public void addDownload(AlbumDataResponseModel albumDataResponseModel) {
        if (albumDataResponseModel == null) {
            return;
        }
        // Refuses duplicates in two steps: songs queued in this session through the in-memory map,
        // then songs the database already marks as completed.
        if (downloadInfoBySongId.get((long) albumDataResponseModel.getId()) != null) {
            Toast.makeText(VeenaApplication.getAppContext(), "Song is already in download list", Toast.LENGTH_LONG).show();
            return;
        } else if (VeenaApplication.getAppContext().getDatabaseManager().isSongDownloadCompleted(albumDataResponseModel.getId())) {
            Toast.makeText(VeenaApplication.getAppContext(), "Song already downloaded", Toast.LENGTH_LONG).show();
            return;
        } else {
            // Returns null when the model has no media URL; nothing is then saved or queued.
            final DownloadInfo downloadInfo = createDownloadInfo(albumDataResponseModel);
            if (downloadInfo == null) {
                Toast.makeText(VeenaApplication.getAppContext(), "Couldnot able to download , no media", Toast.LENGTH_LONG).show();
                return;
            }
            // The folders must exist before the cover, subtitle and media files are written to
            // them.
            checkAndCreateDirs();
            // Saved before enqueue, and onAdded saves the record again once Fetch has assigned a
            // download id.
            VeenaApplication.getAppContext().getDatabaseManager().insertDownloadInfo(downloadInfo);
            // Cover and subtitle files download independently of the media, and their flags are
            // saved only on success, so a failed side download leaves its flag unset.
            if (downloadInfo.getTargetCoverPath() != null) {
                AppUtils.download(downloadInfo.getTargetCoverPath(), new File(downloadInfo.getLocalCoverPath()), new AppUtils.ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            downloadInfo.setCoverDownloaded(success);
                            VeenaApplication.getAppContext().getDatabaseManager().updateDownloadInfo(downloadInfo.getSongId(), downloadInfo);
                        }
                    }
                });
            }
            if (downloadInfo.getTargetSrtPath() != null) {
                AppUtils.download(downloadInfo.getTargetSrtPath(), new File(downloadInfo.getLocalSrtPath()), new AppUtils.ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            downloadInfo.setSrtDownloaded(success);
                            VeenaApplication.getAppContext().getDatabaseManager().updateDownloadInfo(downloadInfo.getSongId(), downloadInfo);
                        }
                    }
                });
            }
            // The song id becomes the request identifier, which is how every listener callback
            // maps a Fetch Download back to its DownloadInfo.
            Request request = downloadInfo.toRequest();
            request.setIdentifier(downloadInfo.getSongId());
            // Long.parseLong of the id as text gives the same key as the (long) casts used
            // elsewhere; the entry is stored before enqueue so onAdded can already find it.
            downloadInfoBySongId.put(Long.parseLong("" + albumDataResponseModel.getId()), downloadInfo);
            // The enqueue callbacks tell the user whether the song was queued; a refused request
            // leaves the map so the song can be asked for again. Progress and download failures
            // reach receivers through the listener set up in intialize.
            this.fetch.enqueue(request, new Func<Request>() {
                @Override
                public void call(@NotNull Request request) {
                    Toast.makeText(VeenaApplication.getAppContext(), "Song added in download queue", Toast.LENGTH_LONG).show();
                }
            }, new Func<com.tonyodev.fetch2.Error>() {
                @Override
                public void call(@NotNull com.tonyodev.fetch2.Error error) {
                    downloadInfoBySongId.remove((long) downloadInfo.getSongId());
                    Toast.makeText(VeenaApplication.getAppContext(), "Couldnt download", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
    }

    /**
     * Removes every Fetch download and database record, then deletes the three media folders.
     */
    public void cleanUpAllFolders() {
        this.fetch.deleteAll();
        VeenaApplication.getAppContext().getDatabaseManager().cleanUpAll();
        new File(getSongDirectory()).delete();
        new File(getCoverDirectory()).delete();
        new File(getSrtDirectory()).delete();
    }

    /**
     * Returns null only when the media URL is null. Lyrics and cover paths are set only when those
     * lists are present and non-empty.
     */
    public DownloadInfo createDownloadInfo(AlbumDataResponseModel albumDataResponseModel) {
        String fileName = null;
        if (albumDataResponseModel != null) {
            if (albumDataResponseModel.getMedia_object().getUrl() == null) {
                return null;
            }
            // A MIME type containing "audio" gives ".mp3", anything else ".mp4"; for example,
            // English name "Raga Yaman" with "audio/mpeg" becomes "Raga_Yaman.mp3" in the media
            // folder.
            String extension = albumDataResponseModel.getMedia_object().getMime().toLowerCase().contains("audio") ? ".mp3" : ".mp4";
            fileName = albumDataResponseModel.getName().getEn().replaceAll(" ", "_") + extension;
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setSongId(albumDataResponseModel.getId());
        downloadInfo.setSongType(albumDataResponseModel.getType().toLowerCase());
        downloadInfo.setLocalMediaPath(getSongDirectory() + fileName);
        downloadInfo.setTargetMediaPath(albumDataResponseModel.getMedia_object().getUrl());
        // Only the first lyrics file is used; when the list is absent or empty, the subtitle paths
        // are not set and addDownload skips that download.
        if (albumDataResponseModel.getLyricsFiles() != null && albumDataResponseModel.getLyricsFiles().size() > 0) {
            downloadInfo.setLocalSrtPath(getSrtDirectory() + getFileName(albumDataResponseModel.getLyricsFiles().get(0).getUrl()));
            downloadInfo.setTargetSrtPath(albumDataResponseModel.getLyricsFiles().get(0).getUrl());
        }
        // Only the album's first cover image is used, with the same rule that no paths are set
        // when the list is empty.
        if (albumDataResponseModel.getAlbum().getCover_images() != null && albumDataResponseModel.getAlbum().getCover_images().size() > 0) {
            downloadInfo.setLocalCoverPath(getCoverDirectory() + getFileName(albumDataResponseModel.getAlbum().getCover_images().get(0).getUrl()));
            downloadInfo.setTargetCoverPath(albumDataResponseModel.getAlbum().getCover_images().get(0).getUrl());
        }
        // Starts as NOT_STARTED; only onCompleted moves it to DOWNLOADED.
        downloadInfo.setStatus(DatabaseManager.Status.NOT_STARTED);
        // The whole model is stored as JSON in the record.
        String json = new Gson().toJson(albumDataResponseModel);
        Log.d("Veena", "model json " + json);
        downloadInfo.setJsonValue(json);
        return downloadInfo;
    }

    /**
     * Like the other two folder getters, it builds a path under the app's internal files
     * directory, ending in a slash so file names can be appended directly.
     */
    public String getCoverDirectory() {
        return this.context.getFilesDir().getAbsolutePath() + "/Veena/cover/";
    }

    /**
     * A newly created instance has no context or Fetch until intialize is called on it.
     */
    public DownloadManager getInstance() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }

    public String getSongDirectory() {
        return this.context.getFilesDir().getAbsolutePath() + "/Veena/media/";
    }

    public String getSrtDirectory() {
        return this.context.getFilesDir().getAbsolutePath() + "/Veena/srt/";
    }

    /**
     * Must run before any other method, because it sets the context and builds the Fetch instance
     * they use.
     */
    public void intialize(Context context) {
        this.context = context;
        createDirs();
        final OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        // Fetch allows up to 5 concurrent downloads and retries each one up to 3 times
        // automatically. The notification manager's override returns this manager's Fetch for any
        // namespace it is asked about.
        this.fetch = Fetch.Impl.getInstance(new FetchConfiguration.Builder(context).setDownloadConcurrentLimit(5).setAutoRetryMaxAttempts(3).setHttpDownloader(new OkHttpDownloader(okHttpClient)).setNamespace(FETCH_NAMESPACE).setNotificationManager(new DefaultFetchNotificationManager(context) {
            @NotNull
            public Fetch getFetchInstanceForNamespace(@NotNull String namespace) {
                return DownloadManager.this.fetch;
            }
        }).build());
        // Every callback that finds a map entry sends a DOWNLOAD_PROGRESS broadcast with a
        // "status" text, "type" and "song_id". Most also add "status1", the integer value of
        // Fetch's status.
        this.fetch.addListener(new FetchListener() {

            // Stores the Fetch download id in the record and writes it to the database again,
            // after the first insert made by addDownload.
            public void onAdded(@NotNull Download download) {
                Log.d("Veena", "download addedd");
                DownloadInfo downloadInfo = DownloadManager.this.downloadInfoBySongId.get(download.getIdentifier());
                if (downloadInfo != null) {
                    downloadInfo.setDownloadId(download.getId());
                    VeenaApplication.getAppContext().getDatabaseManager().insertDownloadInfo(downloadInfo);
                }
            }

            public void onCancelled(@NotNull Download download) {
                DownloadInfo downloadInfo = DownloadManager.this.downloadInfoBySongId.get(download.getIdentifier());
                if (downloadInfo != null) {
                    Intent intent = new Intent(DOWNLOAD_PROGRESS);
                    intent.putExtra("status", "Download Canceled");
                    intent.putExtra("status1", download.getStatus().getValue());
                    intent.putExtra("type", downloadInfo.getSongType());
                    intent.putExtra("song_id", downloadInfo.getSongId());
                    DownloadManager.this.sendBroadCast(intent);
                }
            }

            // Dumps all database records first. When the map holds the song, the record is marked
            // downloaded, saved and broadcast.
            public void onCompleted(@NotNull Download download) {
                VeenaApplication.getAppContext().getDatabaseManager().dumpAllRecords();
                DownloadInfo downloadInfo = DownloadManager.this.downloadInfoBySongId.get(download.getIdentifier());
                if (downloadInfo != null) {
                    downloadInfo.setMediaDownloaded(true);
                    downloadInfo.setStatus(DatabaseManager.Status.DOWNLOADED);
                    VeenaApplication.getAppContext().getDatabaseManager().updateDownloadInfo(downloadInfo.getSongId(), downloadInfo);
                    Intent intent = new Intent(DOWNLOAD_PROGRESS);
                    intent.putExtra("status", "Download Completed");
                    intent.putExtra("type", downloadInfo.getSongType());
                    intent.putExtra("song_id", downloadInfo.getSongId());
                    intent.putExtra("status1", download.getStatus().getValue());
                    DownloadManager.this.sendBroadCast(intent);
                    return;
                }
                // When the map has no entry, the record is looked up in the database by the
                // identifier cast to int and marked downloaded there, with no broadcast.
                DownloadInfo dataBySongId = VeenaApplication.getAppContext().getDatabaseManager().getDataBySongId((int) download.getIdentifier());
                if (dataBySongId != null) {
                    dataBySongId.setMediaDownloaded(true);
                    dataBySongId.setStatus(DatabaseManager.Status.DOWNLOADED);
                    VeenaApplication.getAppContext().getDatabaseManager().updateDownloadInfo(dataBySongId.getSongId(), dataBySongId);
                }
            }

            public void onDeleted(@NotNull Download download) {
                DownloadInfo downloadInfo = DownloadManager.this.downloadInfoBySongId.get(download.getIdentifier());
                if (downloadInfo != null) {
                    Intent intent = new Intent(DOWNLOAD_PROGRESS);
                    intent.putExtra("status", "Download Deleted");
                    intent.putExtra("status1", download.getStatus().getValue());
                    intent.putExtra("type", downloadInfo.getSongType());
                    intent.putExtra("song_id", downloadInfo.getSongId());
                    DownloadManager.this.sendBroadCast(intent);
                }
            }

            // Only logs; no broadcast is sent for block updates.
            public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int totalBlocks) {
                Log.d("Veena", "download queued");
            }

            // Only broadcasts the failure; the stored record's status is not changed here.
            public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
                DownloadInfo downloadInfo = DownloadManager.this.downloadInfoBySongId.get(download.getIdentifier());
                if (downloadInfo != null) {
                    Intent intent = new Intent(DOWNLOAD_PROGRESS);
                    intent.putExtra("status", "Couldnt download");
                    intent.putExtra("song_id", downloadInfo.getSongId());
                    intent.putExtra("type", downloadInfo.getSongType());
                    intent.putExtra("status1", download.getStatus().getValue());
                    DownloadManager.this.sendBroadCast(intent);
                }
            }

            public void onPaused(@NotNull Download download) {
                Log.d("Veena", "download paused");
                DownloadInfo downloadInfo = DownloadManager.this.downloadInfoBySongId.get(download.getIdentifier());
                if (downloadInfo != null) {
                    Intent intent = new Intent(DOWNLOAD_PROGRESS);
                    intent.putExtra("status", "Download Paused");
                    intent.putExtra("status1", download.getStatus().getValue());
                    intent.putExtra("type", downloadInfo.getSongType());
                    intent.putExtra("song_id", downloadInfo.getSongId());
                    DownloadManager.this.sendBroadCast(intent);
                }
            }

            // This broadcast has no "status1". It reads the ETA and speed from the Download
            // object, not from the callback parameters.
            public void onProgress(@NotNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                DownloadInfo downloadInfo = DownloadManager.this.downloadInfoBySongId.get(download.getIdentifier());
                if (downloadInfo != null) {
                    Intent intent = new Intent(DOWNLOAD_PROGRESS);
                    intent.putExtra("status", "Downloading");
                    intent.putExtra("type", downloadInfo.getSongType());
                    intent.putExtra("song_id", downloadInfo.getSongId());
                    // The ETA is added only when positive, and is converted to whole seconds
                    // first, so 65000 ms is passed to AppUtils.time as 65.
                    if (download.getEtaInMilliSeconds() > 0) {
                        intent.putExtra("eta", AppUtils.time(download.getEtaInMilliSeconds() / 1000));
                    }
                    // The speed is added only when positive, formatted by AppUtils.byteBin, under
                    // the extra key "progress".
                    if (download.getDownloadedBytesPerSecond() > 0) {
                        intent.putExtra("progress", AppUtils.byteBin(download.getDownloadedBytesPerSecond()));
                    }
                    DownloadManager.this.sendBroadCast(intent);
                }
            }

            // Broadcast whether or not waitingOnNetwork is true; onWaitingNetwork sends its own
            // status.
            public void onQueued(@NotNull Download download, boolean waitingOnNetwork) {
                Log.d("Veena", "download queued");
                DownloadInfo downloadInfo = DownloadManager.this.downloadInfoBySongId.get(download.getIdentifier());
                if (downloadInfo != null) {
                    Intent intent = new Intent(DOWNLOAD_PROGRESS);
                    intent.putExtra("status", "Download Queued");
                    intent.putExtra("status1", download.getStatus().getValue());
                    intent.putExtra("type", downloadInfo.getSongType());
                    intent.putExtra("song_id", downloadInfo.getSongId());
                    DownloadManager.this.sendBroadCast(intent);
                }
            }

            public void onRemoved(@NotNull Download download) {
                DownloadInfo downloadInfo = DownloadManager.this.downloadInfoBySongId.get(download.getIdentifier());
                if (downloadInfo != null) {
                    Intent intent = new Intent(DOWNLOAD_PROGRESS);
                    intent.putExtra("status", "Download Removed");
                    intent.putExtra("status1", download.getStatus().getValue());
                    intent.putExtra("type", downloadInfo.getSongType());
                    intent.putExtra("song_id", downloadInfo.getSongId());
                    DownloadManager.this.sendBroadCast(intent);
                }
            }

            public void onResumed(@NotNull Download download) {
                Log.d("Veena", "download resumed");
                DownloadInfo downloadInfo = DownloadManager.this.downloadInfoBySongId.get(download.getIdentifier());
                if (downloadInfo != null) {
                    Intent intent = new Intent(DOWNLOAD_PROGRESS);
                    intent.putExtra("status", "Download Resumed");
                    intent.putExtra("status1", download.getStatus().getValue());
                    intent.putExtra("type", downloadInfo.getSongType());
                    intent.putExtra("song_id", downloadInfo.getSongId());
                    DownloadManager.this.sendBroadCast(intent);
                }
            }

            public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
                Log.d("Veena", "download started");
                DownloadInfo downloadInfo = DownloadManager.this.downloadInfoBySongId.get(download.getIdentifier());
                if (downloadInfo != null) {
                    Intent intent = new Intent(DOWNLOAD_PROGRESS);
                    intent.putExtra("status", "Download Started");
                    intent.putExtra("song_id", downloadInfo.getSongId());
                    intent.putExtra("type", downloadInfo.getSongType());
                    intent.putExtra("status1", download.getStatus().getValue());
                    DownloadManager.this.sendBroadCast(intent);
                }
            }

            public void onWaitingNetwork(@NotNull Download download) {
                DownloadInfo downloadInfo = DownloadManager.this.downloadInfoBySongId.get(download.getIdentifier());
                if (downloadInfo != null) {
                    Intent intent = new Intent(DOWNLOAD_PROGRESS);
                    intent.putExtra("status", "Waiting for network");
                    intent.putExtra("type", downloadInfo.getSongType());
                    intent.putExtra("song_id", downloadInfo.getSongId());
                    intent.putExtra("status1", download.getStatus().getValue());
                    DownloadManager.this.sendBroadCast(intent);
                }
            }
        });
    }
}
