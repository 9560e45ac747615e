/*
 * Turns one day's record index into timeline segments, kept per date in dayMap (all segments) and
 * dayActivityMap (activity segments only), and both timelines draw every day in dayMap. After the
 * fetch it may query the day count for the date on screen and pass the result to notificationPlay
 * in live mode. On the first load with isRenderList set, it hands the segments to
 * queryByDayScroll.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fetches one day's record index, caches its segments under quantDate, redraws both timelines from
 * every cached day, then centers them on the last segment's end.
 */
suspend fun MoreScreenSdActivity.queryRecordsByDay(startTimeStamp: Long, endTimeStamp: Long, quantDate: String) {
    val result = Xp2pTools.getRecordIndex(startTimeStamp, endTimeStamp)
    // Cleared before checking the result, so a null or failed query can be requested again for
    // this date.
    currentPullList.remove(quantDate)
    if (result != null) {
        saveRecordEvent = result
        val segmentList = ArrayList<TimelineView.Segment>(result.size)
        if (result.isNotEmpty()) {
            result.forEach {
                // Every code other than 0 and 1, unknown ones included, maps to AOV.
                val type = when (it.type) {
                    0 -> TimelineView.SegmentType.ACTIVITY
                    1 -> TimelineView.SegmentType.NORMAL
                    else -> TimelineView.SegmentType.AOV
                }
                // Record times are seconds; the timeline uses milliseconds, e.g. 3600 becomes
                // 3,600,000.
                segmentList.add(TimelineView.Segment(it.start_time.toLong() * 1000, it.end_time.toLong() * 1000, type))
            }
            if (storage == 0) {
                // last() cannot throw here, since the list holds one segment per record of a
                // non-empty result.
                val lastSegment = segmentList.last()
                // With storage 0, a last segment starting after it ends is taken to cross
                // midnight; 86,400,000 ms pushes its end into the next day.
                if (lastSegment.start > lastSegment.end) {
                    // This changes the object held in the list itself; e.g. start 82,800,000 and
                    // end 3,600,000 give end 90,000,000.
                    lastSegment.end += 24 * 60 * 60 * 1000
                }
            }
            // Only a non-empty result replaces the cached day; null or empty leaves the previous
            // entry.
            dayMap[quantDate] = segmentList
            // The filter keeps the same Segment objects as dayMap, so the end shift above shows in
            // both maps.
            dayActivityMap[quantDate] = ArrayList(segmentList.filter {it.type==TimelineView.SegmentType.ACTIVITY })

            // Segments of every cached day are drawn, not just quantDate.
            val list = dayMap.values
                .filterNotNull()
                .filter { it.isNotEmpty() }
                .flatten()
            // 设置到UI组件并更新
            binding.timeline.setSegments(list)
            // postInvalidate posts the redraw to the UI thread, whatever thread this suspend
            // function resumed on.
            binding.timeline.postInvalidate()
            binding.littleTimeline.setSegments(list)
            binding.littleTimeline.postInvalidate()
        }
    }

    // Only the day shown in dateText gets a count query, and the launch is tied to the activity's
    // lifecycle.
    if (quantDate == binding.dateText.text) {
        lifecycleScope.launch {
            queryByDayCount(this@queryRecordsByDay, quantDate)
        }
    }

    if (GlobalFlags.enterLiveMode == 1) {
        notificationPlay(result)
    }

    // This is read back from the cache, so after a failed or empty query the day's earlier
    // segments, if cached, still set the centre.
    val segmentList = dayMap[quantDate]
    if (segmentList != null) {
        dayMap[quantDate]?.let { list ->
            val segment = list.getOrNull(if (segmentList.size <= 0) {
                0
            } else {
                segmentList.size-1
            })
            // segment 现在是一个有效的 Segment 对象
            segment?.let {
                val lastTimeInActivityList = it.end
                binding.timeline.setCenterTime(lastTimeInActivityList)
                binding.littleTimeline.setCenterTime(lastTimeInActivityList)
            }
        }

        val activityList = segmentList.filter {it.type== TimelineView.SegmentType.ACTIVITY }
        if (isRenderList && firstLoad) {
            // Cleared before launching so the list renders only once.
            firstLoad = false
            // The IO dispatcher runs queryByDayScroll off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                queryByDayScroll(segmentList, this@queryRecordsByDay, activityList)
            }
        }
    } else {
        println("No data found for the date: $quantDate")
    }
}
