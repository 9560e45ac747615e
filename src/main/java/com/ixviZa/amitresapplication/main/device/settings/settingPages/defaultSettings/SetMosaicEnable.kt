/*
 * Enables or disables the camera mosaic and syncs the switch with the result. Success applies
 * isChecked without any toast. Failure shows an alert through showAlertExt and suspends until its
 * Boolean result arrives.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import androidx.appcompat.widget.SwitchCompat
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMosaic

/**
 * 设置马赛克打开关闭
 */
suspend fun SettingsActivity.SetMosaicEnable(enableValue: Int,
                                             switchCompat: SwitchCompat,
                                             isChecked : Boolean,
                                             mosaic: CameraMosaic) {
    // The enable value is the first of the five values after sn; the other four are null.
    val res = CameraTools.cameraMosaic(this,sn,enableValue,null,null,null,null)
    if(res != null && res.errcode == 0){
        this.changeSwitch(switchCompat, isChecked)
    }else{
        val bol = IOTApplication.showAlertExt(this,
            getString(R.string.cardSDFragment1),getString(R.string.settingWarnFail))
        // The switch is reset from mosaic.enable only when the alert returns true. If it returns
        // false, the switch keeps its current state.
        if(bol) {
            switchCompat.isChecked = mosaic.enable != 0
            this.changeSwitch(switchCompat, switchCompat.isChecked)
        }
    }
}
