/*
 * Sends a new sensitivity to the camera through CameraTools.setDetct in its second argument, and
 * on failure restores the seek bar and label to the old value.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.widget.SeekBar

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.R

/**
 * 描述：下发灵敏度，失败时恢复进度条和显示的原值
 */
suspend fun MoreScreenSettings.setDetectSensOnStopTrackingTouch(newSens : Int, seekBar : SeekBar, sens: Int){
    val cmdResp = CameraTools.setDetct(this, sn, null, newSens, null, null, null)
    // A null response fails this check as well.
    if (cmdResp?.errcode == 0) {
        IOTApplication.showToast(this, getString(R.string.modificationSuccess))
    } else {
        seekBar.progress = sens
        binding.aovSenseDurationSettingTextRight.text = sens.toString()
    }
}
