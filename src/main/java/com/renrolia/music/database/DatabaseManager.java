package com.renrolia.music.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.player.model.ASong;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages the download_info and playlist_info tables
 */
public class DatabaseManager extends SQLiteOpenHelper {
  /**
   * File name given to SQLiteOpenHelper; both tables live in this one database.
   */
  public static final String DATABASE_NAME = "download_info.db";
  public static final String DOWNLOAD_TABLE_NAME = "download_info";
  public static final String PLAYLIST_TABLE_NAME = "playlist_info";
  //Table columns
  public static final String DOWNLOAD_COLUMN_ID = "id";
  public static final String DOWNLOAD_COLUMN_SONG_ID = "song_id";
  public static final String DOWNLOAD_COLUMN_DOWNLOAD_ID = "download_id";
  public static final String DOWNLOAD_COLUMN_LOCAL_MEDIA_PATH = "local_media_path";
  public static final String DOWNLOAD_COLUMN_TYPE = "song_type";
  public static final String DOWNLOAD_COLUMN_LOCAL_COVER_PATH = "local_cover_path";
  public static final String DOWNLOAD_COLUMN_LOCAL_SRT_PATH = "local_srt_path";
  public static final String DOWNLOAD_COLUMN_TARGET_MEDIA_PATH = "target_media_path";
  public static final String DOWNLOAD_COLUMN_TARGET_COVER_PATH = "target_cover_path";
  public static final String DOWNLOAD_COLUMN_TARGET_SRT_PATH = "target_srt_path";
  public static final String DOWNLOAD_COLUMN_STATUS = "status";
  public static final String DOWNLOAD_COLUMN_LOCAL_JSON = "json_value";

  public DatabaseManager( Context context) {
    // Schema version 2. Raising it makes SQLiteOpenHelper call onUpgrade with the stored version
    // as oldVersion, while a fresh install calls onCreate instead.
    super(context, DATABASE_NAME , null, 2);
  }

  /**
   * create table command will be called
   * when new db is created
   */
  @Override
  public void onCreate(SQLiteDatabase database) {
    // create the tables
    database.execSQL(
        "create table download_info "
            + "(id integer primary key, song_id integer,song_type text,download_id integer, local_media_path text,local_cover_path text, local_srt_path text, target_media_path text,target_cover_path text, target_srt_path text, status text, json_value text)"
    );
    // playlist_info reuses the song_id and json_value column names from the download constants;
    // uuid groups the rows of one playlist.
    database.execSQL(
            "create table playlist_info "
                    + "(id integer primary key, song_id integer,json_value text, uuid text)"
    );
  }

