/*
 * Saves a new period, in seconds, for the device through the subscribe-modify API. On success it
 * stores the period in intervalTimer and shows it, formatted, in the given text view.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.widget.TextView
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog.SelectedTimerDialog

suspend fun SettingsActivity.timeSelectedUpdate(
    timeSeconds: Int,
    settingTextCenter: TextView,
    hour: Int,
    minute: Int
) {
    // A null response returns at once, with no toast and no state change.
    val response = ApiTools.deviceSubscribeModify(
        activity = this@timeSelectedUpdate,
        sn = this@timeSelectedUpdate.sn,
        push = null,
        period = timeSeconds
    ) ?: return
    // Success means the error field is null, not that a code is zero. On failure, the error code
    // itself becomes the toast text.
    if (response.error == null) {
        IOTApplication.showToast(this@timeSelectedUpdate, getString(R.string.modificationSuccess))
        this@timeSelectedUpdate.intervalTimer = timeSeconds
        settingTextCenter.text = ExtendTools.formatTime(
            totalSeconds = timeSeconds
        )
        SelectedTimerDialog.newInstance(hour, minute)
    }
    else {
        IOTApplication.showToast(this@timeSelectedUpdate, response?.error?.code.toString())
    }
}
