/*
 * Sends the video rotation value to the camera and keeps screenFlipState and the switch in step
 * with the device's answer. On errcode 0 the toggle stands; otherwise the switch reverts to the
 * loaded video.rotate.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import androidx.appcompat.widget.SwitchCompat
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVideo
import kotlin.jvm.internal.Ref

suspend fun IBZ472Settings.applyVideoRotate(rotate: Ref.IntRef, switchVideo: SwitchCompat, isChecked: Boolean, video: CameraVideo) {
    val response = CameraTools.cameraVideo(this@applyVideoRotate, sn, rotate.element)
    if (response != null && response.errcode == 0) {
        // screenFlipState changes only after the device accepts; a rotate value of 1 gives true,
        // and any other value gives false.
        screenFlipState = rotate.element == 1
        changeSwitch(switchVideo, isChecked)
        IOTApplication.showToast(this, getString(R.string.modificationSuccess))
    }else{
        // Restore the switch to the device's last known rotation state
        switchVideo.isChecked = video.rotate != 0
        changeSwitch(switchVideo, switchVideo.isChecked)
        // A null response reverts the switch but shows no toast.
        if (response != null) {
            IOTApplication.showToast(this, response.errcode.toString())
        }
    }
}
