/*
 * removeVideo shows this after a successful unbind, and only while the activity is not finishing.
 * OK returns RESULT_OK with the serial under "unbind" and closes the screen.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

//解绑对话框
internal fun IBZ472Settings.showUnbindSuccessDialog() {
    IOTApplication.showDialog(
        this,
        R.string.notice,
        R.string.unbind_device_ok,
        android.R.string.ok,
        { _, _ ->
            val intent = Intent()
            // Uses sn directly, while the delete dialog reads device!!.sn. Both fill the same
            // "unbind" extra, so the caller reads one key for both flows.
            intent.putExtra("unbind", sn)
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
