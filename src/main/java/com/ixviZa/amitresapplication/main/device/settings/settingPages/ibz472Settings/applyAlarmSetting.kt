/*
 * Sends only the alarm-flash value to the camera through CameraTools.cameraSetLight, leaving every
 * other light argument null. On success it applies the requested switch state; on failure it
 * rebuilds the switch state from the cached settingData.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse

/*********************************************
 *
 *        保存报警设置
 *
 ********************************************/
internal suspend fun IBZ472Settings.applyAlarmSetting(
    alarmFlashValue: Int,
    switch: SwitchCompat,
    isChecked: Boolean,
    settingData: CameraDevInfoResponse
) {
    val result = CameraTools.cameraSetLight(
        this@applyAlarmSetting,
        sn, null, null, null, alarmFlashValue, null, null
    )

    if (result != null && result.errcode == 0) {
        changeSwitch(switch, isChecked)
        IOTApplication.showToast(
            this@applyAlarmSetting,
            getString(R.string.modificationSuccess)
        )
    } else {
        // 恢复开关状态
        val alarmFlash = settingData.light.alarmFlash
        // Rollback comes from the cached setting: alarmFlash 0 turns the switch off, while null or
        // any nonzero value such as 1 leaves it on.
        switch.isChecked = !(alarmFlash != null && alarmFlash == 0)
        // changeSwitch gets the restored state, not the requested isChecked.
        changeSwitch(switch, switch.isChecked)
        Toast.makeText(
            this@applyAlarmSetting,
            getString(R.string.settingWarnFail),
            Toast.LENGTH_SHORT
        ).show()
    }
}
