package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse

/**
 * Sends the alarm flash setting; on failure the switch is restored from oldData.
 */
suspend fun MoreScreenSettings.setAlarmFlash(
    value: Int,
    itemSwitch: SwitchCompat,
    isChecked: Boolean,
    oldData: CameraDevInfoResponse) {

    // The value goes in the alarmFlash slot; the other five are null.
    val response = CameraTools.cameraSetLight(this@setAlarmFlash, sn,
        null, null, null, value, null, null)

    // A null response fails this check, just like a nonzero errcode.
    if (response?.errcode == 0) {
        changeSwitch(itemSwitch, isChecked)
        IOTApplication.showToast(this, resources.getString(R.string.modificationSuccess))
    } else {
        // Any nonzero alarmFlash in oldData means on; the switch is set first so changeSwitch gets
        // the restored state.
        itemSwitch.isChecked = oldData.light.alarmFlash != 0
        changeSwitch(itemSwitch, itemSwitch.isChecked)
        Toast.makeText(this, resources.getString(R.string.settingWarnFail), Toast.LENGTH_SHORT).show()
    }
}
