/*
 * Suspending helper that resumes paused playback via Xp2pTools from a coroutine.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools

suspend fun playResume() {
    Xp2pTools.playbackResume()
}
