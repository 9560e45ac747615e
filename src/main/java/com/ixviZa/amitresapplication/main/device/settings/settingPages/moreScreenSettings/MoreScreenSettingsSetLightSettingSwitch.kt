/*
 * Sends lightStatus to the camera through CameraTools.cameraSetLight with its five other arguments
 * null. On success the switch is confirmed at isChecked; on failure it is restored from the old
 * light status.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import androidx.appcompat.widget.SwitchCompat

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraLight
import com.ixviZa.amitresapplication.R

/**
 * 描述：下发灯光状态，失败时按原灯光状态恢复开关
 */
suspend  fun MoreScreenSettings.setLightSettingSwitch(
    lightStatus: Int,
    switch: SwitchCompat,
    isChecked: Boolean,
    light: CameraLight
){
    val cmdResp = CameraTools.cameraSetLight(this, sn, lightStatus, null, null, null, null, null)
    // A null response is treated as a failure.
    if (cmdResp != null && cmdResp.errcode == 0) {
        changeSwitch(switch, isChecked)
        IOTApplication.showToast(this, getString(R.string.modificationSuccess))
    } else {
        IOTApplication.showToast(this, getString(R.string.modificationFail))
        switch.apply {
            // Any nonzero status turns the switch on; for example, 2 means on and 0 means off.
            // changeSwitch is then called with the restored state.
            this.isChecked = light.status != 0
        }
        changeSwitch(switch, switch.isChecked)
    }
}
