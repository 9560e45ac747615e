/*
 * Pushes a new speaker volume to the camera and reports the outcome. A reply with errcode 0 gets a
 * success toast, and anything else gets an alert titled with the same string the reset
 * confirmation uses.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools

suspend fun SettingsActivity.voiceVolumeUpdate(volumeValue: Int) {
    // Only volume carries a value. Every other voice field is passed as null.
    val response = CameraTools.cameraSetVoice(
        context = this@voiceVolumeUpdate,
        sn = this@voiceVolumeUpdate.sn,
        volume = volumeValue
    )
    // A null response counts as a failure, so it also gets the alert.
    if (response != null && response.errcode == 0) {
        IOTApplication.showToast(this@voiceVolumeUpdate, getString(R.string.modificationSuccess))
    }
    else {
        IOTApplication.showAlert(
            this@voiceVolumeUpdate,
            getString(R.string.cardSDFragment1),
            getString(R.string.settingVolumeFail)
        )
    }
}
