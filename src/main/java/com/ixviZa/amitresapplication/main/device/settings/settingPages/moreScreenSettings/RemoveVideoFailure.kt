/*
 * Handles a failed unbind response by hiding the loading indicator through hindLoading, then
 * toasting the response's numeric error code as plain text.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.common.api.models.DeviceUnbindResponse

internal class RemoveVideoFailure(private val settings: MoreScreenSettings, private val response: DeviceUnbindResponse) {
    operator fun invoke() {
        settings.hindLoading()
        IOTApplication.showToast(settings, response.error.code.toString())
    }
}
