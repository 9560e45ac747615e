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

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Month grid. A header row with "<" and ">" switches months, a tap on a day selects it. Days
 * listed through setRedPointDate carry a red dot. Dates are "yyyy-MM-dd" strings; months passed
 * to the listener run from 1 to 12.
 */
public class CalendarView extends View {

    public interface OnSelectorListener {
        void onMonthSelect(int year, int month);

        void onDaySelect(int year, int month, int day);
    }

    private static final int ROWS = 6;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /** First day of the month on screen. */
    private final Calendar shownMonth = Calendar.getInstance();
    private String selectDate;
    private Set<String> redPointDates = new HashSet<>();
    private OnSelectorListener listener;

    private final float density;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        selectPaint.setColor(Color.rgb(0x42, 0x8B, 0xF4));
        pointPaint.setColor(Color.RED);
        selectDate = dateFormat.format(new Date());
        toFirstDay(shownMonth);
    }

    /** The selected day, today until the user or setSelectDate picks another. */
    public String getSelectDate() {
        return selectDate;
    }

    /** Selects date and shows its month. A string that is not "yyyy-MM-dd" is ignored. */
    public void setSelectDate(String date) {
        Date parsed = parse(date);
        if (parsed == null) {
            return;
        }
        selectDate = dateFormat.format(parsed);
        shownMonth.setTime(parsed);
        toFirstDay(shownMonth);
        invalidate();
    }

    /** Days that have records; the set is copied, null entries are dropped. */
    public void setRedPointDate(Set<String> dates) {
        Set<String> copy = new HashSet<>();
        if (dates != null) {
            for (String date : dates) {
                if (date != null) {
                    copy.add(date);
                }
            }
        }
        redPointDates = copy;
        invalidate();
    }

    public void setOnSelectorListener(OnSelectorListener listener) {
        this.listener = listener;
    }

    @Nullable
    private Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static void toFirstDay(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    /** Header, week-day names, then six rows of days share the height. */
    private float rowHeight() {
        return getHeight() / (ROWS + 2f);
    }

    private String dateOf(int day) {
        return String.format(Locale.US, "%04d-%02d-%02d",
                shownMonth.get(Calendar.YEAR), shownMonth.get(Calendar.MONTH) + 1, day);
    }

    /** Column of day 1, with Sunday as column 0. */
    private int firstColumn() {
        return shownMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = (int) (width / 7f * 0.8f * (ROWS + 2));
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellWidth();
        float row = rowHeight();
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;

        textPaint.setColor(Color.BLACK);
        textPaint.setFakeBoldText(true);
        String title = String.format(Locale.US, "%04d-%02d",
                shownMonth.get(Calendar.YEAR), shownMonth.get(Calendar.MONTH) + 1);
        canvas.drawText("<", cell / 2, row / 2 - textOffset, textPaint);
        canvas.drawText(title, getWidth() / 2f, row / 2 - textOffset, textPaint);
        canvas.drawText(">", getWidth() - cell / 2, row / 2 - textOffset, textPaint);
        textPaint.setFakeBoldText(false);

        textPaint.setColor(Color.GRAY);
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekdays[Calendar.SUNDAY + i], cell * (i + 0.5f), row * 1.5f - textOffset, textPaint);
        }

        String today = dateFormat.format(new Date());
        int days = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int first = firstColumn();
        float radius = Math.min(cell, row) * 0.4f;
        for (int day = 1; day <= days; day++) {
            int index = first + day - 1;
            float cx = cell * (index % 7 + 0.5f);
            float cy = row * (index / 7 + 2.5f);
            String date = dateOf(day);
            if (date.equals(selectDate)) {
                canvas.drawCircle(cx, cy, radius, selectPaint);
                textPaint.setColor(Color.WHITE);
            } else if (date.equals(today)) {
                textPaint.setColor(selectPaint.getColor());
            } else {
                textPaint.setColor(Color.BLACK);
            }
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, textPaint);
            if (redPointDates.contains(date)) {
                canvas.drawCircle(cx, cy + radius * 0.7f, 2.5f * density, pointPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        float cell = cellWidth();
        float row = rowHeight();
        float x = event.getX();
        float y = event.getY();
        if (y < row) {
            if (x < cell) {
                changeMonth(-1);
            } else if (x > getWidth() - cell) {
                changeMonth(1);
            }
            return true;
        }
        if (y < row * 2) {
            return true;
        }
        int index = (int) ((y - row * 2) / row) * 7 + (int) (x / cell);
        int day = index - firstColumn() + 1;
        if (day < 1 || day > shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return true;
        }
        selectDate = dateOf(day);
        invalidate();
        if (listener != null) {
            listener.onDaySelect(shownMonth.get(Calendar.YEAR), shownMonth.get(Calendar.MONTH) + 1, day);
        }
        return true;
    }

    private void changeMonth(int delta) {
        shownMonth.add(Calendar.MONTH, delta);
        invalidate();
        if (listener != null) {
            listener.onMonthSelect(shownMonth.get(Calendar.YEAR), shownMonth.get(Calendar.MONTH) + 1);
        }
    }
}
