/*
 * Sends a new motion duration to the camera. If the call fails, the seek bar is set back to the
 * duration stored in motion. On success only a toast is shown, and the bar is left as it is.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.widget.SeekBar
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMotion

/**
 * 设置动作持续时间
 */
suspend fun SettingsActivity.SetMotionDuration(duration: Int,
                                               seekBar: SeekBar,
                                               motion: CameraMotion) {
    // Of the ten values after sn, only the fourth carries the duration; the rest are null.
    val res = CameraTools.cameraMotion(this,sn,null,null,null,duration,null,null,null,null,null,null)
    if(res == null || res.errcode != 0) {
        // A null response counts as failure here as well. For example, a stored duration of 30
        // puts the progress back to 30.
        seekBar.progress = motion.duration
    }else {
        IOTApplication.showToast(this, getString(R.string.modificationSuccess))
    }
}
