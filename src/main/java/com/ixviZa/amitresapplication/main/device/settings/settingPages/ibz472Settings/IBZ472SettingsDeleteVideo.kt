/*
 * Shows the delete success dialog on the main dispatcher. Any exception that it throws is shown
 * through the delete error dialog, also on the main dispatcher.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//删除录像
internal suspend fun IBZ472Settings.deleteVideo() {
    try {
        withContext(Dispatchers.Main) {
            showDeleteSuccessDialog()
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            showDeleteErrorDialog(e)
        }
    }
}
