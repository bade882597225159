package com.jalrarix.community.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The area database that DBManager builds from the shipped script answers the address picker's
 * queries, and stays the same when it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	@Test
	public void provinceCityDistrictQueriesReturnTheShippedRows() {
		DBManager dbm = new DBManager(RuntimeEnvironment.getApplication());
		for (int open = 0; open < 2; open++) {
			// The picker's order: open, query, closeDatabase, then close the handle too.
			dbm.openDatabase();
			SQLiteDatabase db = dbm.getDatabase();
			assertEquals("[32 江苏省, 34 安徽省, 31 上海市]",
					rows(db, "select * from province", null));
			assertEquals("[3201 南京市, 3202 无锡市, 3205 苏州市]",
					rows(db, "select * from city where pcode=?", "32"));
			assertEquals(
					"[320102 玄武区, 320104 秦淮区, 320105 建邺区, 320106 鼓楼区, 320115 江宁区]",
					rows(db, "select * from district where pcode=?", "3201"));
			dbm.closeDatabase();
			db.close();
		}
	}

	private static String rows(SQLiteDatabase db, String sql, String arg) {
		List<String> rows = new ArrayList<String>();
		Cursor cursor = db.rawQuery(sql, arg == null ? null : new String[] { arg });
		while (cursor.moveToNext()) {
			rows.add(cursor.getString(cursor.getColumnIndex("code")) + " "
					+ cursor.getString(cursor.getColumnIndex("name")));
		}
		cursor.close();
		return rows.toString();
	}
}
