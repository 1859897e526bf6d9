/*
 * Timer task that, on each run on the timer's thread, posts a PollRunnable to the activity's UI
 * thread.
 */
package com.norvivik.app;

import java.util.TimerTask;

class PollTask extends TimerTask {
    final secondStepActivity activity;
    PollTask(final secondStepActivity secondStepActivity) {
        activity = secondStepActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new PollRunnable(this));
    }
}
