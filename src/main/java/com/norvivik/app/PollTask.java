package com.norvivik.app;

import java.util.TimerTask;

class PollTask extends TimerTask {
    final secondStepActivity activity;
    PollTask(final secondStepActivity mPTActivity) {
        activity = mPTActivity;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, so the check is posted to the UI thread.
        activity.runOnUiThread(new PollRunnable(this));
    }
}
