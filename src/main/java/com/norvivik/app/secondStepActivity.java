/*
 * Second setup screen, shown once the keyboard is enabled: a button opens the input method picker,
 * and the screen moves to Main as soon as SoftKeyboard becomes the default. It checks on create
 * and on each resume, and it also polls: a Timer runs PollTask every 50 ms, which passes to the UI
 * thread through PollRunnable to call launchMainIfDefault. Once the default matches, Main is
 * started with clear-top, this activity finishes and the poll task is cancelled; onDestroy stops
 * the timer thread.
 */
package com.norvivik.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class secondStepActivity extends Activity {
    TimerTask pollTask;
    Timer pollTimer;
    private Button button;

    /**
     * Called from onCreate, onResume and the poll; pollTask is still null during onCreate's first
     * check, which runs before startPolling.
     */
    final void launchMainIfDefault() {
        if (isDefaultInputMethod()) {
            startActivity(
                    new Intent(this, Main.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            if (pollTask != null) {
                pollTask.cancel();
            }
        }
    }

    public boolean isDefaultInputMethod() {
        String defaultIme = Settings.Secure.getString(
                getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName targetIme = new ComponentName(this, SoftKeyboard.class);
        return (targetIme.equals(ComponentName.unflattenFromString(defaultIme)));
    }

    public void startPolling() {
        pollTask = new PollTask(this);
        pollTimer = new Timer();
        // The first run comes after 2 ms, then one run every 50 ms at a fixed rate until the task
        // is cancelled.
        pollTimer.scheduleAtFixedRate(pollTask, 2, 50);
    }
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_step);

            launchMainIfDefault();
            startPolling();

            button = findViewById(R.id.button1);
            button.setOnClickListener(new PickerButtonListener(this));

            InputMethodManager imm = (InputMethodManager) getSystemService(
                    android.content.Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> ims = imm.getEnabledInputMethodList();
            int N = ims.size();
            // The scan only logs each enabled id; finding this keyboard just ends the loop.
            for (int i = 0; i < N; ++i) {
                InputMethodInfo method = ims.get(i);
                Log.e("IMI", "  " + method.getId());
                if (method.getId().equals("com.norvivik.app/.SoftKeyboard")) {
                    break;
                }
            }
    }

    @Override
    protected void onResume() {
        launchMainIfDefault();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The timer's thread ends with the screen.
        pollTimer.cancel();
        super.onDestroy();
    }
}
