/*
 * Sends a new light volume value to the camera named by the settings screen's serial number,
 * leaving the other light parameters null, and reports the outcome on that screen.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools

internal class LightSettingVolumeUpdater(
    private val settings: MoreScreenSettings,
    private val volumeValue: Int
) {
    suspend fun update() {
        val response = CameraTools.cameraSetLight(
            settings,
            settings.sn,
            null,
            null,
            volumeValue,
            null,
            null
        )
        // A null response and any nonzero errcode count alike as failure, so the alert is shown
        // and the success toast is skipped.
        if (response == null || response.errcode != 0) {
            IOTApplication.showAlert(
                settings,
                settings.getString(R.string.cardSDFragment1),
                settings.getString(R.string.settingVolumeFail)
            )
            return
        }

        IOTApplication.showToast(settings, settings.getString(R.string.modificationSuccess))
    }
}
