/*
 * Owns yyorder.db, a version-1 SQLite file with one table, named by NAME, that stores order ids
 * alongside an integer state. Each static helper opens the database through the application
 * context from AppUtils: insertOrUpdateOrderId keeps one row per order id, deleteCpOrderID removes
 * rows by a caller-supplied condition, and queryAllCpOrderDesc returns an open cursor that the
 * caller must close.
 */
package com.lordevan.zshysdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordevan.zshysdk.utils.AppUtils;

public class YyOrderBaseHelper extends SQLiteOpenHelper {
    public static final String NAME = "yyorder";

    public static final int VERSION = 1;
    public static final String DATABASE_NAME = "yyorder.db";

    public YyOrderBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + NAME  +
                "( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "cp_order_id TEXT,"+
                "cp_order_state integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    // 按条件删除订单编号
    public static void deleteCpOrderID(String where, String[] whereArgs) {
        SQLiteDatabase db = new YyOrderBaseHelper(AppUtils.getContext()).getWritableDatabase();
        db.delete(NAME, where, whereArgs);
        db.close();
    }
    // 插入或更新订单Id
    public static void insertOrUpdateOrderId(String orderId, int stateIndex) {
        // A lookup on cp_order_id decides between update and insert, so a repeated id only has its
        // state replaced; for example, saving id "A" with state 0 and then with state 2 leaves one
        // row with state 2.
        ContentValues values = new ContentValues();
        values.put("cp_order_id", orderId);
        values.put("cp_order_state", stateIndex);
        SQLiteDatabase db = new YyOrderBaseHelper(AppUtils.getContext()).getWritableDatabase();
        Cursor cursor = db.query(NAME, null, "cp_order_id = ?",new String[] {orderId},null,null,null);
        if (cursor.getCount() > 0) {
            db.update(NAME, values, "cp_order_id = ?", new String[] { orderId });
        } else {
            db.insert(NAME, null, values);
        }
        cursor.close();
        db.close();
    }
    //查询所有cp订单编号
    public static Cursor queryAllCpOrderDesc() {
        SQLiteDatabase db = new YyOrderBaseHelper(AppUtils.getContext()).getWritableDatabase();
        // The ordering is on a TEXT column, so ids sort as strings: in descending order "9" comes
        // before "10".
        return db.query(NAME, null,null,null,null,null,"cp_order_id" + " " + "DESC");
    }

}
