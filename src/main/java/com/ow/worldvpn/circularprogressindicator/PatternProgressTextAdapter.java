/*
 * Turns a progress value into display text by handing it to String.format as the pattern's only
 * argument; for example, "%.0f%%" with 42.6 gives "43%".
 */
package com.ow.worldvpn.circularprogressindicator;

import androidx.annotation.NonNull;

public final class PatternProgressTextAdapter
        implements CircularProgressIndicator.ProgressTextAdapter {

    private String pattern;

    public PatternProgressTextAdapter(String pattern) {
        this.pattern = pattern;
    }

    @NonNull
    @Override
    public String formatText(double value) {
        return String.format(pattern, value);
    }
}
