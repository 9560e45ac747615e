/*
 * Draws a filled green lightning bolt scaled to the view's size, holding no state beyond its paint
 * and its reused path, so callers control it only through visibility.
 */
package com.example.chargingBatteryView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Charging mark shown next to the battery icon: a lightning bolt filling the view. Callers only
 * switch its visibility.
 */
public class ChargingBatteryView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bolt = new Path();

    public ChargingBatteryView(Context context) {
        this(context, null);
    }

    public ChargingBatteryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The path is rebuilt on each draw from fractions of the current size, so the bolt follows
        // any resize without extra code.
        bolt.reset();
        bolt.moveTo(w * 0.60f, 0f);
        bolt.lineTo(w * 0.10f, h * 0.58f);
        bolt.lineTo(w * 0.45f, h * 0.58f);
        bolt.lineTo(w * 0.35f, h);
        bolt.lineTo(w * 0.90f, h * 0.40f);
        bolt.lineTo(w * 0.55f, h * 0.40f);
        bolt.close();
        canvas.drawPath(bolt, paint);
    }
}
