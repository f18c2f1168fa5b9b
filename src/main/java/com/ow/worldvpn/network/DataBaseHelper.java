/*
 * Creates one SQLite table through SQLiteOpenHelper: an autoincrementing _id plus four TEXT
 * columns whose names come from the constants below.
 */
package com.ow.worldvpn.network;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "AUDIENCE.DB";

    static final int DB_VERSION = 1;

    public static final String TABLE_NAME = "ADSID";

    public static final String _ID = "_id";

    public static final String ADS_TITLE = "ADS_TITLE";

    public static final String STATUS = "false";

    public static final String NETWORK = "NETWORK";

    public static final String PLACEMENTID = "PLACEMENTID";


    /**
     * Built from the constants, so the columns are _id, ADS_TITLE, false, NETWORK and PLACEMENTID.
     */
    private static final String CREATE_TABLE = "create table " + TABLE_NAME + "(" + _ID

            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + ADS_TITLE + " TEXT, "

            + STATUS + " TEXT , " + NETWORK + " TEXT, "+ PLACEMENTID + " TEXT);";

    public DataBaseHelper(Context context) {

        super(context, DB_NAME, null, DB_VERSION);

    }

    @Override

    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE);

    }

    @Override

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version change drops the table and recreates it empty, so stored rows are discarded.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        onCreate(db);

    }
}
