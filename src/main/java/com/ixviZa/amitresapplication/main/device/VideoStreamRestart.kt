/*
 * Stops the shared player, plays again, then clears isSwitchingStream.
 */
package com.ixviZa.amitresapplication.main.device

import com.ixviZa.amitresapplication.common.IJKPlayerHelper02

// 切换视频流时停止并重新播放
fun DeviceFragment.restartVideoStream() {
    IJKPlayerHelper02.stopPlay()
    play()
    isSwitchingStream = false
}
