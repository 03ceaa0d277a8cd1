/*
 * Checks that the listener sends the dialog's positive button to the presenter's OK callback and
 * its negative button to the cancel callback, and ignores the neutral button.
 */
package com.lanmelix.bottomsheetpickers.time.numberpad;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class OnDialogButtonClickListenerTest {
    @Test
    public void okAndCancelReachThePresenterAndOtherButtonsAreIgnored() {
        List<String> calls = new ArrayList<>();
        OnDialogButtonClickListener listener = new OnDialogButtonClickListener(new INumberPadTimePicker.DialogPresenter() {
            @Override
            public void onOkButtonClick() {
                calls.add("ok");
            }

            @Override
            public void onCancelClick() {
                calls.add("cancel");
            }
        });
        // The dialog argument is null, so these button cases must not touch it. The list keeps
        // call order, so each click's callback is checked in sequence.
        listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
        listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
        listener.onClick(null, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(List.of("ok", "cancel"), calls);
    }
}
