/*
 * Hides the loading indicator, then shows the unbind response's numeric error code as a toast.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.common.api.models.DeviceUnbindResponse

fun SettingsActivity.showUnbindError(response: DeviceUnbindResponse) {
    hindLoading()
    IOTApplication.showToast(this, response.error.code.toString())
}
