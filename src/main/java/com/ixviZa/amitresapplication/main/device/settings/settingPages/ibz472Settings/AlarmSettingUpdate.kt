/*
 * Sends the chosen alarm voice value to the camera identified by sn and keeps the settings switch
 * in step with the result. A non-null response with errcode 0 applies the requested checked state
 * and shows a success toast. A null response or any other errcode reverts the switch and toasts
 * failure.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse

suspend fun IBZ472Settings.alarmSettingUpdate(alarmValue : Int, switch : SwitchCompat, isChecked: Boolean, settingData : CameraDevInfoResponse) {
    val resp = CameraTools.cameraSetVoice(this , sn, alarmValue, null, null, null, null)
    if (resp != null && resp.errcode == 0) {
        this.changeSwitch(switch, isChecked)
        IOTApplication.showToast(this, getString(R.string.modificationSuccess))
    } else {
        // Restore the switch from the last known device state; an unknown value counts as on
        switch.isChecked = if (settingData.voice.alarm == 0) false else true
        // Passes the reverted value so changeSwitch sees the restored state.
        this.changeSwitch(switch, switch.isChecked)

        Toast.makeText(this, getString(R.string.modificationFail), Toast.LENGTH_SHORT)
            .show()
    }
}
