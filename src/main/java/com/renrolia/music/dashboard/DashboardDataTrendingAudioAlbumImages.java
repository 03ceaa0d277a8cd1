package com.renrolia.music.dashboard;

import java.io.Serializable;

/**
 * Cover image of a trending audio album, JSON {url}. No field is read.
 */
public class DashboardDataTrendingAudioAlbumImages implements Serializable {

}
