package com.ixviZa.amitresapplication.common.myview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.min

/**
 * Waiting animation: circles in one colour grow from the centre and fade as they reach the edge.
 * Nothing is drawn until startCircleAnimation.
 */
class AnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var animator: ValueAnimator? = null
    private var progress = 0f
    private var circleColor = Color.GRAY

    /** Restarts the animation in color. */
    fun startCircleAnimation(color: Int) {
        circleColor = color
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopAnimation() {
        animator?.cancel()
        animator = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animator == null) return
        val cx = width / 2f
        val cy = height / 2f
        val maxRadius = min(width, height) / 2f
        // Three circles a third of a cycle apart.
        for (i in 0 until CIRCLES) {
            val fraction = (progress + i.toFloat() / CIRCLES) % 1f
            paint.color = circleColor
            paint.alpha = (Color.alpha(circleColor) * (1f - fraction)).toInt()
            canvas.drawCircle(cx, cy, maxRadius * fraction, paint)
        }
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val CIRCLES = 3
    }
}
