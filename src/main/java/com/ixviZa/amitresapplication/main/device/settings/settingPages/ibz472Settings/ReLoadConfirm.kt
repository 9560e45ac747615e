/*
 * Shows a confirmation alert and calls devReLoading only when showAlertExt returns true; otherwise
 * nothing happens.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

suspend fun IBZ472Settings.reLoadConfirm(){
    if (IOTApplication.showAlertExt(
            this@reLoadConfirm,
            getString(R.string.cardSDFragment1),
            getString(R.string.confirmRestart)
        )
    ) {
        devReLoading()
    }
}
