/*
 * Plays from a clicked time by wrapping the start and end times as an activity segment and passing
 * it to the activity's scroll handling.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import com.ixviZa.amitresapplication.common.myview.TimelineView

/**
 * 点击事件播放
 */
 suspend fun SdStorageActivity.clickEventPlay(startTime:Long,endTime:Long){
    val  segment= TimelineView.Segment(startTime, endTime, TimelineView.SegmentType.ACTIVITY)
    // The segment's start time is also used as the scroll position.
    onScrolled(startTime, segment)
}
