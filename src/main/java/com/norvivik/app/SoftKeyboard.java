/*
 * Runs an Android input method whose soft keyboard has a qwerty page, two symbol pages and
 * eighteen emoji pages, and writes typed text into the focused editor through the current
 * InputConnection. Soft keys arrive in onKey: it handles word separators, delete, shift, close and
 * page switching, and passes everything else to handleKey. Letters collect in composingText and
 * are shown as the editor's composing region until a separator, close or suggestion pick commits
 * them. handleKey, handleBackspace and commitComposing call updateCandidates after changing the
 * word; it starts a dictionary lookup or leaves editor completions to onDisplayCompletions, and
 * pickSuggestion reacts to a tap in the CandidateView. onStartInput picks the keyboard and
 * composing rules from the editor's input type and builds a new view, onStartInputView applies the
 * chosen keyboard, and onFinishInput clears the state again.
 */
package com.norvivik.app;

import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.sysarex.dictionary.DictionaryProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the framework's input method service and as the keyboard view's action listener.
 * Editor events and touch events therefore arrive on the same object and share its fields.
 * onCreateInputView registers this object on each new view, so keys reach onKey and onText, and
 * swipes reach the swipe methods.
 */
public class SoftKeyboard extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener {

    /**
     * Characters that end a word, read once in onCreate from a string resource. isWordSeparator
     * tests whether a key's char occurs anywhere in this string, so each character of the resource
     * counts as one separator.
     */
    private String wordSeparators;
    private InputMethodManager inputMethodManager;
    /**
     * The view returned by the latest onCreateInputView call. onStartInput replaces it for every
     * field, so it always belongs to the current field. onFinishInput, handleShift,
     * updateShiftState and the page-switch branches of onKey check it for null because it can be
     * missing before the first view exists.
     */
    private LatinKeyboardView keyboardView;
    /**
     * Candidate strip created when the framework calls onCreateCandidatesView. It is null before
     * that call, which is why setSuggestions and pickSuggestion test it before use.
     */
    private CandidateView candidateView;
    /**
     * Completions last passed in by the editor while completion mode was on. pickSuggestion uses
     * the tapped position as an index into this array. onStartInput resets it to null for every
     * new field.
     */
    private CompletionInfo[] completions;

    /**
     * Letters of the word being composed. While it is non-empty it matches the editor's composing
     * region, which is set through setComposingText. commitComposing, onStartInput, onFinishInput
     * and onUpdateSelection empty it. The composing path of handleKey and handleBackspace follow
     * each change with updateCandidates, so the strip tracks the word.
     */
    private StringBuilder composingText = new StringBuilder();

    /**
     * True only for auto-complete text fields while the IME runs fullscreen (see onStartInput). In
     * that mode onDisplayCompletions fills the strip, updateCandidates leaves the strip alone,
     * and, when the prediction setting is off, pickSuggestion commits the stored completions.
     */
    private boolean completionMode;
    /**
     * Whether letters collect into composingText, decided per field in onStartInput. It is off for
     * non-text classes, passwords, email addresses, URIs, filters and auto-complete fields. When
     * it is off, letters fall through to the last branch of handleKey and are committed one at a
     * time.
     */
    private boolean composingEnabled;
    /**
     * Display width recorded by onInitializeInterface. The keyboards are rebuilt only when
     * getMaxWidth returns a value different from this one.
     */
    private int lastMaxWidth;
    /**
     * Caps lock. handleShiftTap toggles it when two shift taps come within 800 ms. While it is
     * true, handleShift and updateShiftState keep the qwerty page shifted whatever the editor's
     * caps mode is.
     */
    private boolean capsLock;
    /**
     * Wall-clock time in ms of the last unpaired shift tap. It is set to 0 right after a toggle so
     * that the next tap cannot pair with the tap that caused it.
     */
    private long lastShiftTapTime;
    /**
     * Meta key state. onKeyUp folds released keys into it through MetaKeyKeyListener.handleKeyUp.
     * onStartInput zeroes it only when input starts afresh, not when it restarts in the same
     * editor.
     */
    private long metaState;
    /**
     * The app's default shared preferences. updateCandidates and pickSuggestion read the
     * "prediction" boolean, defaulting to false, on every call. A changed setting therefore
     * applies at the next key without a new input session.
     */
    private SharedPreferences preferences;
    /**
     * Dictionary created and prepared in onCreate. pickSuggestion adds a picked first suggestion
     * to it through openHelper. It is public, so code outside this class can reach the same
     * instance.
     */
    public DictionaryProvider suggestionEngine;
    /**
     * The keyboards are built in onInitializeInterface from XML layouts. The view's current
     * keyboard is compared against these fields by reference to find out which page is on screen.
     * A keyboard object that is not stored in one of these fields therefore matches no check in
     * onKey, handleShift or updateShiftState.
     */
    private EmojiKeyboard qwertyKeyboard;
    private EmojiKeyboard symbolsKeyboard;
    private EmojiKeyboard symbolsShiftKeyboard;
    /**
     * The emoji pages come in lettered groups: A has four pages, B two, C five, D three and E
     * four. Each group has one key code in onKey that cycles through its own pages. The swipe
     * gestures step through all groups in the order these fields are declared.
     */
    private EmojiKeyboard emojiA1Keyboard;
    private EmojiKeyboard emojiA2Keyboard;
    private EmojiKeyboard emojiA3Keyboard;
    private EmojiKeyboard emojiA4Keyboard;
    private EmojiKeyboard emojiB1Keyboard;
    private EmojiKeyboard emojiB2Keyboard;
    private EmojiKeyboard emojiC1Keyboard;
    private EmojiKeyboard emojiC2Keyboard;
    private EmojiKeyboard emojiC3Keyboard;
    private EmojiKeyboard emojiC4Keyboard;
    private EmojiKeyboard emojiC5Keyboard;
    private EmojiKeyboard emojiD1Keyboard;
    private EmojiKeyboard emojiD2Keyboard;
    private EmojiKeyboard emojiD3Keyboard;
    private EmojiKeyboard emojiE1Keyboard;
    private EmojiKeyboard emojiE2Keyboard;
    private EmojiKeyboard emojiE3Keyboard;
    private EmojiKeyboard emojiE4Keyboard;
    /**
     * Keyboard chosen for the current field. onStartInput sets it, onStartInputView shows it on
     * the new view, and onFinishInput resets it to qwerty.
     */
    private EmojiKeyboard inputKeyboard;
    /**
     * The suggestion lookup most recently started by fetchSuggestions. Every composing keystroke
     * on the prediction path starts a new one, and this field then refers to the newest.
     */
    private SuggestionQueryTask suggestTask;

    /**
     * Runs once per service instance, before the framework asks for any view. It fetches system
     * services, the separators and the preferences, and opens the dictionary so that the first
     * composed letter can already query it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Read once here, so a later configuration change that would give a different string does
        // not reach this instance.
        wordSeparators = getResources().getString(R.string.word_separators);
        // Uses the application context, so the preferences object does not hold on to any view or
        // window.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        suggestionEngine = new DictionaryProvider(getApplicationContext());
        // The database is prepared right after construction, before fetchSuggestions can run a
        // lookup against it.
        suggestionEngine.prepareDatabase();
    }

    /**
     * The framework calls this when it first needs the candidate area. Until then candidateView is
     * null, so setSuggestions before this call changes only the strip's visibility.
     */
    @Override
    public View onCreateCandidatesView() {
        candidateView = new CandidateView(this);
        candidateView.setService(this);
        return candidateView;
    }

