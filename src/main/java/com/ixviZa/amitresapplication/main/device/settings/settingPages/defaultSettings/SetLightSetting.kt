/*
 * Turns the camera light on or off through cameraSetLight and then mirrors the outcome on the
 * switch. On success it applies isChecked and shows a success toast. On failure it shows a failure
 * toast and restores the switch from light.status.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import androidx.appcompat.widget.SwitchCompat
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraLight

/**
 * 设置设备灯光
 */
suspend fun SettingsActivity.SetLightSetting(lightStatus: Int,
                                             switchCompat: SwitchCompat,
                                             isChecked : Boolean,
                                             light: CameraLight
) {
    // The light status is the first of the six values after sn; all the others are null.
    val res = CameraTools.cameraSetLight(this,sn,lightStatus,null,null,null,null,null)

    if(res != null && res.errcode == 0) {
        this.changeSwitch(switchCompat, isChecked)
        IOTApplication.showToast(this,getString(R.string.modificationSuccess))
    }else {
        IOTApplication.showToast(this,this.getString(R.string.modificationFail))
        // The failure toast is shown before the rollback. A status of 0 restores off, and any
        // other value restores on.
        switchCompat.isChecked = light.status != 0
        this.changeSwitch(switchCompat, switchCompat.isChecked)
    }
}
