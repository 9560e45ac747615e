/*
 * Sends a new subscription interval, in seconds, to the server and on success stores it in
 * intervalTimer and shows it formatted in the given text view.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.widget.TextView
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog.SelectedTimerDialog

suspend fun IBZ472Settings.applyTimeSubscription(totalSeconds: Int, settingTextCenter: TextView, hour: Int, minute: Int) {
    val result = ApiTools.deviceSubscribeModify(this, sn, null, totalSeconds)
    // A null result returns silently: no toast, and intervalTimer keeps its old value.
    if (result == null) return
    if (result?.error == null){
        IOTApplication.showToast(this, getString(R.string.modificationSuccess))
        intervalTimer = totalSeconds
        settingTextCenter.text = ExtendTools.formatTime(totalSeconds)
        SelectedTimerDialog.newInstance(hour, minute)
    }else{
        // The toast shows only the numeric error code.
        IOTApplication.showToast(this, result.error!!.code.toString())
    }
}
