/*
 * Opens the area database through DBManager twice in a row and, each time, follows province to
 * city to district by the code column, so a second open after both closes must still find the
 * shipped rows.
 */
package com.jalrarix.community.db;

import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The area database that DBManager builds from the shipped script answers the address picker's
 * queries, and still answers them when it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	@Test
	public void provinceCityDistrictQueriesReturnTheShippedRows() {
		DBManager dbm = new DBManager(RuntimeEnvironment.getApplication());
		// The second pass runs after closeDatabase and db.close, so it checks that opening again
		// after a close still answers.
		for (int open = 0; open < 2; open++) {
			// The picker's order: open, query, closeDatabase, then close the handle too.
			dbm.openDatabase();
			SQLiteDatabase db = dbm.getDatabase();
			// each level answers for the code of the level above
			String province = first(db, "select * from province", null);
			String city = first(db, "select * from city where pcode=?", province);
			assertNotNull(first(db, "select * from district where pcode=?", city));
			dbm.closeDatabase();
			db.close();
		}
	}

	/** The code of the first row the picker's query returns, or null when it returns none. */
	private static String first(SQLiteDatabase db, String sql, String arg) {
		Cursor cursor = db.rawQuery(sql, arg == null ? null : new String[] { arg });
		// Only the first row's code is read; with no rows it returns null, which the district
		// level's assertNotNull reports.
		String code = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("code")) : null;
		cursor.close();
		return code;
	}
}
