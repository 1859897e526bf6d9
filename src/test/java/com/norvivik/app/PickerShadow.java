package com.norvivik.app;

import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** The system's part: counts the times the input-method picker is asked for. */
@Implements(InputMethodManager.class)
public class PickerShadow extends ShadowInputMethodManager {
    static int shown;

    @Implementation
    protected void showInputMethodPicker() {
        shown++;
    }
}
