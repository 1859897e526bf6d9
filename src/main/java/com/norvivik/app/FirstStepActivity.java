/*
 * First setup screen: a button opens the system input method settings, and the screen moves on as
 * soon as this keyboard is usable. onCreate goes straight to Main when SoftKeyboard is already the
 * default input method. Otherwise onCreate, and each onResume, scan the enabled input methods and
 * move to secondStepActivity once this keyboard's id is among them.
 */
package com.norvivik.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import java.util.List;

public class FirstStepActivity extends Activity {
    private Button button;

    private void checkImeEnabled() {
        InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> ims = imm.getEnabledInputMethodList();
        int N = ims.size();
        for (int i = 0; i < N; ++i) {
            InputMethodInfo method = ims.get(i);
            Log.e("IMI", "  " + method.getId());
            // The match is against a fixed id string, not the ComponentName that
            // isDefaultInputMethod builds.
            if (method.getId().equals("com.norvivik.app/.SoftKeyboard")) {
                startActivity(new Intent(this, secondStepActivity.class));
                finish();
                return;
            }
        }
    }

    public boolean isDefaultInputMethod() {
        String defaultIme = Settings.Secure.getString(
                getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName targetIme = new ComponentName(this, SoftKeyboard.class);
        // The setting's flattened component name is parsed and compared with SoftKeyboard's
        // component, and the result is true only on an exact match.
        return (targetIme.equals(ComponentName.unflattenFromString(defaultIme)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);


        setContentView(R.layout.first_step);

        button = findViewById(R.id.button1);
        button.setOnClickListener(new SettingsButtonListener(this));

        if (isDefaultInputMethod()) {
            startActivity(new Intent(this, Main.class));
            finish();
        } else {
            checkImeEnabled();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        checkImeEnabled();
    }
}
