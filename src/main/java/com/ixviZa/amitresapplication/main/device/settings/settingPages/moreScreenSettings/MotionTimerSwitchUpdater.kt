/*
 * Pushes a timer value to the camera through the system config call. On success it records the
 * switch as it stands and shows or hides the motion section; on failure it flips the switch back
 * and shows the error code.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import androidx.appcompat.widget.SwitchCompat
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools

internal class MotionTimerSwitchUpdater(
    private val settings: MoreScreenSettings,
    private val timer: Int,
    private val switch: SwitchCompat
) {
    suspend fun update() {
        val response = CameraTools.SetSysConfigs(
            settings,
            settings.sn,
            null,
            timer,
            null,
            null,
            null
        )
        if (response?.errcode == 0) {
            settings.changeSwitch(switch, switch.isChecked)
            IOTApplication.showToast(settings, settings.getString(R.string.settingWarnSuccess))

            if (switch.isChecked) {
                settings.binding.expandableMotionExpandable.expand()
            } else {
                settings.binding.expandableMotionExpandable.collapse()
            }
            return
        }

        settings.changeSwitch(switch, !switch.isChecked)
        // timerReverting is true only during the flip below, so code reacting to that change can
        // tell it apart from a user toggle. For example, a switch the user just turned on is
        // passed to changeSwitch as false and then set off.
        settings.timerReverting = true
        switch.isChecked = !switch.isChecked
        settings.timerReverting = false
        IOTApplication.showToast(
            settings,
            settings.getString(R.string.settingWarnFail) + "，" + response?.errcode
        )
    }
}
