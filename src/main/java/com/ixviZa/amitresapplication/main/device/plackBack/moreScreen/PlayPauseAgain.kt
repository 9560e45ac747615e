/*
 * Suspending helper that pauses playback through Xp2pTools, callable only from coroutines.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools

suspend fun playPauseAgain() {
    Xp2pTools.playbackPause()
}
