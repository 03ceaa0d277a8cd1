/*
 * Carries a list of AlbumDataResponseModel entries, reachable both through the public field and
 * through its getter and setter.
 */
package com.renrolia.music.fragments.favorites.model;

import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;

import java.util.List;

public class FavoritesResponseModel {

public List<AlbumDataResponseModel> data;

public List<AlbumDataResponseModel> getData() {
return data;
}

public void setData(List<AlbumDataResponseModel> data) {
this.data = data;
}

}
