/*
 * Shows the delete error dialog with the exception's message, or with a fixed fallback text when
 * the message is null.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

internal fun IBZ472Settings.showDeleteErrorDialog(e: Exception) {
    IOTApplication.showDialog(
        this,
        R.string.cardSDFragment7,
        e.message ?: "未知错误",
        android.R.string.ok,
        null,
        null,
        null
    )
}
