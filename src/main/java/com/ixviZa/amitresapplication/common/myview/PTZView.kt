package com.ixviZa.amitresapplication.common.myview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.min

/**
 * Round pan/tilt pad split by its diagonals into four sectors. A short tap reports onShortClick;
 * holding reports onLongPress after the system long-press delay and onLongPressCancel on release.
 */
class PTZView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    enum class SectorRegion { TOP, RIGHT, BOTTOM, LEFT }

    interface OnSectorClickListener {
        fun onShortClick(region: SectorRegion)
        fun onLongPress(region: SectorRegion)
        fun onLongPressCancel(region: SectorRegion)
    }

    private var listener: OnSectorClickListener? = null
    private var pressedRegion: SectorRegion? = null
    private var longPressed = false

    private val padPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x66, 0, 0, 0) }
    private val pressedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x66, 0xFF, 0xFF, 0xFF) }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(0x88, 0xFF, 0xFF, 0xFF)
        strokeWidth = resources.displayMetrics.density
    }
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val arrow = Path()
    private val oval = RectF()

    private val longPressRunnable = Runnable {
        pressedRegion?.let {
            longPressed = true
            listener?.onLongPress(it)
        }
    }

    fun setOnSectorClickListener(listener: OnSectorClickListener?) {
        this.listener = listener
    }

    private fun radius(): Float = min(width, height) / 2f

    /** Sector under (x, y), or null outside the pad. */
    private fun regionAt(x: Float, y: Float): SectorRegion? {
        val dx = x - width / 2f
        val dy = y - height / 2f
        if (hypot(dx, dy) > radius()) return null
        return if (abs(dx) > abs(dy)) {
            if (dx > 0) SectorRegion.RIGHT else SectorRegion.LEFT
        } else {
            if (dy > 0) SectorRegion.BOTTOM else SectorRegion.TOP
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val r = radius()
        canvas.drawCircle(cx, cy, r, padPaint)

        pressedRegion?.let {
            // Each sector spans 90 degrees centred on its direction; 0 degrees points right.
            val startAngle = when (it) {
                SectorRegion.RIGHT -> -45f
                SectorRegion.BOTTOM -> 45f
                SectorRegion.LEFT -> 135f
                SectorRegion.TOP -> 225f
            }
            oval.set(cx - r, cy - r, cx + r, cy + r)
            canvas.drawArc(oval, startAngle, 90f, true, pressedPaint)
        }

        val d = r * 0.7071f
        canvas.drawLine(cx - d, cy - d, cx + d, cy + d, linePaint)
        canvas.drawLine(cx - d, cy + d, cx + d, cy - d, linePaint)

        // One small triangle near the rim of each sector, pointing outwards.
        val tip = r * 0.85f
        val base = r * 0.65f
        val half = r * 0.12f
        drawArrow(canvas, cx, cy - tip, cx - half, cy - base, cx + half, cy - base)
        drawArrow(canvas, cx, cy + tip, cx - half, cy + base, cx + half, cy + base)
        drawArrow(canvas, cx - tip, cy, cx - base, cy - half, cx - base, cy + half)
        drawArrow(canvas, cx + tip, cy, cx + base, cy - half, cx + base, cy + half)
    }

    private fun drawArrow(canvas: Canvas, x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        arrow.reset()
        arrow.moveTo(x1, y1)
        arrow.lineTo(x2, y2)
        arrow.lineTo(x3, y3)
        arrow.close()
        canvas.drawPath(arrow, arrowPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val region = regionAt(event.x, event.y) ?: return false
                pressedRegion = region
                longPressed = false
                parent?.requestDisallowInterceptTouchEvent(true)
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                // Leaving the pressed sector ends the press as a cancel, not a click.
                if (pressedRegion != null && regionAt(event.x, event.y) != pressedRegion) {
                    finishPress(click = false)
                }
            }

            MotionEvent.ACTION_UP -> finishPress(click = true)

            MotionEvent.ACTION_CANCEL -> finishPress(click = false)
        }
        return true
    }

    private fun finishPress(click: Boolean) {
        val region = pressedRegion ?: return
        removeCallbacks(longPressRunnable)
        pressedRegion = null
        parent?.requestDisallowInterceptTouchEvent(false)
        if (longPressed) {
            listener?.onLongPressCancel(region)
        } else if (click) {
            listener?.onShortClick(region)
        }
        longPressed = false
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A hold still running when the view goes away must not leave the caller's repeat going.
        finishPress(click = false)
    }
}
