/*
 * Refills the settings views by passing devAllData to settingBindingData.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

private fun SettingsActivity.renderSettingsBinding() {
    settingBindingData(devAllData)
}
