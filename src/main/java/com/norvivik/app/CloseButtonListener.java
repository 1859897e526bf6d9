/*
 * Click handler that closes the Main activity it was given by calling finish.
 */
package com.norvivik.app;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final Main activity;
    CloseButtonListener(final Main main) {
        activity = main;
    }
    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
