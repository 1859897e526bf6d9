/*
 * Preference fragment built on ImeSettingsFragment that sets the language category and enabler
 * titles and then adds the preferences from the ime_preferences XML.
 */
package com.norvivik.app;

import android.annotation.SuppressLint;
import android.os.Bundle;

public class LanguageSettingsFragment extends com.inputmethod.settings.ImeSettingsFragment
{
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCategoryTitle(R.string.language_selection_title);
		setEnablerTitle(R.string.select_language);
		addPreferencesFromResource(R.xml.ime_preferences);
	}

}