    /**
     * Inflates a new keyboard view each time it is called, starts it on qwerty and turns off key
     * preview popups. onStartInput calls it for every field. It relies on onInitializeInterface
     * having already built qwertyKeyboard, which the framework does before it creates any input
     * view.
     */
    @Override
    public View onCreateInputView() {
        keyboardView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input, null);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setKeyboard(qwertyKeyboard);
        keyboardView.setPreviewEnabled(false);
        return keyboardView;
    }

    /**
     * Passes the new subtype to the current view so its space key can reflect it. keyboardView is
     * used without a null test here.
     */
    @Override
    public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
        keyboardView.setSubtypeOnSpaceKey(subtype);
    }

    /**
     * The framework calls this with the editor's completions, and they are used only in completion
     * mode. The array is saved for pickSuggestion and the texts of its entries go to the strip; a
     * null array clears the strip. Outside completion mode the call has no effect, so completions
     * keeps the null set by onStartInput.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] completionInfos) {
        if (completionMode) {
            completions = completionInfos;
            if (completionInfos != null) {
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < completionInfos.length; i++) {
                    CompletionInfo completionInfo = completionInfos[i];
                    // Null entries are skipped, so the strip can hold fewer items than the stored
                    // array.
                    if (completionInfo != null) {
                        stringList.add(completionInfo.getText().toString());
                    }
                }
                // Both flags are passed as true, and setSuggestions forwards them unchanged to the
                // candidate view; the null case below passes false for both.
                setSuggestions(stringList, true, true);
            } else {
                setSuggestions(null, false, false);
            }
        }
    }

    /**
     * Runs when the editor loses focus. The composing buffer is emptied without committing, and
     * the candidate strip is hidden. inputKeyboard goes back to qwerty, so the next field starts
     * there unless onStartInput picks another. The view may not exist yet, hence the null check
     * before closing it.
     */
    @Override
    public void onFinishInput() {
        super.onFinishInput();
        composingText.setLength(0);
        // With the buffer now empty, updateCandidates clears the strip on the prediction path
        // before the strip is hidden.
        updateCandidates();
        setCandidatesViewShown(false);
        inputKeyboard = qwertyKeyboard;
        if (keyboardView != null) {
            keyboardView.closing();
        }
    }

    /**
     * Builds every keyboard. On the first call qwertyKeyboard is null, so all pages are built
     * without looking at the width. On later calls the method returns early if getMaxWidth still
     * matches lastMaxWidth. If the width has changed, for example from 1080 to 1920, the new width
     * is recorded and every layout is rebuilt at that size.
     */
    @Override
    public void onInitializeInterface() {
        if (qwertyKeyboard != null) {
            int displayWidth = getMaxWidth();
            // lastMaxWidth is written only on this path, so it is still 0 after the first build.
            // The next call therefore rebuilds once more whenever the width is non-zero.
            if (displayWidth == lastMaxWidth) {
                return;
            }
            lastMaxWidth = displayWidth;
        }
        // All twenty-one keyboards are created here with this service as the context. The order of
        // the fields matches the order of the ring used by swipeLeft and swipeRight.
        qwertyKeyboard = new EmojiKeyboard(this, R.xml.qwerty);
        symbolsKeyboard = new EmojiKeyboard(this, R.xml.symbols);
        symbolsShiftKeyboard = new EmojiKeyboard(this, R.xml.symbols_shift);
        emojiA1Keyboard = new EmojiKeyboard(this, R.xml.emoji_a1);
        emojiA2Keyboard = new EmojiKeyboard(this, R.xml.emoji_a2);
        emojiA3Keyboard = new EmojiKeyboard(this, R.xml.emoji_a3);
        emojiA4Keyboard = new EmojiKeyboard(this, R.xml.emoji_a4);
        emojiB1Keyboard = new EmojiKeyboard(this, R.xml.emoji_b1);
        emojiB2Keyboard = new EmojiKeyboard(this, R.xml.emoji_b2);
        emojiC1Keyboard = new EmojiKeyboard(this, R.xml.emoji_c1);
        emojiC2Keyboard = new EmojiKeyboard(this, R.xml.emoji_c2);
        emojiC3Keyboard = new EmojiKeyboard(this, R.xml.emoji_c3);
        emojiC4Keyboard = new EmojiKeyboard(this, R.xml.emoji_c4);
        emojiC5Keyboard = new EmojiKeyboard(this, R.xml.emoji_c5);
        emojiD1Keyboard = new EmojiKeyboard(this, R.xml.emoji_d1);
        emojiD2Keyboard = new EmojiKeyboard(this, R.xml.emoji_d2);
        emojiD3Keyboard = new EmojiKeyboard(this, R.xml.emoji_d3);
        emojiE1Keyboard = new EmojiKeyboard(this, R.xml.emoji_e1);
        emojiE2Keyboard = new EmojiKeyboard(this, R.xml.emoji_e2);
        emojiE3Keyboard = new EmojiKeyboard(this, R.xml.emoji_e3);
        emojiE4Keyboard = new EmojiKeyboard(this, R.xml.emoji_e4);
    }

    /**
     * Entry point for every soft key. Tests run in this order: word separators, delete, shift,
     * cancel, the picker code -100, the page codes, mode change, and finally handleKey. Each page
     * code also needs a view; without one it fails its test and falls through, in the end reaching
     * handleKey. Because separators are tested first, a code whose char is in the separator string
     * is always treated as a separator.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (isWordSeparator(primaryCode)) {
            // Handle separator
            if (composingText.length() > 0) {
                // The pending word is committed first so that the separator lands after it rather
                // than inside the composing region.
                commitComposing(getCurrentInputConnection());
            }
            commitCode(primaryCode);
            // Shift is recomputed because the editor's caps mode can change after a separator, for
            // example after ". " in a field that capitalises sentences.
            updateShiftState(getCurrentInputEditorInfo());
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Delete edits the composing word first and sends a key event only when no word is
            // pending.
            handleBackspace();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            handleShift();
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            // Cancel commits the pending word and hides the keyboard, the same as a downward
            // swipe.
            handleClose();
        } else if (primaryCode == -100) {
            // Opens the system list of input methods.
            showImePicker();
        } else if (primaryCode == -12 && keyboardView != null) {
            // -12 always opens the symbols page unshifted, whatever page is on screen. -11 returns
            // to qwerty. -10 opens the first page of group A directly, whereas -21 cycles through
            // the group.
            keyboardView.setKeyboard(symbolsKeyboard);
            keyboardView.setShifted(false);
        } else if (primaryCode == -11 && keyboardView != null) {
            keyboardView.setKeyboard(qwertyKeyboard);
        } else if (primaryCode == -10 && keyboardView != null) {
            keyboardView.setKeyboard(emojiA1Keyboard);
        } else if (primaryCode == -21 && keyboardView != null) {
            // Each group code cycles within its own group. Pressing -21 on page A2 shows A3, on A4
            // it wraps to A1, and on any page outside group A it shows A1 (see
            // cycleKeyboardForward). The array is built from the current fields on every press.
            cycleKeyboardForward(new EmojiKeyboard[]{emojiA1Keyboard, emojiA2Keyboard, emojiA3Keyboard, emojiA4Keyboard});
        } else if (primaryCode == -31 && keyboardView != null) {
            cycleKeyboardForward(new EmojiKeyboard[]{emojiB1Keyboard, emojiB2Keyboard});
        } else if (primaryCode == -41 && keyboardView != null) {
            cycleKeyboardForward(new EmojiKeyboard[]{emojiC1Keyboard, emojiC2Keyboard, emojiC3Keyboard, emojiC4Keyboard, emojiC5Keyboard});
        } else if (primaryCode == -51 && keyboardView != null) {
            cycleKeyboardForward(new EmojiKeyboard[]{emojiD1Keyboard, emojiD2Keyboard, emojiD3Keyboard});
        } else if (primaryCode == -61 && keyboardView != null) {
            cycleKeyboardForward(new EmojiKeyboard[]{emojiE1Keyboard, emojiE2Keyboard, emojiE3Keyboard, emojiE4Keyboard});
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && keyboardView != null) {
            Keyboard currentKeyboard = keyboardView.getKeyboard();
            EmojiKeyboard nextKeyboard;
            if (currentKeyboard == symbolsKeyboard || currentKeyboard == symbolsShiftKeyboard) {
                nextKeyboard = qwertyKeyboard;
            } else {
                nextKeyboard = symbolsKeyboard;
            }
            keyboardView.setKeyboard(nextKeyboard);
            // The shift flag is cleared on the symbols object itself, so the page does not keep a
            // shifted state left from an earlier visit through handleShift.
            if (nextKeyboard == symbolsKeyboard) {
                nextKeyboard.setShifted(false);
            }
        } else {
            handleKey(primaryCode, keyCodes);
        }
    }

    /**
     * Handles hardware key presses. Back is offered to the view first. Delete is taken only while
     * a word is composing. Enter returns false so that it reaches the editor. Alt+Space is
     * rewritten, and any other key is returned unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first down event of a held Back key goes to handleBack. Repeated
                // events, or a missing view, go straight to the base class.
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_DEL:
                // While a word is pending, hardware Delete takes the same path as the soft delete
                // key, so composingText stays in step with the editor. With nothing pending, the
                // base class and the editor handle it.
                if (composingText.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_ENTER:
                // Returning false leaves Enter unconsumed, so the framework delivers it to the
                // app; the pending word is not committed on this path.
                return false;

            default:
                // Alt+space types out "android" as key events.
                if (keyCode == KeyEvent.KEYCODE_SPACE && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        // The Alt meta state is cleared first so that the synthesized letters
                        // reach the editor without Alt applied.
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        sendKeyDownUp(KeyEvent.KEYCODE_A);
                        sendKeyDownUp(KeyEvent.KEYCODE_N);
                        sendKeyDownUp(KeyEvent.KEYCODE_D);
                        sendKeyDownUp(KeyEvent.KEYCODE_R);
                        sendKeyDownUp(KeyEvent.KEYCODE_O);
                        sendKeyDownUp(KeyEvent.KEYCODE_I);
                        sendKeyDownUp(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                // Any other hardware key ends at the return false below without calling super, so
                // it is passed on to the app.
                break;
        }

        return false;
    }

    /**
     * Tracks released meta keys only while composing is enabled. Both paths still hand the event
     * to the base class, so the return value comes from super either way.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!composingEnabled) {
            return super.onKeyUp(keyCode, event);
        }
        // handleKeyUp returns the updated state with the released key folded in, and that value
        // replaces metaState.
        metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Press and release need no action, because each key is acted on in onKey.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    /**
     * Runs when an editor gains focus. It resets the composing and completion state, then sets the
     * keyboard and the composing rules from the input type class. It ends by installing a newly
     * created view; onStartInputView then shows the chosen keyboard on that view.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        composingText.setLength(0);
        updateCandidates();
        // A restart keeps the same editor, so the meta state survives it. A fresh start zeroes it.
        if (!restarting) {
            metaState = 0;
        }
        // These defaults hold for every field until the switch below changes them, so only plain
        // text fields end up composing.
        composingEnabled = false;
        completionMode = false;
        completions = null;

        // TYPE_MASK_CLASS keeps only the class bits. For an input type of text with the email
        // variation, the class tested here is TYPE_CLASS_TEXT, and the variation is read
        // separately inside that case.
        switch (attribute.inputType & EditorInfo.TYPE_MASK_CLASS) {
            case EditorInfo.TYPE_CLASS_NUMBER:
                inputKeyboard = symbolsKeyboard;
                inputKeyboard.setEnterKeyAppearance(getResources(), attribute.imeOptions);
                break;

            // Date, time and phone fields start on the symbols page, like number fields. Shift is
            // not updated for them because updateShiftState acts only on the qwerty page.
            case EditorInfo.TYPE_CLASS_DATETIME:
                inputKeyboard = symbolsKeyboard;
                break;

            // Text fields compose by default. Each check below can only turn composing off, so
            // their order does not change the result, and completionMode depends only on the
            // auto-complete flag.
            case EditorInfo.TYPE_CLASS_TEXT:
                inputKeyboard = qwertyKeyboard;
                composingEnabled = true;
                int variation = attribute.inputType & EditorInfo.TYPE_MASK_VARIATION;
                // Password fields never compose. Letters typed there are committed one at a time
                // by the last branch of handleKey, which does not call updateCandidates, so they
                // never reach the dictionary lookup.
                if (variation == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD ||
                        variation == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    composingEnabled = false;
                }

                // Email, URI and filter fields also skip composing, so words in them are neither
                // held back nor sent to the dictionary lookup.
                if (variation == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                        variation == EditorInfo.TYPE_TEXT_VARIATION_URI ||
                        variation == EditorInfo.TYPE_TEXT_VARIATION_FILTER) {
                    composingEnabled = false;
                }
                // For auto-complete fields the editor supplies the candidates. They are shown only
                // when the IME runs fullscreen, since completionMode takes the value of
                // isFullscreenMode.
                if ((attribute.inputType & EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    composingEnabled = false;
                    completionMode = isFullscreenMode();
                }
                // Sets shift from the editor's caps mode. At this point keyboardView is still the
                // view from the previous field, because the new view is created only at the end of
                // this method.
                updateShiftState(attribute);
                break;

            case EditorInfo.TYPE_CLASS_PHONE:
                inputKeyboard = symbolsKeyboard;
                break;

            // Any other class gets qwerty without composing.
            default:
                inputKeyboard = qwertyKeyboard;
                updateShiftState(attribute);
        }
        // The enter key's look follows the editor's imeOptions, for example a search or go action,
        // for every class.
        inputKeyboard.setEnterKeyAppearance(getResources(), attribute.imeOptions);
        // A new view is installed for each field; onStartInputView later switches it from qwerty
        // to inputKeyboard.
        setInputView(onCreateInputView());
    }

    /**
     * Called after onStartInput when the keyboard is about to show. It puts inputKeyboard on the
     * view chosen for this field.
     */
    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        keyboardView.setKeyboard(inputKeyboard);
        // closing() dismisses any popup left open on the view before it is used for the new field.
        keyboardView.closing();
    }

    /**
     * Receives multi-character output from a key. The pending word is committed first, then the
     * text, so the text follows the word. Shift is recomputed after both have been written.
     */
    @Override
    public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        // Without a connection there is no editor to write into, so the text is dropped.
        if (ic == null)
            return;
        // The batch edit groups both commits, so the editor applies them as one change.
        ic.beginBatchEdit();
        if (composingText.length() > 0) {
            commitComposing(ic);
        }
        ic.commitText(text, 0);
        ic.endBatchEdit();
        updateShiftState(getCurrentInputEditorInfo());
    }

    /**
     * If the cursor or selection moves anywhere other than the end of the composing region while a
     * word is pending, the word is abandoned. composingText is emptied, the strip is refreshed,
     * and finishComposingText leaves the text in the editor as ordinary text.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // Example: "hel" is composing from 10 to 13 and the user taps at 5; newSelStart 5 differs
        // from candidatesEnd 13, so the reset runs. After a normal letter the cursor sits at 13
        // again, matching candidatesEnd, so nothing happens.
        if (composingText.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            composingText.setLength(0);
            updateCandidates();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                // finishComposingText keeps the letters already in the editor and only drops the
                // composing mark, so none of the text is lost.
                ic.finishComposingText();
            }
        }
    }

    /**
     * A downward swipe closes the keyboard the same way the cancel key does.
     */
    @Override
    public void swipeDown() {
        handleClose();
    }

    /**
     * A left swipe steps forward through all twenty-one keyboards in field order. It wraps from
     * the last E page back to qwerty.
     */
    @Override
    public void swipeLeft() {
        Log.d("Main", "swipe left");
        cycleKeyboardForward(new EmojiKeyboard[]{qwertyKeyboard, symbolsKeyboard, symbolsShiftKeyboard, emojiA1Keyboard, emojiA2Keyboard, emojiA3Keyboard, emojiA4Keyboard, emojiB1Keyboard, emojiB2Keyboard, emojiC1Keyboard, emojiC2Keyboard, emojiC3Keyboard, emojiC4Keyboard, emojiC5Keyboard, emojiD1Keyboard, emojiD2Keyboard, emojiD3Keyboard, emojiE1Keyboard, emojiE2Keyboard, emojiE3Keyboard, emojiE4Keyboard});
    }

    /**
     * A right swipe steps backward through the same ring. From qwerty it wraps to the last E page,
     * and from symbols it returns to qwerty.
     */
    @Override
    public void swipeRight() {
        Log.d("Main", "swipe right");
        cycleKeyboardBackward(new EmojiKeyboard[]{qwertyKeyboard, symbolsKeyboard, symbolsShiftKeyboard, emojiA1Keyboard, emojiA2Keyboard, emojiA3Keyboard, emojiA4Keyboard, emojiB1Keyboard, emojiB2Keyboard, emojiC1Keyboard, emojiC2Keyboard, emojiC3Keyboard, emojiC4Keyboard, emojiC5Keyboard, emojiD1Keyboard, emojiD2Keyboard, emojiD3Keyboard, emojiE1Keyboard, emojiE2Keyboard, emojiE3Keyboard, emojiE4Keyboard});
    }

    /**
     * Swiping up does nothing.
     */
    @Override
    public void swipeUp() {
    }

    /**
     * Helper to determine if a given character code is alphabetic.
     */
    private boolean isWordCharacter(int primaryCode) {
        // This overload takes a code point, so letters of any script count, while digits,
        // punctuation and emoji codes do not.
        return Character.isLetter(primaryCode);
    }

    /**
     * Deletes from the composing word first and sends a Delete key only when no word is pending.
     * Example: with "cat" pending the buffer becomes "ca" and is sent again as composing text.
     * With "c" pending the buffer empties, and committing "" replaces the composing region with
     * nothing. With nothing pending the editor receives a plain Delete key.
     */
    private void handleBackspace() {
        final int length = composingText.length();
        if (length > 1) {
            composingText.delete(length - 1, length);
            // A cursor position of 1 keeps the cursor right after the shortened word.
            getCurrentInputConnection().setComposingText(composingText, 1);
            updateCandidates();
        } else if (length > 0) {
            composingText.setLength(0);
            // The empty commit also ends the composing region, so the editor has no composing text
            // left afterwards.
            getCurrentInputConnection().commitText("", 0);
            updateCandidates();
        } else {
            // With nothing pending, a real key event lets the editor delete the character before
            // the cursor or the current selection in its own way.
            sendKeyDownUp(KeyEvent.KEYCODE_DEL);
        }
        // Shift is recomputed because deleting can bring the cursor back to a position where the
        // editor asks for capitals, such as the start of a sentence.
        updateShiftState(getCurrentInputEditorInfo());
    }

    /**
     * Helper to send a key down / key up pair to the current editor.
     */
    private void sendKeyDownUp(int keyEventCode) {
        // Both events carry only the action and the key code, with no meta state, so the editor
        // sees an unmodified press and release.
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
    }

    /**
     * Closes the keyboard. The pending word is committed before hiding so that it stays in the
     * editor as final text.
     */
    private void handleClose() {
        commitComposing(getCurrentInputConnection());
        // A flags value of 0 asks the framework to hide this IME without any extra conditions.
        requestHideSelf(0);
        keyboardView.closing();
    }

    /**
     * Writes the pending word into the editor as final text, empties the buffer, and refreshes the
     * strip through updateCandidates. An empty buffer makes it do nothing, so callers may call it
     * without checking first.
     */
    private void commitComposing(InputConnection inputConnection) {
        if (composingText.length() > 0) {
            inputConnection.commitText(composingText, composingText.length());
            composingText.setLength(0);
            updateCandidates();
        }
    }

    /**
     * Sends a character to the editor; newline and digits go as key events.
     */
    private void commitCode(int primaryCode) {
        switch (primaryCode) {
            case '\n':
                // A newline is sent as an Enter key event instead of a character, so the editor
                // applies its own Enter behaviour.
                sendKeyDownUp(KeyEvent.KEYCODE_ENTER);
                break;

            default:
                if (primaryCode >= '0' && primaryCode <= '9') {
                    // The digit key codes are consecutive. For '7', which is char 55, the sum is
                    // 55 + KEYCODE_0 (7) - 48 = 14, which is KEYCODE_7.
                    sendKeyDownUp(primaryCode + KeyEvent.KEYCODE_0 - '0');
                } else {
                    // Other separators are committed as one char, with the cursor placed after it.
                    // The cast keeps only the low 16 bits of the code.
                    getCurrentInputConnection().commitText(
                            String.valueOf((char) primaryCode), 1);
                }
                break;
        }
    }

    /**
     * Shift acts differently on each page. On qwerty it toggles the shifted state and tracks caps
     * lock. On the two symbol pages it swaps to the other page. On emoji pages it does nothing.
     */
    private void handleShift() {
        if (keyboardView == null) {
            return;
        }
        Keyboard currentKeyboard = keyboardView.getKeyboard();
        if (qwertyKeyboard == currentKeyboard) {
            handleShiftTap();
            // handleShiftTap runs first, so this tap's toggle already counts. Trace: from
            // unshifted, one tap records the time and shifts the page. A second tap within 800 ms
            // turns capsLock on, so the page stays shifted. Later single taps keep it shifted
            // because capsLock is true. Only another quick double tap turns capsLock off, and
            // because the page is shifted, that second tap also unshifts it.
            boolean nextShift = capsLock || !keyboardView.isShifted();
            keyboardView.setShifted(nextShift);
        } else if (currentKeyboard == symbolsKeyboard) {
            // The shifted flag is set on both symbol keyboards, so the page being left and the
            // page being shown agree. The branch for the shifted page clears both flags again.
            symbolsKeyboard.setShifted(true);
            keyboardView.setKeyboard(symbolsShiftKeyboard);
            symbolsShiftKeyboard.setShifted(true);
        } else if (currentKeyboard == symbolsShiftKeyboard) {
            symbolsShiftKeyboard.setShifted(false);
            keyboardView.setKeyboard(symbolsKeyboard);
            symbolsKeyboard.setShifted(false);
        }
    }

    /**
     * Pairs shift taps by wall-clock time. A first tap at t=1000 stores 1000. A second tap at
     * t=1500 passes 1000 + 800 > 1500, toggles capsLock and resets the stamp to 0. A tap at t=1800
     * or later would fail the test and only store its own time.
     */
    private void handleShiftTap() {
        final long now = System.currentTimeMillis();
        if (lastShiftTapTime + 800 > now) {
            capsLock = !capsLock;
            // Resetting to 0 means the tap after a toggle compares against 0 and therefore always
            // starts a new pair.
            lastShiftTapTime = 0;
        } else {
            lastShiftTapTime = now;
        }
    }

    /**
     * Reached from key code -100 in onKey. It asks the system to show its dialog for choosing
     * another input method.
     */
    private void showImePicker() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
    }

    /**
     * Sets qwerty's shift from caps lock or from the editor's caps mode at the cursor. It does
     * nothing when there is no EditorInfo, no view, or when the view shows any page other than
     * qwerty. Symbol and emoji pages therefore keep their own shift state.
     */
    private void updateShiftState(EditorInfo attribute) {
        if (attribute == null || keyboardView == null || qwertyKeyboard != keyboardView.getKeyboard()) {
            return;
        }
        EditorInfo editorInfo = getCurrentInputEditorInfo();
        int caps = 0;
        // getCursorCapsMode returns a non-zero mask when the editor wants a capital at the cursor
        // under the caps flags in the given input type, for example at the start of a sentence in
        // a field that capitalises sentences. A TYPE_NULL editor leaves caps at 0.
        if (editorInfo != null && editorInfo.inputType != EditorInfo.TYPE_NULL) {
            caps = getCurrentInputConnection().getCursorCapsMode(attribute.inputType);
        }
        // Caps lock wins over the editor. Without it, a letter typed mid-word usually clears a
        // shift that was set for the start of a sentence.
        keyboardView.setShifted(capsLock || caps != 0);
    }

    /**
     * Handles every key that is not a control key. Letters are uppercased when the page is shown
     * and shifted. Then either the letter joins the composing word, or one of the following
     * happens: codes 9999 and 10000 flip between pages A1 and A2, each listed code commits its
     * fixed string, and any unlisted code is committed as a single char.
     */
    private void handleKey(int primaryCode, int[] keyCodes) {
        // The view's shift state is read only while the input view is shown; otherwise the code is
        // used as it came in.
        if (isInputViewShown()) {
            if (keyboardView.isShifted()) {
                // toUpperCase works on code points and returns codes that have no uppercase form
                // unchanged.
                primaryCode = Character.toUpperCase(primaryCode);
            }
        }
        // Composing path. The letter is appended, and the whole word is sent again as composing
        // text, so the editor's composing region always holds the full buffer. Shift is then
        // recomputed, which usually drops a sentence-start shift after the first letter, and the
        // strip is refreshed.
        if (isWordCharacter(primaryCode) && composingEnabled) {
            composingText.append((char) primaryCode);
            // Setting the full buffer instead of only the new letter keeps the editor's region
            // equal to composingText, which handleBackspace and pickSuggestion depend on.
            getCurrentInputConnection().setComposingText(composingText, 1);
            updateShiftState(getCurrentInputEditorInfo());
            updateCandidates();
        } else if (primaryCode == 9999) {
            Keyboard currentKeyboard = keyboardView.getKeyboard();
            if (currentKeyboard == emojiA1Keyboard) {
                keyboardView.setKeyboard(emojiA2Keyboard);
            }
        } else if (primaryCode == 10000) {
            Keyboard currentKeyboard = keyboardView.getKeyboard();
            if (currentKeyboard == emojiA2Keyboard) {
                keyboardView.setKeyboard(emojiA1Keyboard);
            }
        }
        else if (primaryCode == 58372)
        {
            // Each following branch appends a fixed string to composingText and commits the whole
            // buffer, with the cursor placed after it. Committing replaces any composing region,
            // so with "hi" pending an emoji key writes "hi" plus the emoji in one call. The
            // if/else chain is tested top to bottom, and the first matching code wins.
            composingText.append("\uD83D\uDE01"); // grinning face with smiling eyes
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58386)
        {
            composingText.append("\uD83D\uDE02"); // face with tears of joy
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57431)
        {
            composingText.append("\uD83D\uDE03"); // smiling face with open mouth
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58389)
        {
            composingText.append("\uD83D\uDE04"); // smiling face with open mouth and smiling eyes
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58374)
        {
            composingText.append("\uD83D\uDE06"); // smiling face with open mouth and tightly-closed eyes
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58373)
        {
            composingText.append("\uD83D\uDE09"); // winking face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57430)
        {
            composingText.append("\uD83D\uDE0A"); // smiling face with smiling eyes
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58378)
        {
            composingText.append("\uD83D\uDE0C"); // relieved face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57606)
        {
            composingText.append("\uD83D\uDE0D"); // smiling face with heart-shaped eyes
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58370)
        {
            composingText.append("\uD83D\uDE0F"); // smirking face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58382)
        {
            composingText.append("\uD83D\uDE12"); // unamused face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57608)
        {
            composingText.append("\uD83D\uDE13"); // face with cold sweat
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58371)
        {
            composingText.append("\uD83D\uDE14"); // pensive face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 128534)
        {
            // This code is above 65535, yet it is still matched here because the test compares the
            // full int before any cast to char.
            composingText.append("\uD83D\uDE16"); // confounded face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58392)
        {
            composingText.append("\uD83D\uDE18"); // face throwing a kiss
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58391)
        {
            composingText.append("\uD83D\uDE1A"); // kissing face with closed eyes
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57605)
        {
            composingText.append("\uD83D\uDE1C"); // face with stuck-out tongue and winking eye
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58377)
        {
            composingText.append("\uD83D\uDE1D"); // face with stuck-out tongue and tightly-closed eyes
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57432)
        {
            composingText.append("\uD83D\uDE1E"); // disappointed face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58387)
        {
            composingText.append("\uD83D\uDE22"); // crying face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 128547)
        {
            composingText.append("\uD83D\uDE23"); // persevering face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58369)
        {
            composingText.append("\uD83D\uDE25"); // disappointed but relieved face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58379)
        {
            composingText.append("\uD83D\uDE28"); // fearful face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58375)
        {
            composingText.append("\uD83D\uDE2B"); // tired face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58385)
        {
            composingText.append("\uD83D\uDE2D"); // loudly crying face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57607)
        {
            composingText.append("\uD83D\uDE31"); // face screaming in fear
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58384)
        {
            composingText.append("\uD83D\uDE32"); // astonished face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58381)
        {
            composingText.append("\uD83D\uDE33"); // flushed face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58388)
        {
            composingText.append("\uD83D\uDE0B"); // face savouring delicious food
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58383)
        {
            composingText.append("\uD83D\uDE29"); // weary face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57433)
        {
            composingText.append("\uD83D\uDE20"); // angry face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58390)
        {
            composingText.append("\uD83D\uDE21"); // pouting face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58376)
        {
            composingText.append("\uD83D\uDE2A"); // sleepy face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58380)
        {
            composingText.append("\uD83D\uDE37"); // face with medical mask
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57626)
        {
            composingText.append("\uD83D\uDE06"); // smiling face with open mouth and tightly-closed eyes
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57612)
        {
            composingText.append("\uD83D\uDE47"); // person bowing deeply
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58156)
        {
            composingText.append("\uD83D\uDC9B"); // yellow heart
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58154)
        {
            composingText.append("\uD83D\uDC99"); // blue heart
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58157)
        {
            composingText.append("\uD83D\uDC9C"); // purple heart
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58152)
        {
            composingText.append("\uD83D\uDC95"); // two hearts
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58155)
        {
            composingText.append("\uD83D\uDC9A"); // green heart
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57378)
        {
            composingText.append("\uD83D\uDC9D"); // heart with ribbon
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57379)
        {
            composingText.append("\uD83D\uDC94"); // broken heart
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58151)
        {
            composingText.append("\uD83D\uDC96"); // sparkling heart
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58153)
        {
            composingText.append("\uD83D\uDC98"); // heart with arrow
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58158)
        {
            // A character inside the 16-bit range is a single Java char, while most strings above
            // are surrogate pairs of two chars; commitText accepts either form, so every branch
            // has the same shape.
            composingText.append("\u2728"); // sparkles
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58159)
        {
            composingText.append("\u2B50"); // white medium star
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58165)
        {
            composingText.append("\u2600"); // black sun with rays
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58164)
        {
            composingText.append("\uD83D\uDCA2"); // anger symbol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57377)
        {
            // This key's code is not the char '!', so the separator test in onKey does not catch
            // it. The mark is committed here as plain text, together with any pending word in the
            // buffer.
            composingText.append("!"); // exclamation mark
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58167)
        {
            composingText.append("\uD83C\uDFB7"); // saxophone
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57376)
        {
            composingText.append("\uD83C\uDFB8"); // guitar
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58166)
        {
            composingText.append("\uD83C\uDFBA"); // trumpet
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57660)
        {
            composingText.append("\uD83D\uDCA4"); // sleeping symbol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58160)
        {
            composingText.append("\uD83D\uDCA8"); // dash symbol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58161)
        {
            composingText.append("\uD83D\uDCA6"); // splashing sweat symbol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58150)
        {
            composingText.append("\uD83C\uDFB6"); // multiple musical notes
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 9377)
        {
            composingText.append("\u2606"); // white star
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57395)
        {
            composingText.append("\uD83C\uDF84"); // christmas tree
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57373)
        {
            composingText.append("\uD83C\uDFB5");
            getCurrentInputConnection().commitText(composingText, 1); // musical note
        }
        else if (primaryCode == 57876)
        {
            composingText.append("\uD83C\uDD92"); // squared cool
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57406)
        {
            composingText.append("\uD83C\uDFB5"); // musical note
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57629)
        {
            composingText.append("\uD83D\uDD25"); // fire
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57434)
        {
            composingText.append("\uD83D\uDCA9"); // pile of poo
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57358)
        {
            composingText.append("\uD83D\uDC4D"); // thumbs up sign
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58401)
        {
            composingText.append("\uD83D\uDC4E"); // thumbs down sign
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58400)
        {
            composingText.append("\uD83D\uDC4C"); // OK hand sign
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57357)
        {
            composingText.append("\uD83D\uDC4A"); // fisted hand
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57360)
        {
            composingText.append("\u270A"); // raised fist
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57361)
        {
            composingText.append("\u270C"); // victory hand
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58398)
        {
            composingText.append("\uD83D\uDC4B"); // waving hand sign
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57362)
        {
            composingText.append("\u270B"); // raised hand
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58402)
        {
            composingText.append("\uD83D\uDC50"); // open hands sign
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57902)
        {
            composingText.append("\uD83D\uDC46"); // white up pointing backhand index
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57903)
        {
            composingText.append("\uD83D\uDC47"); // white down pointing backhand index
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57905)
        {
            composingText.append("\uD83D\uDC49"); // white right pointing backhand index
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57904)
        {
            composingText.append("\uD83D\uDC48"); // white left pointing backhand index
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58407)
        {
            composingText.append("\uD83D\uDE4C"); // raising hands
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58397)
        {
            composingText.append("\uD83D\uDE4F"); // person with folded hands
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57359)
        {
            composingText.append("\u261D"); // white up pointing index
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58399)
        {
            composingText.append("\uD83D\uDC4F"); // clapping hands
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57676)
        {
            composingText.append("\uD83D\uDCAA"); // flexed biceps
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57857)
        {
            composingText.append("\uD83D\uDEB6"); // pedestrian
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57621)
        {
            composingText.append("\uD83C\uDFC3"); // runner
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58408)
        {
            composingText.append("\uD83D\uDC6B"); // man and woman holding hands
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58655)
        {
            composingText.append("\uD83D\uDC83"); // dancer
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58409)
        {
            composingText.append("\uD83D\uDC6F"); // woman with bunny ears
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58404)
        {
            composingText.append("\uD83D\uDE46"); // face with ok gesture
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58403)
        {
            composingText.append("\uD83D\uDE45"); // face with no good gesture
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57939)
        {
            composingText.append("\uD83D\uDC81"); // information desk person
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58406)
        {
            composingText.append("\uD83D\uDE47"); // person bowing deeply
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57617)
        {
            composingText.append("\uD83D\uDC8F"); // kiss
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58405)
        {
            composingText.append("\uD83D\uDC91"); // couple with heart
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58142)
        {
            composingText.append("\uD83D\uDC86"); // face massage
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58143)
        {
            composingText.append("\uD83D\uDC87"); // haircut
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58141)
        {
            composingText.append("\uD83D\uDC85"); // nail polish
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57345)
        {
            composingText.append("\uD83D\uDC66"); // boy
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57346)
        {
            composingText.append("\uD83D\uDC67"); // girl
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57349)
        {
            composingText.append("\uD83D\uDC69"); // woman
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57348)
        {
            composingText.append("\uD83D\uDC68"); // man
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58650)
        {
            composingText.append("\uD83D\uDC76"); // baby
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58649)
        {
            composingText.append("\uD83D\uDC75"); // older woman
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58648)
        {
            composingText.append("\uD83D\uDC74"); // older man
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58645)
        {
            composingText.append("\uD83D\uDC71"); // person with blond hair
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58646)
        {
            composingText.append("\uD83D\uDC72"); // man with gua pi mao
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58647)
        {
            composingText.append("\uD83D\uDC73"); // man with turban
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58651)
        {
            composingText.append("\uD83D\uDC77"); // construction worker
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57682)
        {
            composingText.append("\uD83D\uDC6E"); // police officer
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57422)
        {
            composingText.append("\uD83D\uDC7C"); // baby angel
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58652)
        {
            composingText.append("\uD83D\uDC78"); // princess
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58654)
        {
            composingText.append("\uD83D\uDC82"); // guardsman
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57628)
        {
            composingText.append("\uD83D\uDC80"); // skull
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58678)
        {
            composingText.append("\uD83D\uDC63"); // footprints
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57347)
        {
            composingText.append("\uD83D\uDC8B"); // kiss mark
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58396)
        {
            composingText.append("\uD83D\uDC44"); // mouth
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58395)
        {
            composingText.append("\uD83D\uDC42"); // ear
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58393)
        {
            composingText.append("\uD83D\uDC40"); // eyes
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58394)
        {
            composingText.append("\uD83D\uDC43"); // nose
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58657)
        {
            composingText.append("\uD83D\uDC26"); // bird
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58659)
        {
            composingText.append("\uD83D\uDC24"); // baby chick
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58670)
        {
            composingText.append("\uD83D\uDC14"); // chicken
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57429)
        {
            composingText.append("\uD83D\uDC27"); // penguin
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58661)
        {
            composingText.append("\uD83D\uDC1B"); // bug
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57610)
        {
            composingText.append("\uD83D\uDC19"); // octopus
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57609)
        {
            composingText.append("\uD83D\uDC35"); // monkey face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58658)
        {
            composingText.append("\uD83D\uDC20"); // tropical fish
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57369)
        {
            composingText.append("\uD83D\uDC1F"); // fish
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57428)
        {
            composingText.append("\uD83D\uDC33"); // spouting whale
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58656)
        {
            composingText.append("\uD83D\uDC2C"); // dolphin
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58118)
        {
            composingText.append("\uD83D\uDC90"); // bouquet
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57392)
        {
            composingText.append("\uD83C\uDF38"); // cherry blossom
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58116)
        {
            composingText.append("\uD83C\uDF37"); // tulip
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57616)
        {
            composingText.append("\uD83C\uDF40"); // four leaf clover
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57394)
        {
            composingText.append("\uD83C\uDF39"); // rose
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58117)
        {
            composingText.append("\uD83C\uDF3B"); // sunflower
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58115)
        {
            composingText.append("\uD83C\uDF3A"); // hibiscus
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57624)
        {
            composingText.append("\uD83C\uDF41"); // maple leaf
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58439)
        {
            composingText.append("\uD83C\uDF43"); // leaf fluttering in wind
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57625)
        {
            composingText.append("\uD83C\uDF42"); // fallen leaf
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58119)
        {
            composingText.append("\uD83C\uDF34"); // palm tree
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58120)
        {
            composingText.append("\uD83C\uDF35"); // cactus
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58436)
        {
            composingText.append("\uD83C\uDF3E"); // ear of rice
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58433)
        {
            composingText.append("\uD83C\uDF40"); // four leaf clover
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57418)
        {
            composingText.append("\u2600"); // black sun with rays
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57419)
        {
            composingText.append("\u2614"); // umbrella with rain drops
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57417)
        {
            composingText.append("\u2601"); // cloud
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57416)
        {
            composingText.append("\u26C4"); // snowman without snow
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57420)
        {
            composingText.append("\uD83C\uDF19"); // crescent moon
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57661)
        {
            composingText.append("\u26A1"); // high voltage sign
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58435)
        {
            composingText.append("\uD83C\uDF00"); // cyclone
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58430)
        {
            composingText.append("\uD83C\uDF0A"); // water wave
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57423)
        {
            composingText.append("\uD83D\uDC31"); // cat face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57426)
        {
            composingText.append("\uD83D\uDC36"); // dog face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57427)
        {
            composingText.append("\uD83D\uDC2D"); // mouse face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58660)
        {
            composingText.append("\uD83D\uDC39"); // hamster face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58668)
        {
            composingText.append("\uD83D\uDC30"); // rabbit face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58666)
        {
            composingText.append("\uD83D\uDC3A"); // wolf face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58673)
        {
            composingText.append("\uD83D\uDC38"); // frog face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57424)
        {
            composingText.append("\uD83D\uDC2F"); // tiger face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58663)
        {
            composingText.append("\uD83D\uDC28"); // koala
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57425)
        {
            composingText.append("\uD83D\uDC3B"); // bear face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57611)
        {
            composingText.append("\uD83D\uDC37"); // pig face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58667)
        {
            composingText.append("\uD83D\uDC2E"); // cow face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58671)
        {
            composingText.append("\uD83D\uDC17"); // boar
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58664)
        {
            composingText.append("\uD83D\uDC12"); // monkey
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57370)
        {
            composingText.append("\uD83D\uDC34"); // horse face
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57652)
        {
            composingText.append("\uD83D\uDC0E"); // horse
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58672)
        {
            composingText.append("\uD83D\uDC2B"); // camel
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58665)
        {
            composingText.append("\uD83D\uDC11"); // sheep
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58662)
        {
            composingText.append("\uD83D\uDC18"); // elephant
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58669)
        {
            composingText.append("\uD83D\uDC0D"); // snake
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58422)
        {
            composingText.append("\uD83C\uDF8D"); // pine decoration
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58423)
        {
            composingText.append("\uD83D\uDC9D"); // heart with ribbon
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58424)
        {
            composingText.append("\uD83C\uDF8E"); // japanese dolls
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58426)
        {
            composingText.append("\uD83C\uDF92"); // school satchel
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58425)
        {
            composingText.append("\uD83C\uDF19"); // crescent moon
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58427)
        {
            composingText.append("\uD83C\uDF8F"); // carp streamer
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57623)
        {
            composingText.append("\uD83C\uDF86"); // fireworks
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58432)
        {
            composingText.append("\uD83C\uDF87"); // firework sparkler
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58434)
        {
            composingText.append("\uD83C\uDF90"); // wind chime
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58438)
        {
            composingText.append("\uD83C\uDF91"); // moon viewing ceremony
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58437)
        {
            composingText.append("\uD83C\uDF83"); // jack o lantern
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57627)
        {
            composingText.append("\uD83D\uDC7B"); // ghost
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58440)
        {
            composingText.append("\uD83C\uDF85"); // father christmas
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57395)
        {
            composingText.append("\uD83C\uDF84"); // christmas tree
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57618)
        {
            composingText.append("\uD83C\uDF81"); // wrapped present
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58149)
        {
            composingText.append("\uD83D\uDD14"); // bell
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58130)
        {
            composingText.append("\uD83C\uDF89"); // party popper
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58128)
        {
            composingText.append("\uD83C\uDF88"); // balloon
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57638)
        {
            composingText.append("\uD83D\uDCBF"); // optical disc
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57639)
        {
            composingText.append("\uD83D\uDCC0"); // dvd
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57352)
        {
            composingText.append("\uD83D\uDCF7"); // camera
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57405)
        {
            composingText.append("\uD83C\uDFA5"); // movie camera
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57356)
        {
            composingText.append("\uD83D\uDCBB"); // personal computer
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57642)
        {
            composingText.append("\uD83D\uDCFA"); // television
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57354)
        {
            composingText.append("\uD83D\uDCF1"); // mobile phone
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57355)
        {
            composingText.append("\uD83D\uDCE0"); // facsimile machine
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57353)
        {
            composingText.append("\u260E"); // black telephone
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58134)
        {
            composingText.append("\uD83D\uDCBD"); // minidisc
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57641)
        {
            composingText.append("\uD83D\uDCFC"); // videocassette
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57665)
        {
            composingText.append("\uD83D\uDD0A"); // speaker
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57666)
        {
            composingText.append("\uD83D\uDCE2"); // public address loudspeaker
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58135)
        {
            composingText.append("\uD83D\uDCE3"); // cheering megaphone
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57640)
        {
            composingText.append("\uD83D\uDCFB"); // radio
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57675)
        {
            composingText.append("\uD83D\uDCE1"); // satellite antenna
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57873)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57620)
        {
            composingText.append("\uD83D\uDD0D"); // left pointing magnifying glass
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57669)
        {
            composingText.append("\uD83D\uDD13"); // open lock
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57668)
        {
            composingText.append("\uD83D\uDD12"); // lock
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57407)
        {
            composingText.append("\uD83D\uDD11"); // key
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58131)
        {
            composingText.append("\u2702"); // black scissors
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57622)
        {
            composingText.append("\uD83D\uDD28"); // hammer
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57615)
        {
            composingText.append("\uD83D\uDCA1"); // electric light bulb
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57604)
        {
            composingText.append("\uD83D\uDCF2"); // mobile phone with rightwards arrow at left
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57603)
        {
            composingText.append("\uD83D\uDCE9"); // envelope with downwards arrow above
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57601)
        {
            composingText.append("\uD83D\uDCED"); // open mailbox with lowered flag
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57602)
        {
            composingText.append("\uD83D\uDCEE"); // postbox
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57663)
        {
            composingText.append("\uD83D\uDEC0"); // bath
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57664)
        {
            composingText.append("\uD83D\uDEBD"); // toilet
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57631)
        {
            composingText.append("\uD83D\uDCBA"); // seat
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57647)
        {
            composingText.append("\uD83D\uDCB0"); // money bag
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57393)
        {
            composingText.append("\uD83D\uDD31"); // trident emblem
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58126)
        {
            composingText.append("\uD83D\uDEAC"); // smoking symbol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58129)
        {
            composingText.append("\uD83D\uDCA3"); // bomb
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57619)
        {
            composingText.append("\uD83D\uDD2B"); // pistol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58127)
        {
            composingText.append("\uD83D\uDC8A"); // pill
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57659)
        {
            composingText.append("\uD83D\uDC89"); // syringe
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58411)
        {
            composingText.append("\uD83C\uDFC8"); // american football
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58410)
        {
            composingText.append("\uD83C\uDFC0"); // basketball and hoop
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57368)
        {
            composingText.append("\u26BD"); // soccer ball
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57366)
        {
            composingText.append("\u26BE"); // baseball
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57365)
        {
            composingText.append("\uD83C\uDFBE"); // tennis racquet and ball
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57364)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58412)
        {
            composingText.append("\uD83C\uDFB1"); // billiards
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58413)
        {
            composingText.append("\uD83C\uDFCA"); // swimmer
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57367)
        {
            composingText.append("\uD83C\uDFC4"); // surfer
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57363)
        {
            composingText.append("\uD83C\uDFBF"); // ski and ski boot
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57870)
        {
            composingText.append("\u2660"); // black spade suit
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57868)
        {
            composingText.append("\u2665"); // black heart suit
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57871)
        {
            composingText.append("\u2663"); // black club suit
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57869)
        {
            composingText.append("\u2666"); // black diamond suit
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57649)
        {
            composingText.append("\uD83C\uDFC6"); // trophy
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57643)
        {
            composingText.append("\uD83D\uDC7E"); // alien monster
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57648)
        {
            composingText.append("\uD83C\uDFAF"); // direct hit
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57645)
        {
            composingText.append("\uD83C\uDC04"); // mahjong tile red dragon
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58148)
        {
            composingText.append("\uD83C\uDFAC"); // clapper board
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58113)
        {
            composingText.append("\uD83D\uDCDD"); // memo
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57672)
        {
            composingText.append("\uD83D\uDCD6"); // open book
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58626)
        {
            composingText.append("\uD83C\uDFA8"); // artist palette
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57404)
        {
            composingText.append("\uD83C\uDFA4"); // microphone
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58122)
        {
            composingText.append("\uD83C\uDFA7"); // headphones
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57410)
        {
            composingText.append("\uD83C\uDFBA"); // trumpet
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57408)
        {
            composingText.append("\uD83C\uDFB7"); // saxophone
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57409)
        {
            composingText.append("\uD83C\uDFB8"); // guitar
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57644)
        {
            composingText.append("\u303D"); // part alternation mark
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57351)
        {
            composingText.append("\uD83D\uDC5E"); // man's shoe
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58138)
        {
            composingText.append("\uD83D\uDC61"); // woman's sandal
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57662)
        {
            composingText.append("\uD83D\uDC60"); // high-heeled shoe
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58139)
        {
            composingText.append("\uD83D\uDC62"); // woman's boot
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57350)
        {
            composingText.append("\uD83D\uDC55"); // tshirt
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58114)
        {
            composingText.append("\uD83D\uDC54"); // necktie
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58137)
        {
            composingText.append("\uD83D\uDC57"); // dress
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58145)
        {
            composingText.append("\uD83D\uDC58"); // kimono
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58146)
        {
            composingText.append("\uD83D\uDC59"); // bikini
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58132)
        {
            composingText.append("\uD83C\uDF80"); // ribbon
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58627)
        {
            composingText.append("\uD83C\uDFA9"); // top hat
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57614)
        {
            composingText.append("\uD83D\uDC51"); // crown
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58136)
        {
            composingText.append("\uD83D\uDC52"); // womans hat
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58428)
        {
            composingText.append("\uD83C\uDF02"); // closed umbrella
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57630)
        {
            composingText.append("\uD83D\uDCBC"); // briefcase
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58147)
        {
            composingText.append("\uD83D\uDC5C"); // handbag
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58140)
        {
            composingText.append("\uD83D\uDC84"); // lipstick
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57396)
        {
            composingText.append("\uD83D\uDC8D"); // ring
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57397)
        {
            composingText.append("\uD83D\uDC8E"); // gem stone
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57413)
        {
            composingText.append("\u2615"); // hot beverage
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58168)
        {
            composingText.append("\uD83C\uDF75"); // teacup without handle
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57415)
        {
            composingText.append("\uD83C\uDF7A"); // beer mug
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58124)
        {
            composingText.append("\uD83C\uDF7B"); // clinking beer mugs
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57412)
        {
            composingText.append("\uD83C\uDF78"); // cocktail glass
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58123)
        {
            composingText.append("\uD83C\uDF76"); // sake bottle and cup
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57411)
        {
            composingText.append("\uD83C\uDF74"); // fork and knife
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57632)
        {
            composingText.append("\uD83C\uDF54"); // hamburger
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58171)
        {
            composingText.append("\uD83C\uDF5F"); // french fries
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58175)
        {
            composingText.append("\uD83C\uDF5D"); // spaghetti
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58177)
        {
            composingText.append("\uD83C\uDF5B"); // curry and rice
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58188)
        {
            composingText.append("\uD83C\uDF71"); // bento box
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58180)
        {
            composingText.append("\uD83C\uDF63"); // sushi
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58178)
        {
            composingText.append("\uD83C\uDF59"); // rice ball
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58173)
        {
            composingText.append("\uD83C\uDF58"); // rice cracker
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58174)
        {
            composingText.append("\uD83C\uDF5A"); // cooked rice
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58176)
        {
            composingText.append("\uD83C\uDF5C"); // steaming bowl
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58189)
        {
            composingText.append("\uD83C\uDF72"); // pot of food
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58169)
        {
            composingText.append("\uD83C\uDF5E"); // bread
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57671)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58179)
        {
            composingText.append("\uD83C\uDF62"); // oden
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58172)
        {
            composingText.append("\uD83C\uDF61"); // dango
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58170)
        {
            composingText.append("\uD83C\uDF66"); // soft ice cream
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58431)
        {
            composingText.append("\uD83C\uDF67"); // shaved ice
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58187)
        {
            composingText.append("\uD83C\uDF82"); // birthday cake
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57414)
        {
            composingText.append("\uD83C\uDF70"); // shortcake
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58181)
        {
            composingText.append("\uD83C\uDF4E"); // red apple
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58182)
        {
            composingText.append("\uD83C\uDF4A"); // tangerine
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58184)
        {
            composingText.append("\uD83C\uDF49"); // watermelon
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58183)
        {
            composingText.append("\uD83C\uDF53"); // strawberry
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58186)
        {
            composingText.append("\uD83C\uDF46"); // aubergine
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58185)
        {
            composingText.append("\uD83C\uDF45"); // tomato
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57398)
        {
            composingText.append("\uD83C\uDFE0"); // house building
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57687)
        {
            composingText.append("\uD83C\uDFEB"); // school
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57400)
        {
            composingText.append("\uD83C\uDFE2"); // office building
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57683)
        {
            composingText.append("\uD83C\uDFE3"); // japanese post office
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57685)
        {
            composingText.append("\uD83C\uDFE5"); // hospital
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57677)
        {
            composingText.append("\uD83C\uDFE6"); // bank
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57686)
        {
            composingText.append("\uD83C\uDFEA"); // convenience store
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58625)
        {
            composingText.append("\uD83C\uDFE9"); // love hotel
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57688)
        {
            composingText.append("\uD83C\uDFE8"); // hotel
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58429)
        {
            composingText.append("\uD83C\uDFE9"); // love hotel
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57399)
        {
            composingText.append("\u26EA"); // church
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58628)
        {
            composingText.append("\uD83C\uDFEC"); // department store
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58442)
        {
            composingText.append("\uD83C\uDF07"); // sunset over buildings
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57670)
        {
            composingText.append("\uD83C\uDF06"); // cityscape at dusk
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58634)
        {
            composingText.append("\uD83C\uDF67"); // shaved ice
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58629)
        {
            composingText.append("\uD83C\uDFEF"); // japanese castle
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58630)
        {
            composingText.append("\uD83C\uDFF0"); // european castle
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57634)
        {
            composingText.append("\u26FA"); // tent
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58632)
        {
            composingText.append("\uD83C\uDFED"); // factory
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58633)
        {
            composingText.append("\uD83D\uDDFC"); // tower
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57403)
        {
            composingText.append("\uD83D\uDDFB"); // mount fuji
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57421)
        {
            composingText.append("\uD83C\uDF04"); // sunrise over mountains
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58441)
        {
            composingText.append("\uD83C\uDF05"); // sunrise
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58443)
        {
            composingText.append("\uD83C\uDF03"); // night with stars
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58653)
        {
            composingText.append("\uD83D\uDDFD"); // statue of liberty
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58444)
        {
            composingText.append("\uD83C\uDF08"); // rainbow
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57636)
        {
            composingText.append("\uD83C\uDFA1"); // ferris wheel
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57633)
        {
            composingText.append("\u26F2"); // fountain
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58419)
        {
            composingText.append("\uD83C\uDFA2"); // roller coaster
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57858)
        {
            composingText.append("\uD83D\uDEA2"); // ship
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57653)
        {
            composingText.append("\uD83D\uDEA4"); // speedboat
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57372)
        {
            composingText.append("\u26F5"); // sailboat
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 9992)
        {
            composingText.append("\u2708"); // airplane
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57613)
        {
            composingText.append("\uD83D\uDE80"); // rocket
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57654)
        {
            composingText.append("\uD83D\uDEB2"); // bicycle
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58414)
        {
            composingText.append("\uD83D\uDE99"); // recreational vehicle
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57371)
        {
            composingText.append("\uD83D\uDE97"); // automobile
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57690)
        {
            composingText.append("\uD83D\uDE95"); // taxi
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57689)
        {
            composingText.append("\uD83D\uDE8C"); // bus
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58418)
        {
            composingText.append("\uD83D\uDE93"); // police car
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58416)
        {
            composingText.append("\uD83D\uDE92"); // fire engine
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58417)
        {
            composingText.append("\uD83D\uDE91"); // ambulance
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58415)
        {
            composingText.append("\uD83D\uDE9A"); // delivery truck
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57374)
        {
            composingText.append("\uD83D\uDE83"); // railway car
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57401)
        {
            composingText.append("\uD83D\uDE89"); // station
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58421)
        {
            composingText.append("\uD83D\uDE84"); // high speed train
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57375)
        {
            composingText.append("\uD83D\uDE85"); // high speed train with bullet nose
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57637)
        {
            composingText.append("\uD83D\uDE4C"); // raising hands
            getCurrentInputConnection().commitText(composingText, 1);
            getCurrentInputConnection().commitText("", 1);
        }
        else if (primaryCode == 57402)
        {
            composingText.append("\u26FD"); // fuel pump
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57678)
        {
            composingText.append("\uD83D\uDEA5"); // horizontal traffic light
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57938)
        {
            composingText.append("\u26A0"); // warning sign
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57655)
        {
            composingText.append("\uD83D\uDEA7"); // construction
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57865)
        {
            composingText.append("\uD83D\uDD30"); // japanese symbol for beginner
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57684)
        {
            composingText.append("\uD83C\uDFE7"); // atm sign
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57651)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57680)
        {
            composingText.append("\uD83D\uDE8F"); // bus stop
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58144)
        {
            composingText.append("\uD83D\uDC88"); // barber pole
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57635)
        {
            composingText.append("\u2668"); // hot springs
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57650)
        {
            composingText.append("\uD83C\uDFC1"); // chequered flag
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57667)
        {
            composingText.append("\uD83C\uDF8C"); // crossed flags
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58635)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58644)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58643)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58636)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58637)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58641)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58639)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58642)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58640)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58638)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57884)
        {
            // These number keys commit their digits as text through commitText. Digit separators
            // handled by commitCode are sent as key events instead.
            composingText.append("1");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57885)
        {
            composingText.append("2");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57886)
        {
            composingText.append("3");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57887)
        {
            composingText.append("4");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57888)
        {
            composingText.append("5");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57889)
        {
            composingText.append("6");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57890)
        {
            composingText.append("7");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57891)
        {
            composingText.append("8");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57892)
        {
            composingText.append("9");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57893)
        {
            composingText.append("0");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57872)
        {
            composingText.append("2");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57906)
        {
            // The arrows, triangles and zodiac signs below are single chars, so each appends a
            // one-char string to the buffer.
            composingText.append("\u2B06"); // up arrow
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57907)
        {
            composingText.append("\u2B07"); // down arrow
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57909)
        {
            composingText.append("\u2B05"); // left arrow
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57908)
        {
            composingText.append("\u27A1"); // right arrow
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57910)
        {
            composingText.append("\u2197"); // north east arrow
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57911)
        {
            composingText.append("\u2196"); // north west arrow
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57912)
        {
            composingText.append("\u2198"); // south east arrow
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57913)
        {
            composingText.append("\u2199"); // south west arrow
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57915)
        {
            composingText.append("\u25C0"); // black left pointing triangle
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57914)
        {
            composingText.append("\u25B6"); // black right pointing triangle
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57917)
        {
            composingText.append("\u23EA"); // black left pointing double triangle
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57916)
        {
            composingText.append("\u23E9"); // black right pointing double triangle
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57933)
        {
            composingText.append("\uD83C\uDD97"); // ok button symbol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57874)
        {
            composingText.append("\uD83C\uDD95"); // new
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57932)
        {
            composingText.append("\uD83D\uDD1D"); // top with upwards arrow above
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57875)
        {
            composingText.append("\uD83C\uDD99"); // squared up
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57876)
        {
            composingText.append("\uD83C\uDD92"); // squared cool
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58631)
        {
            composingText.append("\uD83C\uDFA6"); // cinema
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57859)
        {
            composingText.append("\uD83C\uDE01"); // squared katakana koko
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57867)
        {
            composingText.append("\uD83D\uDCF6"); // antenna with bars
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57898)
        {
            composingText.append("\uD83C\uDE32"); // squared cjk unified ideograph 7981
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57899)
        {
            composingText.append("\uD83C\uDE33"); // squared cjk unified ideograph 7a7a
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57894)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
            getCurrentInputConnection().commitText("", 1);
        }
        else if (primaryCode == 57895)
        {
            composingText.append("\uD83C\uDE35"); // squared cjk unified ideograph 6e80
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57900)
        {
            composingText.append("\uD83C\uDE2F"); // squared cjk unified ideograph 6307
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57901)
        {
            composingText.append("\uD83C\uDE3A"); // squared cjk unified ideograph 55b6
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57877)
        {
            composingText.append("\uD83C\uDE36"); // squared cjk unified ideograph 6709
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57878)
        {
            composingText.append("\uD83C\uDE1A"); // squared cjk unified ideograph 7121
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57879)
        {
            composingText.append("\uD83C\uDE37"); // squared cjk unified ideograph 6708
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57880)
        {
            composingText.append("\uD83C\uDE38"); // squared cjk unified ideograph 7533
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57896)
        {
            composingText.append("\uD83C\uDE02"); // squared katakana sa
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57681)
        {
            composingText.append("\uD83D\uDEBB"); // men symbol, women symbol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57656)
        {
            composingText.append("\uD83D\uDEB9"); // men symbol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57657)
        {
            composingText.append("\uD83D\uDEBA"); // women symbol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57658)
        {
            composingText.append("\uD83D\uDEBC"); // baby symbol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57864)
        {
            composingText.append("\uD83D\uDEAD"); // no smoking symbol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57679)
        {
            composingText.append("\uD83C\uDD7F"); // parking sign
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57866)
        {
            composingText.append("\u267F"); // wheelchair symbol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58420)
        {
            composingText.append("\uD83D\uDE87"); // metro
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58121)
        {
            composingText.append("\uD83D\uDEBE"); // water closet
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58133)
        {
            composingText.append("\u3299"); // circled ideograph secret
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58125)
        {
            composingText.append("\u3297"); // circled ideograph congratulation
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57863)
        {
            composingText.append("\uD83D\uDD1E"); // no one under eighteen symbol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57897)
        {
            composingText.append("\uD83C\uDD94"); // ID button symbol
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57862)
        {
            composingText.append("\u2733"); // eight spoked asterisk
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57861)
        {
            composingText.append("\u2734"); // eight pointed black star
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57860)
        {
            composingText.append("\uD83D\uDC9F"); // heart decoration
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57646)
        {
            composingText.append("\uD83C\uDD9A"); // squared vs
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57936)
        {
            composingText.append("\uD83D\uDCF3"); // vibration mode
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57937)
        {
            composingText.append("\uD83D\uDCF4"); // mobile phone off
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57674)
        {
            composingText.append("\uD83D\uDCB9"); // chart with upwards trend and yen sign
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57673)
        {
            composingText.append("\uD83D\uDCB1"); // currency exchange
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57919)
        {
            composingText.append("\u2648"); // aries
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57920)
        {
            composingText.append("\u2649"); // taurus
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57921)
        {
            composingText.append("\u264A"); // gemini
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57922)
        {
            composingText.append("\u264B"); // cancer
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57923)
        {
            composingText.append("\u264C"); // leo
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57924)
        {
            composingText.append("\u264D"); // virgo
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57925)
        {
            composingText.append("\u264E"); // libra
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57926)
        {
            composingText.append("\u264F"); // scorpius
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57927)
        {
            composingText.append("\u2650"); // sagittarius
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57928)
        {
            composingText.append("\u2651"); // capricorn
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57929)
        {
            composingText.append("\u2652"); // aquarius
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57930)
        {
            composingText.append("\u2653"); // pisces
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57931)
        {
            composingText.append("\u26CE"); // ophiuchus
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57918)
        {
            composingText.append("\uD83D\uDD2F"); // six pointed star with middle dot
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58674)
        {
            composingText.append("\uD83C\uDD70"); // blood type a
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58675)
        {
            composingText.append("\uD83C\uDD71"); // blood type b
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58676)
        {
            composingText.append("\uD83C\uDD8E"); // blood type ab
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58677)
        {
            composingText.append("\uD83C\uDD7E"); // blood type o
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57882)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57881)
        {
            composingText.append("\uD83D\uDD34"); // large red circle
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57883)
        {
            composingText.append("");
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57391)
        {
            composingText.append("\uD83D\uDD5B"); // clock face twelve o'clock
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57380)
        {
            composingText.append("\uD83D\uDD50"); // clock face one o'clock
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57381)
        {
            composingText.append("\uD83D\uDE4C"); // raising hands
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57382)
        {
            composingText.append("\uD83D\uDD52"); // clock face three o'clock
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57383)
        {
            composingText.append("\uD83D\uDD53"); // clock face four o'clock
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57384)
        {
            composingText.append("\uD83D\uDD54"); // clock face five o'clock
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57385)
        {
            composingText.append("\uD83D\uDD55"); // clock face six o'clock
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57386)
        {
            composingText.append("\uD83D\uDE4C"); // raising hands
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57387)
        {
            composingText.append("\uD83D\uDD57"); // clock face eight o'clock
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57388)
        {
            composingText.append("\uD83D\uDD58"); // clock face nine o'clock
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57389)
        {
            composingText.append("\uD83D\uDD59"); // clock face ten o'clock
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57390)
        {
            composingText.append("\uD83D\uDD5A"); // clock face eleven o'clock
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58162)
        {
            composingText.append("\u2B55"); // heavy large circle
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58163)
        {
            composingText.append("\u274C"); // cross mark
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57934)
        {
            // A char from the Latin-1 range goes through the same commitText path as the emoji.
            composingText.append("\u00A9"); // copyright sign
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 57935)
        {
            composingText.append("\uD83D\uDE4C"); // raising hands
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else if (primaryCode == 58679)
        {
            composingText.append("\u2122"); // trade mark sign
            getCurrentInputConnection().commitText(composingText, 1);
        }
        else
        {
            // Unlisted codes are committed as one char together with whatever the buffer already
            // holds. The cast keeps only the low 16 bits, so a code of 65601 (65536 + 65) is
            // committed as char 65, 'A'.
            composingText.append((char) primaryCode);
            getCurrentInputConnection().commitText(composingText, 1);
            // Emptying the buffer after the commit means the next letter starts a new word.
            composingText.setLength(0);
        }

    }

    /**
     * Picks one of two paths on every call. With API 18 (JELLY_BEAN_MR2) or newer and the
     * "prediction" setting on, a non-empty word starts a dictionary lookup and an empty word
     * clears the strip. On the other path a non-empty word sends an empty list, and an empty word
     * leaves the strip as it is. In completion mode neither path touches the strip, which is left
     * to onDisplayCompletions.
     */
    private void updateCandidates() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && preferences.getBoolean("prediction", false)) {
            if (!completionMode) {
                if (composingText.length() > 0) {
                    // This path returns without results and does not call setSuggestions itself.
                    fetchSuggestions(composingText.toString());
                } else {
                    setSuggestions(null, false, false);
                }
            }
        } else {
            // An empty list passes the null test in setSuggestions but fails its size test, so
            // visibility changes only if the extract view is shown.
            if (!completionMode) {
                if (composingText.length() > 0) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    setSuggestions(arrayList, true, true);
                }
            }
        }
    }

    /**
     * Lowercases the word so that "Hel" and "hel" query the same entry, then starts a new
     * SuggestionQueryTask with the word as its only argument. Earlier tasks are not cancelled
     * here.
     */
    private void fetchSuggestions(String term) {
        String[] args = new String[1];
        // toLowerCase() uses the default locale, so the same letters can lower differently under
        // different device languages.
        args[0] = term.toLowerCase();
        try {
            suggestTask = new SuggestionQueryTask(this);
            suggestTask.execute(args);
        } catch (Exception e) {
            // Any exception from creating or starting the task is printed and ignored, so typing
            // continues and the strip keeps its previous contents.
            e.printStackTrace();
        }
    }

    private String getWordSeparators() {
        return wordSeparators;
    }

    /**
     * Casts the code to a char and checks whether that char occurs in the separator string. The
     * cast keeps only the low 16 bits, so 65568 (65536 + 32) is tested as char 32. Public, so
     * other classes can apply the same rule.
     */
    public boolean isWordSeparator(int code) {
        String separators = getWordSeparators();
        // Negative control codes become high chars under the cast; -12, for example, is tested as
        // char 65524.
        return separators.contains(String.valueOf((char) code));
    }

    /**
     * Called with the tapped candidate's position. On the dictionary path the chosen text replaces
     * the composing word but stays composing, so it is committed by the next separator and can
     * still be edited. Position 0 is also added to the provider's dictionary when missing. An
     * out-of-range position commits the current word instead.
     */
    public void pickSuggestion(int i, List<String> suggestions) {
        Log.e("position", "" + i);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && preferences.getBoolean("prediction", false)) {
            // The position must index into suggestions. An empty list or an out-of-range position
            // skips to committing the pending word.
            if (suggestions.size() > 0 && i >= 0 && i < suggestions.size()) {
                if (i == 0) {
                    suggestionEngine.openHelper.addWordIfMissing(suggestions.get(i));
                }
                // The buffer is replaced, not extended. Picking "hello" while "hel" is pending
                // leaves "hello" in both the buffer and the editor's composing region, and the
                // next separator commits "hello".
                composingText.setLength(0);
                composingText.append(suggestions.get(i));
                getCurrentInputConnection().setComposingText(suggestions.get(i), 1);
                if (candidateView != null) {
                    candidateView.clear();
                }
                // Shift is recomputed because replacing the word can change the editor's caps mode
                // at the cursor.
                updateShiftState(getCurrentInputEditorInfo());
            } else if (composingText.length() > 0) {
                commitComposing(getCurrentInputConnection());
            }
        } else {
            // Completion path: the position indexes the array that onDisplayCompletions stored,
            // and commitCompletion hands that entry back to the editor to insert. composingText is
            // left unchanged here.
            if (completionMode && completions != null && i >= 0 && i < completions.length) {
                getCurrentInputConnection().commitCompletion(completions[i]);
                if (candidateView != null) {
                    candidateView.clear();
                }
                updateShiftState(getCurrentInputEditorInfo());
            } else if (composingText.length() > 0) {
                commitComposing(getCurrentInputConnection());
            }
        }

    }

    /**
     * Shows the strip when the list has entries or when the extract view is up. It never hides the
     * strip; only onFinishInput does that. The list and both flags go to the candidate view
     * unchanged, including null.
     */
    public void setSuggestions(List<String> suggestions, boolean completions,
                               boolean typedWordValid) {
        if (suggestions != null && suggestions.size() > 0) {
            setCandidatesViewShown(true);
        } else if (isExtractViewShown()) {
            setCandidatesViewShown(true);
        }
        // Without a candidate view only the visibility call above has any effect.
        if (candidateView != null) {
            candidateView.setSuggestions(suggestions, completions, typedWordValid);
        }
    }

    /**
     * Moves to the next keyboard in the given ring and wraps from the last entry back to the
     * first. The search keeps the last matching index. If the keyboard on screen is not in the
     * ring, the index stays -1 and the first entry is shown. For example, in the four-page group,
     * page 4 (index 3) wraps to page 1, and pressing the group key from the qwerty keyboard or
     * another group's page opens page 1. keyboardView must be non-null: onKey checks it before
     * calling, and the swipe callbacks come from the view itself.
     */
    public void cycleKeyboardForward(EmojiKeyboard[] cycle) {
        int currentIndex = -1;
        for (int i = 0; i < cycle.length; i++) {
            // Keyboards are matched by reference: the view holds the very instances stored in the
            // fields, so an equal but separate keyboard would not match.
            if (cycle[i] == keyboardView.getKeyboard()) {
                currentIndex = i;
            }
        }

        // When nothing matched, -1 + 1 = 0, so the same branch shows the first entry without a
        // separate case.
        if ((currentIndex + 1) < cycle.length) {
            keyboardView.setKeyboard(cycle[currentIndex+1]);
        } else {
            keyboardView.setKeyboard(cycle[0]);
        }
    }

    /**
     * Mirror of cycleKeyboardForward. It steps to the previous entry and wraps from the first
     * entry to the last. Example in the swipe ring: from symbols (index 1) it shows qwerty (index
     * 0), and from qwerty it shows the last E page (index 20). keyboardView must be non-null.
     */
    public void cycleKeyboardBackward(EmojiKeyboard[] cycle) {
        int currentIndex = cycle.length - 1;
        for (int i = cycle.length - 1; i >= 0; i--) {
            if (cycle[i] == keyboardView.getKeyboard()) {
                // The search runs from the end, so the lowest matching index is kept. The start
                // value is the last index, so a keyboard that is not in the ring leads to the
                // second-to-last entry.
                currentIndex = i;
            }
        }

        // An index of 0 has no predecessor, so the else branch wraps to the last entry of the
        // ring.
        if ((currentIndex - 1) >= 0) {
            keyboardView.setKeyboard(cycle[currentIndex-1]);
        } else {
            keyboardView.setKeyboard(cycle[cycle.length - 1]);
        }
    }
}
