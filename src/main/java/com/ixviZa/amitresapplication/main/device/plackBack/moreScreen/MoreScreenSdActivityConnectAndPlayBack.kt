/*
 * Resumes SD playback on MoreScreenSdActivity when istryConnect is set and the network is up: it
 * sets the network flags, restarts wakeup and seek-bar tracking, then replays the current segment,
 * otherwise showing a network error toast.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.os.Handler
import android.os.Looper
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags

fun MoreScreenSdActivity.connectAndPlayBack() {
    if (istryConnect && ApiTools.isNetworkAvailable(this)) {
        GlobalFlags.isNetwork = true
        saveNetwork = true
        startWakeupProcess()
        initSeekBarJob()
        currentSegment?.let { segment ->
            Handler(Looper.getMainLooper()).postDelayed({
                // Runs 50 ms later on the main looper, after the wakeup and seek-bar setup calls
                // have returned.
                startPlay(segment, true)
            }, 50L)
        }
    } else {
        IOTApplication.showToast(this, getString(R.string.net_error))
    }
}
