/*
 * Sends a light status to the camera identified by sn and brings its switch in line with the
 * result. Only a non-null response with errcode 0 applies the requested state. Otherwise a failure
 * toast comes first, then the switch falls back to the cached light status.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import androidx.appcompat.widget.SwitchCompat

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraLight

suspend fun IBZ472Settings.lightSettingUpdate(lightStatus : Int, switch : SwitchCompat, isChecked : Boolean, light : CameraLight){
    val resp = CameraTools.cameraSetLight(this , sn, lightStatus, null, null, null, null, null)
    if (resp != null && resp.errcode == 0) {
        this.changeSwitch(switch, isChecked)
        IOTApplication.showToast(this, getString(R.string.modificationSuccess))
    } else {
        IOTApplication.showToast(this, getString(R.string.modificationFail))
        // Any nonzero cached status, such as 1, puts the switch back on.
        switch.isChecked = if (light.status == 0) false else true
        this.changeSwitch(switch, switch.isChecked)
    }
}
