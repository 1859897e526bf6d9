package com.norvivik.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.text.Selection;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

/**
 * Plays the system's part for the keyboard: binds SoftKeyboard to an editor, shows it, and
 * reports each change of the editor's selection to onUpdateSelection, as Android does.
 */
final class Host {
    final SoftKeyboard service;
    final EditText editor;
    final EditorInfo info = new EditorInfo();
    private final InputConnection ic;
    private final InputMethod method;
    private int selStart, selEnd, candStart = -1, candEnd = -1;

    Host(int inputType, int imeOptions) {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // Like an auto-complete field, the editor takes a committed completion's text.
        editor = new EditText(activity) {
            @Override
            public void onCommitCompletion(CompletionInfo completion) {
                getText().replace(0, length(), completion.getText());
            }
        };
        editor.setInputType(inputType);
        editor.setImeOptions(imeOptions);
        activity.setContentView(editor);
        editor.requestFocus();
        controller.windowFocusChanged(true);
        ic = editor.onCreateInputConnection(info);
        // Lookups run at once, and their results arrive when the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        service = Robolectric.setupService(SoftKeyboard.class);
        method = (InputMethod) service.onCreateInputMethodInterface();
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(service, "mWindow"),
                "setToken", ClassParameter.from(IBinder.class, new Binder()));
        method.startInput(ic, info);
        service.showWindow(true);
        sync();
    }

    /** Sends each character through onKey, as the keyboard view does for a tapped key. */
    Host type(String text) {
        for (char c : text.toCharArray()) {
            key(c);
        }
        return this;
    }

    Host key(int code) {
        service.onKey(code, new int[] {code});
        return sync();
    }

    /** Runs posted work and reports a changed selection or composing region to the service. */
    Host sync() {
        shadowOf(Looper.getMainLooper()).idle();
        int s = Selection.getSelectionStart(editor.getText());
        int e = Selection.getSelectionEnd(editor.getText());
        int cs = BaseInputConnection.getComposingSpanStart(editor.getText());
        int ce = BaseInputConnection.getComposingSpanEnd(editor.getText());
        if (s != selStart || e != selEnd || cs != candStart || ce != candEnd) {
            service.onUpdateSelection(selStart, selEnd, s, e, cs, ce);
            selStart = s; selEnd = e; candStart = cs; candEnd = ce;
            return sync();
        }
        return this;
    }

    /** The editor asks for a new input start, as after a configuration change. */
    Host restart() {
        method.restartInput(ic, info);
        return sync();
    }

    String text() {
        return editor.getText().toString();
    }

    List<String> strip() {
        return ReflectionHelpers.getField(candidateView(), "suggestions");
    }

    CandidateView candidateView() {
        return ReflectionHelpers.getField(service, "candidateView");
    }

    LatinKeyboardView view() {
        return ReflectionHelpers.getField(service, "keyboardView");
    }

    /** One of the service's keyboards, by its field name. */
    EmojiKeyboard keyboard(String name) {
        return ReflectionHelpers.getField(service, name);
    }

    /** The first key of the keyboard on screen whose code is the given one. */
    Keyboard.Key findKey(int code) {
        for (Keyboard.Key key : view().getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }
}
