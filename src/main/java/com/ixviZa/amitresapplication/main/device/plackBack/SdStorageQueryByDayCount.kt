package com.ixviZa.amitresapplication.main.device.plackBack

import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.myview.TimelineView

// queryByDay()에서 선택한 날짜의 ACTIVITY 구간 수를 binding.count에 표시합니다.
internal suspend fun SdStorageActivity.sdStorageQueryByDayCount(date: String) {
  // A date missing from dayMap counts as zero, the same as an empty day.
  val itemCount: Int = dayMap[date]?.size ?: 0

  // ACTIVITY 유형의 구간만 셉니다.
  val activitySize: Int = if (itemCount == 0) {
    0
  } else {

    // Example: a day with 5 segments, 3 of them ACTIVITY, shows 3.
    ArrayList(dayMap[date]?.filter { it.type == TimelineView.SegmentType.ACTIVITY }).size
  }

  binding.count.text = String.format(getString(R.string.sd_count_template), activitySize)
}
