/*
 * Queries the vendor identifier ContentProvider for an OAID synchronously on the calling thread,
 * then reports through UniqueOaidCallback: onError when the query throws, otherwise onOaid with
 * the first row's value column, or null when there are no rows.
 */
package com.lordevan.zshysdk.unique;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

/**
 * 用厂商的设备标识服务取 OAID：查询其 ContentProvider（content://AUTHORITY/oaid，列 value）。
 */
public class UniqueOaidHelper {

    public static final String AUTHORITY = "vendor.identifier.provider";

    public static void getOaid(Activity activity, UniqueOaidCallback callback) {
        Cursor cursor;
        try {
            cursor = activity.getContentResolver().query(Uri.parse("content://" + AUTHORITY + "/oaid"), null, null, null, null);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        // A null cursor means no provider answered at AUTHORITY, so it is reported as an error
        // rather than as a null OAID.
        if (cursor == null) {
            callback.onError(new IllegalStateException("no identifier service"));
            return;
        }
        String oaid = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("value")) : null;
        cursor.close();
        callback.onOaid(oaid);
    }
}
