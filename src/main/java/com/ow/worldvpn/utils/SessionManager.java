/*
 * Reads and writes session flags and values in the private "session" preferences file. Each
 * instance is only a view on that file, so getInstance just builds a new one and every instance
 * sees the same data. The setters use apply, which updates memory at once and writes to disk in
 * the background.
 */
package com.ow.worldvpn.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    /**
     * Renaming any of these keys loses the value already stored under the old name.
     */
    private static final String PREF_NAME = "session";
    private static final String KEY_SUBS_ACTIVATED = "subs_activated";
    private static final String KEY_START_TIME = "start_time";
    private static final String KEY_VPN_RANDOM = "vpn_random";
    private static final String KEY_VPN_CONNECTED = "vpn_connected";
    private static final String KEY_VPN_PROGRESS = "vpn_progress";
    private static final String KEY_PLAN_STATUS = "plan_status";
    private static final String KEY_EXPIRE_PLAN = "expire_plan";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SessionManager getInstance(Context context) {
        return new SessionManager(context);
    }

    public boolean isSubsActivated() {
        return pref.getBoolean(KEY_SUBS_ACTIVATED, false);
    }

    public void setSubsActivated(boolean activated) {
        // apply returns before the disk write, but a read made right after, from any instance,
        // already sees the new value.
        pref.edit().putBoolean(KEY_SUBS_ACTIVATED, activated).apply();
    }

    public long getStartTime() {
        // Returns 0 when no start time has been stored.
        return pref.getLong(KEY_START_TIME, 0);
    }

    public void setStartTime(long startTime) {
        pref.edit().putLong(KEY_START_TIME, startTime).apply();
    }

    public boolean isVPNRandom() {
        return pref.getBoolean(KEY_VPN_RANDOM, false);
    }

    public void setVPNIsRandom(boolean random) {
        pref.edit().putBoolean(KEY_VPN_RANDOM, random).apply();
    }

    public boolean isVPNConnected() {
        return pref.getBoolean(KEY_VPN_CONNECTED, false);
    }

    public void setVPNIsConnected(boolean connected) {
        pref.edit().putBoolean(KEY_VPN_CONNECTED, connected).apply();
    }

    public boolean isVPNProgress() {
        return pref.getBoolean(KEY_VPN_PROGRESS, false);
    }

    public void setVPNIsProgress(boolean progress) {
        pref.edit().putBoolean(KEY_VPN_PROGRESS, progress).apply();
    }

    public String getPlanStatus() {
        // Returns an empty string, not null, when no status has been stored.
        return pref.getString(KEY_PLAN_STATUS, "");
    }

    public boolean isExpirePlan() {
        return pref.getBoolean(KEY_EXPIRE_PLAN, false);
    }
}
