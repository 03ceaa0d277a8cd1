/*
 * A serializable order summary holding an id, currency, status, order type and totals for price,
 * discount, tax, net and shipping. Every field is public and also has a plain getter and setter,
 * so values can be written either way with no checks. Nothing here derives or reconciles the
 * totals. Tax and net total are doubles; the other amounts are floats.
 */
package com.renrolia.music.checkout.order;

import java.io.Serializable;

public class BaseOrderModel implements Serializable{

    public String id;
    public String currency;
    public float total_price;
    public float total_discount;
    public String statusCode;
    public double total_tax;
    public String order_type;
    public double net_total;
    public float total_shipping;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getTotal_price() {
        return total_price;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }

    public float getTotal_discount() {
        return total_discount;
    }

    /**
     * Takes an int, so only whole-number discounts can be set through this method; the value
     * widens to float. Fractional amounts need the public field.
     */
    public void setTotal_discount(int total_discount) {
        this.total_discount = total_discount;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public double getTotal_tax() {
        return total_tax;
    }

    public void setTotal_tax(double total_tax) {
        this.total_tax = total_tax;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public double getNet_total() {
        return net_total;
    }

    public void setNet_total(double net_total) {
        this.net_total = net_total;
    }

    public float getTotal_shipping() {
        return total_shipping;
    }

    /**
     * Like setTotal_discount, this accepts only whole numbers, which widen to float.
     */
    public void setTotal_shipping(int total_shipping) {
        this.total_shipping = total_shipping;
    }

}
