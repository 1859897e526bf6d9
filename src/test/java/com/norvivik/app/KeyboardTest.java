/*
 * Drives SoftKeyboard through Host, which stands in for the system and the editor, and checks the
 * editor's text, the keyboard on screen and how keys are drawn. Each test builds a fresh Host,
 * sends key codes through onKey or calls the service's handlers directly, then calls sync so
 * posted work runs and selection changes reach the service before anything is asserted.
 * PickerShadow counts picker requests in a static field, so a test that checks it resets it first.
 */
package com.norvivik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodSubtype;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickerShadow.class)
public class KeyboardTest {
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;

    /**
     * A multi-line text field with no enter action, so the enter key inserts a newline, as the
     * first test shows.
     */
    private static Host text() {
        return new Host(TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_NONE);
    }

    /**
     * Gives -1 when no composing region is set, which these tests read as the word having been
     * committed.
     */
    private static int composingStart(Host host) {
        return BaseInputConnection.getComposingSpanStart(host.editor.getText());
    }

    @Test
    public void typingComposesCommitsAndDeletes() {
        // The three letters stay composing from offset 0; after the comma, digits and newline
        // nothing is composing.
        Host host = text().type("hel");
        assertEquals("hel", host.text());
        assertEquals(0, composingStart(host));
        host.type("lo, 42\n");
        assertEquals("hello, 42\n", host.text());
        assertEquals(-1, composingStart(host));

        // Delete first shortens the composing word, so "cat" becomes "ca", two more deletes clear
        // it, and only the fourth reaches the committed newline.
        host.type("cat").key(Keyboard.KEYCODE_DELETE);
        assertEquals("hello, 42\nca", host.text());
        host.key(Keyboard.KEYCODE_DELETE).key(Keyboard.KEYCODE_DELETE);
        assertEquals("hello, 42\n", host.text());
        host.key(Keyboard.KEYCODE_DELETE);
        assertEquals("hello, 42", host.text());

        // Moving the cursor away leaves the word as plain text; the next letter starts anew.
        host.type(" ab");
        // The cursor move reaches the service only through the onUpdateSelection call that sync
        // makes, after which "ab" stays as plain text.
        host.editor.setSelection(0);
        host.sync().type("x");
        assertEquals("xhello, 42 ab", host.text());

        // onText inserts the whole string at the cursor, right after the "x".
        host.service.onText(":-)");
        assertEquals("x:-)hello, 42 ab", host.sync().text());
    }

    @Test
    public void shiftCapsLockAndSymbolsShift() {
        Host host = text();
        // Two shifts lock capitals for "ab", two more leave "c" lowercase, and a single shift
        // raises only the next letter, giving "ABcDe".
        host.key(Keyboard.KEYCODE_SHIFT).key(Keyboard.KEYCODE_SHIFT).type("ab");
        host.key(Keyboard.KEYCODE_SHIFT).key(Keyboard.KEYCODE_SHIFT).type("c");
        host.key(Keyboard.KEYCODE_SHIFT).type("de");
        assertEquals("ABcDe", host.text());

        // With sentence caps the letter after ". " is raised, while the first word stays as typed.
        Host sentences = new Host(TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, 0).type("hi. ok");
        assertEquals("hi. Ok", sentences.text());

        // On the symbols keyboard, shift switches between its two layouts and back.
        host.key(Keyboard.KEYCODE_MODE_CHANGE).key(Keyboard.KEYCODE_SHIFT);
        assertSame(host.keyboard("symbolsShiftKeyboard"), host.view().getKeyboard());
        host.key(Keyboard.KEYCODE_SHIFT);
        assertSame(host.keyboard("symbolsKeyboard"), host.view().getKeyboard());
    }

