package com.demo.audiotrimmer.downloader;

/**
 * Told of an OkhttpDownloadManager download, on the main thread.
 */
public interface DownloadProgressCallback {
    void downloadstarted();

    /**
     * percent runs from 0 to 100.
     */
    void progress(int percent);

    void downloadCompleted(String savedFilePath);

    void error();
}
