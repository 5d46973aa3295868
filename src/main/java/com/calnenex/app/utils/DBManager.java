package com.calnenex.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calnenex.app.bean.Doing;

import java.util.List;

public class DBManager {

	private final SQLiteDatabase db;

	public DBManager(Context context) {
		db = new SQLiteOpenHelper(context, "calnenex.db", null, 1) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE eventcat (id INTEGER PRIMARY KEY, name TEXT)");
				db.execSQL("CREATE TABLE actiontype (id INTEGER PRIMARY KEY, name TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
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

	private void insert(String table, List<Doing> doings) {
		for (Doing doing : doings) {
			ContentValues values = new ContentValues();
			values.put("id", doing.id);
			values.put("name", doing.name);
			db.insert(table, null, values);
		}
	}
}
