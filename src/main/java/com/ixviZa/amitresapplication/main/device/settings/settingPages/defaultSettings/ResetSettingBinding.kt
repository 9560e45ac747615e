/*
 * Rebinds the settings views from the current devAllData through settingBindingData.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

private fun SettingsActivity.resetSettingBinding() {
    settingBindingData(devAllData)
}
