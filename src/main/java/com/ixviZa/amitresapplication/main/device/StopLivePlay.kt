/*
 * Private wrapper that only delegates to stopLivePlayProcess.
 */
package com.ixviZa.amitresapplication.main.device

private fun DeviceFragment.stopLivePlay() {
    stopLivePlayProcess()
}
