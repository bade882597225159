/*
 * Caches one data string per city in the baseconfig table, together with a local time string for
 * that city. update rewrites both columns of the row whose city matches, while getlocalTime and
 * getData read them back separately. Each call opens the database via DBManager, runs one
 * statement and closes it again. update adds no row, so a city's row must already exist for a
 * write to persist.
 */
package com.jalrarix.community.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BaseConfigDBHelper {

	private static BaseConfigDBHelper baseConfigDBHelper = null;
	/** 表名 */
	private final String CONFIG_TABLE_NAME = "baseconfig";

	private BaseConfigDBHelper(){}
	public static BaseConfigDBHelper getInstance() {
	    return baseConfigDBHelper == null?new BaseConfigDBHelper():baseConfigDBHelper;
	}
	
    /**
     * 修改缓存
     * @param city
     * @param localTime
     * @param data
     */
    public void update(String city, String localTime, String data) {
    	ContentValues contentValues = new ContentValues();
        contentValues.put("localtime", localTime);
        contentValues.put("data", data);  
        DBManager dbm = DBManager.getInstance();
        dbm.openDatabase();
        SQLiteDatabase db = dbm.getDatabase();
        try {
            // Rows with no matching city are left untouched and any exception is discarded.
            db.update(CONFIG_TABLE_NAME, contentValues, "city = ?" , new String[] { city });
        } catch (Exception e) {
        }
        dbm.closeDatabase();
        db.close();
    }

	/**
     * 根据城市获取缓存时间
     * @param city
     * @return
	 */
	public String getlocalTime(String city) {
        DBManager dbm = DBManager.getInstance();
        dbm.openDatabase();
        SQLiteDatabase db = dbm.getDatabase();
        // The default "0" is returned when no row matches the city or the query throws, so callers
        // always receive a non-null string.
        String data = "0";
        try {
            Cursor c = db.query(CONFIG_TABLE_NAME, new String[] {"localtime"}, "city = ?", new String[] {city}, null, null, null);
            // Runs at most once: the break follows the first row's read, and a false moveToFirst
            // skips the body.
            while (c.moveToFirst()) {
                data = c.getString(c.getColumnIndex("localtime"));
                break;
            }
            c.close();
        } catch (Exception e) {
        }
        dbm.closeDatabase();
        db.close();
        return data;
	}
	/**
     * 根据城市获取数据
     * @param city
     * @return
	 */
	public String getData (String city) {
        DBManager dbm = DBManager.getInstance();
        dbm.openDatabase();
        SQLiteDatabase db = dbm.getDatabase();
        // Unlike getlocalTime, the fallback here is null, both for an unknown city and on any
        // exception.
        String data = null;
        try {
            Cursor c = db.query(CONFIG_TABLE_NAME, new String[] { "data" }, "city = ?", new String[] {city}, null, null, null);
            while (c.moveToFirst()) {
                data = c.getString(c.getColumnIndex("data"));
                break;
            }
            c.close();
        } catch (Exception e) {
        }
        dbm.closeDatabase();
        db.close();
        return data;
	}
}