  /**
   * Creates the tables the old version lacks: a version 1 database already holds download_info
   * (created here only if missing) and falls through to playlist_info, which came with version 2
   */
  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    // There is no break after case 1, so a version 1 database runs both statements in order; an
    // oldVersion other than 1 or 2 matches no case and leaves the schema as it is.
    switch (oldVersion){
      case 1:
        database.execSQL(
                "create table if not exists download_info "
                        + "(id integer primary key, song_id integer,song_type text,download_id integer, local_media_path text,local_cover_path text, local_srt_path text, target_media_path text,target_cover_path text, target_srt_path text, status text, json_value text)"
        );
      case 2:
        database.execSQL(
                "create table playlist_info "
                        + "(id integer primary key, song_id integer,json_value text, uuid text)"
        );
        break;
    }

  }

  /**
   * Creates ContentValues from {@link DownloadInfo}
   * @param downloadInfo
   * @return ContentValues
   */
  private ContentValues toContentValues(DownloadInfo downloadInfo){
    // The id column is never put here, so insert lets SQLite assign the integer primary key and
    // update leaves the existing id unchanged.
    ContentValues contentValues = new ContentValues();
    contentValues.put(DOWNLOAD_COLUMN_DOWNLOAD_ID, downloadInfo.getDownloadId());
    contentValues.put(DOWNLOAD_COLUMN_LOCAL_COVER_PATH, downloadInfo.getLocalCoverPath());
    contentValues.put(DOWNLOAD_COLUMN_LOCAL_MEDIA_PATH, downloadInfo.getLocalMediaPath());
    contentValues.put(DOWNLOAD_COLUMN_LOCAL_JSON, downloadInfo.getJsonValue());
    contentValues.put(DOWNLOAD_COLUMN_SONG_ID, downloadInfo.getSongId());
    contentValues.put(DOWNLOAD_COLUMN_LOCAL_SRT_PATH, downloadInfo.getLocalSrtPath());
    contentValues.put(DOWNLOAD_COLUMN_STATUS, downloadInfo.getStatus());
    contentValues.put(DOWNLOAD_COLUMN_TYPE, downloadInfo.getSongType());
    contentValues.put(DOWNLOAD_COLUMN_LOCAL_JSON, downloadInfo.getJsonValue());
    contentValues.put(DOWNLOAD_COLUMN_TARGET_COVER_PATH, downloadInfo.getTargetCoverPath());
    contentValues.put(DOWNLOAD_COLUMN_TARGET_MEDIA_PATH, downloadInfo.getTargetMediaPath());
    contentValues.put(DOWNLOAD_COLUMN_TARGET_SRT_PATH, downloadInfo.getTargetSrtPath());
    return contentValues;
  }

  /**
   * Creates DownloadInfo from cursor object
   * @param downloadInfoCursor
   * @return DownloadInfo
   */
  private DownloadInfo toDownloadInfo(Cursor downloadInfoCursor){
    // Looks up each column by name, so it relies on a cursor from a select * on download_info; the
    // three downloaded flags are not stored and stay false on the returned object.
    DownloadInfo downloadInfo = new DownloadInfo();
    downloadInfo.setId(
        downloadInfoCursor.getInt(downloadInfoCursor.getColumnIndex(DOWNLOAD_COLUMN_ID)));
    downloadInfo.setSongId(
        downloadInfoCursor.getInt(downloadInfoCursor.getColumnIndex(DOWNLOAD_COLUMN_SONG_ID)));
    downloadInfo.setDownloadId(
        downloadInfoCursor.getInt(downloadInfoCursor.getColumnIndex(DOWNLOAD_COLUMN_DOWNLOAD_ID)));
    downloadInfo.setSongType(
        downloadInfoCursor.getString(downloadInfoCursor.getColumnIndex(DOWNLOAD_COLUMN_TYPE)));
    downloadInfo.setLocalCoverPath(
        downloadInfoCursor.getString(downloadInfoCursor.getColumnIndex(DOWNLOAD_COLUMN_LOCAL_COVER_PATH)));
    downloadInfo.setLocalSrtPath(
        downloadInfoCursor.getString(downloadInfoCursor.getColumnIndex(DOWNLOAD_COLUMN_LOCAL_SRT_PATH)));
    downloadInfo.setLocalMediaPath(
        downloadInfoCursor.getString(downloadInfoCursor.getColumnIndex(DOWNLOAD_COLUMN_LOCAL_MEDIA_PATH)));
    downloadInfo.setJsonValue(
        downloadInfoCursor.getString(downloadInfoCursor.getColumnIndex(DOWNLOAD_COLUMN_LOCAL_JSON)));
    downloadInfo.setStatus(
        downloadInfoCursor.getString(downloadInfoCursor.getColumnIndex(DOWNLOAD_COLUMN_STATUS)));
    downloadInfo.setTargetCoverPath(
        downloadInfoCursor.getString(downloadInfoCursor.getColumnIndex(DOWNLOAD_COLUMN_TARGET_COVER_PATH)));
    downloadInfo.setTargetMediaPath(
        downloadInfoCursor.getString(downloadInfoCursor.getColumnIndex(DOWNLOAD_COLUMN_TARGET_MEDIA_PATH)));
    downloadInfo.setTargetSrtPath(
        downloadInfoCursor.getString(downloadInfoCursor.getColumnIndex(DOWNLOAD_COLUMN_TARGET_SRT_PATH)));
    return downloadInfo;
  }

  /**
   * Cleans download_info table
   */
  public void cleanUpAll(){
    // Removes every download row but leaves playlist_info untouched.
    this.getWritableDatabase().execSQL("delete from download_info");
  }
  /**
   * Deletes by song_id, not by the id primary key, and returns the number of rows removed; a null
   * id throws when it is unboxed for Integer.toString.
   */
  public Integer deleteDownloadInfo (Integer id) {
    return this.getWritableDatabase().delete(
        DOWNLOAD_TABLE_NAME,
              "song_id = ? ",
              new String[] {Integer.toString(id)}
    );
  }

  /**
   * Dumps all records to the debug log
   */
  public void dumpAllRecords(){
    // Passing null selects every row, whatever its type or status.
    ArrayList<DownloadInfo> allDownloadInfo = getAllDownloadInfo(null);
    for (DownloadInfo downloadInfo : allDownloadInfo){
      Log.d("Veena", "download info "+ downloadInfo);
    }
  }

  /**
   * Returns download_info details
   * If type is null, all records are returned
   * @param type
   * @return ArrayList
   */
  public ArrayList<DownloadInfo> getAllDownloadInfo(String type) {
    ArrayList<DownloadInfo> array_list = new ArrayList<DownloadInfo>();

    SQLiteDatabase db = this.getReadableDatabase();
    String query = "select * from download_info";
    String[] args = null;
    if (type != null){
      // With a type, only finished downloads are returned; the type is bound as a parameter while
      // the status constant is inlined as a literal, giving for example "where song_type=? and
      // status='DOWNLOADED'".
      query += " where song_type=? and status='"+Status.DOWNLOADED+"'";
      args = new String[] {type};
    }
    Cursor res = db.rawQuery( query, args );
    // On an empty result moveToFirst leaves the cursor after the last row, so the loop never runs
    // and an empty list is returned.
    res.moveToFirst();

    while(res.isAfterLast() == false){
      array_list.add(toDownloadInfo(res));
      res.moveToNext();
    }
    res.close();
    return array_list;
  }

  /**
   * Same as getAllDownloadInfo, but a non-null type also drops rows whose json_value is null, so
   * callers that parse the stored JSON only get rows that have it; a null type still returns every
   * row.
   */
  public ArrayList<DownloadInfo> getAllDownloadWithNullCheckInfo(String type) {
    ArrayList<DownloadInfo> array_list = new ArrayList<DownloadInfo>();

    SQLiteDatabase db = this.getReadableDatabase();
    String query = "select * from download_info";
    String[] args = null;
    if (type != null){
      query += " where song_type=? and status='"+Status.DOWNLOADED+"' and "+ DOWNLOAD_COLUMN_LOCAL_JSON +" IS NOT null";
      args = new String[] {type};
    }
    Cursor res = db.rawQuery( query, args );
    res.moveToFirst();

    while(res.isAfterLast() == false){
      array_list.add(toDownloadInfo(res));
      res.moveToNext();
    }
    res.close();
    return array_list;
  }

  /**
   *
   * @param downloadId fetchdownload id
   * @return DownloadInfo
   */
  public DownloadInfo getDataByDownloadId(int downloadId) {
    SQLiteDatabase db = this.getReadableDatabase();
    // The int id is concatenated into the query; only the first matching row is mapped, and null
    // is returned when none match.
    Cursor cursor = db.rawQuery("select * from download_info where download_id="+downloadId+"", null );
    DownloadInfo res = null;
    if (cursor.moveToFirst()){
      res = toDownloadInfo(cursor);
      cursor.close();
    }
    return res;
  }

  /**
   * Return downloadinfo based on songId
   * If record not present null will be returned
   * @param songId
   * @return Downloadinfo
   */
  public DownloadInfo getDataBySongId(int songId) {
    SQLiteDatabase db = this.getReadableDatabase();
    // insertDownloadInfo relies on this lookup to choose between insert and update, so the first
    // row found for the song stands for that song.
    Cursor cursor = db.rawQuery("select * from download_info where song_id="+songId+"", null );
    DownloadInfo res = null;
    if (cursor.moveToFirst()){
      res = toDownloadInfo(cursor);
      cursor.close();
    }
    return res;
  }

  /**
   * Like getDataBySongId, but returns null unless the row's status equals Status.DOWNLOADED.
   */
  public DownloadInfo getDownloadCompleteBySongId(int songId){
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery("select * from download_info where song_id="+songId+" and "+DOWNLOAD_COLUMN_STATUS +"='"+Status.DOWNLOADED+"'", null );
    DownloadInfo res = null;
    if (cursor.moveToFirst()){
      res = toDownloadInfo(cursor);
      cursor.close();
    }
    return res;
  }

  /**
   * Adds or Updates a row to db, if songId is already exits
   * @param downloadInfo
   * @return boolean
   */
  public synchronized boolean insertDownloadInfo (DownloadInfo downloadInfo) {
    SQLiteDatabase db = this.getWritableDatabase();
    // The check and the write are separate statements; synchronized only orders them against
    // updateDownloadInfo calls on the same DatabaseManager instance.
    if (getDataBySongId(downloadInfo.getSongId()) == null){
      db.insert(DOWNLOAD_TABLE_NAME, null, toContentValues(downloadInfo));
    }else{
      updateDownloadInfo(downloadInfo.getSongId(), downloadInfo);
    }
    // Closes the handle from getWritableDatabase; the helper opens it again on the next get call.
    db.close();
    // Always returns true, because the insert and update results are not checked.
    return true;
  }

  /**
   * Check song download completed
   * @param songId id of song
   * @return
   */
  public boolean isSongDownloadCompleted(int songId){
    SQLiteDatabase database = this.getReadableDatabase();
    // The status is written here as a literal rather than through Status.DOWNLOADED, so the two
    // must stay equal for this check to agree with the other queries.
    Cursor rawQuery = database.rawQuery("select * from download_info where " +
        "song_id="+songId+" and status='DOWNLOADED'", null);
    if(rawQuery.moveToFirst()){
      return true;
    }
    return false;
  }

  /**
   * Update a row in db, if songId is not present, it will not update or create
   * @param id songId
   * @param downloadInfo
   * @return boolean
   */
  public synchronized boolean updateDownloadInfo (Integer id, DownloadInfo downloadInfo) {
    SQLiteDatabase db = this.getWritableDatabase();
    // Every mapped column is overwritten, null paths included, because toContentValues puts each
    // field whether it is set or not; rows are matched by song_id.
    db.update(
        DOWNLOAD_TABLE_NAME,
        toContentValues(downloadInfo),
        "song_id = ? ",
        new String[] {Integer.toString(id)}
        );
    db.close();
    return true;
  }

  /**
   * Status strings stored in the status column; queries compare them as exact text.
   */
  public static class Status{
    public static final String DOWNLOADED = "DOWNLOADED";
    public static final String STARTED = "STARTED";
    public static final String NOT_STARTED = "NOT_STARTED";
  }

  /**
   * Save album playlist
   * @param songs
   */
  public void savePlaylistInfo( List<ASong> songs,final String uuid ) {
    SQLiteDatabase db = this.getWritableDatabase();
    // A count of zero for this uuid clears the whole playlist_info table, every uuid included,
    // before inserting; if rows already exist for the uuid the new songs are appended, so saving 5
    // songs onto 10 stored ones leaves 15.
    int playlistSize = getPlaylistSize(uuid);
    if (playlistSize <= 0){
      db.execSQL("delete from playlist_info");
    }

    final GsonBuilder builder = new GsonBuilder();
    // The adapter registered for Serializable lets Gson handle fields declared with that type;
    // getListOfSong registers the same adapter so the stored JSON reads back.
    builder.registerTypeAdapter(Serializable.class, new AlbumDataResponseModel.InterfaceAdapter<Serializable>());
    final Gson gson = builder.create();
    for (ASong aSong : songs) {
      // Each song is cast to AlbumDataResponseModel.Song, so any other ASong type throws
      // ClassCastException partway through the loop and leaves the earlier rows inserted.
      final String jsonValue = gson.toJson(((AlbumDataResponseModel.Song)aSong));
        ContentValues contentValues = new ContentValues();
        contentValues.put(DOWNLOAD_COLUMN_SONG_ID, aSong.getSongId());
        contentValues.put(DOWNLOAD_COLUMN_LOCAL_JSON, jsonValue);
        contentValues.put("uuid", uuid);
        db.insert(PLAYLIST_TABLE_NAME, null, contentValues);
    }
    db.close();
}

  /**
   * List of song in playlist
   * @return
   */
  public List<ASong> getListOfSong(final String uuid, int offset ,int limit){
    SQLiteDatabase db = this.getWritableDatabase();
    ArrayList<ASong> songs = new ArrayList<>();
        String statement = "select * from "+PLAYLIST_TABLE_NAME+" where uuid=? ";
        // With offset 20 and limit 10 the query ends in "limit 10 offset 20"; with limit 0 and
        // offset 0 nothing is added and every row comes back; a negative offset skips both
        // branches.
        if (offset >= 0 && limit != 0){
            statement +=  " "+" limit "+limit+" offset "+offset;
        }else if (offset > 0){
            // SQLite needs a limit before an offset; -1 means no limit
            statement +=  " limit -1 offset "+offset;
        }
        // String.valueOf binds a null uuid as the text "null", which does not equal a SQL NULL
        // stored by savePlaylistInfo, so such rows are not matched.
        Cursor cursor = db.rawQuery(statement, new String[] {String.valueOf(uuid)} );
        cursor.moveToFirst();
    final GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapter(Serializable.class, new AlbumDataResponseModel.InterfaceAdapter<Serializable>());
    final Gson gson = builder.create();
    while(!cursor.isAfterLast()){
        String json = cursor.getString(cursor.getColumnIndex(DOWNLOAD_COLUMN_LOCAL_JSON));
        // Gson returns null for a null json_value, and such rows are skipped rather than added.
        AlbumDataResponseModel.Song song = gson.fromJson(json, AlbumDataResponseModel.Song.class);
        if (song != null){
            songs.add(song);
        }
        cursor.moveToNext();
    }
    cursor.close();
    return songs;
  }

    /**
     * Counts the rows stored under the uuid; savePlaylistInfo uses a count of zero to decide
     * whether to wipe the table.
     */
    public int getPlaylistSize(String uuid) {
        SQLiteDatabase db = this.getReadableDatabase();
        String statement = "select count(*) from "+PLAYLIST_TABLE_NAME+" where uuid=?";
        Cursor cursor = db.rawQuery(statement, new String[] {String.valueOf(uuid)} );
        cursor.moveToFirst();
        // count(*) always returns exactly one row, so column 0 exists and gives 0 even for an
        // unknown uuid.
        return cursor.getInt(0);
    }

}
