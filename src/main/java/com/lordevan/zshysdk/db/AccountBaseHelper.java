/*
 * Opens the SQLite file account.db at schema version 1 and, on first open, creates its single
 * account table with one row per saved login, keyed by an auto-increment _id.
 */
package com.lordevan.zshysdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AccountBaseHelper extends SQLiteOpenHelper {
    public static final int VERSION = 1;
    public static final String DATABASE_NAME = "account.db";

    public AccountBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column names here must match the keys used by AccountDao and AccountCursorWrapper;
        // timestamp holds epoch milliseconds and is the sort key for newest-first queries.
        db.execSQL("CREATE TABLE account" + "( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid TEXT," +
                "account TEXT," +
                "pwd TEXT," +
                "token TEXT," +
                "login_type TEXT," +
                "yy_phone TEXT," +
                "timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
