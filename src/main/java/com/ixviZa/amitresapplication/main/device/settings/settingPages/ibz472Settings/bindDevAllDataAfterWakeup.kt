/*
 * Rebinds the cached devAllData to the views and throws if it is null.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

internal fun IBZ472Settings.bindDevAllDataAfterWakeup() {
    settingBindingData(devAllData!!)
}
