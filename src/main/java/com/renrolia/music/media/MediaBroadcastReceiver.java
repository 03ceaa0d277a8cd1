/*
 * Declares a class that has no fields or methods.
 */
package com.renrolia.music.media;

public class MediaBroadcastReceiver {
}
