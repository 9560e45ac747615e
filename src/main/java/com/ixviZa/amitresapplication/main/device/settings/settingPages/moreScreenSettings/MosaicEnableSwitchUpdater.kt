/*
 * Turns the camera mosaic on or off and keeps the settings screen in step. On success the mosaic
 * section expands or collapses to match the requested state and the switch is recorded. On failure
 * an alert is shown, and the switch may be reset from the last known mosaic model.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import androidx.appcompat.widget.SwitchCompat
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMosaic

internal class MosaicEnableSwitchUpdater(
    private val settings: MoreScreenSettings,
    private val enableValue: Int,
    private val isChecked: Boolean,
    private val switch: SwitchCompat,
    private val mosaic: CameraMosaic
) {
    suspend fun update() {
        val response = CameraTools.cameraMosaic(
            settings,
            settings.sn,
            enableValue,
            null,
            null,
            null,
            null
        )
        // Success needs both a non-null response and errcode 0. Only enableValue is sent; the
        // other mosaic fields stay null.
        if (response != null && response.errcode == 0) {
            if (isChecked) {
                settings.binding.expandableLayoutMosaic.expand()
            } else {
                settings.binding.expandableLayoutMosaic.collapse()
            }
            settings.changeSwitch(switch, isChecked)
            return
        }

        val result = IOTApplication.showAlertExt(
            settings,
            settings.getString(R.string.cardSDFragment1),
            settings.getString(R.string.settingWarnFail)
        )
        // The switch is reset only when the alert returns true; otherwise this method leaves it in
        // the state the user chose.
        if (result) {
            // Restore the switch to the previously known mosaic state
            switch.isChecked = mosaic.enable != 0
            settings.changeSwitch(switch, switch.isChecked)
        }
    }
}
