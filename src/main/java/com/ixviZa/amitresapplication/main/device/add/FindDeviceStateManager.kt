/*
 * Polls the cloud for a newly added camera's state and publishes each result, plus the start and
 * end of polling, on hot flows. A screen must collect responses and status before calling
 * startPolling or startPollingV2, since nothing is replayed.
 */
package com.ixviZa.amitresapplication.main.device.add

import android.app.Activity
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.DeviceStateResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * 添加设备后轮询云端设备状态
 *
 * One poll runs at a time: starting a new one cancels the previous. Every answer of
 * ApiTools.deviceState (null when the request failed) goes to [responses]; the poll stops as soon
 * as the device reports online == 1 or the tries run out, and then [status] emits findEnd. The
 * last response a collector saw tells it which of the two happened. stopPolling ends a poll
 * without findEnd.
 */
object FindDeviceStateManager {

    enum class Status { findStart, findEnd }

    // Runs on the main thread so a response reaches its collectors before the findEnd that
    // follows it; the request itself runs on IO inside ApiTools.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null

    // No replay: a collector that starts later must not see the end of an earlier poll.
    private val responseFlow = MutableSharedFlow<DeviceStateResponse?>(extraBufferCapacity = 16)
    /**
     * The extra buffer lets emit return without waiting for slow collectors until 16 values queue.
     * With no collector at all, emitted values are dropped.
     */
    private val statusFlow = MutableSharedFlow<Status>(extraBufferCapacity = 16)

    val responses: Flow<DeviceStateResponse?> = responseFlow.asSharedFlow()
    val status: Flow<Status> = statusFlow.asSharedFlow()

    /** Polls every [intervalMs] until the device is online or stopPolling is called. */
    fun startPolling(activity: Activity, intervalMs: Long, sn: String) {
        // Int.MAX_VALUE tries is about two billion, so in practice this stops only on online == 1
        // or stopPolling.
        startPollingV2(activity, sn, Int.MAX_VALUE, intervalMs)
    }

    /** Polls at most [tryCount] times, [intervalMs] apart. */
    fun startPollingV2(activity: Activity, sn: String, tryCount: Int, intervalMs: Long) {
        job?.cancel()
        job = scope.launch {
            statusFlow.emit(Status.findStart)
            // With tryCount 3 and intervalMs 2000, requests start at about 0, 2 and 4 seconds,
            // plus each request's own time. A tryCount of 0 or less makes no request and emits
            // findStart then findEnd at once.
            for (i in 0 until tryCount) {
                if (i > 0) delay(intervalMs)
                val response = ApiTools.deviceState(activity, ApiTools.productIdCamera, sn)
                responseFlow.emit(response)
                // A response with an error, or with online other than 1, counts as not found yet,
                // so the loop keeps trying.
                if (response != null && response.error == null && response.online == 1) {
                    break
                }
            }
            statusFlow.emit(Status.findEnd)
        }
    }

    fun stopPolling() {
        job?.cancel()
        job = null
    }
}
