package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.content.Context
import android.media.AudioManager
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.common.DeviceListSharedPreferenceHelper
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSdBinding
import com.ixviZa.amitresapplication.main.device.plackBack.SdItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class MoreScreenSdActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener, CalendarView.OnSelectorListener, TimelineView.Listener,
    TextureView.SurfaceTextureListener,IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,Xp2pTools.Listener,ZoomTextureView.Listener,LittleTimelineView.Listener {
    internal lateinit var binding: ActivityMoreScreenSdBinding
    private lateinit var currentMonth: String
    private lateinit var currentDay: String
    private val monthMap = HashMap<String, Int>()
    private var centerMillis: Long = 0
    /**
     * This is 86,400,000 ms, which still fits in an Int.
     */
    private val dayTotalMillis = 24 * 60 * 60 * 1000
    private var dayStartMillis: Long = 0
    private var dayEndMillis: Long = 0
    private var autoLoadLeftMillis: Long = 0
    private var autoLoadRightMillis: Long = 0
    internal var firstLoad = false
    internal var isRenderList = false
    internal val currentPullList = ArrayList<String>()
    private lateinit var newSn:String
    private var status:Int? = null
    private var saveEnterLiveData: JSONObject? = null
    private var configs: baseModelConfig? = null
    private var isInit = false
    internal var storage:Int? = null
    private var audioManager: AudioManager? = null
    private fun startPlayBack() {
        firstLoad = true
        GlobalFlags.network = ApiTools.isNetworkAvailable(this)
        // These resets let a repeated call start from an empty month map and pull list.
        isInit = false
        monthMap.clear()
        currentPullList.clear()
        if (GlobalFlags.enterLiveData != null) {
            saveEnterLiveData = GlobalFlags.enterLiveData
            currentDay = ExtendTools.formatTimestamp(GlobalFlags.enterLiveData!!["start"].toString().toLong())
            if (GlobalFlags.manufacturer == "xiaomi") {
                if (GlobalFlags.notifitionPage == 0) {
                    newSn = saveEnterLiveData?.getString("sn").toString()
                }
                if (GlobalFlags.notifitionPage == 1) {
                    newSn = saveEnterLiveData?.getString("sn").toString()
                }

                if (GlobalFlags.notifitionPage == 2) {
                    newSn = saveEnterLiveData?.getString("sn").toString()
                    if (DeviceListSharedPreferenceHelper.loadAllDevices(this) != null) {
                        if (!isFinishing) {
                            if (newSn.length == 4) {
                                // For xiaomi with notification page 2, a four-character sn ends
                                // setup here, so no listeners, status fetch or timeline window are
                                // set up. A missing sn becomes the text "null", which is also four
                                // characters.
                                return
                            }
                        }
                    }
                }
            } else {
                newSn = saveEnterLiveData?.getString("sn").toString()
            }
        }

        if (GlobalFlags.enterLiveData == null) {
            // Without entry data, the sn comes from the launch intent. A missing extra gives the
            // text "null".
            newSn = intent.getStringExtra("sn").toString()
        }
        isRenderList = true
        // This is true only on notification page 2 with enterLiveMode 0 or 1.
        if ((GlobalFlags.notifitionPage == 2 &&  GlobalFlags.enterLiveMode == 0) ||(GlobalFlags.notifitionPage == 2 &&  GlobalFlags.enterLiveMode == 1)){
            if (ApiTools.isNetworkAvailable(this)) {
                lifecycleScope.launch {
                    // Poll once a second until the stored app state allows the wake-up to start
                    while (isActive) {
                        // With enterLiveMode 1 the stored flag is ignored, so the wake-up starts
                        // on the first pass.
                        val state = if (GlobalFlags.notifitionPage == 2 && GlobalFlags.enterLiveMode == 1) {
                            false
                        } else {
                            val sharedPref = getSharedPreferences("appState", Context.MODE_PRIVATE)
                            // If the key is absent this defaults to false, so the wake-up starts
                            // at once.
                            sharedPref.getBoolean("appState", false)
                        }

                        if (!state) {
                            // The wake-up starts before the seek bar job. The break ends polling,
                            // so it runs only once per call.
                            startWakeupProcess()
                            initSeekBarJob()
                            break
                        } else {
                            // Waits one second before reading the stored state again.
                            delay(1000)
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            val sns = ArrayList<String>()
            sns.add(newSn )
            val statusArray = CameraTools.stateBatch(this@MoreScreenSdActivity,sns.toTypedArray())
            if (statusArray != null) {
                // Only one sn was sent, so index 0 is the status for newSn.
                status = statusArray[0].data.status
            }
            configs = if (GlobalFlags.enterLiveBaseModel != null) {
                CacheTools.checkSnAndPrintBaseModel(GlobalFlags.enterLiveBaseModel!!, GlobalFlags.producetConfig)
            } else {
                null
            }
            // Storage falls back to 0 when no config was matched.
            storage = if (configs != null) configs!!.cameraConfig.storage else 0
        }
        // The loaded window runs from dayStartMillis for exactly dayTotalMillis. The auto-load
        // bounds below start at its two edges.
        dayStartMillis = centerMillis-getStartOfDayMillis(centerMillis)
        dayEndMillis = dayStartMillis + dayTotalMillis
        autoLoadLeftMillis = dayStartMillis
        autoLoadRightMillis = dayEndMillis
        currentMonth = ExtendTools.format(centerMillis, "yyyy-MM")
        // View setup and listener wiring run on the main thread.
        runOnUiThread{
            binding.dateText.text = ExtendTools.format(centerMillis, "yyyy-MM-dd")
            CacheTools.setTextSizeBasedOnPixelDensity(binding.dateText, GlobalFlags.density, 16)
            CacheTools.setTextSizeBasedOnPixelDensity(binding.count, GlobalFlags.density, 16)
            binding.date.setOnClickListener(this)
            binding.timeline.setListener(this)
            binding.littleTimeline.setListener(this)
            binding.play.setOnClickListener(this)
            binding.play1.setOnClickListener(this)
            binding.fullscreen.setOnClickListener(this)
            binding.record.setOnClickListener(this)
            binding.screenshot.setOnClickListener(this)
            binding.fullscreen2.setOnClickListener(this)
            binding.record2.setOnClickListener(this)
            binding.screenshot2.setOnClickListener(this)
            CacheTools.setTextSizeBasedOnPixelDensity(binding.cloudStorage, GlobalFlags.density, 18)
            CacheTools.setTextSizeBasedOnPixelDensity(binding.sdStorage, GlobalFlags.density, 18)
            // configs is set by the coroutine above, which may not have finished yet. A null
            // configs shows the cloud storage button.
            if(configs != null){
                // Only an explicit cs of 0 hides cloud storage. A missing or any other value shows
                // it.
                if( configs?.cameraConfig?.cs == null || configs?.cameraConfig?.cs != 0){
                    binding.cloudStorage.visibility = View.VISIBLE
                    binding.cloudStorage.setOnClickListener {
                        redirectToTargetActivity()
                    }
                }else{
                    binding.cloudStorage.visibility = View.GONE
                }
            }else{
                binding.cloudStorage.visibility = View.VISIBLE
                binding.cloudStorage.setOnClickListener {
                    redirectToTargetActivity()
                }
            }
            updatePlayUI(-1)
            initCalendarDialog()
            // Tapping the loading layout starts the wake-up again.
            binding.loadingLayout.setOnClickListener {
                lifecycleScope.launch {
                    startWakeupProcess()
                }
            }

            // Both volume buttons share one AudioManager, fetched here before their listeners are
            // attached.
            audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            binding.volume.setOnClickListener {
                toggleMute()
            }
            binding.volume2.setOnClickListener {
                toggleMute()
            }

        }

    }

}
