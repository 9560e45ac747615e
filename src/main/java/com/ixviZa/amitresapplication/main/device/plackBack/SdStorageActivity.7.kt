package com.ixviZa.amitresapplication.main.device.plackBack

import android.app.Dialog
import android.content.res.Configuration
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.IJKPlayerHelper
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView.Segment
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.common.xp2p.models.Record
import com.ixviZa.amitresapplication.databinding.ActivitySdStorageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.util.TreeMap

class SdStorageActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener, TimelineView.Listener, TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, Xp2pTools.Listener, LittleTimelineView.Listener {

    val TAG = this::class.simpleName
    lateinit var binding: ActivitySdStorageBinding
    var isRenderList = false
    var istryConnect = false
    private var playState = 0
    var saveEnterLiveData: JSONObject? = null
    private var saveScrolledSegment: Segment? = null
    private var saveScrolledTime: Long? = null
    var scrollIndex = 0
    private lateinit var surface: Surface
    private var centerMillis = System.currentTimeMillis()
    var storage: Int? = null


    /**
     * Value null = not fetched yet, empty list = fetched with no segments.
     */
    val dayMap = TreeMap<String, ArrayList<Segment>?>()
    var dayActivityMap = TreeMap<String, ArrayList<Segment>?>()
    val currentPullList =  ArrayList<String>()  //正在请求的日期
    private fun queryByDay(date: String) {
        //检索该日期是否在地图中存在且未被获取事件，同时未在拉取队列
        if(dayMap.containsKey(date) && dayMap[date] == null && !currentPullList.contains(date)) {
            // Marked before the IO launch so a second call arriving before the query finishes
            // takes the else branch.
            currentPullList.add(date)   //标记正在拉取事件
            val timeJson = ExtendTools.getCurrentDayTimeJson(date, tz = GlobalFlags.devTZ )
            val startTime = timeJson["start"].toString().toLong()
            val endTime = timeJson["end"].toString().toLong()
            lifecycleScope.launch(Dispatchers.IO) {
                queryByDayBody(startTime =  startTime, endTime = endTime, activity = this@SdStorageActivity, date = date )
            }
        } else {
            // Non-null means the day was already fetched; the elvis branch runs when the date is
            // absent or still being pulled.
            dayMap[date]?.let { _ ->
                if(isRenderList) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        dayActivityMap[date]?.let {
                            sdNoticeDismiss()
                            // An empty activity list leaves scrollIndex at -1.
                            scrollIndex = it.size - 1
                            loadSdSegment(it, true)
                        }?: let {
                            sdNoticeShow(R.string.no_people_sd, clean = true)
                        }
                    }
                }

            } ?: let{
                // Rebuilds both timelines from every fetched, non-empty day; TreeMap keeps the
                // days in key order.
                binding.timeline.clearAllSegments()
                binding.littleTimeline.clearAllSegments() //关闭所有的
                binding.timeline.segments = dayMap.values.filterNotNull().filter { it.isNotEmpty() }.flatten()   //展开
                binding.littleTimeline.segments = dayMap.values.filterNotNull().filter { it.isNotEmpty() }.flatten()   //展开
                binding.count.text = getString(R.string.sd_count_template).format(0)
            }
        }
    }

    //=========NotificationFirmWare Event
    fun filterCSEvent(lastTime: String, firstTime: String) :Boolean {
        // Seconds are turned into milliseconds; true when both times format to the same value.
        val lastDate = ExtendTools.formatTimestamp(lastTime.toLong()*1000)
        val firstDate = ExtendTools.formatTimestamp(firstTime.toLong()*1000)
        Log.d(TAG,"filterCSEvent: ${lastTime}--${firstTime}" +
                "--${firstDate == lastDate} ")
        return firstDate == lastDate
    }

    fun notificationPlay(records: Array<Record>?) {
        val filterRecords = records?.filter { cSrd ->
            val startTime = cSrd.start_time
            val endTime = cSrd.end_time
            val eventString = saveEnterLiveData?.getString("start").toString()
            // Compared as strings, which follows numeric order only while both values have the
            // same digit count.
            eventString >= startTime && eventString <= endTime
        }
        filterRecords?.let {
            if(it.isNotEmpty()) {
                // The filter only decides whether any record matches; every record becomes a
                // segment. records is non-null here because filterRecords is.
                val segments = ArrayList<Segment>(records!!.size)
                for (record in records) {
                    // Record times are in seconds; segments use milliseconds, e.g. 1700000000
                    // becomes 1700000000000.
                    segments.add(Segment(record.start_time.toLong() * 1000, record.end_time.toLong() * 1000,
                        TimelineView.SegmentType.ACTIVITY))
                }
                if (saveEnterLiveData?.getString("start") != null) {
                    val cloundTimeStamp = saveEnterLiveData?.getString("start")
                    val findSegment = findSegmentIndex(segments, cloundTimeStamp!!.toLong())!!
                    clickEventPlay(segments[findSegment].start, segments[findSegment].end, true)
                }

            } else {
                runOnUiThread {
                    binding.loadingLayout.visibility=View.GONE
                    binding.noneRecordLayout.visibility=View.VISIBLE
                    // With no match, the timeline falls back to the last scrolled position.
                    saveScrolledTime?.let {
                        onScrolled(it, saveScrolledSegment)
                    }
                    println("没有找到匹配的记录1")
                }
            }
        }
    }

    //单击事件
    private fun clickEventPlay(startTime: Long, endTime: Long, showLoad: Boolean) {
        if (showLoad) updatePlayUI(0)
        playState = 1
        // Any running recording is stopped before the view is reset for the new stream.
        stopRecord() // Clean up any existing recording
        binding.textureView.reset()
        lifecycleScope.launch(Dispatchers.IO) {
            clickEventPlayBody(startTime, endTime,  this@SdStorageActivity)
        }

    }
    /**日历**/
    lateinit  var calendarDialog: Dialog
    /**显示日历**/
    private fun showCalendarDialog() {
        // Red points cover every date in dayMap, fetched or not.
        calendarDialog.findViewById<CalendarView>(R.id.calendar).setRedPointDate(dayMap.keys)
        calendarDialog.show()
    }
    //开始进行播放
    fun startPlay(segment: Segment, showLoad: Boolean) {
        if (showLoad) updatePlayUI(0)
        playState = 1
        stopRecord() // Clean up any existing recording
        binding.textureView.reset()
        lifecycleScope.launch(Dispatchers.IO) {
            // With no delegate URL nothing plays and playState stays 1.
            val url = Xp2pTools.delegateHttpFlv() ?: return@launch
            istryConnect = false
            // Storage 0 plays the segment's start-to-end range with a null surface; otherwise
            // playback starts at centerMillis on the texture surface with no end time.
            if (storage == 0){
                // 判断主机状态
                val result = this@SdStorageActivity.checkOnlineUser()
                if (result) {
                    IJKPlayerHelper.initPlay(null, "${url}ipc.flv?action=playback&channel=0&start_time=${
                        ExtendTools.convertToOriginalTimestamp(segment.start * 1000L, tz = GlobalFlags.devTZ) / 1000
                    }&end_time=${
                        ExtendTools.convertToOriginalTimestamp(segment.end * 1000L, tz = GlobalFlags.devTZ) / 1000
                    }"
                        , this@SdStorageActivity, this@SdStorageActivity, null)
                }
            }else{
                val result = this@SdStorageActivity.checkOnlineUser()
                if (result) {
                    IJKPlayerHelper.initPlay(surface,
                        "${url}ipc.flv?action=playback&channel=0&start_time=${
                            ExtendTools.convertToOriginalTimestamp(this@SdStorageActivity.centerMillis, tz = GlobalFlags.devTZ) / 1000
                        }"
                    , this@SdStorageActivity, this@SdStorageActivity, null)
                }
            }

        }
    }
    fun stopPlay() {
        updatePlayUI(3)
        // State 4 marks stopped; the stop itself runs on the IO dispatcher.
        playState = 4
        stopRecord()
        lifecycleScope.launch(Dispatchers.IO) {
            stopPlayBody()
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 获取最新的屏幕尺寸
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val layoutParams = binding.videoLayout.layoutParams
        when (newConfig.orientation) {
            // Other orientation values leave the layout size unchanged.
            Configuration.ORIENTATION_LANDSCAPE -> {
                // 当进入横屏模式时，将 videoLayout 的大小调整为全屏
                layoutParams.width = screenWidth
                layoutParams.height = screenHeight
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                // 当切回竖屏模式时，根据比例调整 videoLayout 的大小
                layoutParams.width = screenWidth
                // Integer division, e.g. width 1080 gives height 607.
                layoutParams.height = screenWidth * 9 / 16  // 使用 16:9 的比例
            }
        }
    }
}
