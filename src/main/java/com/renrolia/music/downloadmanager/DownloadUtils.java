/*
 * Declares DownloadUtils, an empty class in the download manager package.
 */
package com.renrolia.music.downloadmanager;

public class DownloadUtils {

}
