package com.norvivik.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: Android's part played by Robolectric. The launcher opens FirstStepActivity
 * on a device whose default input method is this keyboard; the keyboard is then bound to an
 * editor and the text given as -Dtext is typed through onKey, key by key.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, "com.norvivik.app/.SoftKeyboard");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("prediction", Boolean.getBoolean("prediction")).commit();
        Activity launcher = Robolectric.buildActivity(FirstStepActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Screen opened: " + (next == null
                ? "FirstStepActivity" : next.getComponent().getClassName()));

        Host host = new Host(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE)
                .type(System.getProperty("text", "Hello world"));
        System.out.println("Editor holds: " + host.text());
        System.out.println("Candidate strip: " + host.strip());
    }
}
