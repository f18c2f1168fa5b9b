/*
 * Keeps the latest download and upload rates as display strings, and each calcSpeed call
 * overwrites both from one interval's byte counts.
 */
package com.ow.worldvpn;

import android.content.Context;

import java.util.Locale;

/**
 * Turns the bytes counted over an interval into download and upload speeds per second.
 */
public class Speed {

    public final SpeedInfo down = new SpeedInfo();
    public final SpeedInfo up = new SpeedInfo();

    /**
     * The context is not used.
     */
    public Speed(Context context) {
    }

    public void calcSpeed(long deltaMillis, long rxBytes, long txBytes) {
        down.set(deltaMillis, rxBytes);
        up.set(deltaMillis, txBytes);
    }

    public static class SpeedInfo {
        public String speedValue = "0";
        public String speedUnit = "B/s";

        void set(long deltaMillis, long bytes) {
            // A negative byte count, or an interval of zero or less, gives 0. For example, 3072
            // bytes over 500 ms is 6144 bytes per second, which is below 1 MiB, so the display is
            // 6.0 KB/s.
            double perSecond = deltaMillis > 0 ? Math.max(bytes, 0) * 1000.0 / deltaMillis : 0;
            if (perSecond < 1024) {
                speedValue = String.valueOf(Math.round(perSecond));
                speedUnit = "B/s";
            } else if (perSecond < 1024 * 1024) {
                speedValue = String.format(Locale.ENGLISH, "%.1f", perSecond / 1024);
                speedUnit = "KB/s";
            } else {
                speedValue = String.format(Locale.ENGLISH, "%.1f", perSecond / (1024 * 1024));
                speedUnit = "MB/s";
            }
        }
    }
}
