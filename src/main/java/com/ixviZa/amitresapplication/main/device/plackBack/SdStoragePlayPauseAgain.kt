package com.ixviZa.amitresapplication.main.device.plackBack

import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools

// 기본 인자로 재생을 일시정지합니다.
suspend fun sdStoragePlayPauseAgain(){
  // Identical to sdStoragePlayPause; both call Xp2pTools.playbackPause.
  Xp2pTools.playbackPause()
}
