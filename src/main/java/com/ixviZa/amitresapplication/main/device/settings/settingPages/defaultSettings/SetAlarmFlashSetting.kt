/*
 * Sends an alarm flash value to the camera identified by the activity's sn and keeps a switch in
 * step with the outcome. A non-null response with errcode 0 applies the requested checked state
 * and shows a success toast. Anything else rolls the switch back to the previously loaded setting
 * and shows a failure toast.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse

/**
 * 设置Light警告闪烁
 */
suspend fun SettingsActivity.SetAlarmFlashSetting(alarmFlashValue: Int,
                                                  switchCompat: SwitchCompat,
                                                  isChecked: Boolean,
                                                  settingData: CameraDevInfoResponse) {
    // Of the six values after sn, only the fourth (the alarm flash value) is set; the rest are
    // null.
    val res = CameraTools.cameraSetLight(this,sn,null,null,null,alarmFlashValue,null,null)
    if(res != null && res.errcode == 0) {
        this.changeSwitch(switchCompat, isChecked)
        IOTApplication.showToast(this,getString(R.string.modificationSuccess))
    }else {
        // The rollback reads the cached settings, not the device: alarmFlash 0 restores off, and
        // any nonzero value restores on.
        switchCompat.isChecked = settingData.light.alarmFlash != 0
        this.changeSwitch(switchCompat, switchCompat.isChecked)
        Toast.makeText(this, getString(R.string.settingWarnFail), Toast.LENGTH_SHORT).show()
    }
}
