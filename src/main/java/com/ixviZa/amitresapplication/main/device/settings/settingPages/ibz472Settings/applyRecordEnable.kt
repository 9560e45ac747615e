/*
 * Pushes the recording on/off value to the camera by serial number and keeps the switch in step
 * with the result. Only a non-null response with errcode 0 keeps the user's toggle; any other
 * result, including null, resets switch9 from the loaded record and shows a failure toast.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.widget.Toast
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraRecord
import kotlin.jvm.internal.Ref

suspend fun IBZ472Settings.applyRecordEnable(switchValue: Ref.IntRef, isChecked: Boolean, record: CameraRecord) {
    // Only the enable value is sent; the other four arguments are null.
    val response = CameraTools.cameraSetRecord(this@applyRecordEnable, sn, switchValue.element, null, null, null, null)
    if (response != null && response.errcode == 0) {
        changeSwitch(binding.switch9, isChecked)
        IOTApplication.showToast(this, getString(R.string.modificationSuccess))
    }else{
        // Restore the switch to the device's last known record state
        binding.switch9.isChecked = record.enable != 0
        changeSwitch(binding.switch9, binding.switch9.isChecked)
        Toast.makeText(this, getString(R.string.modificationFail), Toast.LENGTH_SHORT).show()
    }
}
