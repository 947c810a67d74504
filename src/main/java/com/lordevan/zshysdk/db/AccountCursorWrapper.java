/*
 * Turns the current row of an account query cursor into an AccountInfo, reading columns by name so
 * the column order of the query does not matter.
 */
package com.lordevan.zshysdk.db;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.lordevan.zshysdk.bean.AccountInfo;

public class AccountCursorWrapper extends CursorWrapper {

    public AccountCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    /**
     * Reads whichever row the cursor currently points at, so the caller must position it first
     * (for example with moveToFirst), and every named column must be in the result set.
     */
    public AccountInfo getAccountInfo() {
        String uid = getString(getColumnIndex("uid"));
        String account = getString(getColumnIndex("account"));
        String pwd = getString(getColumnIndex("pwd"));
        String token = getString(getColumnIndex("token"));
        String loginType = getString(getColumnIndex("login_type"));
        String yyPhone = getString(getColumnIndex("yy_phone"));
        long timestamp = getLong(getColumnIndex("timestamp"));
        return new AccountInfo(uid, account, pwd, token, loginType, yyPhone, timestamp);
    }

}
