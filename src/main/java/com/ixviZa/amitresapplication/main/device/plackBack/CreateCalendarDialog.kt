/*
 * Stores a new Dialog bound to the activity in calendarDialog.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.app.Dialog

suspend fun SdStorageActivity.createCalendarDialog(){
    calendarDialog= Dialog(this)
}
