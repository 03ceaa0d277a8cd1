/*
 * Holds one shop category entry from the list in ShopCategoryResponse. ShopFragment passes those
 * entries to ShopCategoryAdapter. Name and description are TextModel, the photo is a
 * ShopCategoryDataPhotoResponse, and the rest are strings or ints. Every getter and setter reads
 * or writes its public field directly, with no checks.
 */
package com.renrolia.music.fragments.shop.models;

import com.renrolia.music.models.common.TextModel;

public class ShopCategoryDataResponse {
    /**
     * Declared as TextModel, not as ShopCategoryDataNameResponse.
     */
    public TextModel name;
    public TextModel description;
    public String url;
    public int position;
    /**
     * Discount and tax are kept as strings, and nothing here parses them.
     */
    public String discount;
    public int status;
    public String tax;
    /**
     * A single photo, unlike the photo list in ProductsData.
     */
    public ShopCategoryDataPhotoResponse photo;
    /**
     * The category's numeric id. As an int, it defaults to 0 when never set.
     */
    public int id;

    public TextModel getDescription() {
        return description;
    }

    public String getDiscount() {
        return discount;
    }

    public int getId() {
        return id;
    }

    public TextModel getName() {
        return name;
    }

    public ShopCategoryDataPhotoResponse getPhoto() {
        return photo;
    }

    public int getPosition() {
        return position;
    }

    public int getStatus() {
        return status;
    }

    public String getTax() {
        return tax;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(TextModel description) {
        this.description = description;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(TextModel name) {
        this.name = name;
    }

    public void setPhoto(ShopCategoryDataPhotoResponse photo) {
        this.photo = photo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
