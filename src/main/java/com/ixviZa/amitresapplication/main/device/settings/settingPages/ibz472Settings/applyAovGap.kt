/*
 * Sends a new AOV trigger interval through CameraTools.AOVUPDATE, passing only duration. On
 * failure it returns the seek bar and its label to the previous aovGap.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.widget.SeekBar
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools

/**
 * 保存AOV触发间隔
 */
internal suspend fun IBZ472Settings.applyAovGap(duration: Int, seekBar: SeekBar, aovGap: Int) {
    val result = CameraTools.AOVUPDATE(this@applyAovGap, sn, null, null, duration)
    if (result != null && result.errcode == 0) {
        IOTApplication.showToast(
            this@applyAovGap,
            getString(R.string.modificationSuccess)
        )
    } else {
        // The label is reset with the bar, so both show the old interval.
        seekBar.progress = aovGap
        binding.aovSenseAovGapSettingTextRight.text = "$aovGap${getString(R.string.seconds)}"
    }

}
