/*
 * Hands SD items to the adapter, replacing or appending them, then shows a toast if scrollIndex is
 * -1 and clears isLoading.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags

// SdStorageActivity 확장 함수. clear가 true이면 목록을 교체하고, 아니면 항목을 추가합니다.
internal suspend fun SdStorageActivity.sdStorageLoadSdSegment(
  clear: Boolean,
  itemList: ArrayList<SdItem>
) {
  if (clear) {
    // The adapter is updated only while GlobalFlags.enterLiveBaseModel is non-null.
    GlobalFlags.enterLiveBaseModel?.let { adapter.update(itemList, it) }
  } else {

    GlobalFlags.enterLiveBaseModel?.let { adapter.addItems(itemList, it) }
  }

  // The callers set scrollIndex to size - 1, so an empty list gives 0 - 1 = -1.
  if (scrollIndex == -1) {
    IOTApplication.showToast(this, R.string.no_more)
  }
  isLoading = false
}
