/*
 * Gives the activity a new Dialog in calendarDialog, replacing any earlier one.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.app.Dialog

internal fun initCalendarDialogCreate(activity: MoreScreenSdActivity)  {
    activity.calendarDialog= Dialog(activity)
}
