/*
 * Sends the rotate flag from the caller's Ref to the camera and updates the given switch from the
 * result. On success, screenFlipState becomes true only when the flag is 1, and the switch keeps
 * the requested state. Otherwise the switch is reset from the stored video settings.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import androidx.appcompat.widget.SwitchCompat
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVideo
import kotlin.jvm.internal.Ref

suspend fun SettingsActivity.videoRotateUpdate(
    rotate: Ref.IntRef,
    switch: SwitchCompat,
    isChecked: Boolean,
    video: CameraVideo
) {
    val response = CameraTools.cameraVideo(
        context = this@videoRotateUpdate,
        sn = this@videoRotateUpdate.sn,
        rotate = rotate.element
    )
    if (response != null && response.errcode == 0) {
        this@videoRotateUpdate.screenFlipState = rotate.element == 1
        this@videoRotateUpdate.changeSwitch(
            compat = switch,
            isChecked = isChecked
        )
        IOTApplication.showToast(this@videoRotateUpdate, getString(R.string.modificationSuccess))
    }
    else {
        switch.isChecked = video.rotate != 0
        this@videoRotateUpdate.changeSwitch(
            compat = switch,
            isChecked = switch.isChecked
        )
        // A null response reverts the switch with no message. Only a device reply that failed
        // shows its errcode.
        if (response != null) {
            IOTApplication.showToast(this@videoRotateUpdate, response.errcode.toString())
        }
    }
}
