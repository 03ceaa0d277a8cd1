// Replaces Fetch2's com.tonyodev.fetch2.Fetch: downloads each enqueued Request with OkHttp into its file on worker
// threads and tells the listeners of each step on the main thread. Keeps its downloads in memory only.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Fetch {
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final FetchConfiguration configuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Download> downloads = new LinkedHashMap<>();
    private final ExecutorService executor;

    public static class Impl {
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    private Fetch(FetchConfiguration configuration) {
        this.configuration = configuration;
        this.executor = Executors.newFixedThreadPool(Math.max(1, configuration.downloadConcurrentLimit), runnable -> {
            Thread thread = new Thread(runnable, "fetch-" + configuration.namespace);
            thread.setDaemon(true);
            return thread;
        });
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public Fetch enqueue(final Request request, final Func<Request> func, final Func<Error> func2) {
        final Download download;
        synchronized (downloads) {
            Download old = downloads.get(request.getId());
            if (old != null && (old.status == Status.ADDED || old.status == Status.QUEUED || old.status == Status.DOWNLOADING)) {
                mainHandler.post(() -> {
                    if (func2 != null) {
                        func2.call(Error.REQUEST_ALREADY_EXIST);
                    }
                });
                return this;
            }
            download = new Download(request);
            downloads.put(download.id, download);
        }
        final Download added = download.copy();
        download.status = Status.QUEUED;
        final Download queued = download.copy();
        mainHandler.post(() -> {
            if (func != null) {
                func.call(request);
            }
            for (FetchListener listener : listeners) {
                listener.onAdded(added);
            }
            for (FetchListener listener : listeners) {
                // This stub always passes false for waitingOnNetwork because it makes no network
                // check, whereas the library reports true while the network the download needs is
                // unavailable.
                listener.onQueued(queued, false);
            }
        });
        executor.execute(() -> run(download));
        return this;
    }

    /** Stops and forgets every download and deletes its file. */
    public Fetch deleteAll() {
        List<Download> all;
        synchronized (downloads) {
            all = new ArrayList<>(downloads.values());
            downloads.clear();
        }
        for (Download download : all) {
            synchronized (download) {
                download.status = Status.DELETED;
            }
            Call call = download.call;
            if (call != null) {
                call.cancel();
            }
            new File(download.file).delete();
            final Download snapshot = download.copy();
            tell(listener -> listener.onDeleted(snapshot));
        }
        return this;
    }

    private void tell(Consumer<FetchListener> event) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                event.accept(listener);
            }
        });
    }

    /** Runs on a worker: tries the download once and then up to autoRetryMaxAttempts more times. */
    private void run(Download download) {
        int attempt = 0;
        while (true) {
            try {
                if (!transfer(download)) {
                    return;
                }
                synchronized (download) {
                    if (download.status != Status.DOWNLOADING) {
                        new File(download.file).delete();
                        return;
                    }
                    download.status = Status.COMPLETED;
                    download.total = download.downloaded;
                    download.etaInMilliSeconds = 0;
                }
                final Download done = download.copy();
                tell(listener -> listener.onCompleted(done));
                return;
            } catch (IOException | RuntimeException e) {
                synchronized (download) {
                    new File(download.file).delete();
                    if (download.status == Status.DELETED) {
                        return;
                    }
                    if (attempt++ < configuration.autoRetryMaxAttempts) {
                        download.status = Status.QUEUED;
                        download.downloaded = 0;
                        continue;
                    }
                    download.status = Status.FAILED;
                }
                final Download failed = download.copy();
                final Error error = e instanceof HttpFailure ? Error.HTTP_NOT_SUCCESSFUL : Error.UNKNOWN;
                tell(listener -> listener.onError(failed, error, e));
                return;
            }
        }
    }

    /** Streams the url into the file; false when the download was deleted before it started. */
    private boolean transfer(Download download) throws IOException {
        Call call = configuration.httpDownloader.newCall(download.url);
        synchronized (download) {
            if (download.status != Status.QUEUED) {
                return false;
            }
            download.call = call;
            download.status = Status.DOWNLOADING;
        }
        final Download started = download.copy();
        // This stub passes an empty block list and never fires onDownloadBlockUpdated, whereas the
        // library passes the download's blocks and reports each block's progress.
        tell(listener -> listener.onStarted(started, Collections.emptyList(), 1));
        // Each attempt starts again from byte zero, and a failed attempt deletes the file, whereas
        // the library can resume a partial download.
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new HttpFailure(response.code());
            }
            ResponseBody body = response.body();
            download.total = body.contentLength();
            File file = new File(download.file);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long lastReport = System.nanoTime() / 1000000;
                long lastBytes = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    download.downloaded += n;
                    long now = System.nanoTime() / 1000000;
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        long bytesPerSecond = (download.downloaded - lastBytes) * 1000 / (now - lastReport);
                        download.downloadedBytesPerSecond = bytesPerSecond;
                        download.etaInMilliSeconds = download.total > 0 && bytesPerSecond > 0
                                ? (download.total - download.downloaded) * 1000 / bytesPerSecond : -1;
                        lastReport = now;
                        lastBytes = download.downloaded;
                        final Download progress = download.copy();
                        tell(listener -> listener.onProgress(progress, progress.etaInMilliSeconds, progress.downloadedBytesPerSecond));
                    }
                }
            }
        }
        return true;
    }

    private static class HttpFailure extends IOException {
        HttpFailure(int code) {
            super("HTTP " + code);
        }
    }
}
