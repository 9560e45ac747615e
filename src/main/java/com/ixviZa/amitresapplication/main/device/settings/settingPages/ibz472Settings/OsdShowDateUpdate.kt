/*
 * Sends the date display value held in the IntRef to the camera identified by sn and brings the
 * switch in line with the result. Success applies the requested state and toasts; failure reverts
 * the switch to the cached showDate value.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import androidx.appcompat.widget.SwitchCompat

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraOSD

import kotlin.jvm.internal.Ref

suspend fun IBZ472Settings.osdShowDateUpdate(value: Ref.IntRef, switch : SwitchCompat, isChecked : Boolean, osd: CameraOSD){
    val resp = CameraTools.cameraOSD(this, sn, value.element, null)
    if (resp != null && resp.errcode == 0) {
        this.changeSwitch(switch, isChecked)
        IOTApplication.showToast(this, getString(R.string.modificationSuccess))

    } else {
        switch.isChecked = if (osd.showDate == 0) false else true
        this.changeSwitch(switch, switch.isChecked)
        // A null response reverts the switch with no toast; otherwise the raw errcode number, such
        // as 5, is the toast text.
        if (resp != null) {
            IOTApplication.showToast(this, resp.errcode.toString())
        }
    }
}
