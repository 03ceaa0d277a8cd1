/*
 * Payload of the birthday response: a background image URL, a title and a wish as TextModel, and
 * the song to play. BirthdayInfoActivity reads all four fields. It is Serializable so it can
 * travel inside BirthdayApiModel as an extra, and for that to work the TextModel and song objects
 * must also be serializable at runtime.
 */
package com.renrolia.music.birthday.models;

import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;

public class BirthdayApiDataModel implements Serializable {

    public String background_image;

    public TextModel birthday_title;

    public TextModel birthday_wish;

    public BirthdayApiDataSongModel song;

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public TextModel getBirthday_title() {
        return birthday_title;
    }

    public void setBirthday_title(TextModel birthday_title) {
        this.birthday_title = birthday_title;
    }

    public TextModel getBirthday_wish() {
        return birthday_wish;
    }

    public void setBirthday_wish(TextModel birthday_wish) {
        this.birthday_wish = birthday_wish;
    }

    public BirthdayApiDataSongModel getSong() {
        return song;
    }

    public void setSong(BirthdayApiDataSongModel song) {
        this.song = song;
    }
}
