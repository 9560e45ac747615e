package com.ixviZa.amitresapplication.main.device.plackBack

import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools

// 기본 인자로 재생을 재개합니다.
suspend fun sdStoragePlayResume(){
  // Counterpart of sdStoragePlayPause; both go straight to Xp2pTools.
  Xp2pTools.playbackResume()
}
