/*
 * Sets the camera voice volume and reports success with a toast or failure with an alert.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools

suspend fun IBZ472Settings.applyVoiceVolume(volumeValue: Int) {
    // Volume is the only non-null argument, in the third position.
    val response = CameraTools.cameraSetVoice(this@applyVoiceVolume, sn, null, null, volumeValue, null, null)
    if (response != null && response.errcode == 0) {
        IOTApplication.showToast(this, getString(R.string.modificationSuccess))
    }else{
        // A null response also lands here.
        IOTApplication.showAlert(this, getString(R.string.cardSDFragment1), getString(R.string.settingVolumeFail))
    }
}
