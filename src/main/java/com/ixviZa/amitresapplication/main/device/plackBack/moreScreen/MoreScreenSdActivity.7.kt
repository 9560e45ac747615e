package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.app.Dialog
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView.Segment
import com.ixviZa.amitresapplication.common.myview.TimelineView.SegmentType
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.common.xp2p.models.Record
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSdBinding
import com.ixviZa.amitresapplication.main.device.plackBack.SdItem
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class MoreScreenSdActivity : AppCompatActivity(),
    SdItem.OnItemClickListener,
    View.OnClickListener,
    CalendarView.OnSelectorListener,
    TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnCompletionListener,
    Xp2pTools.Listener,
    TimelineView.Listener,
    ZoomTextureView.Listener,
    LittleTimelineView.Listener {
    private lateinit var binding: ActivityMoreScreenSdBinding
    private val currentPullList=ArrayList<String>()
    private var saveEnterLiveData: JSONObject? = null
    private var saveScrolledTime: Long? = null
    private var saveScrolledSegment: Segment? = null
    private var scrollIndex: Int = 0
    private var isRenderList=false
    /**
     * The key is a date. A null value means the day has records that have not been fetched yet.
     */
    private val dayMap= TreeMap<String,ArrayList<Segment>>()
    private var dayActivityMap=TreeMap<String,ArrayList<Segment>>()
    private var currentDay: String? = null
    private var dialogData: ArrayList<Segment>? = null

    /**
     * 选择日期
     */
    private fun selectDate(date: String) {
        // Runs only when switching away from an earlier selected day. It points scrollIndex at the
        // last activity segment of the new day.
        if (currentDay != date && currentDay != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                if (dayActivityMap[date] != null) {
                    scrollIndex = dayActivityMap[date]?.size!! - 1
                    dialogData = dayMap[date]
                }
            }
            hideLoadingLayout2() }
        // In enter-live mode 1 the day is always queried rather than read from the cache.
        if (GlobalFlags.enterLiveData != null && GlobalFlags.enterLiveMode==1) {
            runOnUiThread {
                binding.count.text=getString(R.string.loading)
                queryByDay(date)
            }
        } else{
            lifecycleScope.launch {
                currentDay = date
                binding.dateText.text = date
                // 更新日历选中状态
                val calendarView = calendarDialog.findViewById<CalendarView>(R.id.calendar)
                calendarView?.setSelectDate(date)
                // 更新 UI
                if(dayMap.containsKey(date)){
                    if(dayMap[date]==null){
                        binding.count.text=getString(R.string.loading)
                        queryByDay(date)
                    }else {
                        // Only ACTIVITY segments count toward the shown total.
                        val resultList=dayMap[date]!!.filter { it.type == SegmentType.ACTIVITY }
                        val count = resultList.size
                        binding.count.text = String.format(getString(R.string.sd_count_template), count) }
                }else{
                    binding.count.text = String.format(getString(R.string.sd_count_template), 0)
                    IOTApplication.showToast(
                        this@MoreScreenSdActivity,
                        R.string.no_local
                    )
                }
            } }
    }
    /**
     * Holds one shared reference to the activity. Passing null to setInstance clears it.
     */
    companion object {
        private var instance: MoreScreenSdActivity? = null

        fun getInstance(): MoreScreenSdActivity? {
            return instance
        }

        fun setInstance(instance: MoreScreenSdActivity?) {
            this.instance = instance
        }
    }
    private fun queryByDay(date: String) {
        // Fetch only a day that is known (key present) but not loaded yet (null value) and not
        // already being fetched. currentPullList keeps the same day from being requested twice.
        if (dayMap.containsKey(date)&&dayMap[date]==null&&!currentPullList.contains(date)) {
            currentPullList.add(date)
            // Divided by 1000 because the records are queried in seconds.
            val start= ExtendTools.dateToTimestamp(date)/1000
            // 拉取当天 00:00:00 到 23:59:59 的记录（秒级时间戳）
            lifecycleScope.launch(Dispatchers.IO) {  loadDayRecords(start,start+86399,this@MoreScreenSdActivity,date) } } else {
            dayMap[date]?.let {
                if(isRenderList){
                    lifecycleScope.launch(Dispatchers.IO) {
                        if (dayActivityMap[date] != null) {
                            scrollIndex = dayActivityMap[date]?.size!! - 1
                            dialogData = dayMap[date]
                        }
                    } } }?:run {
                binding.timeline.clearAllSegments()
                binding.littleTimeline.clearAllSegments()
                val segment=dayMap.values.filterNotNull().filter { it.isNotEmpty() }.flatten()
                binding.timeline.setSegments(segment)
                binding.littleTimeline.setSegments(segment)
                binding.count.text = String.format(getString(R.string.sd_count_template), 0) } }
    }
    internal fun notificationPlay(records: Array<Record>?) {
        records?.let {array->
            val filteredRecords = array.filter { record ->
                val startTimestamp = record.start_time
                val endTimestamp = record.end_time
                // 检查 saveEnterLiveData.start 是否在 startTimestamp 和 endTimestamp 之间
                 saveEnterLiveData?.getString("start").toString() >= startTimestamp && saveEnterLiveData?.getString("start").toString() <= endTimestamp }
            // 如果 filteredRecords 不为空，则播放包含该时间的片段
            filteredRecords?.let {
                if (it.isNotEmpty()) {
                    // Built from every record, not just the matching ones, so the index found
                    // below refers to the whole day.
                    val segments = ArrayList<Segment>(array.size).apply {
                        if (array.isNotEmpty()) {
                            array.forEach { record ->
                                add(Segment(
                                    start = record.start_time.toLong()*1000,
                                    end = record.end_time.toLong()*1000,
                                    type = SegmentType.ACTIVITY
                                ))
                            }
                        } }
                    if(saveEnterLiveData?.getString("start")!=null){
                        val index= findSegmentIndex(segments, saveEnterLiveData?.getString("start")!!.toLong())
                        clickEventPlay(segments[index!!].start,segments[index].end,true)
                    }
                }else{
                    runOnUiThread{
                        binding.loadingLayout.visibility=View.GONE
                        binding.noneRecordLayout.visibility=View.VISIBLE
                        saveScrolledTime?.let { time ->
                            onScrolled(time, saveScrolledSegment)
                        }
                        println("没有找到匹配的记录1")
                    } }
            }}
    }
    private var playState = 0
    private fun clickEventPlay(itemStart:Long,itemEnd:Long,showLoad:Boolean){
        if(showLoad) {
            updatePlayUI(0)
        }
        playState = 1
        // The previous stream is stopped before both texture views are reset, so the new playback
        // starts on cleared views.
        stopRecord()
        binding.textureView.reset()
        binding.textureView2.reset()
        lifecycleScope.launch(Dispatchers.IO){ playRecord(itemStart,itemEnd,this@MoreScreenSdActivity) }
    }
    lateinit var calendarDialog: Dialog
    /**
     * 显示日历对话框，并为 dayMap 中的日期添加红点
     */
    private fun showCalendarDialog() {
        val calendarView = calendarDialog.findViewById<CalendarView>(R.id.calendar)
        // Every date key gets a red point, including days whose records are not loaded yet.
        calendarView.setRedPointDate(dayMap.keys)
        calendarDialog.show()
    }
}
