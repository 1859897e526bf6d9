/*
 * UI-thread step of the poll: asks the task's activity to open Main if this keyboard is now the
 * default.
 */
package com.norvivik.app;

class PollRunnable implements Runnable {
    final PollTask task;
    PollRunnable(PollTask pollTask) {
        task = pollTask;
    }

    @Override
    public void run() {
        task.activity.launchMainIfDefault();
    }
}
