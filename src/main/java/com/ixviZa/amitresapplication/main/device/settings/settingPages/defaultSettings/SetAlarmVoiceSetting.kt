/*
 * Sends an alarm voice value to the camera identified by sn and keeps the switch consistent with
 * the result. With errcode 0, the requested state is applied and a success toast shows. On a null
 * response or any other errcode, the switch is reset from the earlier loaded voice settings and a
 * failure toast shows.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse

/**
 * 设置预警语音
 */
suspend fun SettingsActivity.SetAlarmVoiceSetting(alarmValue : Int,
                                                  switchCompat: SwitchCompat,
                                                  isChecked: Boolean,
                                                  settingData: CameraDevInfoResponse) {
    // The alarm value is the first of the five values after sn; the other four are null.
    val res = CameraTools.cameraSetVoice(this,sn,alarmValue,null,null,null,null)
    if(res != null && res.errcode == 0) {
        this.changeSwitch(switchCompat, isChecked)
        IOTApplication.showToast(this,getString(R.string.modificationSuccess))
    }else {
        // An alarm value of 0 in the cached settings means off, and anything else means on.
        switchCompat.isChecked = settingData.voice.alarm != 0
        this.changeSwitch(switchCompat, switchCompat.isChecked)
        Toast.makeText(this, getString(R.string.modificationFail), Toast.LENGTH_SHORT).show()
    }
}
