/*
 * Turns device-state polling results into the outcome of the Ethernet/Wi-Fi add step. One
 * collector stores each DeviceStateResponse, or null, in the activity's lastFindStateData. The
 * status collector reads that stored value only when findEnd arrives: online equal to 1 binds the
 * device, and anything else, or no data, shows a warning whose OK returns to the main activity.
 * The state collector must therefore have stored its last value before findEnd is emitted. The V2
 * factories build the same collectors as the plain ones.
 */
package com.ixviZa.amitresapplication.main.device.add.ethAndWifi

import android.graphics.Color
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.models.DeviceStateResponse
import com.ixviZa.amitresapplication.main.device.add.FindDeviceStateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Acts only on the end of the search and ignores every other status.
 */
private class FindDeviceStateCollector(private val activity: AddEthAndWifiStep3Activity): FlowCollector<FindDeviceStateManager.Status>{
    override suspend fun emit(value: FindDeviceStateManager.Status) {
        if (value == FindDeviceStateManager.Status.findEnd) {
            if (activity.lastFindStateData != null){
                // Only online == 1 counts as reachable, so a value of 0 or any other number leads
                // to the warning dialog.
                if (activity.lastFindStateData!!.online == 1) {
                    // bindDevice runs on whatever context emits the status, unlike the dialogs
                    // below, which are moved to the main thread.
                    activity.bindDevice()
                }else{
                    // The dialog is shown on the main thread no matter which dispatcher collects
                    // the flow, and it is skipped if the activity is finishing or destroyed.
                    withContext(Dispatchers.Main){
                        if (!(activity.isFinishing || activity.isDestroyed))
                        IOTApplication.showDialog(
                            activity,
                            R.string.notice,
                            R.string.bind_warn,
                            android.R.string.ok,
                            { dialog, which ->
                                ExtendTools.returnMainActivity(activity)
                            },
                            null ,
                            null,
                            Color.BLACK,
                            Color.BLACK
                        )
                    }
                }

            }else{
                // When no state was ever stored, the activity check happens before posting to the
                // UI thread, not inside it.
                if (!(activity.isFinishing || activity.isDestroyed)) {
                    activity.runOnUiThread {
                        IOTApplication.showDialog(
                            activity,
                            R.string.notice,
                            R.string.bind_warn,
                            android.R.string.ok,
                            { dialog, which ->
                                ExtendTools.returnMainActivity(activity)
                            },
                            null,
                            null,
                            Color.BLACK,
                            Color.BLACK
                        )
                    }
                }
            }

        }
    }

}

/**
 * Each call creates a new collector bound to the given activity.
 */
fun findDevicestateStatusCollector(activity: AddEthAndWifiStep3Activity): FlowCollector<FindDeviceStateManager.Status> =
    FindDeviceStateCollector(activity)

fun findDevicestateFunV2StatusCollector(activity: AddEthAndWifiStep3Activity): FlowCollector<FindDeviceStateManager.Status> =
    FindDeviceStateCollector(activity)

/**
 * Keeps the latest device state (null when a request failed), which the status collector reads
 * on findEnd.
 */
fun findDevicestateFunCollector(activity: AddEthAndWifiStep3Activity): FlowCollector<DeviceStateResponse?> =
    FlowCollector { value -> activity.lastFindStateData = value }

/**
 * Shares the plain collector, so both versions write the same activity field.
 */
fun findDevicestateFunV2Collector(activity: AddEthAndWifiStep3Activity): FlowCollector<DeviceStateResponse?> =
    findDevicestateFunCollector(activity)
