/*
 * Robolectric tests run NTHConfig against the real NTHSQLiteHelper database. setUp takes a fresh
 * application and builds a new NTHConfig. tearDown closes the shared helper and clears it, so the
 * next test opens its database under its own application. One test wraps the static dbHelper in a
 * Mockito spy to record every cursor that query returns.
 */
package com.elriren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.spy;

import android.app.Application;
import android.database.Cursor;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NTHConfigTest {
	private Application app;
	private NTHConfig config;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		config = new NTHConfig(app);
	}

	@After
	public void tearDown() {
		// each test has a new application, so the shared helper is opened anew
		NTHSQLiteHelper.instance.close();
		// Closing alone would leave the helper tied to the previous test's application context.
		// Clearing the field lets getInstance build a new one.
		NTHSQLiteHelper.instance = null;
	}

	@Test
	public void settingsAreStoredAndReadByKey() {
		assertTrue(config.set("color", "blue"));
		assertTrue(config.add("color", "red"));
		// add appends a second row instead of replacing, so get(key) returns both values in the
		// order they were added.
		assertEquals(Arrays.asList("blue", "red"), config.get("color"));
		assertEquals("blue", config.getEnt("color"));
		// get(key, value) echoes the value when some row of the key holds it; at 192 the value is
		// absent and the result is "".
		assertEquals("red", config.get("color", "red"));
		// Since "green" is not yet stored, a third row is added.
		assertTrue(config.addNotExists("color", "green"));
		assertEquals(3, config.get("color").size());

		assertTrue(config.set("count", 7));
		assertTrue(config.set("ratio", 0.5));
		// Numeric setters read back as their string forms, such as 7 giving "7" and 0.5 giving
		// "0.5".
		assertEquals("7", config.getEnt("count"));
		assertEquals("0.5", config.getEnt("ratio"));

		assertTrue(config.del("color"));
		assertEquals(Collections.emptyList(), config.get("color"));
	}

	@Test
	public void memberAndGcmKeysAreKeptApart() {
		assertTrue(config.setMemberKey("member-1"));
		assertTrue(config.setGcmKey("gcm-1"));
		// Fresh NTHConfig objects see the keys, so they are read from the database and not from
		// fields of config.
		assertEquals("member-1", new NTHConfig(app).getMemberKey());
		assertEquals("gcm-1", new NTHConfig(app).getGcmKey());
	}

	@Test
	public void deviceIdIsTheAndroidId() {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", config.getDeviceId());
	}

	@Test
	public void storedValueIsNotThePlainText() {
		config.set("secret", "hunter2");
		// Reads the raw column through the static helper, skipping NTHConfig's decryption.
		Cursor c = NTHConfig.dbHelper.query("tbl_setting", new String[] { "val" }, "key = ?", new String[] { "secret" }, null, null, null);
		assertTrue(c.moveToFirst());
		assertFalse(c.getString(0).contains("hunter2"));
		c.close();
	}

	@Test
	public void setOverwritesEveryRowOfAKey() {
		config.add("host", "a");
		config.add("host", "b");
		assertTrue(config.set("host", "c"));
		// set updates every row of the key, so the two rows both become "c" instead of collapsing
		// to one.
		assertEquals(Arrays.asList("c", "c"), config.get("host"));
	}

	@Test
	public void missingValuesAndKeysGiveEmptyOrFalse() {
		config.add("host", "a");
		assertEquals("", config.get("host", "b"));
		// A duplicate value makes addNotExists return false and leaves the single row alone.
		assertFalse(config.addNotExists("host", "a"));
		assertEquals(Collections.singletonList("a"), config.get("host"));
		assertFalse(config.del("nothing"));
		assertEquals("", config.getEnt("nothing"));
	}

	@Test
	public void emptyValueReadsBackEmpty() {
		assertTrue(config.set("note", ""));
		assertEquals("", config.getEnt("note"));
	}

	@Test
	public void everyLookupClosesItsCursor() {
		List<Cursor> cursors = new ArrayList<Cursor>();
		// The static field now points at the spy, so every query NTHConfig makes passes through
		// the recorder below.
		NTHConfig.dbHelper = spy(NTHConfig.dbHelper);
		doAnswer(call -> {
			Cursor c = (Cursor) call.callRealMethod();
			cursors.add(c);
			return c;
		}).when(NTHConfig.dbHelper).query(any(), any(), any(), any(), any(), any(), any());
		config.set("host", "a");
		config.set("host", "b");
		config.get("host", "b");
		config.get("host", "c");
		config.getEnt("host");
		// The test expects exactly one query per call: two set, two get and one getEnt give five
		// cursors.
		assertEquals(5, cursors.size());
		for (Cursor c : cursors) {
			assertTrue(c.isClosed());
		}
	}
}
