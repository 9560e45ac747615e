/*
 * Rebinds the screen's settings from devAllData by passing it to settingBindingData.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

suspend fun MoreScreenSettings.resetSettingData() {
    settingBindingData(devAllData)
}
