package com.ixviZa.amitresapplication.main.device.add.ethAndWifi

import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.models.ProjectAddDeviceResponse

/**
 * First answer of the bind request. No answer gives the request-failed notice and an error the
 * bind-failed one; a camera the cloud does not know, bound to another account or logged in with a
 * wrong key gives its own notice. A camera that is not online yet is asked for again
 * (bindFail retries on device_offline_warn). Otherwise retryAddProject asks once more and, with
 * the camera bound, finishes: time zone, toast and the main screen.
 */
suspend fun handleBindResponse(response: ProjectAddDeviceResponse?, activity: AddEthAndWifiStep3Activity) {
    when {
        response == null -> retryAddProjectAbort(activity)
        response.error != null -> activity.errorBind(response)
        response.absent.isNotEmpty() -> activity.bindFail(activity.getString(R.string.device_not_exist))
        response.bound.isNotEmpty() -> activity.bindFail(activity.getString(R.string.device_has_been_bound))
        response.keyError.isNotEmpty() -> activity.bindFail(activity.getString(R.string.password_error))
        response.offline.contains(activity.addDevice.sn) -> activity.bindFail(activity.getString(R.string.device_offline_warn))
        else -> activity.retryAddProject()
    }
}
