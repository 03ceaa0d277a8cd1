/*
 * Serializable holder for one person's TextModel name; AlbumDataResponseModel uses it for both
 * singers and lyricists and reads getName().getDefault() when joining names.
 */
package com.renrolia.music.fragments.audio.models;

import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;

public class AlbumDataSingerModel implements Serializable {
    public TextModel name;

    public TextModel getName() {
        return this.name;
    }

    public void setName(TextModel textModel) {
        this.name = textModel;
    }
}
