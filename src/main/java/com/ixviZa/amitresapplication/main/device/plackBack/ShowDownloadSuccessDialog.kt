/*
 * Shows a warning dialog reporting a successful download, with an OK button, null for the next
 * three arguments and both colours black.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.graphics.Color

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

suspend fun SdStorageActivity.showDownloadSuccessDialog(){
    IOTApplication.showDialog(
        this,
        R.string.warn,
        R.string.downloading_success,
        android.R.string.ok,
        null,
        null,
        null,
        Color.BLACK,
        Color.BLACK
    )
}
