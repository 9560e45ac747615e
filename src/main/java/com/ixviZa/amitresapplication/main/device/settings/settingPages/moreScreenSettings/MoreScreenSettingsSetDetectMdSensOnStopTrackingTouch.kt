/*
 * Sends a new duration to the camera identified by sn through CameraTools.setDetct, passing null
 * for its other four settings, and rolls back the seek bar and label on failure.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.widget.SeekBar

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.R

/**
 * 描述：下发检测参数，失败时恢复进度条和显示的原值
 */
suspend fun MoreScreenSettings.setDetectMdSensOnStopTrackingTouch(duration : Int, seekBar : SeekBar, detectMdSens : Int){
    val cmdResp = CameraTools.setDetct(this@setDetectMdSensOnStopTrackingTouch, sn, null, null, null, null, duration)
    // A null response makes this comparison false, so it is handled as a failure too.
    if (cmdResp?.errcode == 0) {
        IOTApplication.showToast(this@setDetectMdSensOnStopTrackingTouch, getString(R.string.modificationSuccess))
    } else {
        seekBar.progress = detectMdSens
        binding.aovSenseAovGapSettingTextRight.text = detectMdSens.toString()
    }
}
