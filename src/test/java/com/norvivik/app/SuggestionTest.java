/*
 * Tests the candidate strip fed by the service's suggestionEngine lookups. predicting commits the
 * "prediction" preference before building a Host. Typing then fills strip() with the typed word
 * followed by stored words sharing its prefix. Picking a word stores it once, and touches on
 * CandidateView pick items or scroll the strip.
 */
package com.norvivik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {
    private static Host predicting(boolean prediction) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("prediction", prediction).commit();
        return new Host(InputType.TYPE_CLASS_TEXT, 0);
    }

    /**
     * Counts stored rows for a word by reading the FTS4 content table directly, where SQLite names
     * the column with a c0 prefix.
     */
    private static int rows(Host host, String word) {
        Cursor cursor = host.service.suggestionEngine.openHelper.database.rawQuery(
                "SELECT * FROM FTSdictionary_content WHERE c0suggest_text_1 = ?", new String[] {word});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Each touch is at height 10 with no meta state, so only x decides the item.
     */
    private static void touch(CandidateView view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void prefixShowsWordsAndPickedNewWordIsAddedOnce() {
        Host host = predicting(true).type("hel");
        List<String> strip = host.strip();
        assertEquals(11, strip.size());
        // The typed prefix comes first, then stored words starting with it.
        assertEquals(Arrays.asList("hel", "held", "helical"), strip.subList(0, 3));
        for (String word : strip) {
            assertTrue(word, word.startsWith("hel"));
        }

        host.type(" qzx");
        assertEquals(Collections.singletonList("qzx"), host.strip());
        List<String> typed = host.strip();
        // Picking the unknown word twice must store only one row.
        host.service.pickSuggestion(0, typed);
        host.service.pickSuggestion(0, typed);
        assertEquals(1, rows(host, "qzx"));
        host.sync().type(" qz");
        // Once stored, "qzx" is offered after the typed "qz".
        assertEquals(Arrays.asList("qz", "qzx"), host.strip());
    }

    @Test
    public void predictionOffShowsEmptyStrip() {
        Host host = predicting(false).type("hel");
        assertEquals(Collections.emptyList(), host.strip());
    }

    @Test
    public void stripTapPicksItemAndDragScrolls() {
        Host host = predicting(true).type("hel");
        CandidateView strip = host.candidateView();
        int[] starts = org.robolectric.util.ReflectionHelpers.getField(strip, "itemStarts");
        // itemStarts holds each item's left x, so 5 past the third start lands on "helical", which
        // replaces the composing "hel".
        touch(strip, MotionEvent.ACTION_DOWN, starts[2] + 5);
        touch(strip, MotionEvent.ACTION_UP, starts[2] + 5);
        assertEquals("helical", host.sync().text());

        // Five deletes take "helical" back to "he".
        for (int i = 0; i < 5; i++) {
            host.key(Keyboard.KEYCODE_DELETE);
        }
        // A drag scrolls by its distance, and a step past the content's end is undone.
        touch(strip, MotionEvent.ACTION_DOWN, 300);
        touch(strip, MotionEvent.ACTION_MOVE, 200);
        // The drag from 300 to 200 moves 100 pixels, so the scroll offset is 100.
        assertEquals(100, strip.getScrollX());
        touch(strip, MotionEvent.ACTION_MOVE, -strip.contentWidth);
        assertEquals(100, strip.getScrollX());
        // Lifting after a drag picks nothing, so the text stays "he".
        touch(strip, MotionEvent.ACTION_UP, 0);
        assertEquals("he", host.sync().text());

        // After the longer list, a tap past the end of a shorter one picks nothing.
        host.type("lix");
        touch(strip, MotionEvent.ACTION_DOWN, strip.contentWidth + 5);
        touch(strip, MotionEvent.ACTION_UP, strip.contentWidth + 5);
        // Composing still starts at 0, so "helix" was left in place.
        assertEquals(0, BaseInputConnection.getComposingSpanStart(host.sync().editor.getText()));
    }
}
