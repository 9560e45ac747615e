/*
 * Opens a calendar date on the timeline. If no list is rendering and the date has segments and
 * activities, it loads that day's activities on the main thread; otherwise it shows a notice.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import com.ixviZa.amitresapplication.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  click calendar goto timeline event activity
 */
suspend fun SdStorageActivity.selectCalendarDate(date:String) {
    if (!isRenderList  && (dayMap[date] != null && dayMap[date]!!.size != 0) && (dayActivityMap[date] != null && dayActivityMap[date]!!.size != 0)) {
        withContext(Dispatchers.Main) {
            sdNoticeDismiss()
            // The flag is set before loading, so further selections go to the notice branch while
            // it stays set.
            isRenderList = true
            // Starts at the last activity; with 3 activities the index is 2.
            scrollIndex = dayActivityMap[date]?.size!! - 1
            loadSdSegment(dayActivityMap[date], true)
        }

    } else {
        withContext(Dispatchers.Main){
            sdNoticeShow(R.string.no_people_sd, true)
        }
    }
}
