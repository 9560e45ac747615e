/*
 * Sends a new motion-sensitivity value to the camera and shows a success or failure toast. On
 * failure it moves the SeekBar back to the step that matches the camera's previous sensitivity,
 * looked up in the motionSensData threshold table.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.widget.SeekBar

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMotion

/**
 * 모션감지 감도 설정 + 실패 시 기존 sens 값에 맞춰 SeekBar 복귀 + 결과 토스트
 */
class MotionSensUpdater(
    private val activity: SettingsActivity,
    private val value: Int,
    private val motion: CameraMotion,
    private val motionSensData: IntArray,
    private val seekBar: SeekBar,
) {
    /**
     * Must be called from a coroutine; all SeekBar changes are posted through runOnUiThread, so
     * the caller may run it off the main thread.
     */
    suspend fun run() {
        val res = CameraTools.cameraMotion(activity, activity.sn, null, value, null, null, null, null, null, null, null, null)
        if (res != null && res.errcode == 0) {
            IOTApplication.showToast(activity, activity.getString(R.string.modificationSuccess))
        } else {
            val sens = motion.sens
            // motionSensData is read as descending thresholds: step i+1 covers data[i+1] <= sens <
            // data[i], and the last step covers sens <= data[last]. For data [80, 50, 20] and sens
            // 60, index 0 matches (50 <= 60 < 80), giving progress 1. For sens 10, only the last
            // index matches, giving progress 3. A sens at or above data[0] matches nothing, and
            // the SeekBar stays where the user left it.
            for (i in motionSensData.indices) {
                val data = motionSensData[i]
                if (i < motionSensData.size - 1) {
                    if (motionSensData[i + 1] <= sens!! && sens < data) {
                        activity.runOnUiThread { seekBar.progress = i + 1 }
                    }
                } else if (i == motionSensData.size - 1) {
                    if (sens!! <= data) {
                        activity.runOnUiThread { seekBar.progress = motionSensData.size }
                    }
                }
            }
            IOTApplication.showToast(activity, activity.getString(R.string.modificationFail))
        }
    }
}
