/*
 * Hands a date's list to the calendar dialog on the main thread, setting isRenderList so later
 * calls are skipped.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun initCalendarDialogRefresh(activity: MoreScreenSdActivity, date:
String)  {
    // Runs only when no render is flagged and dayMap holds a non-empty list for date.
    if (!activity.isRenderList && (activity.dayMap[date] == null || (activity.dayMap[date] as
                ArrayList<*>).size != 0) && activity.dayMap[date] != null) {
        withContext(Dispatchers.Main) {
            with(activity) {
                isRenderList=true
                scrollIndex=(dayActivityMap[date] as
                        ArrayList<*>).size  -  1
                dialogData= dayMap[date]
            }
        }
    } else {
        withContext(Dispatchers.Main) {

        }
    }
}
