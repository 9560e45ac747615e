/*
 * Shows a warning dialog reporting a failed download, with an OK button, null for the next three
 * arguments and both colours black.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.graphics.Color

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

suspend fun SdStorageActivity.showDownloadFailDialog(){
    IOTApplication.showDialog(
        this,
        R.string.warn,
        R.string.downloading_view_fail,
        android.R.string.ok,
        null,
        null,
        null,
        Color.BLACK,
        Color.BLACK
    )
}
