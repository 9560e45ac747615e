/*
 * Rebinds the cached devAllData to the settings views and throws if it is null.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

/*********************************************
 *
 *          恢复出厂设置
 *
 ********************************************/
internal fun IBZ472Settings.bindDevAllDataAfterReset() {
    settingBindingData(devAllData!!)
}
