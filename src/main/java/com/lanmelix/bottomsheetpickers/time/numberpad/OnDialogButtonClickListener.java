package com.lanmelix.bottomsheetpickers.time.numberpad;

import android.content.DialogInterface;

public class OnDialogButtonClickListener implements DialogInterface.OnClickListener {
    private INumberPadTimePicker.DialogPresenter mPresenter;

    public OnDialogButtonClickListener(INumberPadTimePicker.DialogPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE; any other button is
        // ignored.
        if (which == -2) {
            this.mPresenter.onCancelClick();
        } else if (which == -1) {
            this.mPresenter.onOkButtonClick();
        }
    }
}
