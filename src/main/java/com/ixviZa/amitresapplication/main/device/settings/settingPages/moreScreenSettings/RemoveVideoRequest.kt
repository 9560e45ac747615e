/*
 * Sends the unbind request for the page's device, then shows RemoveVideoNotice on success or
 * RemoveVideoFailure when the response carries an error.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.common.api.ApiTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RemoveVideoRequest(private val settings: MoreScreenSettings) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A null response ends the call here, with no dialog or toast.
        val response = ApiTools.deviceUnbind(settings, settings.sn) ?: return
        // Confirm the unbind and close the page; otherwise report the error code on the main thread.
        if (response.error == null) {
            // Skipped when the page is closing or the caller's scope was cancelled.
            if (!settings.isFinishing && scope.isActive)
                // lifecycleScope runs on the main thread, as the dialog requires.
                settings.lifecycleScope.launch {
                    RemoveVideoNotice(settings)()
                }
        } else withContext(Dispatchers.Main) { RemoveVideoFailure(settings, response)() }
    }
}
