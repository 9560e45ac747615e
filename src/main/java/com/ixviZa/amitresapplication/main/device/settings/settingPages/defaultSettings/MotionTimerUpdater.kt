/*
 * Sends the motion timer setting taken from a switch toggle to the camera. On success it keeps the
 * switch state, shows a toast, and expands or collapses the motion settings panel to match. On
 * failure it reverts the switch and shows the error code.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import androidx.appcompat.widget.SwitchCompat

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools

/**
 * 모션 타이머 설정 + 성공 시 expand/collapse, 실패 시 스위치 복귀
 */
class MotionTimerUpdater(
    private val activity: SettingsActivity,
    private val timer: Int,
    private val switchCompat: SwitchCompat,
) {
    suspend fun run() {
        val res = CameraTools.cameraMotion(activity, activity.sn, null, null, null, null, null, null, timer, null, null, null)
        if (res != null && res.errcode == 0) {
            // isChecked already holds the user's new state, so this commits it rather than
            // changing it.
            activity.changeSwitch(switchCompat, switchCompat.isChecked)
            IOTApplication.showToast(activity, activity.getString(R.string.settingWarnSuccess))
            // The panel follows the switch only after the camera accepts the change, so a rejected
            // toggle never opens or closes it.
            if (switchCompat.isChecked) {
                activity.binding.expandableMotionExpandable.expand()
            } else {
                activity.binding.expandableMotionExpandable.collapse()
            }
        } else {
            // Failure puts the switch back to its state before the user's toggle, through both
            // changeSwitch and revertSwitch.
            activity.changeSwitch(switchCompat, !switchCompat.isChecked)
            activity.revertSwitch(switchCompat, !switchCompat.isChecked)
            // When res is null, string concatenation appends the text "null" in place of an error
            // code.
            IOTApplication.showToast(activity, activity.getString(R.string.settingWarnFail) + "，" + res?.errcode)
        }
    }
}
