/*
 * Queries the identifier ContentProvider at AUTHORITY synchronously on the calling thread, then
 * calls the callback once with the first row's value column. The callback gets null when the
 * provider is absent, returns no rows, or the query throws. A thrown exception goes only to
 * LogUtils.
 */
package com.lordevan.zshysdk.utils;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

/**
 * 用移动联盟的设备标识服务取 OAID：查询其 ContentProvider（content://AUTHORITY/oaid，列 value）。
 * 取不到时回调 null。
 */
public class OaidHelper2 {

    public static final String AUTHORITY = "msa.identifier.provider";

    public interface OaidCallback {
        void onResult(String oaid);
    }

    private final OaidCallback callback;

    public OaidHelper2(OaidCallback callback) {
        this.callback = callback;
    }

    public void requestOaid(Application application) {
        String oaid = null;
        try {
            Cursor cursor = application.getContentResolver().query(Uri.parse("content://" + AUTHORITY + "/oaid"), null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    oaid = cursor.getString(cursor.getColumnIndex("value"));
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtils.e("oaid", "" + e);
        }
        callback.onResult(oaid);
    }
}
