/*
 * Writes how many ACTIVITY segments dayMap holds for one date into the screen's count label.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.myview.TimelineView

fun queryByDayCount(activity:MoreScreenSdActivity,date:String){
    // 更新事件数量
    val size = if (activity.dayMap[date].isNullOrEmpty()) 0 else {
        activity.dayMap[date]?.filter { it.type == TimelineView.SegmentType.ACTIVITY }?.size
    }
    activity.binding.count.text = String.format(activity.getString(R.string.sd_count_template), size)
}
