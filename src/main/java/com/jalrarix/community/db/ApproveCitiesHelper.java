/*
 * Reads and writes one cached string, the data column of row id 1 in the approve_city table,
 * through the shared DBManager. Each method opens the database via DBManager, runs a single
 * statement, then closes it, so no call order between them is required. update only changes an
 * existing row and never inserts one.
 */
package com.jalrarix.community.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ApproveCitiesHelper {

	/**
	 * Lazily created on the first getInstance call and reused after that.
	 */
	private static ApproveCitiesHelper approveCitiesHelper = null;
	/** 表名 */
	private final String CONFIG_TABLE_NAME = "approve_city";
	/** 缓存记录的 id */
	private final String APPROVE_CITY_ID = "1";

	private ApproveCitiesHelper(){}
	public static ApproveCitiesHelper getInstance() {
	    if(approveCitiesHelper == null){
	    	approveCitiesHelper = new ApproveCitiesHelper();
	    }
	    return approveCitiesHelper;
	}
	
    /**
     * 修改缓存
     * @param data
     */
    public void update(String data) {
    	// Overwrites the data column of row 1; if that row is absent, zero rows change, and any
    	// exception is discarded, so callers get no failure signal.
    	ContentValues contentValues = new ContentValues(); 
        contentValues.put("data", data);  
        DBManager dbm = DBManager.getInstance();
        dbm.openDatabase();
        SQLiteDatabase db = dbm.getDatabase();
        try {
            	db.update(CONFIG_TABLE_NAME, contentValues, "id = ?" , new String[] { APPROVE_CITY_ID });
        } catch (Exception e) {
        }
        dbm.closeDatabase();
        db.close();
    }

	/**
     * 获取缓存的数据
     * @return
	 */
	public String getCitiesString() {
        DBManager dbm = DBManager.getInstance();
        dbm.openDatabase();
        SQLiteDatabase db = dbm.getDatabase();
        String data = null;
        try {
            Cursor c = db.query(CONFIG_TABLE_NAME, new String[] { "data" }, " id = ?", new String[] { APPROVE_CITY_ID }, null, null, null);
            // The loop body runs at most once: if the cursor has a first row its data is read,
            // otherwise data stays null, which is also what is returned after any exception.
            while (c.moveToFirst()) {
                data = c.getString(c.getColumnIndex("data"));
                break;
            }
        } catch (Exception e) {
        }
        dbm.closeDatabase();
        db.close();
        return data;
	}
}
