/*
 * Resumes playback after loading. When a reconnect is pending and the network is available, it
 * flags the network as up, restarts wake-up and the seek bar job, and plays the start segment.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.TimelineView

import kotlinx.coroutines.delay

suspend fun SdStorageActivity.playAfterLoading(startSegment: TimelineView.Segment?) {

    if (istryConnect && ApiTools.isNetworkAvailable(this@playAfterLoading)) {
        GlobalFlags.isNetwork = true
        startWakeupProcess()
        initSeekBarJob()
        // A null start segment skips playback both here and after the delay.
        startSegment?.run {
            startPlay(this, true)
        }

        // the playback callback for the current segment is built but never run
        currentSegment ?.run{
            { startPlay(this, true) }
        }
    }
    // This runs whether or not the branch ran, so during a reconnect the start segment is played
    // twice, two seconds apart.
    delay(2000)
    startSegment?.run {
        startPlay(this, true)
    }
}
