/*
 * Loads more SD event items when the list is scrolled to its bottom, passing one day's ACTIVITY
 * segments from dayActivityMap to loadSdSegment on the IO dispatcher.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScrollLoadListener(private val activity: SdStorageActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        super.onScrolled(recyclerView, dx, dy)

        if (activity.isLoading) return // 是否正在加载更多

        // The list must use a LinearLayoutManager, or this cast throws.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        // Example: 5 children shown from position 15 of 20 items gives 20 >= 20, so the bottom is
        // reached.
        var isBottom = layoutManager.childCount + layoutManager.findFirstVisibleItemPosition()  >= layoutManager.itemCount

        if(isBottom){ // 如果是底部
            activity.lifecycleScope.launch(Dispatchers.IO) {
                if (GlobalFlags.enterLiveData != null) {
                    // With live entry data set, the day comes from the saved start time in epoch
                    // milliseconds, formatted as yyyy-MM-dd in the system zone, and that day's
                    // list is loaded with false; the current day's entry only gates the call.
                    val enterLiveTime = activity.saveEnterLiveData?.get("start")
                    val localDateTime: LocalDateTime =
                        LocalDateTime.ofInstant(
                            Instant.ofEpochMilli("$enterLiveTime".toLong()),
                            ZoneId.systemDefault()
                        )
                    val formatter: DateTimeFormatter =
                        DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    val date = localDateTime.format(formatter)
                    activity.dayActivityMap[activity.currentDay]?.let {
                        activity.loadSdSegment(
                            activity.dayActivityMap[date],
                            false
                        )
                    }
                }else activity.currentDay?.let {
                    if (activity.dayActivityMap[activity.currentDay] != null) {
                        activity.loadSdSegment(activity.dayActivityMap[activity.currentDay])
                    }
                }
            }
        }
    }
}
