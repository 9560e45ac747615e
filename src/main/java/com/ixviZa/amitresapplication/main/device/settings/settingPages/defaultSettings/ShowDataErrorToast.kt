/*
 * Toasts the data_error string; devInfoRetryLoop launches it on the main thread after a null
 * devInfo reply.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

internal fun SettingsActivity.showDataErrorToast() {
    IOTApplication.showToast(this, getString(R.string.data_error))
}
