/*
 * Plays a clicked span by calling the activity's onScrolled at start with an ACTIVITY segment from
 * start to end.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import com.ixviZa.amitresapplication.common.myview.TimelineView

internal fun clickEventPlay(activity: MoreScreenSdActivity, start: Long, end: Long)  {
    activity.onScrolled(start, TimelineView.Segment(start, end, TimelineView.SegmentType.ACTIVITY))
}
