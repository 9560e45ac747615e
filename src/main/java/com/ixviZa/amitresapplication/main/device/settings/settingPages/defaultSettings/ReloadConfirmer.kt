/*
 * Asks the user to confirm a device restart and triggers the restart only on a confirmed answer.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

/**
 * 다시 시작 확인 + devReLoading 호출.
 * 다이얼로그 제목 = getString(R.string.cardSDFragment1),
 * 메시지 = getString(R.string.confirmRestart)
 */
class ReloadConfirmer(
    private val activity: SettingsActivity,
) {
    suspend fun run() {
        // The dialog result is compared with == true, so a false or null result skips
        // devReLoading.
        if (IOTApplication.showAlertExt(activity,activity.getString(R.string.cardSDFragment1),activity.getString(R.string.confirmRestart)) == true) {
            activity.devReLoading()
        }
    }
}
