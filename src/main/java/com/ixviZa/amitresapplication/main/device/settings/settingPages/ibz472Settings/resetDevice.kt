/*
 * Asks the user to confirm a factory reset and calls restoring(false) only if they accept.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

suspend fun IBZ472Settings.resetDevice() {
    IOTApplication.showAlertExt(this@resetDevice, getString(R.string.cardSDFragment1), getString(R.string.confirmFactoryDataReset))
        .let { if (it) restoring(false) }
}
