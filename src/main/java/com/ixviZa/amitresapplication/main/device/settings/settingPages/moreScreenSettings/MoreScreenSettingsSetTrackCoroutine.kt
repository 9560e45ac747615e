/*
 * Sends a new tracking state for the device settings.sn through CameraTools.setDetct and reacts to
 * the reply: a success shows a confirmation toast, and anything else flips the switch back to the
 * opposite of isChecked.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import androidx.appcompat.widget.SwitchCompat

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools

class MoreScreenSettingsSetTrackCoroutine(
    private val settings: MoreScreenSettings,
    private val trackState: Int,
    private val switchCompat: SwitchCompat,
    private val isChecked: Boolean
) {

    suspend fun execute() {
        val response = CameraTools.setDetct(settings, settings.sn, null, null, trackState, null, null)
        // A null response fails this check, so a missing reply is handled like a rejection and
        // also reverts the switch.
        if (response?.errcode == 0 ) {
            IOTApplication.showToast(settings, settings.getString(R.string.modificationSuccess))
        } else {
            // Revert the switch when the device rejected the change
            settings.changeSwitch(switchCompat, !isChecked)
        }
    }
}
