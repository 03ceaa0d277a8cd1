package com.renrolia.music.fragments.orders.models;

import java.io.Serializable;

/**
 * Payment transaction of an order, JSON {transaction_id}.
 */
public class OrderDataTransactionModel implements Serializable {

    public String transaction_id;

    public String getTransaction_id() {
        return transaction_id;
    }
}
