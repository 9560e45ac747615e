/*
 * Applies a mosaic enable value to the camera identified by sn. A non-null response with errcode 0
 * sets the switch to the requested state, with no toast. On failure an alert is shown, and the
 * switch may go back to the cached enable value.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import androidx.appcompat.widget.SwitchCompat

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMosaic

suspend fun IBZ472Settings.mosaicEnableUpdate(enableValue: Int, switch: SwitchCompat, isChecked : Boolean, mosaic: CameraMosaic){
    val resp = CameraTools.cameraMosaic(this , sn, enableValue, null, null, null, null)
    if (resp != null && resp.errcode == 0) {
        this.changeSwitch(switch, isChecked)
    } else {
        // The cached value is restored only if showAlertExt returns true; otherwise the switch
        // keeps the user's change.
        if(IOTApplication.showAlertExt(this, getString(R.string.cardSDFragment1), getString(R.string.settingWarnFail))){
            switch.isChecked = if (mosaic.enable == 0) false else true
            this.changeSwitch(switch, switch.isChecked)
        }

    }
}
