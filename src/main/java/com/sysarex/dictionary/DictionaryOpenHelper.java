/*
 * Opens the word list database wordlist.db, schema version 2, when constructed, and lets callers
 * replace its file with the bundled asset, reopen it and add words. copyDatabaseFile closes the
 * helper and overwrites the file; openDatabase then opens that path directly into the public
 * database field, which addWord and addWordIfMissing write through. Both write to
 * FTSdictionary_content, with c0suggest_text_1 holding the word and c1suggest_text_2 the language
 * type, while onCreate and onUpgrade only manage tables named FTSdictionary and NewWordsTable.
 */
package com.sysarex.dictionary;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DictionaryOpenHelper extends SQLiteOpenHelper {
	private final Context context;
	public SQLiteDatabase database;
	private String	databaseDirectory; 

	@SuppressLint("SdCardPath")
	DictionaryOpenHelper(Context context) {
		super(context, "wordlist.db", null, 2);
		Log.d("check", "DictionaryOpenHelper constructor called");
		this.context = context;
		// Directory of the database file with a trailing slash, joined with the file name by the
		// copy and open steps.
		this.databaseDirectory = context.getDatabasePath("wordlist.db").getParent() + "/";
		// Opening here runs onCreate or onUpgrade when the file needs it and stores the writable
		// handle.
		database = getWritableDatabase();	
		
	}

	/**
	 * Replaces databaseDirectory + wordlist.db with the asset, copying 1024 bytes at a time until
	 * read reports the end.
	 */
	final void copyDatabaseFile() throws IOException {
		Log.d("check", "copyDbFile");
		Log.d("check", "DB_PACKAGE_PATH: "+ databaseDirectory);
		InputStream src = context.getAssets().open("wordlist.db");
		// The handle opened by the constructor is closed before its file is overwritten.
		close();
		FileOutputStream dest = new FileOutputStream(databaseDirectory + "wordlist.db");
		byte[] buffer = new byte[1024];
		int length;
		while ((length = src.read(buffer)) > 0) {
			dest.write(buffer, 0, length);
		}		
		dest.flush();
		dest.close();
		src.close();
		
	}

	/**
	 * Returns the new row id from insert, or -1 if the insert fails.
	 */
	public long addWord(String word, String languagetype) {
		Log.d("check", "addWordtoDictnory");

		ContentValues contentValues = new ContentValues();
		contentValues.put("c0suggest_text_1", word);
		contentValues.put("c1suggest_text_2", languagetype);
        return database.insert("FTSdictionary_content", null, contentValues);
	}

	public void openDatabase() {
		Log.d("check", "openDataBase");
		database = SQLiteDatabase.openDatabase(databaseDirectory + "wordlist.db", null , SQLiteDatabase.OPEN_READWRITE );
        // Needs a file without NewWordsTable, because a plain CREATE TABLE throws when the table
        // already exists.
        database .execSQL("CREATE TABLE NewWordsTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, Field1 TEXT ,Field2 INTEGER )");
	}
				
	public void addWordIfMissing(String newword) {
        try {
        	 // LIKE with no wildcard in the argument matches the whole word, ignoring ASCII case
        	 // in SQLite, so a word that differs only in case counts as present.
        	 Cursor cursor = database.rawQuery("SELECT * FROM FTSdictionary_content WHERE c0suggest_text_1"
     				+ " LIKE ?", new String[] { newword });
             if (cursor != null) {
               if(cursor.getCount() == 0)
               {
            	   addWord(newword, "");
               }
               else{
                   Log.d("check", "Word present in Dictnory");
                   }
               cursor.close();
             }
        }
             catch(SQLException e)
        	{
            	// If the lookup throws, the word is added without the presence check.
            	addWord(newword, "");
        	}  
    }

	@SuppressLint("NewApi")
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("check", "DictionaryOpenHelper onCreate");
		database = db;
        // A new database gets a table with an autoincrement id and two text columns.
        db.execSQL("CREATE TABLE FTSdictionary (_id INTEGER PRIMARY KEY AUTOINCREMENT, suggest_text_1 TEXT ,suggest_text_2 TEXT )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
	    Log.w	(	"DictionaryDatabase",	"Upgrading database from version "	+ oldVersion + " to "
	                    + newVersion + ", which will destroy all old data"	);
	        // Both tables are dropped and onCreate rebuilds the schema, so an upgrade from any
	        // older version loses the stored rows.
	        database.execSQL("DROP TABLE IF EXISTS FTSdictionary");
	        database.execSQL("DROP TABLE IF EXISTS NewWordsTable");
	        onCreate(database);
		
	}

}
