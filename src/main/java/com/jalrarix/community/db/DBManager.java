/*
 * A lazily created, process-wide instance wraps a SQLiteOpenHelper whose onCreate runs the asset
 * script. openDatabase must run before getDatabase, which otherwise returns null; closeDatabase
 * sets it back to null. deleteLastDB closes the database, then removes the file, so the next
 * openDatabase rebuilds it.
 */
package com.jalrarix.community.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrarix.community.application.CommunityApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the app's local database: the areas of the address picker and the per-city caches of the
 * helpers in this package. The first open builds it from the script assets/community.sql.
 */
public class DBManager {

	/** 数据库文件名，在应用的 databases 目录下 */
	public static final String DB_NAME = "community.db";
	/** 建库脚本，在 assets 下 */
	private static final String DB_SCRIPT = "community.sql";
	private static final int DB_VERSION = 1;

	private static DBManager dbManager = null;
	private final Context context;
	private final SQLiteOpenHelper helper;
	private SQLiteDatabase database;

	DBManager(Context context) {
		this.context = context;
		helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				runScript(db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * Synchronized so that two threads calling at the same time cannot create two helpers on the
	 * same file.
	 */
	public static synchronized DBManager getInstance() {
		if (dbManager == null) {
			dbManager = new DBManager(CommunityApplication.getInstance());
		}
		return dbManager;
	}

	/**
	 * Opens the database for getDatabase(), building it first if the file does not exist yet.
	 */
	public void openDatabase() {
		// The helper caches its open connection, so repeated calls return the same database; the
		// schema is built only when the file is missing.
		database = helper.getWritableDatabase();
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		helper.close();
		database = null;
	}

	/**
	 * Deletes the database that the app's version {@code version} left, so the next open builds
	 * it again from the script of the installed version, emptying the caches.
	 */
	public void deleteLastDB(String version) {
		// Closing before deleting leaves no open connection on the removed file.
		closeDatabase();
		context.deleteDatabase(DB_NAME);
	}

	/**
	 * Runs the script's statements in order, inside the transaction in which the helper creates
	 * the database, so a failure leaves no half-built file.
	 */
	private void runScript(SQLiteDatabase db) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(DB_SCRIPT), "UTF-8"));
			try {
				StringBuilder statement = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					// Only whole lines are skipped: blank ones, and those starting with -- after
					// trimming; a -- later in a line is passed to SQLite.
					if (line.length() == 0 || line.startsWith("--")) {
						continue;
					}
					statement.append(line).append('\n');
					// A statement ends only where a trimmed line ends with ;, so one statement may
					// span several lines, e.g. "CREATE TABLE a (", "x TEXT", ");" run as one
					// execSQL. Text after the last ; is never run.
					if (line.endsWith(";")) {
						db.execSQL(statement.toString());
						statement.setLength(0);
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// Rethrown as an unchecked SQLException, which aborts the helper's create transaction
			// and reaches the caller of openDatabase.
			throw new SQLException("cannot read " + DB_SCRIPT, e);
		}
	}
}
