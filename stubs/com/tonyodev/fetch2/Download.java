// Replaces Fetch2's com.tonyodev.fetch2.Download: the state of one download as listeners see it.
package com.tonyodev.fetch2;

/**
 * A class with package-private fields in this stub, whereas in the library Download is an
 * interface.
 */
public class Download {
    final int id;
    final long identifier;
    final String url;
    final String file;
    volatile Status status = Status.ADDED;
    volatile long total = -1;
    volatile long downloaded;
    volatile long etaInMilliSeconds = -1;
    volatile long downloadedBytesPerSecond = -1;
    volatile okhttp3.Call call;

    Download(Request request) {
        this.id = request.getId();
        this.identifier = request.getIdentifier();
        this.url = request.getUrl();
        this.file = request.getFile();
    }

    /** A snapshot handed to listeners, so later changes by the worker don't show through. */
    Download copy() {
        Download d = new Download(id, identifier, url, file);
        d.status = status;
        d.total = total;
        d.downloaded = downloaded;
        d.etaInMilliSeconds = etaInMilliSeconds;
        d.downloadedBytesPerSecond = downloadedBytesPerSecond;
        return d;
    }

    private Download(int id, long identifier, String url, String file) {
        this.id = id;
        this.identifier = identifier;
        this.url = url;
        this.file = file;
    }

    public int getId() {
        return id;
    }

    public long getIdentifier() {
        return identifier;
    }

    public Status getStatus() {
        return status;
    }

    public long getEtaInMilliSeconds() {
        return etaInMilliSeconds;
    }

    public long getDownloadedBytesPerSecond() {
        return downloadedBytesPerSecond;
    }
}
