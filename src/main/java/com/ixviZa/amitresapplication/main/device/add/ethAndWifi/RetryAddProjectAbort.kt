/*
 * Shows a request-failed notice on the main thread, and its OK button leaves the add flow by
 * returning to the main activity.
 */
package com.ixviZa.amitresapplication.main.device.add.ethAndWifi

import android.graphics.Color
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun retryAddProjectAbort(activity: AddEthAndWifiStep3Activity){
    withContext(Dispatchers.Main) {
        // The message is resolved to text here and passed to showDialog as a string, not as a
        // resource id.
        val msg = activity.getString(R.string.request_false)
        IOTApplication.showDialog(activity,
            R.string.notice,
            msg,
            android.R.string.ok,
            { dialog, which ->
                ExtendTools.returnMainActivity(activity)
            },
            null,
            null,
            Color.BLACK,
            Color.BLACK
        )
    }
}
