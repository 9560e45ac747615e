/*
 * Same state update as queryByDayScroll with the arguments reordered: last index of the first
 * list, then dialog data.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import com.ixviZa.amitresapplication.common.myview.TimelineView

fun seekBarSegments(sdPeopleActivityStorage: List<TimelineView.Segment>, activity: MoreScreenSdActivity, segmentsForTargetDate: ArrayList<TimelineView.Segment>) {
    // Five segments give index 4; an empty list gives -1.
    activity.scrollIndex = sdPeopleActivityStorage.size - 1
    activity.dialogData = segmentsForTargetDate
}
