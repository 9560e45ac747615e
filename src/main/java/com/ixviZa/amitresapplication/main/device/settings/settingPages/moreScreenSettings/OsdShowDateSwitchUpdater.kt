/*
 * Sends the OSD date setting to the camera. On success it records the switch and confirms with a
 * toast; on failure it resets the switch from the last known video settings.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import androidx.appcompat.widget.SwitchCompat
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVideo
import kotlin.jvm.internal.Ref

internal class OsdShowDateSwitchUpdater(
    private val settings: MoreScreenSettings,
    private val value: Ref.IntRef,
    private val switch: SwitchCompat,
    private val isChecked: Boolean,
    private val osd: CameraVideo
) {
    suspend fun update() {
        // value.element is read only here, when the call is made, so any change to the shared
        // IntRef before update runs is what gets sent.
        val response = CameraTools.cameraVideo(
            settings,
            settings.sn,
            null,
            null,
            value.element,
            null
        )
        if (response?.errcode == 0) {
            settings.changeSwitch(switch, isChecked)
            IOTApplication.showToast(settings, settings.getString(R.string.modificationSuccess))
            return
        }

        // Restore the switch to the previously known OSD date state
        switch.isChecked = osd.date != 0
        settings.changeSwitch(switch, switch.isChecked)
        // With a null response the switch is still reset but no message appears; otherwise the
        // toast shows only the numeric errcode.
        if (response != null) {
            IOTApplication.showToast(settings, response.errcode.toString() + "")
        }
    }
}
