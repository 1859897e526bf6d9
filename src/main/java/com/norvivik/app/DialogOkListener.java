/*
 * Dialog button handler that only sets the Main activity's dialogAccepted flag to true, whichever
 * button index is passed.
 */
package com.norvivik.app;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final Main activity;
    DialogOkListener(final Main main) {
        activity = main;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.dialogAccepted = true;
    }
}
