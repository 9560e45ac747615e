package com.ixviZa.amitresapplication.common.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Compact time axis shown over the video in full screen. It shows a fixed hour, can only be
 * dragged, and shares TimelineView's segments. Times are epoch milliseconds.
 */
public class LittleTimelineView extends View {

    public interface Listener {
        /** A drag ended; segment is the one under the centre line or the next one after it. */
        void onLittleScrolled(long centerMillis, @NonNull TimelineView.Segment segment);
    }

    private static final long MINUTE = 60_000L;
    private static final long VISIBLE_SPAN = 60 * MINUTE;
    private static final long TICK_STEP = 10 * MINUTE;

    private List<TimelineView.Segment> segments = new ArrayList<>();
    private Listener listener;
    private long centerTime = System.currentTimeMillis();
    private float lastX;
    private boolean dragged;

    private final float density;
    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public LittleTimelineView(Context context) {
        this(context, null);
    }

    public LittleTimelineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(9 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.RED);
        centerPaint.setStrokeWidth(2 * density);
    }

    /** Kept sorted by start, so findSegment can stop at the first later segment. */
    public void setSegments(List<TimelineView.Segment> list) {
        List<TimelineView.Segment> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> Long.compare(a.getStart(), b.getStart()));
        segments = sorted;
        invalidate();
    }

    public List<TimelineView.Segment> getSegments() {
        return segments;
    }

    public void clearAllSegments() {
        segments = new ArrayList<>();
        invalidate();
    }

    /** Moves the axis so that time sits under the centre line. No listener call. */
    public void setCenterTime(long time) {
        centerTime = time;
        invalidate();
    }

    /**
     * The segment containing time (start inclusive, end exclusive), otherwise the first one
     * starting after it, otherwise null.
     */
    @Nullable
    public TimelineView.Segment findSegment(long time) {
        for (TimelineView.Segment segment : segments) {
            if (time < segment.getEnd()) {
                return segment;
            }
        }
        return null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private double msPerPx() {
        return getWidth() > 0 ? (double) VISIBLE_SPAN / getWidth() : VISIBLE_SPAN;
    }

    private float timeToX(long time) {
        return (float) ((time - centerTime) / msPerPx() + getWidth() / 2.0);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        long left = centerTime - VISIBLE_SPAN / 2;
        long right = centerTime + VISIBLE_SPAN / 2;

        float barTop = h * 0.5f;
        float barBottom = h * 0.85f;
        for (TimelineView.Segment segment : segments) {
            if (segment.getEnd() < left || segment.getStart() > right) {
                continue;
            }
            switch (segment.getType()) {
                case ACTIVITY:
                    segmentPaint.setColor(Color.rgb(0xFF, 0x98, 0x00));
                    break;
                case NORMAL:
                    segmentPaint.setColor(Color.rgb(0x42, 0x8B, 0xF4));
                    break;
                default:
                    segmentPaint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
                    break;
            }
            canvas.drawRect(Math.max(0f, timeToX(segment.getStart())), barTop,
                    Math.min(w, timeToX(segment.getEnd())), barBottom, segmentPaint);
        }

        canvas.drawLine(0f, barTop, w, barTop, axisPaint);
        int offset = TimeZone.getDefault().getOffset(left);
        long tick = ((left + offset) / TICK_STEP) * TICK_STEP - offset;
        while (tick <= right) {
            float x = timeToX(tick);
            canvas.drawLine(x, barTop - 4 * density, x, barTop, axisPaint);
            canvas.drawText(hourFormat.format(new Date(tick)), x, barTop - 6 * density, textPaint);
            tick += TICK_STEP;
        }

        canvas.drawLine(w / 2, 0f, w / 2, h, centerPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                if (dragged || Math.abs(dx) > 2 * density) {
                    dragged = true;
                    centerTime -= (long) (dx * msPerPx());
                    lastX = event.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (dragged && listener != null) {
                    TimelineView.Segment segment = findSegment(centerTime);
                    if (segment != null) {
                        listener.onLittleScrolled(centerTime, segment);
                    }
                }
                dragged = false;
                break;
            default:
                break;
        }
        return true;
    }
}
