/*
 * Looks up word suggestions in the background. doInBackground passes its string arguments to
 * queryWords, which puts the first argument first in the result and then appends the second column
 * of each row returned by the keyboard's suggestionEngine. onPostExecute runs on the UI thread,
 * sorts that list with the typed word included, and hands it to the keyboard with boldFirst set.
 */
package com.norvivik.app;

import android.app.SearchManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class SuggestionQueryTask extends AsyncTask 
{

	final SoftKeyboard keyboard;


	protected SuggestionQueryTask(SoftKeyboard keyboard)
	{
		this.keyboard = keyboard;
	}
	
	
	protected ArrayList queryWords (String... queryparams) {
		
		final ArrayList queryResults = new ArrayList();	
		queryResults.add(queryparams[0]);
		
	
		String query = SearchManager.SUGGEST_COLUMN_TEXT_1 + " MATCH ?";
		// The query arguments serve as both selection arguments and projection, with a limit of
		// ten rows.
		Cursor cursor = keyboard.suggestionEngine.query(query, queryparams, queryparams, "10");
		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {					
				do {
					queryResults.add(cursor.getString(1));
				}while (cursor.moveToNext());	
				}
			} 
		cursor.close();
		
		
		return queryResults;
	}

	protected void onResults( ArrayList results ) {
		// Show results to user.
		if ( results != null ) {
			Log.i("QueryResults", results.toString());
			final ArrayList<String> list = results;
	        Collections.sort(list);
	        keyboard.setSuggestions(list, true, true);
		}
	}


	@Override
	protected Object doInBackground(Object... params) {
		return queryWords((String[]) params);
	}


	@Override
	protected void onPostExecute(Object results) {
		onResults((ArrayList) results);
		
	}
}
