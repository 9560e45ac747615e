/*
 * Loads one day's recordings from the device and turns them into timeline segments. The segments
 * are cached in dayMap by day, and the ACTIVITY ones also go into dayActivityMap. Both timelines
 * then get every cached day's segments and are centred on the end of this day's last segment.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun SdStorageActivity.queryRecordsByDay(start: Long, end: Long, day: String) {
    val records = Xp2pTools.getRecordIndex(start, end)
    // The day is removed from currentPullList as soon as the query returns, whatever it returned.
    currentPullList.remove(day)
    records
        ?.also { saveRecordEvent = it } // 保存数据
        ?.takeIf { it.isNotEmpty() }
        ?.let {
            // When filterCSEvent, given the last and first start times, returns false, the last
            // record is dropped below.
            val filterEvent = filterCSEvent(it.last().start_time, it[0].start_time) // 是否过滤连续模式有事件段
            it.filterIndexed { index, _ ->
                return@filterIndexed if (filterEvent) true else {
                    index != it.size -1
                }
            }.mapTo(ArrayList<TimelineView.Segment>(it.size)) { record ->
                TimelineView.Segment(
                    start = ExtendTools.convertToSystemTimestamp(
                        record.start_time.toLong() * 1000,
                        GlobalFlags.devTZ
                    ),
                    end = ExtendTools.convertToSystemTimestamp(
                        record.end_time.toLong() * 1000,
                        GlobalFlags.devTZ
                    ),
                    type = when (record.type) {
                        /**
                         * Times arrive in seconds and are multiplied by 1000 before conversion
                         * from the device zone; any type code other than 0 or 1 becomes AOV.
                         */
                        0 -> TimelineView.SegmentType.ACTIVITY
                        1 -> TimelineView.SegmentType.NORMAL
                        else -> TimelineView.SegmentType.AOV
                    }
                )
            }
        }
        ?.also { g ->
            if (storage == 0) {
                // Example: a last segment that starts at 82,800,000 ms into the day and ends at
                // 3,600,000 ms has start > end, so its end becomes 90,000,000, two hours after its
                // start.
                val lastSegment = g.last()
                // 跨天的最后一段，结束时间顺延一天
                if (lastSegment.start > lastSegment.end) lastSegment.end += 86400000L
            }
            dayMap[day] = g
            val eventLists = g.filter { it.type ==  TimelineView.SegmentType.ACTIVITY }
            dayActivityMap[day] = ArrayList(eventLists)

            // 聚合所有天 `dayMap` 中的事件
            val allEventsForTimeline = dayMap.values
                .filterNotNull()
                .filter { it.isNotEmpty() }
                .flatten()

            binding.timeline.apply {
                setSegments(allEventsForTimeline)
                postInvalidate()
            }

            binding.littleTimeline.apply {
                setSegments(allEventsForTimeline)
                postInvalidate()
            }
        }

    // 查询日期为日历当前选择日期时更新下方消息列表
    if(day == binding.dateText.text) lifecycleScope.launch { sdStorageQueryByDayCount(day) }

    if(GlobalFlags.enterLiveMode == 1) notificationPlay(records)
    // 根据当前日期获取对应的事件数据
    val events = dayMap[day]
    // If this query returned nothing, dayMap may still hold this day's segments from an earlier
    // query, and those are used.
    if (events != null) {
        // 更新时间轴         //滚动至选中日期列表最后一个时间段的位置
        dayMap[day]?.get(events.size - 1)?.let { lastSegment ->
            val maxTimestamp = lastSegment.end

            binding.timeline.apply {
                setCenterTime(maxTimestamp)
            }
            binding.littleTimeline.apply {
                setCenterTime(maxTimestamp)
            }
        }
        val allEvents = events.filter { it.type ==  TimelineView.SegmentType.ACTIVITY }
        // The event list is filled from this day's ACTIVITY segments only once, on the IO
        // dispatcher.
        if (isRenderList && firstLoad) {
            firstLoad = false; lifecycleScope.launch(Dispatchers.IO) { sdStorageQueryByDayLoad(allEvents) }
        } // 首次加载
    } else {
        // 没有对应的事件数据
        println("No data found for the date: $day")
    }
}
