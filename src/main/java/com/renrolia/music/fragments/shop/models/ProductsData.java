/*
 * Holds one product: name and description as TextModel, numeric id, position and purchase count,
 * currency and price as strings, and a list of photos. It is Serializable, so it can be written as
 * a whole object graph. Every getter returns its field as stored, except getCurrency, which trims
 * the stored text.
 */
package com.renrolia.music.fragments.shop.models;

import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;
import java.util.List;

public class ProductsData implements Serializable {


    public TextModel name;
    public TextModel description;
    /**
     * These three int fields are declared together. Their getters and setters keep the field names
     * as is.
     */
    public int id, position, purchase_count;
    public String currency;
    /**
     * The price is kept as text; nothing here parses it.
     */
    public String price;
    public List<ProductsDataPhotoModel> photos;

    public TextModel getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public TextModel getName() {
        return name;
    }

    public List<ProductsDataPhotoModel> getPhotos() {
        return photos;
    }

    public int getPosition() {
        return position;
    }

    public int getPurchase_count() {
        return purchase_count;
    }


    /**
     * getCurrency returns null or "" unchanged. Otherwise it returns the text after the first
     * backslash.
     */
    public String getCurrency() {
        if ((currency != null) && (!currency.isEmpty())) {
            // indexOf gives -1 when there is no backslash, so the substring starts at 0 and the
            // whole string is returned. For example, "AB" gives "AB".
            int index = currency.indexOf("\\");
            // Only the first backslash is used. "X\Y" gives "Y", and "A\B\C" gives "B\C".
            return currency.substring(index + 1);
        }
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(TextModel description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(TextModel name) {
        this.name = name;
    }

    public void setPhotos(List<ProductsDataPhotoModel> photos) {
        this.photos = photos;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPurchase_count(int purchase_count) {
        this.purchase_count = purchase_count;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
