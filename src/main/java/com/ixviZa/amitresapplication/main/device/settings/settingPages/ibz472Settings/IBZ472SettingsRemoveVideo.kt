package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.common.api.ApiTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//解绑设备
internal suspend fun IBZ472Settings.removeVideo(scope: CoroutineScope) {
    // A null response returns with no dialog or toast.
    val response = ApiTools.deviceUnbind(this, sn) ?: return
    // Success needs no error, a running activity and an active scope. A server error takes the
    // error branch.
    if (response.error == null) {
        if (!isFinishing && scope.isActive) lifecycleScope.launch { showUnbindSuccessDialog() }
    } else {
        withContext(Dispatchers.Main) {
            showUnbindError(response)
        }
    }
}
