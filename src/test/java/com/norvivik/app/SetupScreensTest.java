/*
 * Tests the two setup screens and Main. FirstStepActivity opens Main at once when this keyboard is
 * the default input method; otherwise its button opens the system input-method settings, and it
 * moves on to secondStepActivity once the keyboard is enabled. secondStepActivity shows the picker
 * and polls the default setting on a timer until it can open Main. The started helper reads the
 * next launched intent, so each call consumes one.
 */
package com.norvivik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickerShadow.class)
public class SetupScreensTest {
    /**
     * Writes the secure default-input-method setting that the screens read.
     */
    private static void setDefaultIme(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, id);
    }

    private static void enableSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the enabled list is set here; the default setting stays separate.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                "com.norvivik.app", "com.norvivik.app.SoftKeyboard", "Keyboard", null)));
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An explicit intent gives its target class name, an implicit one its action, and no
        // launch gives null.
        return intent == null ? null
                : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void firstStepOpensSettingsThenStepTwoOnceEnabled() {
        setDefaultIme("com.example.other/.OtherKeyboard");
        ActivityController<FirstStepActivity> controller =
                Robolectric.buildActivity(FirstStepActivity.class).setup();
        FirstStepActivity activity = controller.get();
        // With another keyboard as default and this one not enabled, the first screen waits for
        // its button.
        assertNull(started(activity));
        activity.findViewById(R.id.button1).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started(activity));

        enableSoftKeyboard();
        // The check runs on resume, so coming back from system settings after enabling opens step
        // two and finishes step one.
        controller.pause().resume();
        assertEquals(secondStepActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStepOpensMainWhenAlreadyDefault() {
        // Already default, so the first screen goes straight to Main and finishes.
        setDefaultIme("com.norvivik.app/.SoftKeyboard");
        FirstStepActivity activity = Robolectric.buildActivity(FirstStepActivity.class).setup().get();
        assertEquals(Main.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondStepShowsPickerAndPollsUntilDefault() throws Exception {
        setDefaultIme("com.example.other/.OtherKeyboard");
        PickerShadow.shown = 0;
        ActivityController<secondStepActivity> controller =
                Robolectric.buildActivity(secondStepActivity.class).setup();
        secondStepActivity activity = controller.get();
        activity.findViewById(R.id.button1).performClick();
        assertEquals(1, PickerShadow.shown);
        // The poll runs on a Timer thread in real time, so the test sleeps before idling the main
        // looper to run whatever the poll posted.
        Thread.sleep(120);
        shadowOf(Looper.getMainLooper()).idle();
        // Another keyboard is still the default, so nothing opens yet.
        assertNull(started(activity));

        setDefaultIme("com.norvivik.app/.SoftKeyboard");
        Thread.sleep(120);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Main.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
        // The task was cancelled when Main opened, so it cannot be cancelled again.
        assertTrue(!activity.pollTask.cancel());
        // Once the screen is gone, its timer takes no more tasks.
        controller.destroy();
        assertThrows(IllegalStateException.class,
                () -> activity.pollTimer.schedule(new PollTask(activity), 0));
    }

    @Test
    public void mainRecordsDialogOkAndCloses() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Idling runs the click's posted work before dialogAccepted is checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.dialogAccepted);
        main.findViewById(R.id.button1).performClick();
        assertTrue(main.isFinishing());
    }
}
