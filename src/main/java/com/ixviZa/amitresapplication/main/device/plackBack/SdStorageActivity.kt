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

class SdStorageActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener, TimelineView.Listener, TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
    Xp2pTools.Listener, LittleTimelineView.Listener {

    val TAG = this::class.simpleName
    companion object {
        var instance: SdStorageActivity? = null
    }
    lateinit var binding: ActivitySdStorageBinding
    private var saveCurrentDay: String? = null
    private var saveScrolledSegment: TimelineView.Segment? = null
    private var saveScrolledTime: Long? = null
    var saveEnterLiveData: JSONObject? = null
    var saveRecordEvent: Array<Record>? = null
    var saveNetwork = true
    private var currentMonth: String? = null
    val currentPullList = ArrayList<String>()
    private var SDWarnState:Boolean = false
    private lateinit var newSn: String
    private var configs: baseModelConfig? = null
    private val coroutineScope = MainScope()
    private var centerMillis = System.currentTimeMillis()
    /**
     * The value is 86,400,000 ms, which still fits in an Int.
     */
    private val dayTotalMillis = 24 * 3600 * 1000
    private var dayStartMillis: Long = 0
    private var dayEndMillis: Long = 0
    var scrollIndex = 0
    var calendarDialog:Dialog? = null
    private var autoLoadLeftMillis = 0L
    private var autoLoadRightMillis = 0L
    private val monthMap: HashMap<String, Int> = hashMapOf()
    val dayMap = TreeMap<String, ArrayList<TimelineView.Segment>>()
    var dayActivityMap = TreeMap<String, ArrayList<TimelineView.Segment>>()
    lateinit var adapter: SdAdapter
    private var noticeJob: Job? = null
    private var controllerShowStateJob: Job? = null
    var istryConnect = false
    var isLoading = false
    private var beforeCurrentDay: String? = null
    private var wakeupJob: Job? = null
    private var xp2pState = Xp2pTools.State.IDLE
    var isRenderList = false
    var seekBarJob: Job? = null
    private var recordJob: Job? = null
    var firstLoad = false
    private var playState: Int = 0
    private var progressTime: Long = 0
    var restartRecord: Boolean = false
    private var lastPlayPosition = -1
    private var loadingVideoJob: Job? = null
    var storage: Int? = 0
    private var recordPair: Pair<String, String>? = null
    private var audioManager: AudioManager? = null
    private var isRecord = false
    private var isBanControl = false
    private var isInit = false
    private var isMuted = false
    private var videoFileUri: Uri? = null
    private var outputStream: OutputStream? = null
    private var surface: Surface?= null
    private var resolver: ContentResolver? = null
    private var isFullScreen = false
    var currentDay: String? = null
    var currentSegment: TimelineView.Segment? = null
    private var currentOffset:Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is a static handle to the live activity, and it is reset to null in onDestroy.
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
        if(beforeCurrentDay != currentDay){
            beforeCurrentDay = currentDay
        }
        // Calls made while a page is loading, or with no timeline, are dropped rather than queued.
        if (!this.isLoading && sdTimeline != null) {
            var isNoPeopleSd = true
            // isLoading is set before paging starts. This method clears it only on the exhausted
            // path above.
            isLoading = true
            // A scrollIndex of -1 means every segment has already been paged in. The no-people
            // notice appears only if the list never received any rows.
            if (scrollIndex == -1) {
                if (adapter.itemCount == 0) {
                    sdNoticeShow(R.string.no_people_sd, isNoPeopleSd)
                }
                isLoading = false
                return
            }
            // Pages backwards by up to 10 items. With scrollIndex 25, rows 25 down to 16 are added
            // and scrollIndex becomes 15. With scrollIndex 4, the start clamps to -1, rows 4 down
            // to 0 are added, and scrollIndex becomes -1.
            var newLoadIndex = scrollIndex - 10
            newLoadIndex = maxOf(-1, newLoadIndex)
            val sdItems = ArrayList<SdItem>()
            for (i in scrollIndex downTo newLoadIndex + 1) {
                val segment = sdTimeline[i]
                sdItems.add(SdItem(i, segment))
            }
            scrollIndex = newLoadIndex
            lifecycleScope.launch {
                loadSdSegmentWork(clear, this@SdStorageActivity, sdItems)
            }
        }
    }

    fun sdNoticeShow(message: Int, clean: Boolean) {
        // Cancelling the previous job makes the most recent notice request the one that takes
        // effect.
        noticeJob?.cancel()
        noticeJob = lifecycleScope.launch {
            sdNoticeShowWork(clean, this@SdStorageActivity, message)
        }
    }

    fun sdNoticeDismiss(){
        // Cancels any pending notice job so it cannot show the notice again after the dismissal.
        noticeJob?.cancel()
        noticeJob = lifecycleScope.launch {
            binding.notice.visibility = View.GONE
        }

    }

    // Highlights the list row of the activity segment that contains the playback time
    private fun updateActivityListUI(progressTime: Long) {
        val day = ExtendTools.formatTimestamp(progressTime)
        val segmentIndex = dayActivityMap[day]?.let { findSegmentIndex(it, progressTime) } ?: -1
        // The row saved by the previous call is recoloured after the pending layout pass. It
        // changes only if that row's view holder is currently bound.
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
        // If no segment contains the time, segmentIndex is -1 and the position equals the day's
        // list size. With a size of 5 and a segmentIndex of 1, the position is 3.
        lastPlayPosition = (dayActivityMap[day]?.size ?: 0) - segmentIndex - 1
    }

    fun findSegmentIndex(segments: ArrayList<TimelineView.Segment>, timestamp: Long): Int? {
        // Start is inclusive and end exclusive, so a time on a shared boundary belongs to the
        // later segment. The first match wins.
        val index = segments.indexOfFirst { timestamp >= it.start && timestamp < it.end }
        // Returns null instead of -1 so callers can fall back with the elvis operator.
        return if (index == -1) null else index
    }

    private fun redirectToTargetActivity() {
        if (GlobalFlags.enterLiveMode == 1) {
            if (configs != null) {
                if (configs!!.cameraConfig.storage == 1){
                    redirectToMainActivity()
                }else{
                    val intent = Intent(this, CloudStorageActivity::class.java).apply {
                        // An existing CloudStorageActivity is brought forward instead of a new one
                        // being created.
                        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        putExtra("sn", newSn)
                        putExtra("online",1)
                    }
                    startActivity(intent)
                }
            } else {
                val intent = Intent(this, CloudStorageActivity::class.java).apply {
                    // Without configs, the task is cleared so CloudStorageActivity becomes its
                    // root.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra("sn", newSn)
                    putExtra("online",1)
                }
                startActivity(intent)
            }
        } else {
            // Outside enterLiveMode 1, back simply closes this screen.
            finish()
        }
    }

    private fun redirectToMainActivity(){
        val intent = Intent(this, MainActivity::class.java).apply {
            // Reuses the existing MainActivity and removes every activity stacked above it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent)
        finish()
    }

    override fun onStart() {
        super.onStart()
        GlobalFlags.notifitionPage = 2
        // Keeps the display awake while playback is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        startPlayBack()
        // Back presses are routed through redirectToTargetActivity instead of the default finish.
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
        lifecycleScope.launch {
            val queryCameraTZInfo = CameraTools.cameraGETTZ(this@SdStorageActivity, sn)
            val devTZ = if (queryCameraTZInfo != null) {
                // The stored timezone is used only when the query returns null. A result whose tz
                // is null throws here.
                queryCameraTZInfo.tz!!
            }else{
                DeviceListSharedPreferenceHelper.loadDeviceTZ(this@SdStorageActivity , sn)
            }
            GlobalFlags.devTZ = devTZ
        }
    }

}
