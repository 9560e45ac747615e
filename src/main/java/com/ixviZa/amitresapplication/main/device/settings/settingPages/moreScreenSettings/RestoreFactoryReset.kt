/*
 * Asks for confirmation, then sends a factory reset for device sn through CameraTools.cameraRESET
 * while loading is shown. Success shows an alert, hides loading and sets GlobalFlags.resetSetting;
 * failure shows an alert and closes the screen with RESULT_OK.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.app.Activity
import android.content.Intent
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools

suspend fun MoreScreenSettings.restoreFactoryReset() {
    val activity: Activity = this

    val result: Boolean = IOTApplication.showAlertExt(activity,
        resources.getString(R.string.cardSDFragment1),
        resources.getString(R.string.dialog_warn))

    if (result){
        showLoading()
        val response = CameraTools.cameraRESET(activity, sn)

        // Only a non-null response with errcode 0 counts as success; a null response takes the
        // failure branch.
        if (response != null && response!!.errcode == 0) {
            IOTApplication.showAlert(
                activity,
                resources.getString(R.string.cardSDFragment1),
                resources.getString(R.string.factoryDataResetSuccess)
            )
            // On success, loading is hidden here and the screen stays open.
            hindLoading()
            // Records the successful reset in the shared GlobalFlags.resetSetting flag.
            GlobalFlags.resetSetting = true
        } else {
            IOTApplication.showAlert(
                activity,
                resources.getString(R.string.cardSDFragment1),
                resources.getString(R.string.factoryDataResetFail)
            )
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            // Disables the transition animation before finish closes the activity.
            overridePendingTransition(0, 0)
            finish()
            hindLoading()
        }
    }
}
