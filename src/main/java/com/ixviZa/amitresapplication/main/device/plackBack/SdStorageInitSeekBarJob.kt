package com.ixviZa.amitresapplication.main.device.plackBack

import com.ixviZa.amitresapplication.common.myview.TimelineView

/**
 * 위치: SdStorageActivity 확장 함수로 관리
 * 적용 범위: SdStorageActivity class
 */
// initSeekBarJob에서 받은 구간 목록으로 알림을 닫고 목록을 새로 불러옵니다.
suspend fun SdStorageActivity.sdStorageInitSeekBarJob(
  sdPeopleActivityStorage: List<TimelineView.Segment>,
) {
  val sdStorage = ArrayList(sdPeopleActivityStorage)

  sdNoticeDismiss()

  sdStorage?.let {
    // Starts at the last segment: five segments give 4, and an empty list gives -1.
    scrollIndex = it.size - 1
    loadSdSegment(sdStorage, clear = true)
  }
}
