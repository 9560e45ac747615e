/*
 * Polls devInfo for the device's sn until a reply with video arrives, then sets flag1 and binds it
 * on the main thread. Attempts stop once retryCount reaches 10, one second apart, and the count is
 * kept in the caller's IntRef. A null reply shows the data error toast and stops.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun SettingsActivity.devInfoRetryLoop(retryCount: Ref.IntRef, scope: CoroutineScope) {
    while (retryCount.element < 10 && scope.isActive) {
        showLoading()
        // A missing device or sn stops polling at once, but the loading indicator is still hidden
        // below.
        val dev = device ?: break
        val sn = dev.sn ?: break

        // Leaves the loading indicator as it is when the screen is going away
        if (!scope.isActive || isFinishing) return

        devInfo = CameraTools.devInfo(this, sn)
        if (devInfo == null) {
            lifecycleScope.launch(Dispatchers.Main) {
                showDataErrorToast()
            }
            break
        }
        // Kept even when video is null, so devAllData holds the latest reply between attempts.
        devAllData = devInfo as CameraDevInfoResponse
        if (!scope.isActive) break
        if (devAllData.video != null) {
            GlobalFlags.flag1 = true
            withContext(Dispatchers.Main) {
                bindDevAllData()
            }
            break
        }
        retryCount.element++
        delay(1000L)
    }
    hindLoading()
}
