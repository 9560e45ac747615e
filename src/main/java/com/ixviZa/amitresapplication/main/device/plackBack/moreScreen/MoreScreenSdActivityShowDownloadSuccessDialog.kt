/*
 * Lets the activity show the download success message through IOTApplication.showDialog, under the
 * same warn title the failure dialog uses and with null for the three arguments after OK.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.graphics.Color
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

/**
 * Warning dialog for a finished download, with an OK button only and both colour arguments black.
 */
internal fun showDownloadSuccessDialog(activity: MoreScreenSdActivity)  {
    with(activity) {
        IOTApplication.showDialog(this,
            R.string.warn,
            R.string.downloading_success, android.R.string.ok,
            null, null, null,
            Color.BLACK, Color.BLACK)
    }
}
