/*
 * Sends the motion detection state to the camera, then either confirms with a toast or passes the
 * opposite of the requested switch state to changeSwitch.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import androidx.appcompat.widget.SwitchCompat
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools

internal class MotionDetectSwitchUpdater(
    private val settings: MoreScreenSettings,
    private val mdState: Int,
    private val switch: SwitchCompat,
    private val isChecked: Boolean
) {
    suspend fun update() {
        val response = CameraTools.setDetct(settings, settings.sn, null, null, null, mdState, null)
        // A null response makes this comparison false, so it takes the failure branch, which shows
        // no message.
        if (response?.errcode == 0) {
            IOTApplication.showToast(settings, settings.getString(R.string.modificationSuccess))
        } else {
            settings.changeSwitch(switch, !isChecked)
        }
    }
}
