/*
 * Runs one input-volume change. execute sends volumeValue through CameraTools.cameraSetVoice and
 * then either shows a success toast, or resets the percentage text and seek bar to voice.inVol and
 * shows an alert. voice holds the values to fall back to, and every field is a constructor val, so
 * each change takes a new instance.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVoice

/**
 * Sets the input volume and restores the saved value if the device refuses.
 */
class MoreScreenSettingsSetInVolCoroutine(
    private val settings: MoreScreenSettings,
    private val volumeValue: Int,
    private val voice: CameraVoice
) {

    suspend fun execute() {
        // volumeValue goes in the ninth slot, just before the output-volume slot.
        val response = CameraTools.cameraSetVoice(
            settings, settings.sn,
            null, null,
            null, null,
            null, null,
            volumeValue, null
        )
        when {
            // A null response counts as a failure, just as a non-zero errcode does.
            response == null || response.errcode != 0 -> {
                settings.binding.apply {
                    // E.g. an inVol of 30 shows "30%" and, on the next line, sets progress 30.
                    speechIntVolSettingTextCenter.text = "${voice.inVol}%"
                    // Throws if inVol is null, so the saved voice must carry it.
                    inVolSeekBar.progress = voice.inVol!!
                }
                IOTApplication.showAlert(
                    settings,
                    settings.getString(R.string.cardSDFragment1),
                    settings.getString(R.string.settingVolumeFail)
                )
            }
            else -> {
                IOTApplication.showToast(settings, settings.getString(R.string.modificationSuccess))
            }
        }
    }
}
