// Stand-in for coolerfall's download library DownloadManager: the bare type (the app only declares an unused field of it).
package com.coolerfall.download;

public class DownloadManager {
}
