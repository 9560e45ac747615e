/*
 * Pairs an index with a TimelineView.Segment and an isUpdated flag that defaults to false.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.view.View

import com.ixviZa.amitresapplication.common.myview.TimelineView

data class SdItem(
    var index: Int,
    var  sdTime: TimelineView.Segment,
var isUpdated: Boolean = false

) {

    interface OnItemClickListener {
        fun onItemClick(item: SdItem, view: View, btnType: String)
    }
}
