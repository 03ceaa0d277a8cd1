// Replaces Fetch2's com.tonyodev.fetch2.DefaultFetchNotificationManager: plain stand-in, posts no notifications.
package com.tonyodev.fetch2;

import android.content.Context;

public abstract class DefaultFetchNotificationManager {
    public DefaultFetchNotificationManager(Context context) {
    }

    public abstract Fetch getFetchInstanceForNamespace(String namespace);
}
