/*
 * Holds the cart payload: the item list, one currency for all totals, a success flag and the
 * totals. The totals mix double and float fields. Only the net total is rounded, and that happens
 * in its getter, so the stored field keeps full precision.
 */
package com.renrolia.music.fragments.cart;

import java.util.List;

public class CartItemsDataModel {
    /**
     * Null when absent; CartActivity calls size() on this list after a successful result.
     */
    public List<CartItemsDataCartItemsModel> cart_items;
    public String currency;
    public double net_total;
    public boolean success;
    public float total_discount;
    public float total_price;
    public float total_shipping;
    public double total_tax;

    //getters
    public List<CartItemsDataCartItemsModel> getCart_items() {
        return cart_items;
    }

    public String getCurrency() {
        return currency;
    }

    public double getNet_total() {
        // Rounds half up to two decimals. For example, 19.987 times 100 is 1998.7, which rounds to
        // 1999 and divides back to 19.99.
        return Math.round(net_total * 100.0) / 100.0;
    }

    public float getTotal_discount() {
        return total_discount;
    }

    public float getTotal_price() {
        return total_price;
    }

    public float getTotal_shipping() {
        return total_shipping;
    }

    public double getTotal_tax() {
        return total_tax;
    }

    public boolean isSuccess() {
        return success;
    }

    //setters
    public void setCart_items(List<CartItemsDataCartItemsModel> cart_items) {
        this.cart_items = cart_items;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setNet_total(double net_total) {
        this.net_total = net_total;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotal_discount(float total_discount) {
        this.total_discount = total_discount;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }

    public void setTotal_shipping(int total_shipping) {
        this.total_shipping = total_shipping;
    }

    public void setTotal_tax(double total_tax) {
        this.total_tax = total_tax;
    }
}
