/*
 * Builds a preference screen whose first category holds one entry that opens the system's
 * input-method subtype settings for the input method installed from this app's package. onCreate
 * creates the category and the entry and looks up that method's ID through InputMethodManager.
 * setCategoryTitle and setEnablerTitle reach those two fields afterwards, so they only work once
 * onCreate has run.
 */
package com.inputmethod.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Settings screen that starts with a category holding one entry, which opens the system's
 * subtype settings for this package's input method. Subclasses set both titles and add their own
 * preferences below.
 */
public class ImeSettingsFragment extends PreferenceFragment {
    private PreferenceCategory category;
    private Preference enabler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getActivity();
        // The screen is made in code rather than from XML, so the category added next is always
        // its first preference.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(context));
        category = new PreferenceCategory(context);
        getPreferenceScreen().addPreference(category);
        enabler = new Preference(context);
        final Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS);
        // The system screen receives this package's input method ID; when no installed method
        // matches, the extra is null.
        intent.putExtra(Settings.EXTRA_INPUT_METHOD_ID, getInputMethodId(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        enabler.setIntent(intent);
        category.addPreference(enabler);
    }

    /**
     * Walks the installed input methods and returns the ID of the first whose package equals this
     * app's, or null when none does.
     */
    private static String getInputMethodId(Context context) {
        final InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : imm.getInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return info.getId();
            }
        }
        return null;
    }

    public void setCategoryTitle(int resId) {
        category.setTitle(resId);
    }

    public void setEnablerTitle(int resId) {
        enabler.setTitle(resId);
    }
}
