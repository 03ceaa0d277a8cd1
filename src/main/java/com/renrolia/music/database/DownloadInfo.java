/*
 * Holds one download_info row in memory: the song it belongs to, the remote target and local paths
 * for media, cover and subtitle file, the stored JSON, a status string and the download id.
 * DatabaseManager fills and reads it field by field, and toRequest turns the media target and
 * local path into a Fetch request keyed by song id. The three downloaded flags and isMediaExists
 * report progress in memory and on disk only and are never persisted.
 */
package com.renrolia.music.database;

import com.tonyodev.fetch2.Request;

import java.io.File;
import java.io.Serializable;

/**
 * Model class for FETCH download
 * Store download information
 */
public class DownloadInfo implements Serializable {
  /**
   * Primary key read back from download_info; DatabaseManager never writes it, because rows are
   * matched by songId.
   */
  public int id;
  public int songId;
  public String songType;
  public String localMediaPath;
  public String localCoverPath;
  public String targetMediaPath;
  public String targetCoverPath;
  public String localSrtPath;
  public String targetSrtPath;

  /**
   * Raw JSON text kept in json_value; this class never parses it.
   */
  public String jsonValue;
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getSongId() {
    return songId;
  }

  public void setSongId(int songId) {
    this.songId = songId;
  }

  public String getLocalMediaPath() {
    return localMediaPath;
  }

  public void setLocalMediaPath(String localMediaPath) {
    this.localMediaPath = localMediaPath;
  }

  public String getLocalCoverPath() {
    return localCoverPath;
  }

  public void setLocalCoverPath(String localCoverPath) {
    this.localCoverPath = localCoverPath;
  }

  public String getLocalSrtPath() {
    return localSrtPath;
  }

  public void setLocalSrtPath(String localSrtPath) {
    this.localSrtPath = localSrtPath;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Meant to hold one of the DatabaseManager.Status strings; the status filters in DatabaseManager
   * only test for DOWNLOADED.
   */
  public String status;
  public int downloadId;

  /**
   * Not mapped to any column, so these flags are false on every record loaded from the database.
   */
  public boolean mediaDownloaded;
  public boolean srtDownloaded;
  public boolean coverDownloaded;

  public String getSongType() {
    return songType;
  }

  public void setSongType(String songType) {
    this.songType = songType;
  }

  public String getJsonValue() {
    return jsonValue;
  }

  public void setJsonValue(String jsonValue) {
    this.jsonValue = jsonValue;
  }

  public int getDownloadId() {
    return downloadId;
  }

  public void setDownloadId(int downloadId) {
    this.downloadId = downloadId;
  }

  public boolean isMediaDownloaded() {
    return mediaDownloaded;
  }

  public void setMediaDownloaded(boolean mediaDownloaded) {
    this.mediaDownloaded = mediaDownloaded;
  }

  public boolean isSrtDownloaded() {
    return srtDownloaded;
  }

  public void setSrtDownloaded(boolean srtDownloaded) {
    this.srtDownloaded = srtDownloaded;
  }

  public boolean isCoverDownloaded() {
    return coverDownloaded;
  }

  public void setCoverDownloaded(boolean coverDownloaded) {
    this.coverDownloaded = coverDownloaded;
  }

  public String getTargetMediaPath() {
    return targetMediaPath;
  }

  public void setTargetMediaPath(String targetMediaPath) {
    this.targetMediaPath = targetMediaPath;
  }

  public String getTargetCoverPath() {
    return targetCoverPath;
  }

  public void setTargetCoverPath(String targetCoverPath) {
    this.targetCoverPath = targetCoverPath;
  }

  public String getTargetSrtPath() {
    return targetSrtPath;
  }

  public void setTargetSrtPath(String targetSrtPath) {
    this.targetSrtPath = targetSrtPath;
  }

  public DownloadInfo() {
  }

  /**
   * Fetch will support request object
   * @return Request
   */
  public Request toRequest(){
    // Follows Fetch's Request(url, file) order: targetMediaPath is the source and localMediaPath
    // the destination file; only the media is requested, not the cover or subtitles.
    Request request = new Request(targetMediaPath, localMediaPath);
    // The song id is the identifier, so a Fetch download can be tied back to its download_info row
    // by song_id.
    request.setIdentifier(getSongId());
    return request;
  }

  /**
   * Checks only that a file exists at localMediaPath; a null path returns false, and a file that
   * is still incomplete also counts as existing.
   */
  public boolean isMediaExists(){
      if (localMediaPath != null) {
          final File file = new File(localMediaPath);
          return file.exists();
      }
      return false;
  }
  @Override
  public String toString() {
    // Used by dumpAllRecords for logging; target paths, JSON and downloadId are left out.
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("id "+id+",\n");
    stringBuilder.append("song_id "+songId+",\n");
    stringBuilder.append("type "+songType+",\n");
    stringBuilder.append("localMediaPath "+localMediaPath+",\n");
    stringBuilder.append("localCover "+localCoverPath+",\n");
    stringBuilder.append("localSrt "+localSrtPath+",\n");
    stringBuilder.append("status "+status+",\n");
    return stringBuilder.toString();
  }
}
