/*
 * On a live-play failure, calls updatePlayUI with START for the current item, then shows a warning
 * dialog whose OK button launches stopLivePlayProcess in lifecycleScope.
 */
package com.ixviZa.amitresapplication.main.device

import android.graphics.Color

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

import kotlinx.coroutines.launch

// Extension function to handle a live play failure
internal fun DeviceFragment.handleLivePlayFailure() {
    // With no current item the UI update is skipped, but the dialog still appears.
    currentPlayItem?.let {
        updatePlayUI(it, DeviceFragment.PlayState.START)
    }
    // show failure dialog
        IOTApplication.showDialog(
            requireContext(),
            R.string.warn,
            getString(R.string.getIOTCodeFail2),
            android.R.string.ok,
            { _, _ -> lifecycleScope.launch { stopLivePlayProcess() } },
            null,
            null,
            Color.BLACK,
            Color.BLACK
        )
}