    @Test
    public void fieldTypesChooseKeyboardComposingAndEnterKey() {
        // Number, date-time and phone fields each open on the symbols keyboard.
        for (int type : new int[] {InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_DATETIME,
                InputType.TYPE_CLASS_PHONE}) {
            Host host = new Host(type, 0);
            assertSame(host.keyboard("symbolsKeyboard"), host.view().getKeyboard());
        }
        // For these variations each letter is committed at once, so no composing region is left
        // after "ab".
        for (int variation : new int[] {InputType.TYPE_TEXT_VARIATION_PASSWORD,
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, InputType.TYPE_TEXT_VARIATION_URI,
                InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE}) {
            Host host = new Host(TEXT | variation, 0).type("ab");
            assertEquals("ab", host.text());
            assertEquals(-1, composingStart(host));
        }
        // Keys typed before the editor reports a commit are not committed again, and no typed
        // key is written to the log.
        Host password = new Host(TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        // Both keys reach onKey, with null key codes, before sync lets the editor report the first
        // commit, yet each letter must appear once.
        password.service.onKey('p', null);
        password.service.onKey('w', null);
        assertEquals("pw", password.sync().text());
        assertTrue(ShadowLog.getLogsForTag("Main").isEmpty());
        String[] labels = {"Go", "Next", "Send"};
        int[] actions = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEND};
        // For Go, Next and Send the enter key (code 10) shows the action's word and no icon.
        for (int i = 0; i < actions.length; i++) {
            Keyboard.Key enter = new Host(TEXT, actions[i]).findKey(10);
            assertEquals(labels[i], enter.label.toString());
            assertNull(enter.icon);
        }
        // Search and plain fields show an icon instead, and the search key has no label.
        Keyboard.Key search = new Host(TEXT, EditorInfo.IME_ACTION_SEARCH).findKey(10);
        Keyboard.Key ret = new Host(TEXT, EditorInfo.IME_ACTION_NONE).findKey(10);
        assertNull(search.label);
        assertEquals(R.drawable.sym_keyboard_search, shadowOf(search.icon).getCreatedFromResId());
        assertEquals(R.drawable.sym_keyboard_return, shadowOf(ret.icon).getCreatedFromResId());
    }

    @Test
    public void switchingKeyboardsSwipesAndClose() {
        Host host = text();
        // The mode key toggles between qwerty and symbols.
        host.key(Keyboard.KEYCODE_MODE_CHANGE);
        assertSame(host.keyboard("symbolsKeyboard"), host.view().getKeyboard());
        host.key(Keyboard.KEYCODE_MODE_CHANGE);
        assertSame(host.keyboard("qwertyKeyboard"), host.view().getKeyboard());
        // By these assertions, -10 opens the first emoji page, and 9999 and 10000 move between A1
        // and A2.
        host.key(-10);
        assertSame(host.keyboard("emojiA1Keyboard"), host.view().getKeyboard());
        host.key(9999);
        assertSame(host.keyboard("emojiA2Keyboard"), host.view().getKeyboard());
        host.key(10000);
        assertSame(host.keyboard("emojiA1Keyboard"), host.view().getKeyboard());
        // -21 steps through the A pages and wraps from A4 to A1; -31 alternates between B1 and B2;
        // -51 opens D1; -12 and -11 return to symbols and qwerty.
        host.key(-21).key(-21).key(-21);
        assertSame(host.keyboard("emojiA4Keyboard"), host.view().getKeyboard());
        host.key(-21);
        assertSame(host.keyboard("emojiA1Keyboard"), host.view().getKeyboard());
        host.key(-31);
        assertSame(host.keyboard("emojiB1Keyboard"), host.view().getKeyboard());
        host.key(-31);
        assertSame(host.keyboard("emojiB2Keyboard"), host.view().getKeyboard());
        host.key(-31);
        assertSame(host.keyboard("emojiB1Keyboard"), host.view().getKeyboard());
        host.key(-51);
        assertSame(host.keyboard("emojiD1Keyboard"), host.view().getKeyboard());
        host.key(-12);
        assertSame(host.keyboard("symbolsKeyboard"), host.view().getKeyboard());
        host.key(-11);
        assertSame(host.keyboard("qwertyKeyboard"), host.view().getKeyboard());

        // Swipes move between keyboards too: left from qwerty gives symbols, and two right swipes
        // from symbols end on emojiE4.
        host.service.swipeLeft();
        assertSame(host.keyboard("symbolsKeyboard"), host.view().getKeyboard());
        host.service.swipeRight();
        host.service.swipeRight();
        assertSame(host.keyboard("emojiE4Keyboard"), host.view().getKeyboard());

        host.key(-11);
        // The cancel key's hit area is shifted down: a point 5 below its bottom edge counts as
        // inside, one 5 below its top does not.
        Keyboard.Key cancel = host.findKey(Keyboard.KEYCODE_CANCEL);
        assertTrue(cancel.isInside(cancel.x + 1, cancel.y + cancel.height + 5));
        assertFalse(cancel.isInside(cancel.x + 1, cancel.y + 5));

        // Both commit the word before the keyboard asks the system to hide it.
        host.type("bye").key(Keyboard.KEYCODE_CANCEL);
        assertEquals("bye", host.text());
        assertEquals(-1, composingStart(host));
        // swipeDown, like the cancel key, leaves the typed word committed.
        host.type("hi").service.swipeDown();
        assertEquals("byehi", host.sync().text());
        assertEquals(-1, composingStart(host));
    }

