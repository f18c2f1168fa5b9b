/*
 * Runs when the stop dialog is dismissed: zeroes the stored start time, the stopwatch fields and
 * the display, so the next CONNECTED update records a new start time, which it sets only while the
 * stored value is 0.
 */
package com.ow.worldvpn;

import android.content.DialogInterface;

class StopwatchResetListener implements DialogInterface.OnDismissListener {
    final HomeActivity homeActivity;

    StopwatchResetListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        homeActivity.sm.setStartTime(0);
        homeActivity.MillisecondTime = 0;
        homeActivity.TimeBuff = 0;
        homeActivity.UpdateTime = 0;
        homeActivity.Seconds = 0;
        homeActivity.Minutes = 0;
        homeActivity.Hours = 0;
        homeActivity.tvStopwatch.setText("00:00:00");
    }
}
