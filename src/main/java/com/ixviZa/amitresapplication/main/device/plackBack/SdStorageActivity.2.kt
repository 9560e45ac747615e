package com.ixviZa.amitresapplication.main.device.plackBack

import android.app.Dialog
import android.media.AudioManager
import android.view.MenuItem
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivitySdStorageBinding
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class SdStorageActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener, TimelineView.Listener, TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, Xp2pTools.Listener,
    LittleTimelineView.Listener{
    internal lateinit var binding: ActivitySdStorageBinding
    private lateinit var newSn:String
    internal lateinit var adapter: SdAdapter
    private val dayTotalMillis = 24 * 60 * 60 * 1000
    private var centerMillis = System.currentTimeMillis() + 0
    private var dayStartMillis = 0L
    private var dayEndMillis = 0L
    private var isInit = false
    private var autoLoadLeftMillis = 0L// 记录自动加载的最左（最早）时间戳
    private var autoLoadRightMillis = 0L// 记录自动加载的最右（最晚）时间戳
    private var configs: baseModelConfig? = null
    private var audioManager: AudioManager? = null
    internal var storage:Int? = null
    internal var saveEnterLiveData: JSONObject? = null
    private var currentMonth: String? = null
    internal var firstLoad = false
    internal var currentDay: String? = null
    internal var seekBarJob: Job? = null
    internal lateinit var calendarDialog: Dialog
    internal var isRenderList = false
    private val monthMap = HashMap<String, Int>()
    internal val currentPullList = ArrayList<String>()

    private fun startPlayBack(){
        // Resets the per-session state, so calling this again does not keep months or pulled items
        // from an earlier run.
        firstLoad = true
        GlobalFlags.network = ApiTools.isNetworkAvailable(this)//检测网络是否连接
        isInit = false
        monthMap.clear()
        currentPullList.clear()
        // Data passed from the live page takes priority: its sn and its "start" timestamp pick the
        // device and the default day.
        if(GlobalFlags.enterLiveData != null){//检测有dataJson的情况
            saveEnterLiveData = GlobalFlags.enterLiveData // 存储 GlobalFlags.enterLiveData
            currentDay = ExtendTools.formatTimestamp((GlobalFlags.enterLiveData as JSONObject?)!!["start"].toString().toLong()) // 初始化默认日期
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
            if(ApiTools.isNetworkAvailable(this)){
                lifecycleScope.launch {
                    // The loop ends after one wake-up, or when the lifecycle scope is cancelled.
                    while (isActive) {
                        // In mode 1 the stored flag is ignored, so wake-up starts on the first
                        // pass. Otherwise the loop polls every second until the "appState" flag
                        // reads false.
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
        // Storage falls back to 0 when no base model is cached or the sn check returns nothing.
        storage = if (configs != null) configs!!.cameraConfig.storage else 0
        // 初始化时间轴的起止时间（毫秒数）
        dayStartMillis = getStartOfDayMillis(centerMillis).let { startOfDayMillis ->
            centerMillis - startOfDayMillis // 距离 0:00 的毫秒数
        }
        // dayStartMillis is milliseconds since local midnight, and the end is one day later. For
        // example, at 09:30, start = 34,200,000 and end = 34,200,000 + 86,400,000 = 120,600,000.
        dayEndMillis = dayTotalMillis + dayStartMillis
        // Auto-loading begins with the same window as the timeline and grows outward from these
        // two edges.
        autoLoadLeftMillis = dayStartMillis
        autoLoadRightMillis = dayEndMillis

        currentMonth = ExtendTools.format(centerMillis, "yyyy-MM")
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
            updatePlayUI(-1)//初始化UI
            initCalendarDialog()
            // Tapping the loading area retries the playback data load.
            binding.loadingLayout.setOnClickListener{
                lifecycleScope.launch {
                    loadPlayBackData(this@SdStorageActivity)
                }
            }
            audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            binding.volume.setOnClickListener {
                toggleMute()
            }
            runOnUiThread {
                // 初始化 RecyclerView
                adapter = SdAdapter(ArrayList(), this)
                binding.recyclerView.adapter = adapter
                binding.recyclerView.addOnScrollListener(SdScrollListener(this))
            }


        }
    }

    override fun onStop() {
        super.onStop()
        // Clears the flag that the playback loop polls, so the next start does not wait on a value
        // left from this run.
        lifecycleScope.launch(Dispatchers.IO){
            getSharedPreferences("appState", MODE_PRIVATE).edit().putBoolean("appState", false).apply()
        }
        calendarDialog.dismiss()
        Xp2pTools.stopAvRecvService()
        // 清除 FLAG_KEEP_SCREEN_ON
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        GlobalFlags.notifitionPage = 1
        // The seek bar job is cancelled before playback stops, so it does not keep updating a
        // stopped player.
        seekBarJob?.cancel()
        stopPlay()
        stopWakeupProcess()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home){
            // In mode 1 the home button goes to the target activity instead of popping the back
            // stack.
            if(GlobalFlags.enterLiveMode == 1){
                redirectToTargetActivity()
            }else{
                onBackPressedDispatcher.onBackPressed()
            }
            // Returning true marks the home button as handled, so the superclass does not act on
            // it too.
            return true
        }
        return super.onOptionsItemSelected(item)
    }


}
