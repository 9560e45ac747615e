/*
 * removeVideo calls this only when the unbind response has an error, so error is non-null here. It
 * calls hindLoading, then toasts the numeric error code.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.common.api.models.DeviceUnbindResponse

//解绑出错提示
internal fun IBZ472Settings.showUnbindError(response: DeviceUnbindResponse) {
    hindLoading()
    IOTApplication.showToast(this, response.error!!.code.toString())
}
