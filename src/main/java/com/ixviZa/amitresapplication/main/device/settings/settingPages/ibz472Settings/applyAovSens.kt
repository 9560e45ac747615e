/*
 * Sends a new AOV sensitivity through CameraTools.AOVUPDATE, passing only newSens. On failure it
 * moves the seek bar back to the old value.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.widget.SeekBar
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools

/*********************************************
 *
 *         保存AOV灵敏度
 *
 ********************************************/
internal suspend fun IBZ472Settings.applyAovSens(newSens: Int, seekBar: SeekBar, sens: Int) {
    val result = CameraTools.AOVUPDATE(this@applyAovSens, sn, newSens, null, null)
    if (result != null && result.errcode == 0) {
        IOTApplication.showToast(
            this@applyAovSens,
            getString(R.string.modificationSuccess)
        )
    } else {
        // The bar runs inverted against sensitivity: with aovMaxSens 5 and sens 2, progress
        // becomes 3.
        seekBar.progress = aovMaxSens - sens
    }
}
