/*
 * Keeps one shared SQLite helper for the nth_config.db database, whose single table tbl_setting
 * has key and val text columns with no uniqueness rule, so one key can hold many rows. getInstance
 * builds the helper lazily under the class lock. Each of the four data methods forwards to
 * getWritableDatabase(), which opens the database on demand and runs onCreate on first open.
 */
package com.elriren.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * NTHSQLiteHelper.java
 * The database behind NTHConfig: table tbl_setting holds its encrypted values, and several rows
 * may share a key.
 */
public class NTHSQLiteHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "nth_config.db";
	private static final int DB_VERSION = 1;

	/**
	 * Package-visible and reassignable: setting it back to null makes the next getInstance build a
	 * new helper.
	 */
	static NTHSQLiteHelper instance = null;

	private NTHSQLiteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized NTHSQLiteHelper getInstance(Context context) {
		if (instance == null) {
			// The application context outlives any Activity passed in, so the singleton does not
			// hold on to a short-lived component.
			instance = new NTHSQLiteHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tbl_setting (key TEXT, val TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		return getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}
}
