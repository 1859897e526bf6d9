/*
 * Word lookup built on a DictionaryOpenHelper. prepareDatabase copies the bundled database into
 * place and reopens it. query returns up to ten rows of FTSdictionary_content whose word starts
 * with the first selection argument, sorted by word.
 */
package com.sysarex.dictionary;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.io.IOException;
import java.util.HashMap;

public class DictionaryProvider {

	public DictionaryOpenHelper openHelper;

	public static final HashMap projectionMap = buildProjectionMap();

	public DictionaryProvider(Context context) {
		openHelper = new DictionaryOpenHelper(context);
	}

	private static HashMap buildProjectionMap() {
		final HashMap map = new HashMap();
		map.put("suggest_text_1", "suggest_text_1");
		map.put("suggest_text_2", "suggest_text_2");
		// Maps _id to the table's rowid.
		map.put("_id", "rowid AS _id");
		return map;
	}

	public Cursor query(String selection, String[] selectionArgs,
			String[] projection, String limit) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("FTSdictionary");
		qb.setProjectionMap(projectionMap);
		SQLiteDatabase db = openHelper.getReadableDatabase();

		String sortvalue = " ORDER BY c0"
				+ SearchManager.SUGGEST_COLUMN_TEXT_1;
		String query = " where c0" + SearchManager.SUGGEST_COLUMN_TEXT_1
				+ " LIKE ?" + sortvalue
				+ " LIMIT 10";
		// Only selectionArgs[0] is used, with % appended to make a prefix pattern, so "ca" matches
		// "cat" and "cab"; the selection, projection and limit parameters do not affect the SQL.
		Cursor cursor = db.rawQuery("select * from FTSdictionary_content" + query,
				new String[] { selectionArgs[0] + "%" });
		if (cursor != null) {
			try {
				if (cursor.getCount() != 0) {
					return cursor;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An empty result is handed back closed
			cursor.close();
		}
		return cursor;

	}

	public void prepareDatabase() {
		try {
			openHelper.copyDatabaseFile();
			openHelper.openDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
