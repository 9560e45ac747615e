/*
 * Adds a SettingsActivity helper that shows a notice dialog with the delete_success message and
 * black button text. Only tapping OK closes the screen, returning RESULT_OK with the device's sn
 * under the "unbind" extra.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

fun SettingsActivity.showDeleteSuccess() {
    IOTApplication.showDialog(
        this, R.string.notice, R.string.delete_success,
        android.R.string.ok,
        { di: DialogInterface?, i: Int ->
            val resultIntent = Intent()
            // The device!! assertion throws if device is null when OK is tapped.
            resultIntent.putExtra("unbind", device!!.sn)
            setResult(Activity.RESULT_OK, resultIntent)
            // Passing 0, 0 asks for no enter or exit animation when the activity closes.
            overridePendingTransition(0, 0)
            finish()
        }, null, null, Color.BLACK, Color.BLACK
    )
}
