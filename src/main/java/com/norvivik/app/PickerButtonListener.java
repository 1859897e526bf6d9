/*
 * Click handler on the second setup screen that asks the input method manager to show the system
 * picker, where the user can switch the default keyboard.
 */
package com.norvivik.app;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PickerButtonListener implements View.OnClickListener {
    final secondStepActivity activity;

    PickerButtonListener(final secondStepActivity secondStepActivity) {
        activity = secondStepActivity;
    }

    @Override
    public void onClick(final View v) {
        final InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showInputMethodPicker();
    }
}
