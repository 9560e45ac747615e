/*
 * Shows an unbind-success notice whose OK callback returns the result to the activity that started
 * the settings page and closes that page.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

internal class RemoveVideoNotice(private val settings: MoreScreenSettings) {
    operator fun invoke() {
        IOTApplication.showDialog(
            settings, R.string.notice, R.string.unbind_device_ok, android.R.string.ok, { di, i ->
                val intent = Intent()
                // Same "unbind" result as the delete notice; setResult has to precede finish, and
                // zero transitions drop the closing animation.
                intent.putExtra("unbind", settings.sn)
                settings.setResult(Activity.RESULT_OK, intent)
                settings.overridePendingTransition(0, 0)
                settings.finish()
            }, null, null, Color.BLACK, Color.BLACK
        )
    }
}
