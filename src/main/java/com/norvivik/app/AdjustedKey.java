/*
 * Builds keyboard keys from layout XML. For a key whose first code is the cancel code, a touch is
 * tested 10 pixels higher than where it landed, so that key's hit area sits 10 pixels lower.
 */
package com.norvivik.app;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

class AdjustedKey extends Keyboard.Key {
    public AdjustedKey(Resources res, Keyboard.Row parent, int x,
			int y, XmlResourceParser parser) {
		super(res, parent, x, y, parser);
	}

	@Override
    public boolean isInside(int x, int y) {
        return super.isInside(x, codes[0] == Keyboard.KEYCODE_CANCEL ? y - 10 : y);
    }
}
