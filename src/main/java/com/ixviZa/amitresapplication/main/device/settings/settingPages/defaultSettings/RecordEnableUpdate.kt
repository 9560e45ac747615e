/*
 * Sends the recording on/off value held in switchValue to the camera for this activity's sn, then
 * makes switch9 match the outcome. On success (a non-null response with errcode 0), the switch
 * keeps the requested isChecked state and a toast confirms it. Any other result rolls the switch
 * back to the stored record and shows a short failure toast.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.widget.Toast
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraRecord
import kotlin.jvm.internal.Ref

suspend fun SettingsActivity.recordEnableUpdate(
    switchValue: Ref.IntRef,
    isChecked: Boolean,
    record: CameraRecord
) {
    val response = this@recordEnableUpdate.let { activity ->
        CameraTools.cameraSetRecord(
            context = activity,
            sn = activity.sn,
            enable = switchValue.element
        )
    }
    if (response != null && response.errcode == 0) {
        changeSwitch(
            compat = this@recordEnableUpdate.binding.switch9,
            isChecked = isChecked
        )
        IOTApplication.showToast(this@recordEnableUpdate, getString(R.string.modificationSuccess))
    }
    else {
        // The rollback uses the last known record, not isChecked. Any non-zero record.enable, for
        // example 1, gives checked, and 0 gives unchecked.
        this@recordEnableUpdate.binding.switch9.isChecked = record.enable != 0
        changeSwitch(
            compat = this@recordEnableUpdate.binding.switch9,
            isChecked = this@recordEnableUpdate.binding.switch9.isChecked
        )
        Toast.makeText(this@recordEnableUpdate, getString(R.string.modificationFail), Toast.LENGTH_SHORT).show()
    }
}
