/*
 * Shows a red notice built from the cs_time_text string and a duration, in a ViewFlipper that
 * swaps between two identical labels every three seconds. The duration is formatted with days,
 * hours and minutes but not seconds. Both labels share the same leading drawable and styling, and
 * the flipper slides them in from the left and out to the right.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools

internal fun CloudStorageActivity.showExpireTimes(seconds: Long) {
    val resId = R.drawable.volume_notification
    val drawable = ContextCompat.getDrawable(this@showExpireTimes, resId)
    val flipper = binding.viewFlipper
    flipper.visibility = View.VISIBLE
    val views = mutableListOf<TextView>()
    val textStr = getString(R.string.cs_time_text) +
            "：" +
            ExtendTools.formatSeconds(
                this@showExpireTimes,
                seconds,
                dayText = true,
                hourText = true,
                minuteText = true,
                secondText = false
            )
    views.add(
        TextView(this@showExpireTimes).apply {
            text = textStr
            textSize = 14f
            setTextColor(Color.RED)
            gravity = Gravity.CENTER_VERTICAL
            // These padding values and the drawable padding below are raw pixels, while textSize
            // is in sp.
            setPadding(25, 0, 5, 0)
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            compoundDrawablePadding = 10
        }
    )
    // A second, identical label gives the flipper a view to flip to, so the same text keeps
    // sliding out and back in.
    views.add(
        TextView(this@showExpireTimes).apply {
            text = textStr
            textSize = 14f
            setTextColor(Color.RED)
            gravity = Gravity.CENTER_VERTICAL
            setPadding(25, 0, 5, 0)
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            compoundDrawablePadding = 10
        }
    )
    views.forEach { flipper.addView(it) }
    val slideInLeft = AnimationUtils.loadAnimation(
        this@showExpireTimes,
        android.R.anim.slide_in_left
    )
    // Each slide takes 1000 ms of the 3000 ms flip interval, leaving the label still for about two
    // seconds between slides.
    slideInLeft.duration = 1000
    val slideOutLeft = AnimationUtils.loadAnimation(
        this@showExpireTimes,
        android.R.anim.slide_out_right
    )
    slideOutLeft.duration = 1000
    flipper.inAnimation = slideInLeft
    flipper.outAnimation = slideOutLeft
    flipper.flipInterval= 3000
    flipper.startFlipping()
}
