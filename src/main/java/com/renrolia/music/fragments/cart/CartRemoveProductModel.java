/*
 * Result of removing a cart item: a message, a success flag and a list index, which CartActivity
 * uses to drop that row.
 */
package com.renrolia.music.fragments.cart;

public class CartRemoveProductModel {
    public String message;
    /**
     * Defaults to 0 when never set, which would target the first row.
     */
    public int selectedPosition;
    public boolean success;

    public String getMessage() {
        return message;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
