/*
 * Stores string settings as rows of the tbl_setting table through a shared SQLite helper,
 * encrypting each value with NTHTripleDes before writing and decrypting it after reading. A key
 * can hold several rows: add and addNotExists insert new rows, set rewrites every row of a key or
 * inserts one if there is none, and getEnt returns the first decrypted value. The GCM and member
 * accessors wrap getEnt and set for fixed keys, while the device ID is read from the platform's
 * secure settings rather than from the table. Each constructor call replaces the static helper
 * with the one returned for its context.
 */
package com.elriren.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;

import java.util.ArrayList;

public class NTHConfig {
	private final String KEY_MEMBER;
	private final String KEY_GCM;

	private final Context context;
	/**
	 * Static, so every instance shares one helper, and it is reassigned each time an instance is
	 * constructed.
	 */
	protected static NTHSQLiteHelper dbHelper = null;

	public NTHConfig(Context context) {
		KEY_MEMBER = "memberKey";
		KEY_GCM = "gcmKey";

		this.context = context;
		dbHelper = NTHSQLiteHelper.getInstance(context);
	}

	/** gcmKey **/
	public String getGcmKey() {
		return getEnt(KEY_GCM);
	}
	public boolean setGcmKey(String key) {
		return set(KEY_GCM, key);
	}

	/** MEMBER key **/
	public String getMemberKey() {
		return getEnt(KEY_MEMBER);
	}
	public boolean setMemberKey(String key) {
		return set(KEY_MEMBER, key);
	}

	/** DEVICE ID **/
	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Returns val only if some row under key decrypts to exactly val, otherwise "". Rows whose
	 * decryption throws are skipped. For example, with rows "a" and "b", val "b" gives "b" and val
	 * "c" gives "".
	 */
	public String get(final String key, final String val) {
		String result = "";

		Cursor c = dbHelper.query("tbl_setting", new String[] { "key", "val" }, "key = ?", new String[] { key }, null, null, null);
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					if (c.getString(1) != null) {
						try {
							result = NTHTripleDes.decrypt(c.getString(1));
							if (result.equals(val)) {
								// Closed here because this early return never reaches the close
								// after the loop.
								c.close();
								return result;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} while (c.moveToNext());
			}
		}
		c.close();

		return "";
	}

	/**
	 * Decrypts every row of key in cursor order, and the list is empty when the key has no rows. A
	 * null value is skipped, but a value that fails to decrypt still adds "" in its place.
	 */
	public ArrayList<String> get(String key) {
		ArrayList<String> result = new ArrayList<String>();

		Cursor c = dbHelper.query("tbl_setting", new String[] { "key", "val" }, "key = ?", new String[] { key }, null, null, null);
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					try {
						if (c.getString(1) != null) {
							result.add(NTHTripleDes.decrypt(c.getString(1)));
						}
					} catch (Exception e) {
						e.printStackTrace();
						result.add("");
					}
				} while (c.moveToNext());
			}
		}
		c.close();

		return result;
	}

	/**
	 * The first value in query order, or "" when the key has no rows.
	 */
	public String getEnt(String key) {
		ArrayList<String> entList = get(key);
		return (entList.isEmpty()) ? "" : entList.get(0);
	}

	/**
	 * When any row exists for key, one update with the same where clause rewrites all of them with
	 * the new encrypted value. It returns true if at least one row changed. Otherwise the value is
	 * inserted through add.
	 */
	public boolean set(final String key, final String val) {
		Cursor c = dbHelper.query("tbl_setting", new String[] { "key", "val" }, "key = ?", new String[] { key }, null, null, null);
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				// Closed before the update because this branch returns without reaching the later
				// close.
				c.close();
				String encryptValue;
				try {
					encryptValue = NTHTripleDes.encrypt(val);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}

				ContentValues value = new ContentValues();
				value.put("val", encryptValue);

				return (dbHelper.update(
							"tbl_setting",
							value,
							"key = ?", new String[] { key }
						  ) > 0) ? true : false;
			}
		}
		c.close();

		return add(key, val);
	}

	/**
	 * Numbers are stored as their string forms, so 3 becomes "3" and 1.5 becomes "1.5".
	 */
	public boolean set(String key, int val) {
		return set(key, val+"");
	}

	public boolean set(String key, double val) {
		return set(key, val+"");
	}

	/**
	 * Always inserts a new row, even if key already has rows. It returns false when encryption
	 * throws or insert gives an id of 0 or less.
	 */
	public boolean add(String key, String val) {
		String encryptValue;
		try {
			encryptValue = NTHTripleDes.encrypt(val);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		ContentValues value = new ContentValues();
		value.put("key", key);
		value.put("val", encryptValue);

		return (dbHelper.insert("tbl_setting", null, value) > 0) ? true : false;
	}

	/**
	 * Compares val against the decrypted values. It returns true whenever it calls add, without
	 * checking add's own result.
	 */
	public boolean addNotExists(final String key, final String val) {
		ArrayList<String> valList = get(key);
		boolean existsFlag = false;
		for (int i = 0; i < valList.size(); i++) {
			if (valList.get(i).equals(val)) {
				existsFlag = true;
				break;
			}
		}

		if (!existsFlag) {
			add(key, val);
			return true;
		}

		return false;
	}

	/**
	 * Removes every row for key, and returns true if at least one row was deleted.
	 */
	public boolean del(String key) {
		return (dbHelper.delete("tbl_setting", "key = ?", new String[] { key }) > 0) ? true : false;
	}
}
