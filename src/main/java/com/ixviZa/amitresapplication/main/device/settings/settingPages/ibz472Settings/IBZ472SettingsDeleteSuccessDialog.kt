/*
 * Shows the delete success notice. Its OK handler closes the settings screen and hands the device
 * serial back to the caller as the activity result.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

internal fun IBZ472Settings.showDeleteSuccessDialog() {
    IOTApplication.showDialog(
        this,
        R.string.notice,
        R.string.delete_success,
        android.R.string.ok,
        { _, _ ->
            val intent = Intent()
            // device must be non-null when OK is tapped, or this line throws.
            intent.putExtra("unbind", device!!.sn)
            setResult(Activity.RESULT_OK, intent)
            overridePendingTransition(0, 0)
            finish()
        },
        null,
        null,
        Color.BLACK,
        Color.BLACK
    )
}
