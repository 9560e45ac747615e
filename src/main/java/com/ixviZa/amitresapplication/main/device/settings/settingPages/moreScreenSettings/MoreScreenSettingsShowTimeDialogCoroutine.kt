/*
 * Saves a new interval of totalSeconds for the device settings.sn through
 * ApiTools.deviceSubscribeModify. A success shows a toast and updates the stored intervalTimer and
 * the label text, and a reported error shows only its code.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.widget.TextView

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog.SelectedTimerDialog

class MoreScreenSettingsShowTimeDialogCoroutine(
    private val settings: MoreScreenSettings,
    private val totalSeconds: Int,
    private val settingTextCenter: TextView,
    private val hour: Int,
    private val minute: Int
) {

    suspend fun execute() {
        // A null response ends the call with no toast, leaving intervalTimer and the label
        // unchanged.
        val response = ApiTools.deviceSubscribeModify(settings, settings.sn, null, totalSeconds) ?: return
        if (response.error == null) {
            IOTApplication.showToast(settings, settings.getString(R.string.modificationSuccess))
            // The stored interval and the label change only after the server reports no error, so
            // the screen shows no value the server did not accept.
            settings.intervalTimer = totalSeconds
            settingTextCenter.text = ExtendTools.formatTime(totalSeconds)
            SelectedTimerDialog.newInstance(hour, minute)
        } else {
            IOTApplication.showToast(settings, "${response?.error?.code}")
        }
    }
}
