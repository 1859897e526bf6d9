package com.norvivik.app;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodSubtype;

import java.util.List;

/**
 * A keyboard view that turns long presses on the enter key and a few special
 * keys into the options key code.
 */
public class LatinKeyboardView extends KeyboardView {

    public LatinKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
    }

    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	@Override
	protected boolean onLongPress(Keyboard.Key popupKey) {

		// Long press on key code 10, -10, -11 or -12 sends -100 to the listener and consumes the
		// event; other keys keep the default popup.
		if (popupKey.codes[0] == 10) {
			getOnKeyboardActionListener().onKey(-100, null);
		} else if (popupKey.codes[0] == -11) {
            getOnKeyboardActionListener().onKey(-100, null);
        } else if (popupKey.codes[0] == -12) {
            getOnKeyboardActionListener().onKey(-100, null);
        } else if (popupKey.codes[0] == -10) {
            getOnKeyboardActionListener().onKey(-100, null);
        }else {
			return super.onLongPress(popupKey);
		}
		return true;
	}

	/**
	 * Sets every given key's icon to this app's "press_key" drawable.
	 */
	public void setKeyBackground(List keys) {
		for (int i = 0; i < keys.size(); i++) {
			((Keyboard.Key) keys.get(i)).icon = this.getResources()
					.getDrawable(
							this.getResources().getIdentifier(
									"press_key",
									"drawable",
									getContext().getPackageName()));
		}
	}

    /**
     * The subtype is not used; all keys are only redrawn.
     */
    void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {
        getKeyboard();
        invalidateAllKeys();
    }


}
