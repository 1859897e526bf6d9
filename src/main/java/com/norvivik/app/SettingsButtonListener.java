/*
 * Click handler that starts the system input method settings screen for a result with request code
 * 0, so the user can enable the keyboard there.
 */
package com.norvivik.app;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsButtonListener implements View.OnClickListener {
    final FirstStepActivity activity;
    SettingsButtonListener(final FirstStepActivity firstStepActivity) {
        activity = firstStepActivity;
    }
    @Override
    public void onClick(final View v) {
        activity.startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
    }
}
