/*
 * One line item within an order. It is Serializable so it can travel inside an OrderDataModel in
 * an Intent extra. Shipping, tax and price are kept as strings and displayed as received with a
 * currency prefix. Quantity and the ids are ints, so an absent value stays 0. The displayed name
 * comes from the TextModel's default text.
 */
package com.renrolia.music.fragments.orders.models;

import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;
import java.util.List;

public class OrderDataItemsModel implements Serializable {
    public String sku;
    /**
     * OrderDetailsActivity shows "--" when this is null.
     */
    public String shipping;
    /**
     * OrderDetailsActivity shows "0" when this is null.
     */
    public String tax_value;
    /**
     * A null price is shown as "0" without the currency.
     */
    public String price;
    /**
     * Used as the prefix for price, tax and shipping on the detail screen.
     */
    public String currency;
    /**
     * Shown as its decimal text; it stays 0 when never set.
     */
    public int quantity;
    public int id;
    public int cart_id;
    public TextModel name;
    public List<OrderDataItemsPhotoModel> photos;
    public int reference_id;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getTax_value() {
        return tax_value;
    }

    public void setTax_value(String tax_value) {
        this.tax_value = tax_value;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCart_id() {
        return cart_id;
    }

    public void setCart_id(int cart_id) {
        this.cart_id = cart_id;
    }

    public TextModel getName() {
        return name;
    }

    public void setName(TextModel name) {
        this.name = name;
    }

    public List<OrderDataItemsPhotoModel> getPhotos() {
        return photos;
    }

    public void setPhotos(List<OrderDataItemsPhotoModel> photos) {
        this.photos = photos;
    }

    public int getReference_id() {
        return reference_id;
    }

    public void setReference_id(int reference_id) {
        this.reference_id = reference_id;
    }
}
