/*
 * One order as listed by the orders response. It is Serializable so an instance can be put whole
 * into an Intent extra and read back by both detail screens. Totals are doubles that stay 0.0 when
 * never set, and the items and transaction lists may be null. getTransactionString is the only
 * derived value: it flattens the transaction list into a single display string.
 */
package com.renrolia.music.fragments.orders.models;

import java.io.Serializable;
import java.util.List;

public class OrderDataModel implements Serializable  {
    /**
     * Prefixed to net_total on the detail screen.
     */
    public String currency;
    /**
     * Compared case-insensitively against "product" and "subscription" to choose the product
     * screen's title.
     */
    public String order_type;
    public String created_at;
    public int id;
    public double total_tax;
    public double net_total;
    public double total_price;
    public double total_discount;
    /**
     * Read by both detail screens: OrderDetailsActivity uses only element 0, while
     * OrderDetailsProductActivity passes the whole list to its adapter.
     */
    public List<OrderDataItemsModel> items;
    /**
     * May be null or empty; getTransactionString treats both as "NA".
     */
    public List<OrderDataTransactionModel> transaction;
    public double total_shipping;
    public String statusCode;
    public String statusMsg;

    public double getTotal_shipping() {
        return total_shipping;
    }

    public void setTotal_shipping(double total_shipping) {
        this.total_shipping = total_shipping;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getTotal_tax() {
        return total_tax;
    }

    public void setTotal_tax(double total_tax) {
        this.total_tax = total_tax;
    }

    public double getNet_total() {
        return net_total;
    }

    public void setNet_total(double net_total) {
        this.net_total = net_total;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(double total_discount) {
        this.total_discount = total_discount;
    }

    public List<OrderDataItemsModel> getItems() {
        return items;
    }

    public void setItems(List<OrderDataItemsModel> items) {
        this.items = items;
    }

    public List<OrderDataTransactionModel> getTransaction() {
        return transaction;
    }

    public void setTransaction(List<OrderDataTransactionModel> transaction) {
        this.transaction = transaction;
    }

    /**
     * Joins every transaction id with ", ". For example, ids A1, B2 and C3 give "A1, B2, C3", and
     * a single id gives no separator. A null or empty list gives "NA", so the result is never
     * null.
     */
    public String getTransactionString() {
        if (getTransaction() != null && getTransaction().size() != 0) {
            StringBuffer buffer = new StringBuffer();
            List<OrderDataTransactionModel> transactions = getTransaction();
            for (int i = 0; i < transactions.size(); i++) {
                // Comma-separate the transaction ids
                if (i > 0) {
                    buffer.append(", ");
                }
                buffer.append(transactions.get(i).getTransaction_id());
            }
            return buffer.toString();
        } else {
            return "NA";
        }
    }

    /**
     * Shown verbatim by both detail screens.
     */
    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}
