/*
 * Stores a local time and a data string per city in the home_model table and reads them back,
 * using the same open, single statement, close pattern through DBManager as the base config cache.
 * getHomeModels is static and touches no database. It takes a JSON string, pulls its model field,
 * and has the application's API parse that field into a list of HomeTemplate. update changes only
 * existing rows.
 */
package com.jalrarix.community.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HomeTemplate;
import com.jalrarix.core.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomeModelHelper {
	

	private static HomeModelHelper homeModelHelper = null;
	/** 表名 */
	private final String CONFIG_TABLE_NAME = "home_model";

	private HomeModelHelper() {
	}

	public static HomeModelHelper getInstance() {
		return homeModelHelper == null ? new HomeModelHelper() : homeModelHelper;
	}

	/**
	 * 修改缓存
	 * 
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
			// Only rewrites an existing row for the city; a missing row stays missing and
			// exceptions are discarded.
			db.update(CONFIG_TABLE_NAME, contentValues, "city = ?", new String[] { city });
		} catch (Exception e) {
		}
		dbm.closeDatabase();
		db.close();
	}

	/**
	 * 根据城市获取缓存时间
	 * 
	 * @param city
	 * @return
	 */
	public String getlocalTime(String city) {
		DBManager dbm = DBManager.getInstance();
		dbm.openDatabase();
		SQLiteDatabase db = dbm.getDatabase();
		// Returned unchanged when there is no matching row or the query throws.
		String data = "0";
		try {
			Cursor c = db.query(CONFIG_TABLE_NAME, new String[] { "localtime" }, "city = ?", new String[] { city }, null, null, null);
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
	 * 
	 * @param city
	 * @return
	 */
	public String getData(String city) {
		DBManager dbm = DBManager.getInstance();
		dbm.openDatabase();
		SQLiteDatabase db = dbm.getDatabase();
		// null stands for both a missing row and a failed query.
		String data = null;
		try {
			Cursor c = db.query(CONFIG_TABLE_NAME, new String[] { "data" }, "city = ?", new String[] { city }, null, null, null);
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
	
	/**
	 * Returns null if data is not valid JSON, lacks a model field, or parsing fails, because the
	 * exception is only printed.
	 */
	public static List<HomeTemplate> getHomeModels(String data) {
		List<HomeTemplate> homeModels = null;
		String models = null;
		try {
			final JSONObject _json = new JSONObject(data);
			models = _json.getString("model");
			// The model string is handed to parseStringToObject with an empty list and a blank
			// HomeTemplate, and the result is cast to List<HomeTemplate> unchecked.
			homeModels =  (List<HomeTemplate>) CommunityApplication.getInstance().getApi().parseStringToObject(models, new ArrayList<HomeTemplate>(), new HomeTemplate(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return homeModels;
	}
}
