package com.ixviZa.amitresapplication.main.device.plackBack

import com.ixviZa.amitresapplication.common.myview.TimelineView

// queryByDay()에서 받은 구간 목록으로 알림을 닫고 목록을 새로 불러옵니다.
suspend fun SdStorageActivity.sdStorageQueryByDayLoad(
  sdPeopleActivityStorage: List<TimelineView.Segment>,
) {
  val sdStorage = ArrayList(sdPeopleActivityStorage)

  sdNoticeDismiss()

  sdStorage?.let {
    // Index of the last segment, e.g. 4 for five; an empty list gives -1.
    scrollIndex = it.size - 1
    loadSdSegment(sdStorage, clear = true)
  }
}
