/*
 * Checks the settings activity, its fragment built on ImeSettingsFragment, and LatinKeyboardView's
 * key-background helper. The first test registers this app's input method so the enabler's intent
 * carries a real ID, then clicks entries of the flattened preference list and confirms through a
 * new Host that the prediction switch takes effect.
 */
package com.norvivik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.text.InputType;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void settingsShowLanguageEntryAndPredictionSwitch() {
        InputMethodManager imm = (InputMethodManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a matching entry, getInputMethodId would return null and the intent's ID extra
        // would be null.
        shadowOf(imm).setInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                "com.norvivik.app", "com.norvivik.app.SoftKeyboard", "Keyboard",
                "com.norvivik.app.ImePreferences")));
        ImePreferences activity = Robolectric.buildActivity(ImePreferences.class).setup().get();
        assertEquals("Keyboard settings", activity.getTitle().toString());
        Fragment fragment = activity.getFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof LanguageSettingsFragment);

        PreferenceScreen screen = ((LanguageSettingsFragment) fragment).getPreferenceScreen();
        PreferenceCategory category = (PreferenceCategory) screen.getPreference(0);
        assertEquals("Language selection", category.getTitle().toString());
        assertEquals("Select language", category.getPreference(0).getTitle().toString());
        // In the flattened list position 0 is the category header, so position 1 is the enabler
        // entry.
        screen.onItemClick(null, null, 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS, intent.getAction());
        // The ID is the short form of the package name plus the service class.
        assertEquals("com.norvivik.app/.SoftKeyboard",
                intent.getStringExtra(Settings.EXTRA_INPUT_METHOD_ID));

        assertEquals("prediction", screen.getPreference(1).getKey());
        // Position 2 is the prediction preference; the 11-entry strip for "hel" shows prediction
        // is on after the click.
        screen.onItemClick(null, null, 2, 0);
        List<String> strip = new Host(InputType.TYPE_CLASS_TEXT, 0).type("hel").strip();
        assertEquals(11, strip.size());
    }

    @Test
    public void setKeyBackgroundGivesKeysPressKeyIcon() {
        Host host = new Host(InputType.TYPE_CLASS_TEXT, 0);
        // Each of the first three qwerty keys gets the press_key drawable as its icon.
        List<Keyboard.Key> keys = host.view().getKeyboard().getKeys().subList(0, 3);
        host.view().setKeyBackground(keys);
        for (Keyboard.Key key : keys) {
            assertEquals(R.drawable.press_key, shadowOf(key.icon).getCreatedFromResId());
        }
    }
}
