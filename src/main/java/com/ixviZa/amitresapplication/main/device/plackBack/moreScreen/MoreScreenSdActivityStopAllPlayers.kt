/*
 * Gives the activity an entry point that only delegates to IJKPlayerHelper02.stopPlay().
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import com.ixviZa.amitresapplication.common.IJKPlayerHelper02

fun MoreScreenSdActivity.stopAllPlayers() {
    // Stops playback through the static helper; no activity state changes here.
    IJKPlayerHelper02.stopPlay()
}
