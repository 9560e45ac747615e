/*
 * Runs one output-volume change. execute sends volumeValue through CameraTools.cameraSetVoice and
 * then shows a success toast. On failure it puts the seek bar and percentage text back to
 * voice.outVol and raises the same volume-failure alert the input setting uses. The instance holds
 * only constructor vals, so it serves a single change.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVoice

/**
 * Sets the output volume and restores the saved value if the device refuses.
 */
class MoreScreenSettingsSetOutVolCoroutine(
    private val settings: MoreScreenSettings,
    private val volumeValue: Int,
    private val voice: CameraVoice
) {

    suspend fun execute() {
        // volumeValue goes in the last argument slot; every other argument is null.
        val response = CameraTools.cameraSetVoice(
            settings, settings.sn,
            null, null,
            null, null,
            null, null,
            null, volumeValue
        )
        when {
            // Both a missing response and a non-zero errcode take the failure branch.
            response == null || response.errcode != 0 -> {
                settings.binding.apply {
                    // Reverts to the value last read from the device, e.g. 40 gives progress 40
                    // and "40%"; throws if outVol is null.
                    outVolSeekBar.progress = voice.outVol!!
                    speechOutVolSettingTextCenter.text = "${voice.outVol}%"
                }
                IOTApplication.showAlert(
                    settings,
                    settings.getString(R.string.cardSDFragment1),
                    settings.getString(R.string.settingVolumeFail)
                )
            }
            else -> {
                // On success the bar and text are not touched; only a toast confirms.
                IOTApplication.showToast(settings, settings.getString(R.string.modificationSuccess))
            }
        }
    }
}
