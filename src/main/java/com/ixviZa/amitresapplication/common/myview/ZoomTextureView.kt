package com.ixviZa.amitresapplication.common.myview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView

/**
 * Video surface that reports single taps and, when enabled, lets the picture be pinched up to
 * MAX_SCALE and dragged while zoomed. The picture never leaves the view's bounds.
 */
class ZoomTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs) {

    interface Listener {
        /** viewId is this view's id, so one listener can serve several surfaces. */
        fun onSingleTouch(viewId: Int)
    }

    private var listener: Listener? = null
    private var enableZoomAndDrag = true
    private val zoomMatrix = Matrix()
    private var currentScale = 1f

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener?.onSingleTouch(id)
            // A click listener set on the view still gets the tap.
            performClick()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Dragging only makes sense while the picture is larger than the view.
            if (!enableZoomAndDrag || currentScale <= 1f) return false
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (!enableZoomAndDrag) return false
            var factor = detector.scaleFactor
            val target = currentScale * factor
            if (target < 1f) factor = 1f / currentScale
            if (target > MAX_SCALE) factor = MAX_SCALE / currentScale
            currentScale *= factor
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Turning zoom off also drops any zoom already applied. */
    fun setEnableZoomAndDrag(enable: Boolean) {
        enableZoomAndDrag = enable
        if (!enable) reset()
    }

    /** Back to the unzoomed, undragged picture. */
    fun reset() {
        currentScale = 1f
        zoomMatrix.reset()
        setTransform(zoomMatrix)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    /** Pulls the picture back so it still covers the whole view, then applies the matrix. */
    private fun applyMatrix() {
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        zoomMatrix.mapRect(rect)
        var dx = 0f
        var dy = 0f
        if (rect.left > 0f) dx = -rect.left
        if (rect.right < width) dx = width - rect.right
        if (rect.top > 0f) dy = -rect.top
        if (rect.bottom < height) dy = height - rect.bottom
        zoomMatrix.postTranslate(dx, dy)
        setTransform(zoomMatrix)
        invalidate()
    }

    companion object {
        private const val MAX_SCALE = 4f
    }
}
