/*
 * Keyboard loaded from an XML layout whose keys are AdjustedKey instances. While the layout is
 * parsed, it remembers the key with code 10 as the enter key and the key with code 32 as the space
 * key. setEnterKeyAppearance then restyles the enter key from an editor's IME options: a text
 * label for go, next and send, a search icon for search, and a return icon otherwise.
 */
package com.norvivik.app;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

public class EmojiKeyboard extends Keyboard {

    private Key enterKey;
    private Key spaceKey;

    public EmojiKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    /**
     * This looks at the ime options given by the current editor, to set the
     * appropriate label on the keyboard's enter key (if it has one).
     */
    void setEnterKeyAppearance(Resources r, int ime_options) {
        // Layouts without a code-10 key leave enterKey null, and then the call does nothing.
        if (enterKey == null) {
            return;
        }
        // The no-enter-action flag stays inside the mask, so options that carry it match no named
        // action and fall to the return icon.
        switch (ime_options&(EditorInfo.IME_MASK_ACTION|EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
        	case EditorInfo.IME_ACTION_GO:
            enterKey.iconPreview = null;
            enterKey.icon = null;
            enterKey.label = r.getText(R.string.label_go_key);
            break;
        case EditorInfo.IME_ACTION_NEXT:
            enterKey.iconPreview = null;
            enterKey.icon = null;
            enterKey.label = r.getText(R.string.label_next_key);
            break;
        case EditorInfo.IME_ACTION_SEARCH:
                // The two icon cases leave iconPreview as it was.
                enterKey.icon = r.getDrawable(
                        R.drawable.sym_keyboard_search);
            enterKey.label = null;
            break;
        case EditorInfo.IME_ACTION_SEND:
            enterKey.iconPreview = null;
            enterKey.icon = null;
            enterKey.label = r.getText(R.string.label_send_key);
            break;
        default:
                enterKey.icon = r.getDrawable(
                        R.drawable.sym_keyboard_return);
            enterKey.label = null;
            break;
        }
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = new AdjustedKey(res, parent, x, y, parser);
        if (key.codes[0] == 10) {
            enterKey = key;
        } else if (key.codes[0] == 32) {
            spaceKey = key;
        }
        return key;
    }

}
