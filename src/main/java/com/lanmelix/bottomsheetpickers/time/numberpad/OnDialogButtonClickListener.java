/*
 * Routes a dialog's button clicks to its DialogPresenter: the negative button calls onCancelClick
 * and the positive button calls onOkButtonClick.
 */
package com.lanmelix.bottomsheetpickers.time.numberpad;

import android.content.DialogInterface;

public class OnDialogButtonClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once in the constructor; a null presenter fails only when a negative or positive button
     * is clicked.
     */
    private INumberPadTimePicker.DialogPresenter mPresenter;

    public OnDialogButtonClickListener(INumberPadTimePicker.DialogPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the negative and the positive one is ignored.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            this.mPresenter.onCancelClick();
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            this.mPresenter.onOkButtonClick();
        }
    }
}
