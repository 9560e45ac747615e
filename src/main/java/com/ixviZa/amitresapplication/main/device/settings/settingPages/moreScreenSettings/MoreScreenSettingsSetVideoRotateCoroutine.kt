/*
 * Sends a video rotate value for the device settings.sn and keeps the flip switch and the screen's
 * stored flip state in step with the reply. A failed or missing reply resets the switch from the
 * CameraVideo snapshot, and a success records the new state.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import androidx.appcompat.widget.SwitchCompat

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVideo

import kotlin.jvm.internal.Ref

class MoreScreenSettingsSetVideoRotateCoroutine(
    private val settings: MoreScreenSettings,
    private val rotate: Ref.IntRef,
    private val switchCompat: SwitchCompat,
    private val isChecked: Boolean,
    private val video: CameraVideo
) {

    suspend fun execute() {
        // The value is read from rotate.element here, so whatever the shared reference holds when
        // execute runs is what gets sent.
        val response = CameraTools.cameraVideo(settings, settings.sn, null, rotate.element, null, null)
        when {
            response == null || response.errcode != 0 -> {
                // Restore the switch from the device's current flip value (0 = not flipped)
                switchCompat.isChecked = video.flip != 0
                settings.changeSwitch(switchCompat, switchCompat.isChecked)
                // A null response shows no toast, while a rejection shows only the raw errcode.
                response?.let {
                    IOTApplication.showToast(settings, "${response.errcode}")
                }
            }
            else -> {
                // Only a rotate value of 1 counts as flipped, so 0 or 2 would both store false.
                settings.screenFlipState = rotate.element == 1
                settings.changeSwitch(switchCompat, isChecked)
                IOTApplication.showToast(settings, settings.getString(R.string.modificationSuccess))
            }
        }
    }
}
