/*
 * Holds one cart line from the cart response: ids, a name, photos, quantity and money values.
 * Price, discount, tax and shipping are kept as strings exactly as received, so any arithmetic
 * must parse them first. The ids and quantity are ints. Getters and setters read and write the
 * fields directly, including the photos list reference.
 */
package com.renrolia.music.fragments.cart;

import com.renrolia.music.models.common.TextModel;

import java.util.List;

public class CartItemsDataCartItemsModel {
    /**
     * Two separate int identifiers are kept; nothing in this class relates cart_id to id.
     */
    public int cart_id;
    public String currency;
    public String discount_percent;
    public String discount_value;
    public int id;
    /**
     * The name is a TextModel, not the CartItemsDataNameModel declared alongside this class.
     */
    public TextModel name;
    /**
     * Null when no photos are supplied, so check it before reading the first entry.
     */
    public List<CartItemsDataPhotoModel> photos;
    /**
     * Parsing these strings, e.g. with Double.parseDouble, throws on null or non-numeric values.
     */
    public String price;
    /**
     * Defaults to 0 when never set.
     */
    public int quantity;
    public String reference_id;
    public String shipping;
    public String sku;
    /**
     * Percent and value are stored separately for both tax and discount; neither is derived from
     * the other here.
     */
    public String tax_percent;
    public String tax_value;

    //getters
    public int getCart_id() {
        return cart_id;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDiscount_percent() {
        return discount_percent;
    }

    public String getDiscount_value() {
        return discount_value;
    }

    public int getId() {
        return id;
    }

    public TextModel getName() {
        return name;
    }

    public List<CartItemsDataPhotoModel> getPhotos() {
        return photos;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getReference_id() {
        return reference_id;
    }

    public String getShipping() {
        return shipping;
    }

    public String getSku() {
        return sku;
    }

    public String getTax_percent() {
        return tax_percent;
    }

    public String getTax_value() {
        return tax_value;
    }

    //setters
    public void setCart_id(int cart_id) {
        this.cart_id = cart_id;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscount_percent(String discount_percent) {
        this.discount_percent = discount_percent;
    }

    public void setDiscount_value(String discount_value) {
        this.discount_value = discount_value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(TextModel name) {
        this.name = name;
    }

    public void setPhotos(List<CartItemsDataPhotoModel> photos) {
        this.photos = photos;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReference_id(String reference_id) {
        this.reference_id = reference_id;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTax_percent(String tax_percent) {
        this.tax_percent = tax_percent;
    }

    public void setTax_value(String tax_value) {
        this.tax_value = tax_value;
    }
}
