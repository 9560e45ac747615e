/*
 * Asks the user to confirm a factory data reset, and starts restoring(false) only when the alert
 * returns true.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

suspend fun SettingsActivity.resetDeviceConfirm() {
    if (IOTApplication.showAlertExt(
            this@resetDeviceConfirm,
            getString(R.string.cardSDFragment1),
            getString(R.string.confirmFactoryDataReset)
        )
    ) {
        this@resetDeviceConfirm.restoring(false)
    }
}
