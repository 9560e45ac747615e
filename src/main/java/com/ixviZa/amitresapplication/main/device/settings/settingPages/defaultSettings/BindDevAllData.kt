/*
 * Passes the current devAllData to settingBindingData to fill the settings views.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

internal fun SettingsActivity.bindDevAllData() {
    settingBindingData(devAllData)
}
