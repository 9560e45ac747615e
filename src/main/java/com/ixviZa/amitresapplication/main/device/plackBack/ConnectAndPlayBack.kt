/*
 * Retries playback over the network: without istryConnect or a connection it only shows an error
 * toast, otherwise it sets the network flags, starts wakeup and the seek bar job, and plays.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import kotlinx.coroutines.delay

suspend fun SdStorageActivity.connectAndPlayBack() {

    if (!istryConnect || !ApiTools.isNetworkAvailable(this)) return IOTApplication.showToast(this, getString(R.string.net_error))

    GlobalFlags.isNetwork = true

    saveNetwork = true

    startWakeupProcess()

    initSeekBarJob()

    currentSegment?.let { startPlay(it, true)}

    // Playback of the current segment is requested a second time after two seconds.
    delay(2000)

    currentSegment?.let { startPlay(it, true)}

}
