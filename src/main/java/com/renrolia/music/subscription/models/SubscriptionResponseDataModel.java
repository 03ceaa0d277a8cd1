/*
 * Describes one subscription plan as the server returns it. The id chooses the plan at checkout,
 * TextModel fields carry the display texts, and price data is kept as strings. The public fields
 * also have getters and setters.
 */
package com.renrolia.music.subscription.models;

import com.renrolia.music.models.common.TextModel;

import java.util.List;

public class SubscriptionResponseDataModel {
    /**
     * The server id that SubscriptionActivity passes to checkoutSubscription when this plan is
     * chosen.
     */
    public int id;
    /**
     * A position value received from the server; the screen itself selects plans by their list
     * index.
     */
    public int position;
    public TextModel name;
    public int duration;
    public TextModel duration_text;
    public String currency;
    /**
     * price, discount and tax stay strings as received, so any arithmetic must parse them first,
     * together with currency.
     */
    public String price;
    public String discount;
    public TextModel discount_text;
    public String tax;
    public TextModel description;
    public TextModel offer;
    /**
     * Photos attached to the plan, kept in the order the server sends them.
     */
    public List<SubscriptionResponseDataPhotoModel> photo;
    /**
     * A store item code for the plan, kept as received.
     */
    public String sku;

    public TextModel getDiscount_text() {
        return discount_text;
    }

    public void setDiscount_text(TextModel discount_text) {
        this.discount_text = discount_text;
    }

    public TextModel getDuration_text() {
        return duration_text;
    }

    public void setDuration_text(TextModel duration_text) {
        this.duration_text = duration_text;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public List<SubscriptionResponseDataPhotoModel> getPhoto() {
        return photo;
    }

    public void setPhoto(List<SubscriptionResponseDataPhotoModel> photo) {
        this.photo = photo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public TextModel getName() {
        return name;
    }

    public void setName(TextModel name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public TextModel getDescription() {
        return description;
    }

    public void setDescription(TextModel description) {
        this.description = description;
    }

    public TextModel getOffer() {
        return offer;
    }

    public void setOffer(TextModel offer) {
        this.offer = offer;
    }
}
