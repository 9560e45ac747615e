/*
 * Adds a SettingsActivity helper that shows a notice dialog with the unbind_device_ok message.
 * Tapping OK returns the same result as showDeleteSuccess, RESULT_OK with sn under the "unbind"
 * key.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

fun SettingsActivity.showUnbindSuccess() {
    IOTApplication.showDialog(
        this, R.string.notice, R.string.unbind_device_ok,
        android.R.string.ok,
        { di: DialogInterface?, i: Int ->
            val resultIntent = Intent()
            // The device!! assertion throws if device has been cleared before OK is tapped.
            resultIntent.putExtra("unbind", device!!.sn)
            setResult(Activity.RESULT_OK, resultIntent)
            overridePendingTransition(0, 0)
            finish()
        }, null, null, Color.BLACK, Color.BLACK
    )
}
