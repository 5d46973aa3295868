/*
 * Opens or creates calnenex.db with two tables of id and name rows, one for event categories and
 * one for action types. Callers clear a table, add a list, and then call closeDB. Inserts only
 * append and there is no key, so adding without deleting first keeps the old rows and allows
 * duplicates.
 */
package com.calnenex.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calnenex.app.bean.Doing;

import java.util.List;

public class DBManager {

	private final SQLiteDatabase db;

	public DBManager(Context context) {
		db = context.openOrCreateDatabase("calnenex.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS eventcat (id INTEGER, name TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS actiontype (id INTEGER, name TEXT)");
	}

	public void add(List<Doing> eventCats) {
		insert("eventcat", eventCats);
	}

	public void addActionType(List<Doing> actionTypes) {
		insert("actiontype", actionTypes);
	}

	public void deleteAllEventCat() {
		db.delete("eventcat", null, null);
	}

	public void deleteAllActionType() {
		db.delete("actiontype", null, null);
	}

	public void closeDB() {
		db.close();
	}

	/**
	 * Each Doing becomes one row; a null list throws NullPointerException.
	 */
	private void insert(String table, List<Doing> doings) {
		for (Doing doing : doings) {
			ContentValues values = new ContentValues();
			values.put("id", doing.id);
			values.put("name", doing.name);
			db.insert(table, null, values);
		}
	}
}
