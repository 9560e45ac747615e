/*
 * Deletes a segment by its start and end, then removes it from the adapter and from the current
 * date's times.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.common.api.ApiTools

suspend fun CloudStorageActivity.deleteCsItem(itemToDelete: CsItem) {
    val response = ApiTools.CsDelete(
        this,
        sn,
        itemToDelete.csEvent.start,
        itemToDelete.csEvent.end
    )
    // A null response does not stop here; only a reported error does.
    if (response?.error != null) {
        IOTApplication.showToast(
            this,
            response.error!!.code.toString()
        )
        return
    }
    adapter.removeItem(itemToDelete)
    dateTimelineMap[currentDate]?.run {
        val mutableTimes = times.toMutableList()
        val count = mutableTimes.size
        // Index 3 with three times is out of range and leaves times unchanged.
        if (itemToDelete.index >= 0 && itemToDelete.index < count) {
            mutableTimes.removeAt(itemToDelete.index)
            times = mutableTimes.toTypedArray()
        } else {
            println("索引超出范围，无法移除")
        }
    }
}
