/*
 * Shows a suspending confirm dialog and restarts the device through devReLoading only when the
 * user agrees.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.app.Activity
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

suspend fun MoreScreenSettings.confirmCameraReboot() {
    val activity: Activity = this
    val result: Boolean = IOTApplication.showAlertExt(
        activity,
        resources.getString(R.string.cardSDFragment1),
        resources.getString(R.string.confirmRestart)
    )
    // When showAlertExt returns false nothing further happens.
    if (result){
        devReLoading()
    }
}
