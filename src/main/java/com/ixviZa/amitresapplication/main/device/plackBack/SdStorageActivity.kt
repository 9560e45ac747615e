/*
 * Plays back recordings stored on a camera's SD card. It drives a day timeline, a compact
 * full-screen timeline, a calendar dialog and an event list, all from the same cached day data.
 * onStart runs startPlayBack, which binds the views and, once the stored "appState" flag reads
 * false, starts two loops: a background wakeup loop (wake the camera, start the Xp2p service, wait
 * for READY, query the month bitmask) and a 500 ms loop that moves the timelines with playback
 * progress. Month results put null placeholders into dayMap, and queryByDay sends a placeholder
 * day's range to queryRecordsByDay. Scrolling a timeline goes through the debounced
 * controlLoadingVideo into startPlay, which gives IJKPlayerHelper an ipc.flv playback URL;
 * onPrepared sets playState to 2, onCompletion chains to the next segment, and onStop stops
 * playback, recording and the wakeup loop.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.app.Dialog
import android.content.ContentResolver
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.DeviceListSharedPreferenceHelper
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.common.xp2p.models.Record
import com.ixviZa.amitresapplication.databinding.ActivitySdStorageBinding
import com.ixviZa.amitresapplication.main.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.io.OutputStream
import java.util.TreeMap
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.withCreated
import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONArray
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.common.IJKPlayerHelper
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.TcCsInfoResponse
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraBaseResponse
import com.ixviZa.amitresapplication.common.myview.TimelineView.Segment
import com.ixviZa.amitresapplication.common.myview.TimelineView.SegmentType.ACTIVITY
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The activity is its own listener for list rows, clicks, the calendar, both timelines, the
 * texture view, the player's prepared and completion events, and the Xp2p link, so all these
 * callbacks share the fields below.
 */
class SdStorageActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener, TimelineView.Listener, TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
    Xp2pTools.Listener, LittleTimelineView.Listener {

    val TAG = this::class.simpleName
    /**
     * Static handle to the live activity. onCreate sets it and onDestroy clears it, so getInstance
     * returns null whenever no instance exists between those two calls.
     */
    companion object {
        private var instance: SdStorageActivity? = null

        fun getInstance(): SdStorageActivity? {
            return instance
        }

        fun setInstance(activity: SdStorageActivity?) {
            instance = activity
        }
    }
    lateinit var binding: ActivitySdStorageBinding
    /**
     * Written only by onDaySelect with the "yyyy-MM-dd" day picked in the calendar.
     */
    private lateinit var saveCurrentDay: String
    private var saveScrolledSegment: TimelineView.Segment? = null
    private var saveScrolledTime: Long? = null
    /**
     * Copy of GlobalFlags.enterLiveData taken in startPlayBack. Its "start" value is the event
     * time that notificationPlay looks for among the records.
     */
    var saveEnterLiveData: JSONObject? = null
    /**
     * Records that queryByMonth passes to notificationPlay after the first successful month query
     * in live-entry mode 1.
     */
    var saveRecordEvent: Array<Record>? = null
    /**
     * False after a check in controlLoadingVideo finds no network, and true again on the next
     * check that finds one. While it is true, the wakeup loop stops and restarts the Xp2p service
     * on every cycle.
     */
    var saveNetwork = true
    private lateinit var currentMonth: String
    /**
     * Keys of queries in flight, either "yyyy-MM" months or "yyyy-MM-dd" days. queryByMonth and
     * queryByDay skip a key that is listed here, so the same request is never sent twice at once.
     */
    val currentPullList = ArrayList<String>()
    /**
     * onCreate sets this to true and the wakeup loop clears it before its first SD status query,
     * so the card status is checked once per created activity.
     */
    private var SDWarnState:Boolean = false
    private lateinit var newSn: String
    private var configs: baseModelConfig? = null
    private val coroutineScope = MainScope()
    /**
     * Timeline center in epoch milliseconds. Progress is measured from it, and for storage other
     * than 0 it is also the playback start_time.
     */
    private var centerMillis = System.currentTimeMillis()
    /**
     * 24 * 3600 * 1000 = 86,400,000, the width of one day window on the timeline. It is an Int,
     * which widens when added to the Long fields.
     */
    private val dayTotalMillis = 24 * 3600 * 1000
    /**
     * Bounds of the shown day. onScroll moves both by one day when the center leaves them, and the
     * calendar OK button recomputes them from the picked date.
     */
    private var dayStartMillis: Long = 0
    private var dayEndMillis: Long = 0
    /**
     * Index of the next segment loadSdSegment adds to the list, counting down. -1 means every
     * segment of the day has been added.
     */
    var scrollIndex = 0
    lateinit var calendarDialog: Dialog
    /**
     * Edges that autoLoadDay compares with the visible range; each moves by one day when the range
     * passes it.
     */
    private var autoLoadLeftMillis = 0L
    private var autoLoadRightMillis = 0L
    /**
     * Month "yyyy-MM" to day bitmask, filled by queryByMonth. A key here means the month is never
     * queried again.
     */
    private val monthMap: HashMap<String, Int> = hashMapOf()
    /**
     * Day "yyyy-MM-dd" to its segments. A missing key means no records are known for that day. A
     * null value means the day has records that are not loaded yet, which is the signal queryByDay
     * waits for. The TreeMap keeps days in date order.
     */
    val dayMap = TreeMap<String, ArrayList<TimelineView.Segment>?>()
    /**
     * Day to the activity segments shown in the list. selectDate, queryByDay and
     * updateActivityListUI read it to fill and highlight rows.
     */
    var dayActivityMap = TreeMap<String, ArrayList<TimelineView.Segment>?>()
    lateinit var adapter: SdAdapter
    private var noticeJob: Job? = null
    private var controllerShowStateJob: Job? = null
    var istryConnect = false
    var isLoading = false
    private var beforeCurrentDay: String? = null
    private var wakeupJob: Job? = null
    /**
     * Last state from onStateChanged; the wakeup loop polls it for READY.
     */
    private var xp2pState = Xp2pTools.State.IDLE
    /**
     * Gates list refreshes. onDaySelect clears it so calendar browsing only updates the timelines;
     * onScroll, the calendar cancel button and startPlayBack set it again.
     */
    var isRenderList = false
    var seekBarJob: Job? = null
    private var recordJob: Job? = null
    var firstLoad = false
    /**
     * Playback state: 1 after a start is requested, 2 once the player is prepared, 3 paused, 4
     * stopped, ended or disconnected. Progress, screenshots and recording only act on 2.
     */
    private var playState: Int = 0
    private var progressTime: Long = 0
    /**
     * When true the play button restarts currentSegment instead of toggling pause;
     * controlLoadingVideo clears it.
     */
    var restartRecord: Boolean = false
    /**
     * Adapter position of the highlighted row, -1 for none.
     */
    private var lastPlayPosition = -1
    private var loadingVideoJob: Job? = null
    /**
     * Storage mode from the cached camera config, 0 without one. Mode 0 uses getMonthRecord, a
     * start-to-end playback URL and seeks to currentOffset; any other mode uses getMonthRecordV2
     * and a start_time-only URL from centerMillis.
     */
    var storage: Int? = 0
    /**
     * Directory and file name from createRecordPair. They are joined into the recording path, and
     * stopRecord hands the pair to saveVideoToGallery.
     */
    private var recordPair: Pair<String, String>? = null
    private lateinit var audioManager: AudioManager
    private var isRecord = false
    /**
     * Set by hideRecordAndScreenshot and cleared by showControl. While set, the record button only
     * shows a toast and the play button restarts the segment.
     */
    private var isBanControl = false
    /**
     * False until a month query succeeds after startPlayBack reset it. Once true, wakeup cycles
     * only hide the loading layout and stop querying months.
     */
    private var isInit = false
    private var isMuted = false
    /**
     * MediaStore entry and open stream for an SD download. writeActivityStream appends to the
     * stream and finishWriting closes it.
     */
    private var videoFileUri: Uri? = null
    private var outputStream: OutputStream? = null
    /**
     * Set in onSurfaceTextureAvailable. It must be set before startPlay with a storage mode other
     * than 0, or onPrepared, reads it, since reading a lateinit field before assignment throws.
     */
    private lateinit var surface: Surface
    private lateinit var resolver: ContentResolver
    private var isFullScreen = false
    var currentDay: String? = null
    var currentSegment: TimelineView.Segment? = null
    /**
     * Milliseconds from the segment start at which mode-0 playback resumes. onPrepared seeks to it
     * and the progress loop subtracts it.
     */
    private var currentOffset:Long = 0

    /**
     * Marks the SD status as unchecked and binds the view. A single tap on the video toggles the
     * full-screen controls. Everything that depends on the device runs in onStart, so it runs
     * again after each stop.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        SDWarnState = true
        binding = ActivitySdStorageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.notice.setOnClickListener(this)
        binding.textureView.setListener(object : ZoomTextureView.Listener {
            override fun onSingleTouch(viewId: Int) {
                changeControllerShowState(false)
            }
        })
        controlPress()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    fun loadSdSegment(sdTimeline: ArrayList<TimelineView.Segment>?, clear: Boolean = false) {
        // initSeekBarJob keeps refreshing the list while beforeCurrentDay differs from currentDay,
        // so recording the day here ends those refreshes.
        if(beforeCurrentDay != currentDay){
            beforeCurrentDay = currentDay
        }
        // Outside the -1 branch this leaves isLoading true, so further calls do nothing until
        // isLoading is cleared elsewhere.
        if (!this.isLoading && sdTimeline != null) {
            var isNoPeopleSd = true
            isLoading = true
            if (scrollIndex == -1) {
                if (adapter.itemCount == 0) {
                    sdNoticeShow(R.string.no_people_sd, isNoPeopleSd)
                }
                isLoading = false
                return
            }
            // Pages in up to 10 items. Example: scrollIndex 25 adds segments 25 down to 16 and
            // leaves 15; scrollIndex 4 gives max(-1, -6) = -1, adds 4 down to 0 and leaves -1.
            var newLoadIndex = scrollIndex - 10
            newLoadIndex = maxOf(-1, newLoadIndex)
            val sdItems = ArrayList<SdItem>()
            // Walks the index downward, so the newest segment is listed first.
            for (i in scrollIndex downTo newLoadIndex + 1) {
                val segment = sdTimeline[i]
                sdItems.add(SdItem(i, segment))
            }
            scrollIndex = newLoadIndex
            // Callers run on IO threads; lifecycleScope.launch uses the main dispatcher, so the
            // adapter is updated on the UI thread.
            lifecycleScope.launch {
                sdStorageLoadSdSegment(clear, sdItems)
            }
        }
    }

    fun sdNoticeShow(message: Int, clean: Boolean) {
        // Cancelling the previous notice job means only the latest show or dismiss request takes
        // effect.
        noticeJob?.cancel()
        noticeJob = lifecycleScope.launch {
            showSdNotice(clean, message)
        }
    }

    fun sdNoticeDismiss(){
        // Shares noticeJob with sdNoticeShow, so a dismiss cancels a show that is still pending,
        // and the reverse.
        noticeJob?.cancel()
        noticeJob = lifecycleScope.launch {
            binding.notice.visibility = View.GONE
        }

    }

    // Highlights the list row of the activity segment that contains the playback time
    private fun updateActivityListUI(progressTime: Long) {
        // The day key comes from the progress time, so the highlight follows playback across
        // midnight. segmentIndex is -1 when no activity segment contains the time.
        val day = ExtendTools.formatTimestamp(progressTime)
        val segmentIndex = dayActivityMap[day]?.let { findSegmentIndex(it, progressTime) } ?: -1
        // Recolors the previously highlighted row before updateItemStyle restyles the old and new
        // positions. Only rows on screen have a holder, so rows off screen are skipped here.
        if (lastPlayPosition != -1) {
            binding.recyclerView.post {
                val holder = binding.recyclerView.findViewHolderForAdapterPosition(lastPlayPosition)
                if (holder != null) {
                    val timeText = holder.itemView.findViewById<TextView>(R.id.timeText)
                    val typeText = holder.itemView.findViewById<TextView>(R.id.typeText)
                    val downLoad = holder.itemView.findViewById<TextView>(R.id.downLoad)
                    val playText = holder.itemView.findViewById<TextView>(R.id.playText)
                    timeText?.setTextColor(ContextCompat.getColor(this, R.color.my_red))
                    typeText?.setTextColor(ContextCompat.getColor(this, R.color.my_red))
                    downLoad?.setTextColor(ContextCompat.getColor(this, R.color.my_red))
                    playText?.setTextColor(ContextCompat.getColor(this, R.color.my_red))
                }
            }
        }
        // The list shows the day's segments in reverse order
        adapter.updateItemStyle(lastPlayPosition, (dayActivityMap[day]?.size ?: 0) - segmentIndex - 1)
        // Example: 5 activity segments with the time in index 1 gives 5 - 1 - 1 = 3. With no match
        // it gives 5 - (-1) - 1 = 5, one past the last row.
        lastPlayPosition = (dayActivityMap[day]?.size ?: 0) - segmentIndex - 1
    }

    fun findSegmentIndex(segments: ArrayList<TimelineView.Segment>, timestamp: Long): Int? {
        // Start is inclusive and end exclusive, so a time equal to a segment's end belongs to the
        // next segment.
        val index = segments.indexOfFirst { timestamp >= it.start && timestamp < it.end }
        return if (index == -1) null else index
    }

    private fun redirectToTargetActivity() {
        // In live-entry mode 1: storage 1 returns to MainActivity, any other config opens
        // CloudStorageActivity reordered to the front, and no config opens it in a new task that
        // clears the back stack. In every other mode the activity just finishes.
        if (GlobalFlags.enterLiveMode == 1) {
            if (configs != null) {
                if (configs!!.cameraConfig.storage == 1){
                    redirectToMainActivity()
                }else{
                    val intent = Intent(this, CloudStorageActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        putExtra("sn", newSn)
                        putExtra("online",1)
                    }
                    startActivity(intent)
                }
            } else {
                val intent = Intent(this, CloudStorageActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra("sn", newSn)
                    putExtra("online",1)
                }
                startActivity(intent)
            }
        } else {
            finish()
        }
    }

    private fun redirectToMainActivity(){
        val intent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and closes the
            // activities above it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Set before startPlayBack because its loop condition requires page 2; onStop sets it back
        // to 1.
        GlobalFlags.notifitionPage = 2
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        startPlayBack()
        // The callback is bound to this activity's lifecycle, and every back press, including the
        // one from onKeyDown outside full screen, goes through redirectToTargetActivity.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true){
                override fun handleOnBackPressed() {
                    redirectToTargetActivity()
                }
            }
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }



    private fun getDevTZ(sn: String){
        // The query runs in a coroutine, so code that reads GlobalFlags.devTZ right after calling
        // this still sees the earlier value.
        lifecycleScope.launch {
            val queryCameraTZInfo = CameraTools.cameraGETTZ(this@SdStorageActivity, sn)
            val devTZ = if (queryCameraTZInfo != null) {
                // The stored timezone is used when the query returns null or has no tz.
                queryCameraTZInfo.tz ?: DeviceListSharedPreferenceHelper.loadDeviceTZ(this@SdStorageActivity , sn)
            }else{
                DeviceListSharedPreferenceHelper.loadDeviceTZ(this@SdStorageActivity , sn)
            }
            GlobalFlags.devTZ = devTZ
        }
    }

    private fun startPlayBack(){
        // Clears the month cache and pending pulls on every start so months are queried again.
        // dayMap and dayActivityMap are not cleared here.
        firstLoad = true
        GlobalFlags.isNetwork = ApiTools.isNetworkAvailable(this)//检测网络是否连接
        isInit = false
        monthMap.clear()
        currentPullList.clear()
        // An entry from a notification carries the device sn and event start, so the opening day
        // is the event's day rather than today.
        if(GlobalFlags.enterLiveData != null){//检测有dataJson的情况
            saveEnterLiveData = GlobalFlags.enterLiveData // 存储 GlobalFlags.enterLiveData
            currentDay = ExtendTools.formatTimestamp(GlobalFlags.enterLiveData!!["start"].toString().toLong()) // 初始化默认日期
            newSn = saveEnterLiveData?.getString("sn").toString()
            getDevTZ(newSn)//获取时区
        }
        if(GlobalFlags.enterLiveData == null) {
            newSn = intent.getStringExtra("sn").toString()
            if(newSn.length <= 4){
                getDevTZ(newSn)
            }
        }
        isRenderList = true
        // 使用协程循环
        if((GlobalFlags.notifitionPage == 2 && GlobalFlags.enterLiveMode == 0) || (GlobalFlags.notifitionPage == 2 && GlobalFlags.enterLiveMode == 1)) {
            // Taken together, the condition means page 2 and mode 0 or 1. In mode 1 appState is
            // treated as false, so the wakeup begins at once. In mode 0 this polls every second
            // until onStop or a finished session has stored false. Without a network at start
            // neither loop starts.
            if(ApiTools.isNetworkAvailable(this)){
                lifecycleScope.launch {
                    while (isActive) {
                        val appState = if (GlobalFlags.notifitionPage == 2 && GlobalFlags.enterLiveMode == 1) false else
                            getSharedPreferences("appState", MODE_PRIVATE).getBoolean("appState", false)
                        if (!appState) {
                            startWakeupProcess()
                            initSeekBarJob()
                            break
                        }
                        delay(1000L)
                    }
                }
            }
        }
        configs = GlobalFlags.enterLiveBaseModel?.let { CacheTools.checkSnAndPrintBaseModel(it, GlobalFlags.producetConfig) }
        // Without a cached config, storage falls back to 0, which selects the first month-query
        // and URL form.
        storage = if (configs != null) configs!!.cameraConfig.storage else 0
        // 初始化时间轴的起止时间（毫秒数）
        dayStartMillis = getMillisSinceStartOfDay(centerMillis).let { millisSinceMidnight ->
            centerMillis - millisSinceMidnight // 距离 0:00 的毫秒数
        }
        // dayStartMillis is the shown day's local midnight, and the end is one day later.
        dayEndMillis = dayTotalMillis + dayStartMillis
        // getMillisSinceStartOfDay drops the sub-second part, so a center of 14:30:15.500 gives a
        // window starting 500 ms after midnight rather than exactly at it.
        autoLoadLeftMillis = dayStartMillis
        autoLoadRightMillis = dayEndMillis

        // "yyyy-MM" of the center. The wakeup loop queries this month first, and queryByMonth
        // reselects the day only when a result is for this month.
        currentMonth = ExtendTools.format(centerMillis, "yyyy-MM")
        // onStart already runs on the UI thread, and runOnUiThread runs the block at once in that
        // case, so the bindings are ready when startPlayBack returns.
        runOnUiThread {
            // 格式化 centerMillis 为日期字符串，设置到日期按钮上
            binding.dateText.text = ExtendTools.format(centerMillis, "yyyy-MM-dd")
            CacheTools.setTextSizeBasedOnPixelDensity(binding.dateText, GlobalFlags.density,16)
            CacheTools.setTextSizeBasedOnPixelDensity(binding.count, GlobalFlags.density,16)
            binding.date.setOnClickListener(this)
            // 注册时间轴监听器
            binding.timeline.setListener(this)
            binding.littleTimeline.setListener(this)//小时间轴监听器
            binding.textureView.surfaceTextureListener = this
            binding.play.setOnClickListener(this)
            binding.fullscreen.setOnClickListener(this)
            binding.record.setOnClickListener(this)
            binding.screenshot.setOnClickListener(this)
            CacheTools.setTextSizeBasedOnPixelDensity(binding.cloudStorage, GlobalFlags.density,18)
            CacheTools.setTextSizeBasedOnPixelDensity(binding.sdStorage, GlobalFlags.density,18)
            if (configs != null) {
                binding.cloudStorage.visibility = View.VISIBLE
                binding.cloudStorage.setOnClickListener{
                    redirectToTargetActivity()
                }
            } else {
                binding.cloudStorage.visibility = View.VISIBLE
                binding.cloudStorage.setOnClickListener{
                    redirectToTargetActivity()
                }
            }
            // -1 is neither loading nor playing, so the play icon is shown.
            updatePlayUI(-1)//初始化UI
            // Must run before any queryByMonth or onStop, since both read the lateinit
            // calendarDialog.
            initCalendarDialog()
            binding.loadingLayout.setOnClickListener{
                lifecycleScope.launch {
                    // Tapping the loading overlay retries the connection through
                    // connectAndPlayBack.
                    connectAndPlayBack()
                }
            }
            audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            binding.volume.setOnClickListener {
                toggleMute()
            }
            // A new adapter is created on every start. loadSdSegment and updateActivityListUI read
            // it, so they must not run before this point.
            runOnUiThread {
                // 初始化 RecyclerView
                adapter = SdAdapter(ArrayList(), this)
                binding.recyclerView.adapter = adapter
                binding.recyclerView.addOnScrollListener(ScrollLoadListener(this))
            }


        }
    }

    override fun onStop() {
        super.onStop()
        lifecycleScope.launch(Dispatchers.IO){
            // Storing false lets the next startPlayBack in mode 0 leave its wait loop and start a
            // new wakeup.
            getSharedPreferences("appState", MODE_PRIVATE).edit().putBoolean("appState", false).apply()
        }
        // calendarDialog is lateinit, so onStop relies on startPlayBack having built it.
        calendarDialog.dismiss()
        Xp2pTools.stopAvRecvService()
        // 清除 FLAG_KEEP_SCREEN_ON
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        GlobalFlags.notifitionPage = 1
        seekBarJob?.cancel()
        stopPlay()
        // Runs after playback is stopped; stopWakeupProcess also stops the Xp2p service and sends
        // the camera to standby.
        stopWakeupProcess()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home){
            // In live-entry mode 1 the home button redirects directly; in other modes it goes
            // through the back dispatcher, which reaches the same callback.
            if(GlobalFlags.enterLiveMode == 1){
                redirectToTargetActivity()
            }else{
                onBackPressedDispatcher.onBackPressed()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initCalendarDialog() {
        // runBlocking holds the UI thread until createCalendarDialog returns, and calendarDialog
        // must be assigned by then because setContentView reads it next.
        runBlocking { createCalendarDialog() }

        val contentView =
            LayoutInflater.from(this).inflate(R.layout.layout_calendar, null)



        calendarDialog.setContentView(contentView)
        // Not cancelable, so the dialog closes only through the cancel and OK buttons below.
        calendarDialog.setCancelable(false)

        val calendarView = contentView.findViewById<CalendarView>(R.id.calendar)

        calendarView.setOnSelectorListener(this)

        val mActivity = this@SdStorageActivity

        contentView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            calendarDialog.dismiss()
            isRenderList = true
        }

        contentView.findViewById<TextView>(R.id.ok).setOnClickListener {
            calendarDialog.dismiss()
            // Choosing the day already shown just closes the dialog. selectCalendarDate is still
            // started when only the label already matches.
            val selectDate = calendarView.selectDate

            if (selectDate == currentDay) {
                return@setOnClickListener
            }

            lifecycleScope.launch(Dispatchers.IO) {
                mActivity.selectCalendarDate(selectDate)
            }

            if (binding.dateText.text == selectDate) {
                return@setOnClickListener
            }

            stopPlay()

            binding.dateText.text = selectDate

            currentDay = selectDate

            val list = dayMap[selectDate]
            // list is null both for an unknown day and for a placeholder that is not loaded, so
            // either case shows the no-records toast.
            val segmentCount = list?.size ?: 0

            if (segmentCount == 0) {
                IOTApplication.showToast(mActivity, R.string.no_local)
            }

            // Only activity segments are counted
            val activityCount = if (segmentCount == 0) {
                // Only activity segments are counted, the same as libSize.
                0
            } else {
                list?.filter { it.type == TimelineView.SegmentType.ACTIVITY }?.size ?: 0
            }

            binding.count.text = String.format(getString(R.string.sd_count_template), activityCount)
            dayStartMillis = ExtendTools.dateToTimestamp(selectDate, null, GlobalFlags.devTZ)
            // Keeps the old center's time of day on the new date, capped at now. Example: center
            // 14:30:15 and a past date gives that date's start + 52,215,000. Today's date with
            // 14:30 still ahead gives the current time. The day start uses devTZ while the offset
            // uses the system zone.
            centerMillis = min(dayStartMillis + getMillisSinceStartOfDay(centerMillis), System.currentTimeMillis())

            Log.d(TAG, "centerMillis02: $centerMillis")

            dayEndMillis = dayTotalMillis + dayStartMillis
            autoLoadLeftMillis = dayStartMillis
            autoLoadRightMillis = dayEndMillis
            binding.timeline.setCenterTime(centerMillis)
            binding.littleTimeline.setCenterTime(centerMillis)
        }
    }

    /**
     * Returns the time elapsed since midnight in the system default zone, with
     * sub-second part dropped: 14:30:15.500 gives 52,215,000.
     */
    private fun getMillisSinceStartOfDay(timestamp: Long): Long {
        // Uses the system zone, not GlobalFlags.devTZ.
        val localDateTime =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault())
        val hour = localDateTime.hour;
        val minute = localDateTime.minute;
        val second = localDateTime.second;
        return ((hour * 3600) + (minute * 60) + second) * 1000L;
    }

    private fun showLoadingLayout2() {
        // Launched on lifecycleScope so the wakeup loop can call it from an IO thread; the
        // visibility change runs on the main dispatcher.
        lifecycleScope.launch {
            binding.loadingLayout2.visibility = View.VISIBLE

        }
    }

    private fun hideLoadingLayout2() {
        lifecycleScope.launch {
            binding.loadingLayout2.visibility = View.GONE
        }
    }

    // Wakes the camera, waits until it is online and the P2P link is ready,
    // then refreshes the SD records and repeats every 30 seconds.
    internal fun startWakeupProcess () {
        // Started after the "appState" wait in startPlayBack; stopWakeupProcess is the matching
        // teardown.
        showLoadingLayout2()
        getDevTZ(newSn)
        ExtendTools.getTimeZone(GlobalFlags.devTZ)
        // A standalone IO scope, not tied to the lifecycle, so only stopWakeupProcess cancels it.
        wakeupJob = CoroutineScope(Dispatchers.IO).launch {
            var lastTcCsInfoResponse : TcCsInfoResponse? = null
            var curTcCsInfoResponse : TcCsInfoResponse? = null

            while (isActive) {
                var cameraBaseResponse: CameraBaseResponse? = null
                // Retries the wakeup every second until the reply has errcode 0.
                while (isActive && (cameraBaseResponse == null || cameraBaseResponse.errcode != 0)) {
                    cameraBaseResponse = CameraTools.wakeup(this@SdStorageActivity, newSn)
                    if (isActive && (cameraBaseResponse == null || cameraBaseResponse.errcode != 0)) delay(1000)
                }
                if (!isActive) break
                lifecycleScope.launch(Dispatchers.IO) {
                    // Marks a live session. The mode-0 wait in startPlayBack will not start
                    // another loop until onStop stores false again.
                    getSharedPreferences("appState", MODE_PRIVATE).edit().putBoolean("appState", true).apply()
                }
                // Caps the device-info poll at 10 tries 500 ms apart. Example: ten failed replies
                // raise count3 to 10, the inner loop breaks, and continue starts a new cycle with
                // a fresh wakeup.
                var count3 = 0
                while (isActive) {
                    curTcCsInfoResponse = ApiTools.tcCsInfo(this@SdStorageActivity, newSn)
                    if (!isActive) break
                    count3++
                    if (curTcCsInfoResponse == null || curTcCsInfoResponse.error != null || curTcCsInfoResponse.online == 0) {
                        if (!isActive) break
                        delay(500)
                        if (!isActive) break
                        count3 = if (count3 >= 10) 10 else count3
                        if (count3 == 10) break
                    } else break
                }
                if (!isActive) break
                if (count3 == 10) continue
                // While saveNetwork is true the last info is dropped, so the service is stopped
                // and restarted each cycle. Otherwise a restart happens only when productId,
                // deviceName or xp2pInfo changes.
                if (saveNetwork) {
                    lastTcCsInfoResponse = null
                }
                if (lastTcCsInfoResponse == null || lastTcCsInfoResponse.productId != curTcCsInfoResponse!!.productId || lastTcCsInfoResponse.deviceName != curTcCsInfoResponse.deviceName || lastTcCsInfoResponse.xp2pInfo != curTcCsInfoResponse.xp2pInfo) {
                    Xp2pTools.stopService()
                    Xp2pTools.startService(
                        this@SdStorageActivity,
                        curTcCsInfoResponse!!.productId,
                        curTcCsInfoResponse.deviceName,
                        curTcCsInfoResponse.xp2pInfo,
                        this@SdStorageActivity
                    )
                    lastTcCsInfoResponse = curTcCsInfoResponse
                }
                // Waits up to 40 × 50 ms = 2 s for READY from onStateChanged; on timeout the cycle
                // starts over.
                var count7 = 0
                while (isActive && xp2pState != Xp2pTools.State.READY) {
                    if (count7 >= 40) break
                    delay(50)
                    if (!isActive) break
                    count7++
                }
                if (!isActive) break
                if (count7 == 40) continue
                // After init, later cycles only keep the camera awake and hide the overlay.
                if (isInit) {
                    hideLoadingLayout2()
                } else {
                    if (storage == 0) {
                        delay(1000)
                        if (!isActive) break
                    }
                    // Status 2 is the only one that goes on to the month query; 0, 3 and any other
                    // value show a toast and end the loop. A null reply also goes on.
                    if (SDWarnState) {
                        SDWarnState = false
                        val cameraSDResponse = CameraTools.cameraSD(this@SdStorageActivity, newSn)
                        if(cameraSDResponse != null && isActive) {
                            if(cameraSDResponse.status == 0 ) {
                                IOTApplication.showToast(
                                    this@SdStorageActivity,
                                    getString(R.string.cardSDFragment5)
                                )
                                hideLoadingLayout2()
                                break
                            }else if(cameraSDResponse.status == 3 ) {
                                IOTApplication.showToast(
                                    this@SdStorageActivity,
                                    getString(R.string.SD_error)
                                )
                                hideLoadingLayout2()
                                break
                            }else if(cameraSDResponse.status != 2 ) {
                                IOTApplication.showToast(
                                    this@SdStorageActivity,
                                    getString(R.string.data_error)
                                )
                                hideLoadingLayout2()
                                break
                            }
                        }
                    }
                    // Runs on the main thread because queryByMonth changes monthMap and
                    // currentPullList and touches the dialog.
                    withContext(Dispatchers.Main) { queryByMonth(currentMonth) }
                }
                // Repeats the wakeup every 30 s for as long as the job is active.
                delay(30000)
            }
        }
    }

    internal fun stopWakeupProcess () {
        CoroutineScope(Dispatchers.IO).launch {
            // Joining waits for the loop to exit, so it cannot restart the service after the
            // stopService call below.
            wakeupJob?.cancel()
            wakeupJob?.join()

            Xp2pTools.stopService()
            CameraTools.standby(this@SdStorageActivity, newSn)
        }
    }

    fun initSeekBarJob() {
        // Every 500 ms while playState is 2, progressTime = centerMillis + progress -
        // currentOffset. Example: progress 45,000 and offset 30,000 put the timelines 15,000 ms
        // after centerMillis. A null progress uses centerMillis alone.
        seekBarJob = lifecycleScope.launch {
            while (isActive) {
                delay(500)
                if (!isActive) {
                    break
                }
                var progress: Long? = null
                if (playState == 2) {
                    progress = Xp2pTools.playbackProgress()
                    progressTime = if (progress != null)
                        centerMillis + progress
                    else
                        centerMillis
                    progressTime -= currentOffset
                    if (playState == 2) {
                        Log.d(
                            TAG,
                            "initSeekBarJob: 换算bug ${centerMillis}-${progress}-${currentOffset}"
                        )
                        updateActivityListUI(progressTime)
                        binding.timeline.setCenterTime(progressTime)
                        binding.littleTimeline.setCenterTime(progressTime)
                    }
                    // Refreshes the list only until loadSdSegment records the current day, and
                    // only while isRenderList is set.
                    if (beforeCurrentDay != currentDay) {
                        val segments = dayMap[currentDay]
                        if (segments != null) {
                            val activites =
                                segments.filter { it.type == TimelineView.SegmentType.ACTIVITY }
                            if (isRenderList) {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    sdStorageInitSeekBarJob(activites)
                                }
                            }
                        } else {
                            println("No data found for the date: $currentDay")
                        }
                    }

                }
            }
        }
    }

    private fun updatePlayUI(state: Int) {
        lifecycleScope.launch {
            // 0 (loading) and 1 (playing) show the pause icon, every other state the play icon.
            val zh = resources.configuration.locales[0].language != "en"
            // Any language other than English gets the non-"_en" drawables.
            binding.play.setImageResource(if (state == 0 || state == 1) (if (zh) R.drawable.unplay else R.drawable.unplay_en) else if (zh) R.drawable.play else R.drawable.play_en)
        }
    }

    fun showControl() {
        // Clears the flag that turns the play button into a restart and blocks recording.
        isBanControl = false
    }

    fun hideRecordAndScreenshot() {
        isBanControl = true
    }

    private fun changeControllerShowState(forcedShow: Boolean) {
        // Applies only in full screen; in portrait the compact timeline box stays as it is.
        if (!isFullScreen) {
            return
        }
        controllerShowStateJob?.cancel()
        // forcedShow shows the box for 5 s and then hides it. Otherwise a tap hides a visible box,
        // or shows a hidden one for 5 s. Cancelling the old job restarts the timer.
        controllerShowStateJob = lifecycleScope.launch(Dispatchers.Main) {
            if (binding.littleTimelineBox.visibility == View.VISIBLE && !forcedShow) {
                binding.littleTimelineBox.visibility = View.GONE
            } else {
                binding.littleTimelineBox.visibility = View.VISIBLE
                delay(5000)
                binding.littleTimelineBox.visibility = View.GONE
            }
        }
    }

    // 合并查询
    private fun queryByMonth(date: String) {
        // A month is skipped if it is already cached or a query for it is still pending. The
        // pending entry is removed once the query returns, so a failed month is queried again.
        if (
            monthMap.containsKey(date).not() &&
            currentPullList.contains(date).not()
        ) {
            currentPullList.add(date)
            // Storage 0 asks by "yyyyMM"; other modes ask by a seconds range from the first of the
            // month to the first of the next month, both in devTZ.
            lifecycleScope.launch(Dispatchers.IO) {
                val monthRecord = if (storage == 0) {
                    Xp2pTools.getMonthRecord(
                        date.replace("-", "")
                    )
                } else {
                    Xp2pTools.getMonthRecordV2(
                        ExtendTools.dateToTimestamp(
                            appendDayToMonth(date),
                            null,
                            GlobalFlags.devTZ
                        )/1000,
                        ExtendTools.dateToTimestamp(
                            getNextMonthDate(appendDayToMonth(date)),
                            null,
                            GlobalFlags.devTZ
                        )/1000
                    )
                }
                withContext(Dispatchers.Main) {
                monthRecord?.let {
                    monthMap.put(date, monthRecord)
                    // Bit d marks day d + 1. Example: mask 5 (binary 101) sets placeholders for
                    // days "-01" and "-03" of the month, and queryByDay later fills them.
                    for (day in 0 until 31) {
                        if ((monthRecord and (1 shl day)) != 0) {
                            dayMap["%s-%02d".format(date, day + 1)] = null
                        }
                    }
                    // Only results for the month on screen reselect the shown day, so browsing
                    // other months in the calendar does not move playback.
                    if (date == currentMonth) {
                        selectDate(binding.dateText.text.toString())
                    }
                    if (calendarDialog.isShowing) {
                        calendarDialog.findViewById<CalendarView>(R.id.calendar)
                            .postInvalidate()
                    }
                    // The first month result finishes startup: the overlay goes away, and in
                    // live-entry mode 1 the notified event starts playing.
                    if (isInit.not()) {
                        isInit = true
                        hideLoadingLayout2()
                        if (GlobalFlags.enterLiveMode == 1) {
                            notificationPlay(saveRecordEvent)
                        }
                    }
                }
                currentPullList.remove(date)
                }
            }
        }
    }

    fun appendDayToMonth(input: String): String {
        // Accepts only "yyyy-MM" exactly and throws otherwise; it returns the first day of that
        // month.
        if (!input.matches(Regex("\\d{4}-\\d{2}"))) {
            throw IllegalArgumentException("Invalid input format. Expected yyyy-MM.")
        }
        return "$input-01"
    }

    private fun selectDate(date: String) {

        // The list is refreshed only when the day changes and a previous day exists; the first
        // selection after start skips it.
        if (date != currentDay && currentDay != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                if (dayActivityMap[date] != null) {
                    sdNoticeDismiss()
                    val list = dayActivityMap[date]
                    // Starts paging from the last index so loadSdSegment lists the newest segment
                    // first.
                    scrollIndex = list!!.size - 1
                    loadSdSegment(dayActivityMap[date], true)
                } else {
                    sdNoticeShow(R.string.no_people_sd, true)
                }
            }
            hideLoadingLayout2()
        }

        // On the main thread: a placeholder shows "loading" and starts queryByDay, a loaded day
        // shows its activity count, and an unknown day shows 0 with a toast.
        lifecycleScope.launch {
            currentDay = date
            binding.dateText.text = date
            val calendar: CalendarView? = calendarDialog.findViewById(R.id.calendar)
            calendar?.setSelectDate(date)
            if (dayMap.containsKey(date)) {

                val list = dayMap[date]

                if (list == null) {
                    Log.d(TAG, "selectDate02")
                    binding.count.setText(getString(R.string.loading))
                    queryByDay(date)
                } else {
                    if (list.libSize() == 0) {
                        sdNoticeShow(R.string.no_people_sd, true)
                    }
                    binding.count.text =
                        String.format(getString(R.string.sd_count_template), list.libSize())
                }
            } else {
                binding.count.text = String.format(getString(R.string.sd_count_template), 0)
                IOTApplication.showToast(
                    this@SdStorageActivity,
                    R.string.no_local
                )
            }
        }
    }

    private fun ArrayList<Segment>?.libSize(): Int {
        // Counts activity segments; a null list counts as 0.
        return this?.filter { it.type == ACTIVITY }?.size ?: 0
    }

    /**
     * 下一月方法
     */
    fun getNextMonthDate(inputDate: String): String {
        // plusMonths keeps the day but clamps it to the month's length, so the 31st plus one month
        // in a 30-day month gives the 30th. With day 01, as appendDayToMonth builds, the result is
        // always the first of the next month.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val date = LocalDate.parse(inputDate, formatter)
        val nextMonthDate = date.plusMonths(1)
        return nextMonthDate.format(formatter)
    }

    private suspend fun checkOnlineUser(): Boolean {
        // Returns true only when the "playback" live state parses and its first element's status
        // is not the string "405". A null reply or unparsable data shows a toast and returns
        // false. Status "405" builds an OutnumberWatchDialog and returns false.
        val r3 =
            Xp2pTools.p2pLiveState("playback")
                ?: run {
                    Log.d(TAG, "getDevTZ: 请求失败02")
                    IOTApplication.showToast(this@SdStorageActivity, getString(R.string.request_false))
                    return@checkOnlineUser false
                }
        JSON.parseArray(r3.toString())
            ?: run {
                IOTApplication.showToast(this@SdStorageActivity, getString(R.string.data_error))
                return@checkOnlineUser false
            }

        if (JSON.parseObject(JSON.parseArray(r3.toString()).get(0).toString()).get("status") == "405") {
            withCreated(OutnumberWatchDialog(this@SdStorageActivity))
            return false
        } else {
            return true
        }
    }

    private fun queryByDay(date: String) {
        //检索该日期是否在地图中存在且未被获取事件，同时未在拉取队列
        if(dayMap.containsKey(date) && dayMap[date] == null && !currentPullList.contains(date)) {
            // Taken only for a placeholder with no pull pending. The day's start and end come from
            // getCurrentDayTimeJson in devTZ and go to queryRecordsByDay on an IO thread.
            currentPullList.add(date)   //标记正在拉取事件
            val timeJson = ExtendTools.getCurrentDayTimeJson(date, timeZone = GlobalFlags.devTZ )
            val startTime = timeJson["start"].toString().toLong()
            val endTime = timeJson["end"].toString().toLong()
            lifecycleScope.launch(Dispatchers.IO) {
                queryRecordsByDay(start =  startTime, end = endTime, day = date )
            }
        } else {
            dayMap[date]?.let { _ ->
                if(isRenderList) {
                    // The let returns Unit even when isRenderList is false, so the elvis branch
                    // below runs only when the day has no loaded list.
                    lifecycleScope.launch(Dispatchers.IO) {
                        dayActivityMap[date]?.let {
                            sdNoticeDismiss()
                            scrollIndex = it.size - 1
                            loadSdSegment(it, true)
                        }?: let {
                            sdNoticeShow(R.string.no_people_sd, clean = true)
                        }
                    }
                }

            } ?: let{
                // Reached for unknown days and for placeholders still being pulled. Both timelines
                // are rebuilt from every loaded day, flattened, and the count shows 0.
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
        // Both times are in seconds. The result is true when they fall on the same day as
        // formatted by formatTimestamp.
        val lastDate = ExtendTools.formatTimestamp(lastTime.toLong()*1000)
        val firstDate = ExtendTools.formatTimestamp(firstTime.toLong()*1000)
        Log.d(TAG,"filterCSEvent: ${lastTime}--${firstTime}" +
                "--${firstDate == lastDate} ")
        return firstDate == lastDate
    }

    fun notificationPlay(records: Array<Record>?) {
        val filterRecords = records?.filter { cSrd ->
            val startTime = cSrd.start_time
            // Keeps records whose start and end enclose the stored event start, compared as
            // strings.
            val endTime = cSrd.end_time
            val eventString = saveEnterLiveData?.getString("start").toString()
            eventString >= startTime && eventString <= endTime
        }
        filterRecords?.let {
            if(it.isNotEmpty()) {
                // When any record matches, segments are built from all records (seconds × 1000),
                // and the one that contains the event start is played.
                val segments = ArrayList<Segment>(records!!.size)
                for (record in records) {
                    segments.add(Segment(record.start_time.toLong() * 1000, record.end_time.toLong() * 1000,
                        TimelineView.SegmentType.ACTIVITY))
                }
                if (saveEnterLiveData?.getString("start") != null) {
                    val cloundTimeStamp = saveEnterLiveData?.getString("start")
                    val findSegment = findSegmentIndex(segments, cloundTimeStamp!!.toLong())
                    if (findSegment != null) clickEventPlay(segments[findSegment].start, segments[findSegment].end, true)
                }

            } else {
                // With no match the no-record layout is shown on the UI thread.
                runOnUiThread {
                    binding.loadingLayout.visibility=View.GONE
                    binding.noneRecordLayout.visibility=View.VISIBLE
                    saveScrolledTime?.let {
                        onScrolled(it, saveScrolledSegment!!)
                    }
                    println("没有找到匹配的记录1")
                }
            }
        }
    }

    //单击事件
    private fun clickEventPlay(startTime: Long, endTime: Long, showLoad: Boolean) {
        // Same preparation as startPlay: stop any recording and reset the view. The two-argument
        // overload then runs on an IO thread with the raw start and end.
        if (showLoad) updatePlayUI(0)
        playState = 1
        stopRecord() // Clean up any existing recording
        binding.textureView.reset()
        lifecycleScope.launch(Dispatchers.IO) {
            clickEventPlay(startTime, endTime)
        }

    }

    /**显示日历**/
    private fun showCalendarDialog() {
        // Every dayMap key gets a red point, placeholders included, so days with unloaded records
        // are marked too.
        calendarDialog.findViewById<CalendarView>(R.id.calendar).setRedPointDate(dayMap.keys)
        calendarDialog.show()
    }

    //开始进行播放
    fun startPlay(segment: Segment, showLoad: Boolean) {
        // Sets state 1 and stops any recording before the URL is built. Without a delegate URL it
        // stops silently and playState stays 1.
        if (showLoad) updatePlayUI(0)
        playState = 1
        stopRecord() // Clean up any existing recording
        binding.textureView.reset()
        lifecycleScope.launch(Dispatchers.IO) {
            val url = Xp2pTools.delegateHttpFlv() ?: return@launch
            istryConnect = false
            // Mode 0 gives a start and end range in seconds and no surface; onPrepared attaches
            // the surface after seeking. Other modes start from centerMillis and attach the
            // surface now.
            if (storage == 0){
                // 判断主机状态
                val result = this@SdStorageActivity.checkOnlineUser()
                if (result) {
                    IJKPlayerHelper.initPlay(null, "${url}ipc.flv?action=playback&channel=0&start_time=${
                        ExtendTools.convertToOriginalTimestamp(segment.start, offsetStr = GlobalFlags.devTZ) / 1000
                    }&end_time=${
                        ExtendTools.convertToOriginalTimestamp(segment.end, offsetStr = GlobalFlags.devTZ) / 1000
                    }"
                        , this@SdStorageActivity, this@SdStorageActivity, null)
                }
            }else{
                val result = this@SdStorageActivity.checkOnlineUser()
                if (result) {
                    IJKPlayerHelper.initPlay(surface,
                        "${url}ipc.flv?action=playback&channel=0&start_time=${
                            ExtendTools.convertToOriginalTimestamp(this@SdStorageActivity.centerMillis, offsetStr = GlobalFlags.devTZ) / 1000
                        }"
                    , this@SdStorageActivity, this@SdStorageActivity, null)
                }
            }

        }
    }

    fun stopPlay() {
        // State 4 with the play icon. The player is released on an IO thread, so the release may
        // finish after this returns.
        updatePlayUI(3)
        playState = 4
        stopRecord()
        lifecycleScope.launch(Dispatchers.IO) {
            IJKPlayerHelper.release()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 获取最新的屏幕尺寸
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // Example: in portrait with a width of 1080 the height becomes 1080 * 9 / 16 = 607 after
        // integer division.
        val layoutParams = binding.videoLayout.layoutParams
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // 当进入横屏模式时，将 videoLayout 的大小调整为全屏
                layoutParams.width = screenWidth
                layoutParams.height = screenHeight
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                // 当切回竖屏模式时，根据比例调整 videoLayout 的大小
                layoutParams.width = screenWidth
                layoutParams.height = screenWidth * 9 / 16  // 使用 16:9 的比例
            }
        }
    }

    private fun enterFullScreen() {
        // On this manufacturer the bars are also hidden through the insets controller.
        if(GlobalFlags.manufacturer == "HUAWEI")
            hideSystemBars(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // Forces landscape and immersive mode, then swaps the portrait header for the compact
        // timeline on a dark box.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        supportActionBar?.hide()
        binding.id1.visibility = View.INVISIBLE
        binding.fullscreen.setImageResource(R.drawable.fullscreen_exit)
        binding.littleTimeline.visibility = View.VISIBLE
        val backgroundColor = ContextCompat.getColor(this, R.color.black_alpha_75)
        binding.littleTimelineBox.setBackgroundColor(backgroundColor)
        isFullScreen = true
    }

    private fun exitFullScreen() {
        // Stops any pending auto-hide so the box stays visible after leaving full screen.
        controllerShowStateJob?.cancel()
        binding.littleTimelineBox.visibility = View.VISIBLE
        if(GlobalFlags.manufacturer == "HUAWEI")
            showSystemBars(this)
        binding.textureView.reset()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Each assignment to systemUiVisibility replaces the whole flag set, so only the
        // light-status-bar value set last is in effect when this method returns.
        window.decorView.systemUiVisibility = 0
        supportActionBar?.show()
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            view.setPadding(0, 0, 0, 0)
            windowInsets
        }
        binding.littleTimeline.visibility = View.GONE
        binding.littleTimelineBox.setBackgroundColor(Color.TRANSPARENT)
        binding.id1.visibility = View.VISIBLE
        binding.fullscreen.setImageResource(R.drawable.fullscreen)
        isFullScreen = false
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding.root.requestLayout()
    }

    fun hideSystemBars(activity: Activity) {
        // Flags go on this activity's window and insets on the passed activity's window; both are
        // this activity when called from enterFullScreen.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

        WindowCompat.setDecorFitsSystemWindows(activity.window, false)

        val windowInsetsController = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        // Swiping shows the bars for a moment without leaving immersive mode.
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    fun showSystemBars(activity: Activity) {
        val windowInsetsController = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }

    private fun play() {
        // 2: playing, 3: paused
        when(playState) {
            // 2 pauses and 3 resumes. 4 is handled like 2, so pressing play after a stop leaves
            // state 3 and a second press resumes. States 0 and 1 do nothing.
            2 -> {
                stopRecord()
                lifecycleScope.launch(Dispatchers.IO) {
                    Xp2pTools.playbackPause()
                }
                playState = 3
                IJKPlayerHelper.pause()
                updatePlayUI(2)
            }
            3 -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    Xp2pTools.playbackResume()
                }
                playState = 2
                IJKPlayerHelper.start()
                updatePlayUI(1)
            }
            4 -> {
                stopRecord()
                lifecycleScope.launch(Dispatchers.IO) {
                    Xp2pTools.playbackPause()
                }
                playState = 3
                IJKPlayerHelper.pause()
                updatePlayUI(2)
            }
        }
    }

    private fun screenshot() {
        // A frame is taken only during active playback, at the video's own size rather than the
        // view's.
        if(playState != 2) {
            runOnUiThread {
                IOTApplication.showToast(
                    this, getString(R.string.require_play_operation)
                )
            }
            return
        }
        val videoSize = IJKPlayerHelper.getVideoSize()
        val bitmap = binding.textureView.getBitmap(videoSize.first, videoSize.second)
        if(bitmap != null) {
            ExtendTools.saveBitmapToGallery(this, bitmap)
        }
    }

    private fun startRecord() {
        var isShowSecondWarn = false
        // Recording needs active playback; openRecord checks the same condition again after the
        // delay.
        if(playState != 2) {
            runOnUiThread {
                IOTApplication.showToast(
                    this, getString(R.string.require_play_operation)
                )
            }
            return
        }

        lifecycleScope.launch {
            //检查权限
            if(!hasMediaPermissions(this@SdStorageActivity) && !this@SdStorageActivity.isWriteExternalStoragePermissionGranted()) {
                // The prompt appears only when both the media permissions and the storage write
                // permission are missing.
                isShowSecondWarn = false
                val userAccess = IOTApplication.permissiomPopup(
                    this@SdStorageActivity,
                    getString(R.string.open_permission),
                    getString(R.string.save_record_permission)
                )
                // requestPermissions returns before the user answers, so the check below usually
                // fails on this tap and stays silent because isShowSecondWarn is false; the next
                // tap then records.
                if(userAccess) {
                    val permissions = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                        else -> arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    }
                    val permissionsToRequest = permissions.filter {
                        ContextCompat.checkSelfPermission(this@SdStorageActivity, it) != PackageManager.PERMISSION_GRANTED
                    }
                    if (permissionsToRequest.isNotEmpty()) {
                        ActivityCompat.requestPermissions(this@SdStorageActivity, permissionsToRequest.toTypedArray(), 49374)
                    }
                }
            } else
                isShowSecondWarn = true

            // API 33 and up need all three READ_MEDIA permissions; lower levels need
            // WRITE_EXTERNAL_STORAGE.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if(hasMediaPermissions(this@SdStorageActivity)) {
                    delay(500)
                    openRecord()
                } else {
                    if(isShowSecondWarn) {
                        IOTApplication.showToast(
                            this@SdStorageActivity,
                            getString(R.string.save_record_14)
                        )
                    }
                }
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if(hasMediaPermissions(this@SdStorageActivity)) {
                    //延时500毫秒
                    delay(500)
                    openRecord()
                } else {
                    if(isShowSecondWarn) {
                        IOTApplication.showToast(
                            this@SdStorageActivity,
                            getString(R.string.save_record_14)
                        )
                    }
                }
            } else {
                if(this@SdStorageActivity.isWriteExternalStoragePermissionGranted()) {
                    //延时500毫秒
                    delay(500)
                    openRecord()
                } else {
                    if(isShowSecondWarn) {
                        IOTApplication.showToast(
                            this@SdStorageActivity,
                            getString(R.string.save_record_13)
                        )
                    }
                }
            }
        }

    }

    private fun openRecord() {
        // The guard prevents a second recording and recording while not playing, which matters
        // because startRecord waits 500 ms first.
        if (isRecord || playState != 2) {
            return
        }

        isRecord = true
        recordPair = ExtendTools.createRecordPair()
        val savePath = recordPair!!.first + File.separator + recordPair!!.second
        IJKPlayerHelper.startRecord(savePath)

        binding.record.setImageResource(R.drawable.stop_record)
        binding.recordTime.text = getString(R.string.time_start)
        binding.recordTime.visibility = View.VISIBLE;

        // Counts whole seconds for the label; stopRecord cancels it.
        recordJob = lifecycleScope.launch {
            var seconds = 0

            while (isActive) {
                delay(1000L)

                seconds += 1

                binding.recordTime.text = ExtendTools.secOfDayToTime(seconds)
            }
        }
    }

    private fun isWriteExternalStoragePermissionGranted(): Boolean {
        // 检查是否已经获得了 WRITE_EXTERNAL_STORAGE 权限
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun hasMediaPermissions(context: Context): Boolean {
        // Returns true only when all three media permissions are granted.
        val permissions = arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,    // 读取图片
            Manifest.permission.READ_MEDIA_VIDEO,     // 读取视频
            Manifest.permission.READ_MEDIA_AUDIO      // 读取音频
        )

        // 检查所有所需权限是否都已授予
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    private fun stopRecord() {
        // Called before every playback change, so switching segments, stopping or pausing finishes
        // the file and sends it to the gallery.
        if (!isRecord) {
            return
        }

        binding.recordTime.visibility = View.GONE

        recordJob?.cancel()

        binding.record.setImageResource(R.drawable.record_full)
        IJKPlayerHelper.stopRecord()
        ExtendTools.saveVideoToGallery(this, recordPair!!)

        recordPair = null
        isRecord = false
    }

    private fun toggleMute() {
        if (isMuted) {
            // adjustStreamVolume treats 100 as ADJUST_UNMUTE and -100 as ADJUST_MUTE, and flags 0
            // shows no volume UI. The music stream of the whole device changes.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,  100, 0);
            binding.volume.setImageResource(R.drawable.volume_up_full)
            isMuted = false;
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,  -100, 0);
            binding.volume.setImageResource(R.drawable.volume_off_full)
            isMuted = true;
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var flag = true

        when (keyCode) {
            // In full screen, back only leaves full screen and is consumed. Otherwise it reaches
            // the back dispatcher and redirectToTargetActivity.
            KeyEvent.KEYCODE_BACK -> {
                if (isFullScreen) {
                    exitFullScreen()
                } else {
                    flag = super.onKeyDown(keyCode, event)
                }
            }
            else -> {
                flag = super.onKeyDown(keyCode, event)
            }
        }

        return flag;
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        when (v.id) {
            binding.date.id -> {
                showCalendarDialog()
            }

            binding.play.id -> {
                if (ApiTools.isNetworkAvailable(this)) {
                    // Restart path. In mode 0 a center before the segment jumps to its start, and
                    // a center inside it sets the offset. Example: start 10:00:00 with center
                    // 10:02:30 gives an offset of 150,000 ms.
                    if (restartRecord || isBanControl) {
                        currentOffset = 0

                        val seg = currentSegment

                        if (seg != null) {
                            // For storage type 0, move to the segment start or resume at the offset inside it
                            if (storage == 0) {
                                if (seg.start > centerMillis) {
                                    centerMillis = seg.start
                                    Log.d(TAG, "centerMillis03: $centerMillis")
                                } else if (seg.start < centerMillis) {
                                    currentOffset = centerMillis - seg.start
                                }
                            }

                            startPlay(seg, true)
                        }
                    } else {
                        play()
                    }
                } else {
                    IOTApplication.showToast(this, getString(R.string.net_error))
                }
            }

            binding.record.id -> {
                if (isBanControl) {
                    runOnUiThread {
                        IOTApplication.showToast(
                            this@SdStorageActivity,
                            getString(R.string.require_play_operation)
                        )
                    }
                } else {
                    if (isRecord) {
                        stopRecord()
                    } else {
                        startRecord()
                    }
                }
            }

            binding.screenshot.id -> {
                screenshot()
            }

            binding.fullscreen.id -> {
                if (!isFullScreen) {
                    enterFullScreen()
                } else {
                    exitFullScreen()
                }
            }

            binding.notice.id -> {
            }
        }
    }

    override fun onMonthSelect(year: Int, month: Int) {
        // Changing the month also changes which query result reselects the shown day.
        currentMonth = String.format("%04d-%02d", year, month)

        queryByMonth(currentMonth)
    }

    override fun onDaySelect(year: Int, month: Int, dayOfMonth: Int) {
        val date = String.format("%04d-%02d-%02d", year, month, dayOfMonth)

        // Browsing days in the calendar loads segments without refreshing the list; the OK button
        // applies the choice.
        isRenderList = false;

        saveCurrentDay = date;

        queryByDay(date)
    }

    private fun autoLoadDay(leftMillis: Long, rightMillis: Long) {
        // When the visible range passes a bound, the bound moves by one day and that edge's day is
        // queried if it is currentDay. Only one day is added per call, even after a larger jump.
        if (leftMillis < autoLoadLeftMillis) {
            autoLoadLeftMillis -= dayTotalMillis

            if (ExtendTools.formatTimestamp(leftMillis) == currentDay) {
                queryByDay(
                    ExtendTools.format(
                        leftMillis,
                        "yyyy-MM-dd"
                    )
                )
            }
        }

        if (rightMillis > autoLoadRightMillis) {
            autoLoadRightMillis += dayTotalMillis

            if (ExtendTools.formatTimestamp(rightMillis) == currentDay) {
                queryByDay(
                    ExtendTools.format(
                        rightMillis,
                        "yyyy-MM-dd"
                    )
                )
            }
        }
    }

    override fun onPress(x: Float, y: Float) {
        // Holding the timeline keeps the full-screen controls up; release shows them for another 5
        // s.
        controllerShowStateJob?.cancel()
    }

    override fun onRelease(x: Float, y: Float) {
        changeControllerShowState(true)
    }

    override fun onScroll(leftMillis: Long, centerMillis: Long, rightMillis: Long) {
        // Cancels pending work so a settled scroll is handled by onScrolled.
        loadingVideoJob?.cancel()
        controllerShowStateJob?.cancel()

        // 渲染列表的标志
        isRenderList = true

        this.centerMillis = centerMillis
        Log.d(TAG, "centerMillis04: ${this.centerMillis}")

        // Moves the window by one day per callback. Example: a center one hour before
        // dayStartMillis moves the window back a day and selects that day.
        if (centerMillis < dayStartMillis || centerMillis > dayEndMillis) {
            if (centerMillis < dayStartMillis) {
                dayStartMillis -= dayTotalMillis
                dayEndMillis -= dayTotalMillis
            } else {
                dayStartMillis += dayTotalMillis
                dayEndMillis += dayTotalMillis
            }

            selectDate(ExtendTools.format(centerMillis, "yyyy-MM-dd"))
        }

        autoLoadDay(leftMillis, rightMillis)
    }

    override fun onScale(leftMillis: Long, rightMillis: Long) {
        autoLoadDay(leftMillis, rightMillis)
    }

    override fun onLittleScrolled(centerMillis: Long, segment: TimelineView.Segment) {
        // Each callback cancels the pending load, so only the last position within 500 ms starts
        // playback.
        loadingVideoJob?.cancel()
        controllerShowStateJob?.cancel()
        controlLoadingVideo(centerMillis, segment)
    }

    override fun onScrolled(centerMillis: Long, segment: TimelineView.Segment) {
        loadingVideoJob?.cancel()
        controllerShowStateJob?.cancel()
        controlLoadingVideo(centerMillis, segment)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // The surface wraps the view's texture; onSurfaceTextureDestroyed returns true, so the
        // view releases the texture itself.
        this.surface = Surface(surface)
    }

    override fun onPrepared(mp: IMediaPlayer) {
        // The icon and state change at once. In mode 0 the surface is attached after any seek, and
        // other modes passed it to initPlay.
        updatePlayUI(1)
        // 通知播放器初始化完成

        if (storage == 0) {
            // Example: an offset of 150,000 seeks to 149,000, waits 500 ms, then shows frames. An
            // offset of 800 attaches the surface with no seek.
            if (currentOffset > 1000) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // 跳转到上次播放位置前1秒，等待后再绑定画面
                    Xp2pTools.playbackSeekTo(currentOffset - 1000)
                    delay(500)
                    IJKPlayerHelper.setSurface(this@SdStorageActivity.surface)
                }
            } else {
                IJKPlayerHelper.setSurface(this@SdStorageActivity.surface)
            }
        }

        playState = 2
    }

    // 播放完成
    override fun onCompletion(mp: IMediaPlayer) {
        // In mode 0 the segment starting at the current end is played from its start, taken from
        // the compact timeline when that is visible. With no next segment, or in other modes, the
        // play icon returns.
        playState = 4
        currentSegment?.let {
            if (storage != 0) {
                updatePlayUI(3)
            } else {
                val next: TimelineView.Segment? =
                    if (binding.littleTimeline.visibility == View.GONE) {
                        binding.timeline.findSegment(it.end)
                    } else {
                        binding.littleTimeline.findSegment(it.end)
                    }
                if (next != null) {
                    centerMillis = next.start
                    currentOffset = 0
                    currentSegment = next
                    startPlay(next, false)
                } else
                    updatePlayUI(3)
            }
        }
    }

    override fun onStateChanged(state: Xp2pTools.State) {
        // Every state is stored for the wakeup loop's READY wait; only DISCONNECT and STREAM_END
        // also change playState.
        xp2pState = state
        when (state) {
            Xp2pTools.State.DISCONNECT -> {
                // 视频连接已断开
                IOTApplication.showToast(this, R.string.play_error)
                playState = 4
                updatePlayUI(4)
            }

            Xp2pTools.State.STREAM_END -> {
                playState = 4
            }

            else -> {}
        }
    }

    override fun onItemClick(item: SdItem, view: View, btnType: String) {
        when (btnType) {
            "timeText" -> {
                // The time, type and play labels all play the item's range.
                clickEventPlay(item.sdTime.start, item.sdTime.end, true)
            }

            "typeText" -> {
                clickEventPlay(item.sdTime.start, item.sdTime.end, true)
            }

            "playText" -> {
                clickEventPlay(item.sdTime.start, item.sdTime.end, true)
            }

            "downLoad" -> {
                // Playback is paused first. From state 2, play() moves it to 3.
                if (playState == 2) {
                    play()
                }
                coroutineScope.launch {
                    if (hasMediaPermissions(this@SdStorageActivity) ||
                        isWriteExternalStoragePermissionGranted()
                    ) {
                        // Requests the file list for the item's range in seconds. A reply that is
                        // not an object is read as an array whose first status "405" opens an
                        // error dialog; an object needs "file_list" with at least one entry, and
                        // the first file is downloaded.
                        var s = Xp2pTools.getFileList(
                            item.sdTime.start / 1000,
                            item.sdTime.end / 1000
                        )

                        if(s==null){
                            Log.d(TAG, "getDevTZ: 请求失败03")
                            IOTApplication.showToast(
                                this@SdStorageActivity,
                                getString(R.string.request_false)
                            )
                            return@launch
                        }

                        var jsonString: String = JSON.toJSONString(s)
                        if (!Xp2pTools.checkP2pDataType(jsonString, "Object")) {
                            val jsons: JSONArray = JSON.parseArray(s)
                            val json: JSONObject = JSON.parseObject(jsons[0].toString())
                            if (json["status"] == "405") {
                                IOTApplication.showDialog(
                                    this@SdStorageActivity,
                                    R.string.operation_failed,
                                    this@SdStorageActivity.getString(R.string.online_look_error),
                                    android.R.string.ok,
                                    null,
                                    null,
                                    null,
                                    Color.BLACK,
                                    Color.BLACK
                                )
                            }
                            return@launch
                        }
                        val jsonObject = JSON.parseObject(s)
                        if (jsonObject == null) {
                            // 1. 隐藏下载进度条
                            hideDownLoadFileLayout(false)
                            // 2. 提示ui
                            IOTApplication.showAlert(
                                this@SdStorageActivity,
                                getString(R.string.cardSDFragment1),
                                getString(R.string.retrieveFile)
                            )
                            return@launch
                        }
                        if (jsonObject.containsKey("file_list")) {
                            // 开始下载
                            showDownLoadFileLayout()

                            val files = jsonObject.getJSONArray("file_list")
                            if (files.size < 1) {
                                // 提示ui
                                IOTApplication.showAlert(
                                    this@SdStorageActivity,
                                    getString(R.string.cardSDFragment1),
                                    getString(R.string.noFileData)
                                )
                                // 2. 隐藏下载进度条
                                hideDownLoadFileLayout(false)
                                return@launch
                            }
                            var fileName: String =
                                JSON.parseObject(files[0].toString()).getString("file_name")
                            DownloadFile(fileName)
                        } else {
                            // 隐藏下载进度条
                            hideDownLoadFileLayout(false)
                            // 提示ui
                            IOTApplication.showAlert(
                                this@SdStorageActivity,
                                getString(R.string.cardSDFragment1),
                                getString(R.string.retrieveFile)
                            )
                        }
                    } else {
                        // Without permissions the user is asked first; a refusal ends here, and a
                        // grant requests only the missing ones.
                        val b = IOTApplication.permissiomPopup(
                            this@SdStorageActivity,
                            getString(R.string.open_permission),
                            getString(R.string.save_record_13),
                            this@SdStorageActivity.getString(R.string.xml_changembl_btnN),
                            this@SdStorageActivity.getString(R.string.xml_changembl_btnY)
                        )
                        if (!b) {
                            return@launch
                        }
                        val permissions: Array<String> = if (Build.VERSION.SDK_INT >= 34) {
                            arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.READ_MEDIA_AUDIO
                            )
                        } else if (Build.VERSION.SDK_INT >= 33) {
                            arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.READ_MEDIA_AUDIO
                            )
                        } else {
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.READ_MEDIA_AUDIO
                            )
                        }
                        val deniedPermissions: MutableList<String> = mutableListOf()
                        for (permission in permissions) {
                            if (ContextCompat.checkSelfPermission(
                                    this@SdStorageActivity,
                                    permission
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                deniedPermissions.add(permission)
                            }
                        }
                        if (deniedPermissions.isNotEmpty()) {
                            ActivityCompat.requestPermissions(
                                this@SdStorageActivity,
                                deniedPermissions.toTypedArray(), 49374
                            )
                        }
                    }
                }
            }
        }

    }

  //控制存储可视化化逻辑
  @SuppressLint("UseKtx", "SetTextI18n")
  private fun controlLoadingVideo(millis: Long, segment: TimelineView.Segment?) {
    loadingVideoJob = lifecycleScope.launch {
      // A cancel during this delay ends the job before anything below runs.
      delay(500)
      changeControllerShowState(true)
      if (isActive) {
        GlobalFlags.isNetwork = ApiTools.isNetworkAvailable(this@SdStorageActivity)
        if (!GlobalFlags.isNetwork) {
          saveNetwork = GlobalFlags.isNetwork
        }

        // True only on the first call after a check found no network. Playback is then rebuilt
        // through playAfterLoading and the normal path is skipped.
        if (!saveNetwork && GlobalFlags.isNetwork) {
          // Playback is rebuilt through playAfterLoading, and the normal path is skipped for this
          // call.
          saveNetwork = GlobalFlags.isNetwork
          currentSegment = segment
          lifecycleScope.launch {
            playAfterLoading(segment)
          }
          return@launch
        }

        if (!ApiTools.isNetworkAvailable(this@SdStorageActivity)) {
          IOTApplication.showToast(this@SdStorageActivity, getString(R.string.net_error))
        } else {
          restartRecord = false
          // The center takes the scrolled time. In mode 0 a time before the segment jumps to its
          // start and a time inside it becomes currentOffset. A null segment stops playback.
          centerMillis = millis
          Log.d(TAG, "centerMillis06: $centerMillis")
          currentSegment = segment
          currentOffset = 0
          if (segment != null) {
            storage?.let {
              if (it == 0) {
                if (segment.start > millis) {
                  centerMillis = segment.start
                  Log.d(TAG, "centerMillis01: $centerMillis")
                } else if (segment.start < millis) {
                  currentOffset = millis - segment.start
                }
              }
            }
            startPlay(segment, true)
          } else {
            stopPlay()
          }
        }
        // The notification event is cleared after the first handled scroll, so a later
        // startPlayBack opens on a normal day.
        GlobalFlags.enterLiveData = null
      }
    }
  }

  // 显示文件下载提示布局
  private fun showDownLoadFileLayout() {
    // Shown only after the file list contains "file_list".
    binding.downLoadLayout.visibility = View.VISIBLE
  }

  // 隐藏文件下载提示布局
  private fun hideDownLoadFileLayout(isSuccess: Boolean = true) {

    // The flag only selects the success or failure dialog.
    if (!isSuccess) {
      lifecycleScope.launch {
        withContext(Dispatchers.Main) {
          showDownloadFailDialog()
        }
      }
      binding.downLoadLayout.visibility = View.GONE

    } else {
      lifecycleScope.launch {
        withContext(Dispatchers.Main) {
          showDownloadSuccessDialog()
        }
      }
      // Both the success and the failure path hide the layout.
      binding.downLoadLayout.visibility = View.GONE
    }
  }

  // 开始下载视频
  private fun DownloadFile(fileName: String) {
    // If the MediaStore insert returns null the download fails at once. Otherwise data from
    // writeActivityStream goes to this stream until completeActivityStream closes it.
    resolver = contentResolver
    val videoUri = createVideoFile(resolver, fileName)


    videoUri?.let {
      videoFileUri = it
      outputStream = resolver.openOutputStream(it)
      Xp2pTools.startAvRecvService(fileName)
    } ?: run {
      hideDownLoadFileLayout(false)
    }


  }

  // 创建 MediaStore 中的视频文件
  private fun createVideoFile(resolver: ContentResolver, fileName: String): Uri? {
    // RELATIVE_PATH is a MediaStore column from API 29; the file goes under Movies/MyApp as
    // video/mp4.
    val values = ContentValues().apply {
      put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
      put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
      put(
        MediaStore.Video.Media.RELATIVE_PATH,
        "Movies/MyApp"
      ) // 可以自定义放置目录，如 "Movies/YourAppName"
    }

    val uri: Uri? = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)

    return uri
  }

  override fun writeActivityStream(data: ByteArray) {

    data?.let {
      // Writes and the final close both run on the UI thread, so they do not overlap; once
      // finishWriting clears the stream, later data is dropped.
      runOnUiThread {
        outputStream?.write(data)
      }

    } ?: hideDownLoadFileLayout(false)

  }

  override fun getActivity(): Activity {
    // Gives the listener this activity.
    return this
  }

  override fun completeActivityStream(state: Boolean) {
    // Only a true state closes the stream and shows success; false does nothing here.
    runOnUiThread {
      if (state) {
        finishWriting()
        hideDownLoadFileLayout(true)
      }
    }
  }

  private fun finishWriting() {
    // Flush and close, then clear the field so later writes are skipped.
    outputStream?.flush()
    outputStream?.close()
    outputStream = null
  }

  /**
   * Touches on the compact timeline box only pause and restart the auto-hide timer. Returning true
   * consumes them, so they do not reach views behind the box.
   */
  private fun controlPress() {
    // 设置小时间条的触摸监听器
    binding.littleTimelineBox.setOnTouchListener { _, event ->
      when (event.action) {
        // A press stops the hide timer, and a release shows the box for 5 s.
        MotionEvent.ACTION_DOWN -> {
          controllerShowStateJob?.cancel()
        }

        MotionEvent.ACTION_UP -> {
          changeControllerShowState(true)
        }
      }
      return@setOnTouchListener true
    }


  }

  override fun onSurfaceTextureSizeChanged(
    surface: SurfaceTexture, width: Int,
    height: Int
  ) {
  }

  override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
  }

  override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
    // Returning true lets the view release the texture; the Surface field keeps the wrapper until
    // the next onSurfaceTextureAvailable.
    return true
  }
}