    @Test
    public void everyEmojiKeyCommitsItsLabel() {
        Host host = text();
        host.key(58372).key(58386);
        assertEquals("\uD83D\uDE01\uD83D\uDE02", host.text());
        // The eighteen emoji pages, named as the service's keyboard fields are.
        String[] pages = {"A1", "A2", "A3", "A4", "B1", "B2", "C1", "C2", "C3", "C4", "C5",
                "D1", "D2", "D3", "E1", "E2", "E3", "E4"};
        int count = 0;
        for (String page : pages) {
            for (Keyboard.Key key : host.keyboard("emoji" + page + "Keyboard").getKeys()) {
                // Skips switch keys, whose codes are zero or negative, and the 9999 and 10000 page
                // keys; every other key must commit exactly its label.
                if (key.codes[0] > 0 && key.codes[0] < 9999 || key.codes[0] > 10000) {
                    // Emptying the editor and syncing before each key keeps earlier emoji out of
                    // the comparison.
                    host.editor.setText("");
                    host.sync().key(key.codes[0]);
                    assertEquals("code " + key.codes[0], key.label.toString(), host.text());
                    count++;
                }
            }
        }
        // Pins the total checked, so adding or dropping a key on any page fails here.
        assertEquals(458, count);
    }

    @Test
    public void longPressOnSwitchKeysShowsPicker() {
        Host host = text();
        // Reset because the counter is static and other tests in the same run also raise it.
        PickerShadow.shown = 0;
        // The enter key and the -10 key on qwerty, then the -11 and -12 keys on the first emoji
        // page, each consume the long press and ask for the picker, giving 4.
        assertTrue(host.view().onLongPress(host.findKey(10)));
        assertTrue(host.view().onLongPress(host.findKey(-10)));
        host.key(-10);
        assertTrue(host.view().onLongPress(host.findKey(-11)));
        assertTrue(host.view().onLongPress(host.findKey(-12)));
        assertEquals(4, PickerShadow.shown);
        // An ordinary emoji key leaves the long press unhandled.
        assertFalse(host.view().onLongPress(host.findKey(58372)));
    }

    @Test
    @Config(qualifiers = "land")
    public void completionsShownAndCommitted() {
        Host host = new Host(TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE, 0).restart();
        // The completion texts fill the strip in order, and picking index 1 commits it through the
        // editor's onCommitCompletion, which Host makes replace the whole text.
        host.service.onDisplayCompletions(new CompletionInfo[] {
                new CompletionInfo(1, 0, "apple"), new CompletionInfo(2, 1, "apricot")});
        assertEquals(Arrays.asList("apple", "apricot"), host.strip());
        host.service.pickSuggestion(1, host.strip());
        assertEquals("apricot", host.sync().text());
        assertEquals(-1, composingStart(host));
    }

    @Test
    public void hardwareKeys() {
        Host host = text().type("ab");
        // While a word is composing, the service handles hardware delete itself and shortens the
        // word.
        assertTrue(host.service.onKeyDown(KeyEvent.KEYCODE_DEL,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        assertEquals("a", host.sync().text());
        host.type(" ");
        // Once a space has committed the word, delete is left unhandled and the method returns
        // false.
        assertFalse(host.service.onKeyDown(KeyEvent.KEYCODE_DEL,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        // Alt with space is consumed and inserts "android" at the cursor after "a ".
        assertTrue(host.service.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(0, 0,
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_ALT_ON)));
        assertEquals("a android", host.sync().text());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back is consumed while the keyboard window is showing.
        assertTrue(host.service.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void subtypeChangeRedrawsKeys() {
        Host host = text();
        // Clears the flag so that only an invalidate caused by the subtype change counts.
        shadowOf(host.view()).clearWasInvalidated();
        host.service.onCurrentInputMethodSubtypeChanged(new InputMethodSubtype.InputMethodSubtypeBuilder().build());
        assertTrue(shadowOf(host.view()).wasInvalidated());
    }
}
