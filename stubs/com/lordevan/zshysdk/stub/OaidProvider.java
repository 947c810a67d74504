package com.lordevan.zshysdk.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Stand-in for the device's identifier (OAID) service, which can't be had here. It answers a
 * query with one row, column "value", holding {@link #oaid} (no row while it is null). Tests and
 * the example register it under the authority the SDK asks, e.g.
 * {@code Robolectric.setupContentProvider(OaidProvider.class, UniqueOaidHelper.AUTHORITY)} for the
 * vendor's service or {@code OaidHelper2.AUTHORITY} for the mobile alliance's.
 */
public class OaidProvider extends ContentProvider {

    /** The OAID the stand-in device holds. */
    public static String oaid = "stub-oaid-0001";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        if (oaid != null) {
            cursor.addRow(new Object[]{oaid});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
