// Replaces Fetch2's com.tonyodev.fetch2.FetchConfiguration: the settings a Fetch instance is made with.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import okhttp3.OkHttpClient;

public class FetchConfiguration {
    final int downloadConcurrentLimit;
    final int autoRetryMaxAttempts;
    final OkHttpDownloader httpDownloader;
    final String namespace;
    /**
     * This stub stores the manager, but its Fetch never uses it, so no notification is posted; the
     * library shows download notifications through this manager.
     */
    final DefaultFetchNotificationManager notificationManager;

    private FetchConfiguration(Builder builder) {
        this.downloadConcurrentLimit = builder.downloadConcurrentLimit;
        this.autoRetryMaxAttempts = builder.autoRetryMaxAttempts;
        this.httpDownloader = builder.httpDownloader != null ? builder.httpDownloader : new OkHttpDownloader(new OkHttpClient());
        this.namespace = builder.namespace;
        this.notificationManager = builder.notificationManager;
    }

    public static class Builder {
        private int downloadConcurrentLimit = 1;
        private int autoRetryMaxAttempts = 0;
        private OkHttpDownloader httpDownloader;
        private String namespace = "LibGlobalFetchLib";
        private DefaultFetchNotificationManager notificationManager;

        /**
         * This stub ignores the context, whereas the library uses it for its download database and
         * its network checks.
         */
        public Builder(Context context) {
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            this.downloadConcurrentLimit = limit;
            return this;
        }

        public Builder setAutoRetryMaxAttempts(int attempts) {
            this.autoRetryMaxAttempts = attempts;
            return this;
        }

        public Builder setHttpDownloader(OkHttpDownloader downloader) {
            this.httpDownloader = downloader;
            return this;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setNotificationManager(DefaultFetchNotificationManager notificationManager) {
            this.notificationManager = notificationManager;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
