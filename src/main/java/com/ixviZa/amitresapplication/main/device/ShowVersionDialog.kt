package com.ixviZa.amitresapplication.main.device

import android.content.Intent
import android.graphics.Color

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings.SettingsActivity
import com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings.IBZ472Settings
import com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings.MoreScreenSettings

/**
 * Shows a notice dialog. Only when permission is not 1 does OK go on to a settings page.
 */
private fun DeviceFragment.showVersionDialog(
    device: Device,
    wifi: Boolean?,
    channel: Int?,
    sn: String
) {
    // Permission 1 gets the warning text, and its OK button only closes the dialog.
    if (device.permission == 1) {
        IOTApplication.showDialog(
            context = context,
            titleResId = R.string.notice,
            message = getString(R.string.update_guide_warn),
            positiveButtonTextResId = android.R.string.ok,
            positiveButtonListener = { _, _ ->
            },
            null,
            null,
            Color.BLACK,
            Color.BLACK
        )
    } else {
        IOTApplication.showDialog(
            context = context,
            titleResId = R.string.notice,
            message = getString(R.string.update_guide),
            positiveButtonTextResId = android.R.string.ok,
            positiveButtonListener = { _, _ ->
                startActivity(
                    if (wifi == true) {
                        // channel 2 opens the multi-screen settings page
                        if (channel == 2)
                            // Only wifi true with channel 2 gets here. Any other channel,
                            // including null, goes to SettingsActivity.
                            Intent(context, MoreScreenSettings::class.java)
                        else
                            Intent(context, SettingsActivity::class.java)
                    } else if (wifi == false) {
                        Intent(context, IBZ472Settings::class.java)
                    } else {
                        // A null wifi falls back to SettingsActivity, the same page as wifi true
                        // with a channel other than 2.
                        Intent(context, SettingsActivity::class.java)
                    }.apply {
                        // Every target page gets the same extras: "sn" and "sign" = "PushUp".
                        putExtra("sn", sn)
                        putExtra("sign", "PushUp")
                    }
                )
            },
            null,
            null,
            Color.BLACK,
            Color.BLACK
        )
    }
}
