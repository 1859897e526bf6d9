package com.norvivik.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Screen that both setup steps open: a dialog whose OK records dialogAccepted, and a close button.
 */
public class Main extends Activity {
    boolean dialogAccepted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        findViewById(R.id.button1).setOnClickListener(new CloseButtonListener(this));
        new AlertDialog.Builder(this)
                .setMessage(R.string.main_dialog)
                .setPositiveButton(android.R.string.ok, new DialogOkListener(this))
                .show();
    }
}
