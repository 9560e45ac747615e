/*
 * Shows a delete-success notice whose OK callback sends the result back to the activity that
 * started the settings page, then closes that page.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

internal class DeleteVideoNotice(private val settings: MoreScreenSettings) {
    operator fun invoke() {
        IOTApplication.showDialog(
            settings, R.string.notice, R.string.delete_success, android.R.string.ok, { di, i ->
                val intent = Intent()
                // The device's sn goes under the "unbind" key; setResult has to run before finish
                // for the result to arrive.
                intent.putExtra("unbind", settings.sn)
                settings.setResult(Activity.RESULT_OK, intent)
                // Zero resources suppress the closing animation.
                settings.overridePendingTransition(0, 0)
                settings.finish()
            }, null, null, Color.BLACK, Color.BLACK
        )
    }
}
