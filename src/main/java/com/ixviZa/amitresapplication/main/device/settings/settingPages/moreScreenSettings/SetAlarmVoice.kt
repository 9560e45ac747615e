/*
 * Sends an alarm-voice value to device sn and sets the switch from the outcome: the requested
 * isChecked on errcode 0, otherwise the state saved in oldData.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse

/**
 * Sends the alarm voice setting; on failure the switch is restored from oldData.
 */
suspend fun MoreScreenSettings.setAlarmVoice(
    value: Int,
    itemSwitch: SwitchCompat,
    isChecked: Boolean,
    oldData: CameraDevInfoResponse) {

    // The value fills the first argument; the other seven are null.
    val response = CameraTools.cameraSetVoice(
        this@setAlarmVoice, sn,
        value, null, null, null, null, null, null, null
    )

    if (response?.errcode == 0) {
        changeSwitch(itemSwitch, isChecked)
        IOTApplication.showToast(this, resources.getString(R.string.modificationSuccess))
    } else {
        // A null response also lands here; oldData.voice.alarm of 0 turns the switch off, any
        // other value on.
        itemSwitch.isChecked = oldData.voice.alarm != 0
        changeSwitch(itemSwitch, itemSwitch.isChecked)
        Toast.makeText(this, resources.getString(R.string.modificationFail), Toast.LENGTH_SHORT).show()
    }
}
