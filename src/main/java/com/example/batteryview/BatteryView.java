/*
 * Draws a battery icon from two pieces of state, the level and the charging flag, which the
 * setters change and then invalidate so onDraw repaints. The constructor reads the level and the
 * outline colour from XML once and fixes the paints. onDraw derives every shape from the current
 * size: the stroke is one dp wide and every other measure is a fraction of the view.
 */
package com.example.batteryview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixviZa.amitresapplication.R;

/**
 * Battery icon: an outlined body with a cap on the right, filled from the left in proportion to
 * the level (0 to 100). The fill is green while charging or above 20, red at 20 or below.
 * XML attributes: batteryBackgroundColor (outline and cap) and batteryLevel.
 */
public class BatteryView extends View {

    /**
     * Levels up to and including this value are drawn red unless charging.
     */
    private static final int LOW_LEVEL = 20;

    private int batteryLevel = 100;
    private boolean charging = false;

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint capPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rectangle reused for all three shapes, so onDraw allocates nothing.
     */
    private final RectF rect = new RectF();

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int backgroundColor = Color.GRAY;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);
            backgroundColor = a.getColor(R.styleable.BatteryView_batteryBackgroundColor, backgroundColor);
            // A value from XML is clamped like the setter's, so 150 becomes 100 and -5 becomes 0.
            batteryLevel = clamp(a.getInt(R.styleable.BatteryView_batteryLevel, batteryLevel));
            a.recycle();
        }
        // The stroke width equals the display density, which is one dp, e.g. 3 pixels on a screen
        // of density 3.0.
        float density = getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(density);
        outlinePaint.setColor(backgroundColor);
        capPaint.setColor(backgroundColor);
    }

    public void setBatteryLevel(int level) {
        batteryLevel = clamp(level);
        invalidate();
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    private static int clamp(int level) {
        return Math.max(0, Math.min(100, level));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float stroke = outlinePaint.getStrokeWidth();
        float capWidth = w * 0.08f;
        float bodyRight = w - capWidth;

        // Inset by half the stroke so the stroked outline lies entirely inside the view; the
        // corner radius is 15% of the height.
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, h - stroke / 2);
        float corner = h * 0.15f;
        canvas.drawRoundRect(rect, corner, corner, outlinePaint);

        // The cap fills the rightmost 8% of the width over the middle 40% of the height, e.g. on a
        // 100x40 view from x 92 to 100 and y 12 to 28.
        rect.set(bodyRight, h * 0.3f, w, h * 0.7f);
        canvas.drawRect(rect, capPaint);

        float inset = stroke * 2;
        float fullWidth = bodyRight - 2 * inset;
        levelPaint.setColor(charging || batteryLevel > LOW_LEVEL ? Color.rgb(0x4C, 0xAF, 0x50) : Color.RED);
        // The fill starts two strokes in from the body's edges, e.g. bodyRight 92, stroke 2 and
        // level 50 give inset 4 and fullWidth 84, so the fill runs from x 4 to 46.
        rect.set(inset, inset, inset + fullWidth * batteryLevel / 100f, h - inset);
        canvas.drawRect(rect, levelPaint);
    }
}
