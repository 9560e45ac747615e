/*
 * Keeps one rectangle as two corner points, which touch input, setMosaicData and mosaicXY all
 * share. onDraw sorts the corners, so a drag in any direction draws the same box. A touch-down
 * sets both corners to one point, which hides the rectangle until the finger moves, and every
 * change is followed by a redraw.
 */
package com.ixviZa.amitresapplication.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

/**
 * Overlay on the live picture where the user drags out the mosaic rectangle. The rectangle runs
 * from the point where the finger went down to the point where it was lifted, in view pixels.
 */
class DrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Corner where the drag began; it is stored as given, with no scaling between picture and view
     * pixels.
     */
    private var downX = 0f
    private var downY = 0f
    private var upX = 0f
    private var upY = 0f

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(0x80, 0x80, 0x80, 0x80)
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    /**
     * Shows a saved rectangle. json holds getX, getY, getWid and getHei in pixels of a picture
     * width × height. With flip the picture is shown turned by 180 degrees, so the rectangle is
     * mirrored on both axes.
     */
    fun setMosaicData(json: String, flip: Boolean, width: Int, height: Int) {
        val data = JSONObject(json)
        var x = data.optDouble("getX", 0.0).toFloat()
        var y = data.optDouble("getY", 0.0).toFloat()
        val w = data.optDouble("getWid", 0.0).toFloat()
        val h = data.optDouble("getHei", 0.0).toFloat()
        if (flip) {
            // E.g. width 1920, x 100 and w 200 give x 1620, so the box keeps its size.
            x = width - x - w
            y = height - y - h
        }
        downX = x
        downY = y
        upX = x + w
        upY = y + h
        invalidate()
    }

    /**
     * The current rectangle: right and bottom are its signed width and height (negative when it
     * was dragged up or to the left), plus both corner points.
     */
    fun mosaicXY(): JSONObject {
        val result = JSONObject()
        // Values are truncated to Int, e.g. downX 10.7 and upX 50.2 give right 39 and downX 10.
        result.put("right", (upX - downX).toInt())
        result.put("bottom", (upY - downY).toInt())
        result.put("downX", downX.toInt())
        result.put("downY", downY.toInt())
        result.put("upX", upX.toInt())
        result.put("upY", upY.toInt())
        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A zero width or height draws nothing, which covers the state right after a touch-down.
        if (downX == upX || downY == upY) return
        // E.g. down (200, 150) and up (50, 300) give left 50, top 150, right 200, bottom 300.
        val left = min(downX, upX)
        val top = min(downY, upY)
        val right = max(downX, upX)
        val bottom = max(downY, upY)
        canvas.drawRect(left, top, right, bottom, fillPaint)
        canvas.drawRect(left, top, right, bottom, strokePaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Points are kept inside the view, so the rectangle never leaves the picture.
        val x = event.x.coerceIn(0f, width.toFloat())
        val y = event.y.coerceIn(0f, height.toFloat())
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the gesture mid-drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                downX = x
                downY = y
                upX = x
                upY = y
            }

            // A cancel changes nothing, so the corner stays where the last move put it.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                upX = x
                upY = y
            }
        }
        invalidate()
        // Returning true for the down is what makes the view receive the rest of the gesture.
        return true
    }
}
