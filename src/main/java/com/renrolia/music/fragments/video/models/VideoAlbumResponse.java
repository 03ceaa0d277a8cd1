package com.renrolia.music.fragments.video.models;

import com.renrolia.music.fragments.audio.models.AlbumResposneModel;

/**
 * A page of videos, JSON {success, pagination, data:[song]}: the same shape as an audio album
 * response, kept as its own type so screens can tell video results apart.
 */
public class VideoAlbumResponse extends AlbumResposneModel {
}
