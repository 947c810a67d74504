/*
 * Static helpers over the account table, each opening its own database through AccountBaseHelper
 * with the application context from AppUtils. saveAccount upserts by uid and stamps the current
 * time, and queryAllDesc returns rows newest first, which isEmpty and getFirstAccount build on.
 * Cursors handed out by queryAllDesc belong to the caller, who must close them.
 */
package com.lordevan.zshysdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordevan.zshysdk.bean.AccountInfo;
import com.lordevan.zshysdk.utils.AppUtils;

import java.util.Date;

/**
 * 数据库操作类，对数据库的增删改查
 */
public class AccountDao {

    /**
     * Upsert keyed on uid: a lookup first decides between update and insert, so a uid already
     * present keeps one row whose fields and timestamp are overwritten, and the fresh timestamp
     * moves that account to the front of queryAllDesc.
     */
    public static void saveAccount(String uid, String account, String pwd, String token, String loginType, String yyPhone) {
        //往数据库插入或更新登录数据
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("account", account);
        values.put("pwd", pwd);
        values.put("token", token);
        values.put("timestamp",new Date().getTime());
        values.put("login_type",loginType);
        values.put("yy_phone",yyPhone);

        SQLiteDatabase db = new AccountBaseHelper(AppUtils.getContext()).getWritableDatabase();
        Cursor cursor = db.query("account", null, "uid = ?",new String[] {uid},null,null,null);
        if (cursor.getCount() > 0) {
            db.update("account", values, "uid = ?", new String[] { uid });
        } else {
            db.insert("account", null, values);
        }
        cursor.close();
        db.close();
    }

    /**
     * Counts rows through a full newest-first query and closes that cursor; zero rows gives true.
     */
    public static boolean isEmpty() {
        Cursor cursor = queryAllDesc();
        int count = cursor.getCount();
        cursor.close();
        if (count <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public static Cursor queryAllDesc() {
        SQLiteDatabase db = new AccountBaseHelper(AppUtils.getContext()).getWritableDatabase();
        return db.query("account",null,null,null,null,null,"timestamp" + " " + "DESC");
    }

    public static void deleteAccount(String where, String[] whereArgs) {
        SQLiteDatabase db = new AccountBaseHelper(AppUtils.getContext()).getWritableDatabase();
        db.delete("account", where, whereArgs);
        db.close();
    }

    /**
     * 最近登录的账号；没有账号记录时返回各项为空的账号（没有手机号，视为未绑定）。
     */
    public static AccountInfo getFirstAccount() {
        // moveToFirst on the timestamp-descending cursor lands on the row saved most recently.
        AccountCursorWrapper cursorWrapper = new AccountCursorWrapper(queryAllDesc());
        AccountInfo info = cursorWrapper.moveToFirst() ? cursorWrapper.getAccountInfo()
                : new AccountInfo("", "", "", "", "", "", 0);
        cursorWrapper.close();
        return info;
    }
}
