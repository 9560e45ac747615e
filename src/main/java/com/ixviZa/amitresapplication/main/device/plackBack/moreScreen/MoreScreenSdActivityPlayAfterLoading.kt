/*
 * Plays a segment once loading ends. When a reconnect is pending and the network is up, it sets
 * GlobalFlags.isNetwork, wakes the device, starts the seek-bar job and plays seg. In every case it
 * then waits two seconds and plays seg.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.TimelineView
import kotlinx.coroutines.delay

internal suspend fun playAfterLoading(activity: MoreScreenSdActivity, seg:
TimelineView.Segment?)  {
    // Wakeup and seek-bar setup run only when a reconnect is pending and the network is available.
    if(activity.istryConnect&&ApiTools.isNetworkAvailable(activity)) {
        GlobalFlags.isNetwork=true
        with(activity) {
            startWakeupProcess()
            initSeekBarJob()
            if(seg != null) {
                startPlay(seg,true)
            }
            // The replay action is only built here, never run
            currentSegment?.let { val replay: () -> Unit = { activity.startPlay(it, true) } }
        }
    }
    // Runs after either branch, so when the branch above ran, seg is started again two seconds
    // later.
    delay(2000)
    // A null seg skips both plays, so at most the wakeup and seek-bar setup run.
    if(seg != null) {
        activity.startPlay(seg,true)
    }
}
