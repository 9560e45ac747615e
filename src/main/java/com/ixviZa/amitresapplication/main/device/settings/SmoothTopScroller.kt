/*
 * Smooth scroller for a RecyclerView that moves slower than the default and brings the target item
 * to the top edge.
 */
package com.ixviZa.amitresapplication.main.device.settings

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class SmoothTopScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // For example, at 480 dpi this gives about 0.21 ms per pixel, four times slower than the
        // library's default of 25 divided by densityDpi.
        return 100f / displayMetrics.densityDpi
    }

    override fun getVerticalSnapPreference(): Int {
        // Aligns the top of the target child with the top of the RecyclerView when scrolling
        // stops.
        return SNAP_TO_START
    }
}
