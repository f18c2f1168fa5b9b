/*
 * Draws a progress ring: a grey full track, a green arc that starts at the top and runs clockwise,
 * and the percentage text centred inside. Both setters only store a value and request a redraw.
 * onDraw works out the fraction on every draw, so the setters can be called in any order.
 */
package com.ow.worldvpn.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A ring whose arc sweeps currentProgress / maxProgress of the circle, with the percentage in its
 * centre.
 */
public class CircularProgressIndicator extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ProgressTextAdapter textAdapter = new PatternProgressTextAdapter("%.0f%%");
    private double maxProgress = 100;
    private double currentProgress;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8 dp and the text 20 sp, converted to pixels once when the view is built.
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        // The arc copies the track's stroke style and width before its own cap and colour are set,
        // so the two circles line up.
        arcPaint.set(trackPaint);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#2E7D32"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrentProgress(double currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke is taken off so the stroke stays inside the view. For example, a 200 by
        // 160 px view at density 2 has a 16 px stroke and a radius of 80 - 8 = 72.
        float radius = Math.min(cx, cy) - trackPaint.getStrokeWidth() / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(oval, trackPaint);
        // For example, 50 of 200 gives 0.25: the arc sweeps 90 degrees from -90, which is twelve
        // o'clock, and the text shows 25%.
        double fraction = currentProgress / maxProgress;
        canvas.drawArc(oval, -90, (float) (fraction * 360), false, arcPaint);
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on cy.
        canvas.drawText(textAdapter.formatText(fraction * 100), cx,
                cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    public interface ProgressTextAdapter {
        @NonNull
        String formatText(double value);
    }
}
