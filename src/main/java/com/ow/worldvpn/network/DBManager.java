/*
 * Wraps a DataBaseHelper. open forces its database open for writing and returns this, so calls can
 * chain.
 */
package com.ow.worldvpn.network;

import android.content.Context;

public class DBManager {

    private final DataBaseHelper dbHelper;

    public DBManager(Context context) {
        dbHelper = new DataBaseHelper(context);
    }

    public DBManager open() {
        dbHelper.getWritableDatabase();
        return this;
    }
}
