/*
 * Points scrollIndex at the last segment of data and keeps the target date's segments as the
 * dialog data.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import com.ixviZa.amitresapplication.common.myview.TimelineView

fun queryByDayScroll(
    segmentsForTargetDate: ArrayList<TimelineView.Segment>,
    activity: MoreScreenSdActivity,
    data: List<TimelineView.Segment>
) {
    // Empty data gives -1.
    activity.scrollIndex = data.size - 1
    activity.dialogData = segmentsForTargetDate
}
