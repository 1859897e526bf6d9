/*
 * Tests DictionaryProvider's word store: prepareDatabase fills it, query returns words for a
 * prefix, addWordIfMissing inserts only unknown words, and opening an older database file replaces
 * its tables. lookup passes the prefix and "10" to query and reads column 1 of each row, and the
 * first test expects exactly ten words back.
 */
package com.sysarex.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private static DictionaryProvider prepared() {
        DictionaryProvider provider = new DictionaryProvider(RuntimeEnvironment.getApplication());
        provider.prepareDatabase();
        return provider;
    }

    private static List<String> lookup(DictionaryProvider provider, String prefix) {
        Cursor cursor = provider.query(null, new String[] {prefix}, null, "10");
        List<String> words = new ArrayList<>();
        // getCount is checked first, so an empty result never calls moveToNext.
        while (cursor.getCount() > 0 && cursor.moveToNext()) {
            words.add(cursor.getString(1));
        }
        cursor.close();
        return words;
    }

    /**
     * sqlite_master lists every table and index by name, so one row means the table exists.
     */
    private static boolean hasTable(SQLiteDatabase db, String name) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[] {name});
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    @Test
    public void prefixQueryGivesTenWordsInOrder() {
        DictionaryProvider provider = prepared();
        List<String> words = lookup(provider, "ab");
        // Ten words come back, already in ascending order and all sharing the prefix; a prefix
        // with no words gives an empty list.
        assertEquals(10, words.size());
        List<String> sorted = new ArrayList<>(words);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, words);
        for (String word : words) {
            assertTrue(word, word.startsWith("ab"));
        }
        assertEquals(0, lookup(provider, "qzq").size());
    }

    @Test
    public void addWordIfMissingAddsOnlyMissingWords() {
        DictionaryProvider provider = prepared();
        assertEquals(List.of("hello", "hellos"), lookup(provider, "hello"));
        // An existing word is not added again, so the "hello" list is unchanged.
        provider.openHelper.addWordIfMissing("hello");
        assertEquals(List.of("hello", "hellos"), lookup(provider, "hello"));
        provider.openHelper.addWordIfMissing("qzqword");
        assertEquals(List.of("qzqword"), lookup(provider, "qzq"));
    }

    @Test
    public void olderDatabaseHasItsTablesDropped() {
        Context context = RuntimeEnvironment.getApplication();
        // Builds a version-1 file under the provider's database name holding two old tables, one
        // of them NewWordsTable.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("wordlist.db"), null);
        old.execSQL("CREATE TABLE FTSdictionary (word TEXT)");
        old.execSQL("CREATE TABLE NewWordsTable (word TEXT)");
        old.setVersion(1);
        old.close();

        // Opening upgrades to version 2: NewWordsTable is gone, and FTSdictionary now has a
        // suggest_text_1 column the old table lacked, so the query below only works on the
        // recreated, empty table.
        SQLiteDatabase db = new DictionaryProvider(context).openHelper.database;
        assertFalse(hasTable(db, "NewWordsTable"));
        assertEquals(2, db.getVersion());
        Cursor cursor = db.rawQuery("SELECT suggest_text_1 FROM FTSdictionary", null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
