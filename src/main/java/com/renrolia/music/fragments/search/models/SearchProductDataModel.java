/*
 * Holds one product entry from a search reply. It has the same fields as the album entry (type,
 * id, TextModel name, photo) but is a separate class, so product lists stay typed apart.
 * SearchActivity passes these lists to ProductSection.
 */
package com.renrolia.music.fragments.search.models;

import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;

public class SearchProductDataModel implements Serializable {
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
