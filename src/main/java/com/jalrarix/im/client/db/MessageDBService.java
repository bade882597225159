/*
 * Singleton store for IM messages in one SQLite table. XmppManager inserts incoming messages;
 * readers page through conversations, mark messages read, count unread ones and list contacts. A
 * conversation is every row in either direction between two users, matched by CONVERSATION with
 * the parameters you, me, me, you. status 0 means unread and 1 means read.
 */
package com.jalrarix.im.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrarix.im.client.dto.MessageDto;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The local message store (SQLite), one per process. "me" is the logged-in user name, "you" or
 * peer the other side of a conversation.
 */
public class MessageDBService {

    private static final String DB_NAME = "im_message.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "message";
    /**
     * Takes four parameters in the order you, me, me, you, covering both directions.
     */
    private static final String CONVERSATION =
            "((fromuser = ? AND touser = ?) OR (fromuser = ? AND touser = ?))";

    private static MessageDBService dbService;

    private final SQLiteOpenHelper helper;

    private MessageDBService(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // status and type are stored as integers; _id grows with each insert and breaks
                // ties between equal start times.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " starttime INTEGER, fromuser TEXT, touser TEXT, message TEXT,"
                        + " status INTEGER, type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized MessageDBService getDBService(Context context) {
        if (dbService == null) {
            // The application context is kept, so the singleton never holds an Activity.
            dbService = new MessageDBService(context.getApplicationContext());
        }
        return dbService;
    }

    /**
     * The newest messages between you and me, oldest first: at most limit of them, skipping the
     * offset newest, and only those with an id above afterId (0 for all).
     */
    public LinkedList<MessageDto> getMessageDtos(String you, String me, int offset, int afterId,
            int limit) {
        LinkedList<MessageDto> dtos = new LinkedList<MessageDto>();
        // Example: 50 messages, offset 10, limit 20 returns the 11th to 30th newest; the rows
        // arrive newest first and addFirst reverses them to oldest first.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM " + TABLE
                + " WHERE " + CONVERSATION + " AND _id > ?"
                + " ORDER BY starttime DESC, _id DESC LIMIT ? OFFSET ?",
                new String[] { you, me, me, you, String.valueOf(afterId),
                        String.valueOf(limit), String.valueOf(offset) });
        try {
            while (cursor.moveToNext()) {
                dtos.addFirst(toDto(cursor));
            }
        } finally {
            cursor.close();
        }
        return dtos;
    }

    public void setMessageReaded(List<MessageDto> dtos) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction, so either all the given messages are marked or none are.
        db.beginTransaction();
        try {
            for (MessageDto dto : dtos) {
                // Each dto needs an id that came from this database, through saveMessageDto or a
                // query.
                db.execSQL("UPDATE " + TABLE + " SET status = 1 WHERE _id = ?",
                        new Object[] { dto.getId() });
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Sets the status of every message that you sent to me.
     */
    public void updateMessageStatus(String you, String me, int status) {
        // Unlike setMessageReaded, this touches only one direction of the conversation.
        helper.getWritableDatabase().execSQL(
                "UPDATE " + TABLE + " SET status = ? WHERE fromuser = ? AND touser = ?",
                new Object[] { status, you, me });
    }

    /**
     * Inserts the message and gives it its row id.
     */
    public void saveMessageDto(MessageDto dto) {
        ContentValues values = new ContentValues();
        values.put("starttime", dto.getStarttime());
        values.put("fromuser", dto.getFromuser());
        values.put("touser", dto.getTouser());
        values.put("message", dto.getMessage());
        values.put("status", dto.getStatus());
        values.put("type", dto.getType());
        // insert returns -1 on failure, and that becomes the id.
        dto.setId((int) helper.getWritableDatabase().insert(TABLE, null, values));
    }

    /**
     * Everyone me has exchanged messages with, the most recent conversation first.
     */
    public List<String> getContactHistory(String me) {
        List<String> contacts = new ArrayList<String>();
        // Each row is grouped under the other party; ordering by MAX(_id) puts the most recently
        // inserted conversation first, not the latest starttime.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT CASE WHEN fromuser = ? THEN touser ELSE fromuser END AS peer,"
                        + " MAX(_id) AS last FROM " + TABLE
                        + " WHERE fromuser = ? OR touser = ? GROUP BY peer ORDER BY last DESC",
                new String[] { me, me, me });
        try {
            while (cursor.moveToNext()) {
                contacts.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /**
     * The last message between peer and me, whichever sent it, or null.
     */
    public MessageDto getLastMessageDtoBoth(String peer, String me) {
        // Asks for only the newest row, with no offset and no id limit.
        LinkedList<MessageDto> last = getMessageDtos(peer, me, 0, 0, 1);
        return last.isEmpty() ? null : last.getFirst();
    }

    public int getUnreadMessageCountByFromUser(String peer, String me) {
        // Counts only unread messages sent from peer to me.
        return (int) DatabaseUtils.longForQuery(helper.getReadableDatabase(),
                "SELECT COUNT(*) FROM " + TABLE
                        + " WHERE fromuser = ? AND touser = ? AND status = 0",
                new String[] { peer, me });
    }

    public int getUnreadMessageCount(String me) {
        // Counts every unread message sent to me, from anyone.
        return (int) DatabaseUtils.longForQuery(helper.getReadableDatabase(),
                "SELECT COUNT(*) FROM " + TABLE + " WHERE touser = ? AND status = 0",
                new String[] { me });
    }

    private static MessageDto toDto(Cursor cursor) {
        // Columns are looked up by name, so the column order of SELECT * does not matter.
        MessageDto dto = new MessageDto(
                cursor.getLong(cursor.getColumnIndexOrThrow("starttime")),
                cursor.getString(cursor.getColumnIndexOrThrow("fromuser")),
                cursor.getString(cursor.getColumnIndexOrThrow("touser")),
                cursor.getString(cursor.getColumnIndexOrThrow("message")),
                cursor.getInt(cursor.getColumnIndexOrThrow("status")),
                cursor.getInt(cursor.getColumnIndexOrThrow("type")));
        dto.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        return dto;
    }
}
