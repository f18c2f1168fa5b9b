// Stand-in for the strongSwan Android VPN engine's profile store (opens no tunnel): profiles in SQLite.
package org.strongswan.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.UUID;

/**
 * Keeps only the columns this VpnProfile has, in strongswan.db at schema version 1, whereas the
 * engine's store has many more columns.
 */
public class VpnProfileDataSource {
    private static final String TABLE = "vpnprofile";
    private final SQLiteOpenHelper mHelper;
    private SQLiteDatabase mDatabase;

    public VpnProfileDataSource(Context context) {
        mHelper = new SQLiteOpenHelper(context, "strongswan.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "_uuid TEXT UNIQUE, name TEXT, gateway TEXT, vpn_type TEXT, flag TEXT, "
                        + "username TEXT, password TEXT)");
            }

            // Empty because only version 1 exists here, while the engine's helper alters the table
            // from one schema version to the next.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public VpnProfileDataSource open() {
        mDatabase = mHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mHelper.close();
    }

    /** Stores the profile and gives it its row id. */
    public void insertProfile(VpnProfile profile) {
        ContentValues values = new ContentValues();
        values.put("_uuid", profile.getUUID().toString());
        values.put("name", profile.getName());
        values.put("gateway", profile.getGateway());
        values.put("vpn_type", profile.getVpnType().name());
        values.put("flag", profile.getmFlag());
        values.put("username", profile.getUsername());
        values.put("password", profile.getPassword());
        profile.setId(mDatabase.insert(TABLE, null, values));
    }

    public void deleteVpnProfile(VpnProfile profile) {
        mDatabase.delete(TABLE, "_id = ?", new String[]{String.valueOf(profile.getId())});
    }

    public VpnProfile getVpnProfile(String uuid) {
        return query("_uuid = ?", uuid);
    }

    public VpnProfile getVpnProfile(long id) {
        return query("_id = ?", String.valueOf(id));
    }

    private VpnProfile query(String selection, String arg) {
        try (Cursor c = mDatabase.query(TABLE, null, selection, new String[]{arg}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            VpnProfile profile = new VpnProfile();
            profile.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
            profile.setUUID(UUID.fromString(c.getString(c.getColumnIndexOrThrow("_uuid"))));
            profile.setName(c.getString(c.getColumnIndexOrThrow("name")));
            profile.setGateway(c.getString(c.getColumnIndexOrThrow("gateway")));
            profile.setVpnType(VpnType.valueOf(c.getString(c.getColumnIndexOrThrow("vpn_type"))));
            profile.setmFlag(c.getString(c.getColumnIndexOrThrow("flag")));
            profile.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
            profile.setPassword(c.getString(c.getColumnIndexOrThrow("password")));
            return profile;
        }
    }
}
