/*
 * Declares the number pad dialog presenter's OK and cancel callbacks.
 */
package com.lanmelix.bottomsheetpickers.time.numberpad;

public interface INumberPadTimePicker {
    interface DialogPresenter {
        void onOkButtonClick();

        void onCancelClick();
    }
}
