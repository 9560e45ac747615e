/*
 * Shows a toast with the operation_failed string, then the response's error object serialized to
 * JSON with fastjson2.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import com.alibaba.fastjson2.JSON
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.models.CsPackageInfoResponse

internal fun CloudStorageActivity.showCsError(response: CsPackageInfoResponse) {
    IOTApplication.showToast(
        this,
        getString(R.string.operation_failed) + ": " + JSON.toJSONString(response.error)
    )
}
