/*
 * Holds one album entry from a search reply: its type, id, TextModel name and photo, with plain
 * getters and setters. SearchActivity hands the albums list to AlbumSection, and
 * SearchMasterDataModel reuses this shape. Being Serializable lets entries travel in intents or
 * bundles.
 */
package com.renrolia.music.fragments.search.models;

import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;

public class SearchAlbumDataModel implements Serializable {
    public String type;
    public String id;
    public TextModel name;
    public SearchPhotoDataModel photo;

    public String getId() {
        return id;
    }

    public TextModel getName() {
        return name;
    }

    public SearchPhotoDataModel getPhoto() {
        return photo;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(TextModel name) {
        this.name = name;
    }

    public void setPhoto(SearchPhotoDataModel photo) {
        this.photo = photo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
