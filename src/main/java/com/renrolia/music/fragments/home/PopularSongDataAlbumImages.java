package com.renrolia.music.fragments.home;

import java.io.Serializable;

/**
 * Cover image of a song's album, JSON {url}. No field is read.
 */
public class PopularSongDataAlbumImages implements Serializable {

}
