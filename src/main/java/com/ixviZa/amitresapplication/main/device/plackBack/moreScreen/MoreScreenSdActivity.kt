package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.app.Dialog
import android.content.ContentResolver
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.common.xp2p.models.Record
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSdBinding
import com.ixviZa.amitresapplication.main.device.plackBack.SdItem
import com.ixviZa.amitresapplication.main.device.plackBack.moreScreen.moreScreenDialog.DialogCallbackMoreScreen
import com.ixviZa.amitresapplication.main.device.plackBack.moreScreen.moreScreenDialog.DialogMoreScreenFragment
import java.io.OutputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import tv.danmaku.ijk.media.player.IMediaPlayer

class MoreScreenSdActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener, TimelineView.Listener, TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
    Xp2pTools.Listener, ZoomTextureView.Listener, LittleTimelineView.Listener {
    lateinit var binding: ActivityMoreScreenSdBinding
    private var moreScreenDialog: DialogMoreScreenFragment? = null
    //定义一个状态标识更多事件时间线是否全屏
    var isFullScreen: Boolean = false
    companion object {
        var instance: MoreScreenSdActivity? = null
    }
    private var SDWarnState: Boolean = false
    private var selectedEventType: String = "ALL"      //当前选中的事件类型
    //事件弹窗使用的时间线数据
    var dialogData: ArrayList<TimelineView.Segment>? = null
    var restartRecord:Boolean=false
    var firstLoad:Boolean=false
    var istryConnect = false;
    var storage: Int? = 0
    var saveNetwork = true
    private var audioManager: AudioManager? = null
    private var autoLoadLeftMillis: Long = 0
    private var autoLoadRightMillis: Long = 0
    var calendarDialog: Dialog? = null
    private var configs: baseModelConfig? = null
    private var controllerShowStateJob: Job? = null
    private var currentDay: String? = null
    private var currentMonth: String? = null
    private var currentOffset: Long = 0
    var currentSegment: TimelineView.Segment? = null
    private var currentSurface1: Surface? = null
    private var currentSurface2: Surface? = null
    private var dayEndMillis: Long = 0
    private var dayStartMillis: Long = 0
    private var isInit: Boolean = false
    private var isMuted: Boolean = false
    private var isOpenActivityList: Boolean = false
    private var isRecord: Boolean = false
    var isRenderList: Boolean = false
    private var isSwitch: Boolean = false
    private var loadingVideoJob: Job? = null
    private var newSn: String? = null
    private var outputStream: OutputStream? = null
    private var playState: Int = 0
    private var progressTime: Long = 0
    private var recordJob: Job? = null
    private var recordPair1: Pair<String, String>? = null
    private var recordPair2: Pair<String, String>? = null
    private var resolver: ContentResolver? = null
    private var saveEnterLiveData: JSONObject? = null
    var saveRecordEvent: Array<Record>? = null
    private var saveScrolledSegment: TimelineView.Segment? = null
    private var saveScrolledTime: Long? = null
    var scrollIndex: Int = 0
    var seekBarJob: Job? = null
    private var videoFileUri: Uri? = null
    private var wakeupJob: Job? = null
    private val coroutineScope: CoroutineScope = MainScope()
    private var playerHandelArray: ArrayList<Int> = ArrayList()
    /**
     * The timeline starts centred on the current time.
     */
    private var centerMillis: Long = System.currentTimeMillis()
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val dayTotalMillis: Int = 86400000
    private val monthMap: HashMap<String, Int> = HashMap()
    /**
     * Day keys are kept in sorted string order.
     */
    val dayMap: TreeMap<String, ArrayList<TimelineView.Segment>> = TreeMap()
    var dayActivityMap: TreeMap<String, ArrayList<TimelineView.Segment>> = TreeMap()
    val currentPullList: ArrayList<String> = ArrayList()
    private var showLittleState: Boolean = true
    private var xp2pState: Xp2pTools.State = Xp2pTools.State.IDLE
    private var status: Int? = 0
    /**
     * A handle of -1 means no player has been assigned to that view yet.
     */
    private var currentHandle1: Int = -1
    private var currentHandle2: Int = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The static reference points at the newest instance and is cleared in onDestroy.
        instance = this
        SDWarnState = true
        binding = ActivityMoreScreenSdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.activityListStateBtn.setOnClickListener {
            showMoreScreenDialog(selectedEventType, dialogData)
        }
        binding.textureView.setListener(object : ZoomTextureView.Listener {
            override fun onSingleTouch(viewId: Int) {
                changeControllerShowState(false)
            }
        })
        //在此页面点击小窗口切换小窗口
        binding.showLittleWindow.setOnClickListener {
            switchLittleWindows()
        }
        //在此页面点击小窗口切换小窗口
        binding.littleShowLittleWindow.setOnClickListener {
            switchLittleWindows()
        }
        controlPress()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        //页面一进来活动列表为未打开状态
        isOpenActivityList = false
        //页面一进来事件类型默认为ALL
        selectedEventType = "ALL"
        //播放器池只保留两个
        IJKPlayerHelper02.resizePool(2)
        // Both texture views report surface events to this activity, so those callbacks have to
        // tell the two views apart. Only textureView2 sends its zoom events here; the main view's
        // single touch is handled by the listener set above.
        binding.textureView.surfaceTextureListener = this
        binding.textureView2.setListener(this)
        binding.textureView2.surfaceTextureListener = this
    }

    //小窗口切换函数
    private fun switchLittleWindows() {
        // The small window can only be toggled in full-screen mode; otherwise the tap is ignored.
        if (!isFullScreen) {
            return
        }
        Log.d("TAG", "switchLittleWindows: Chufa little $isFullScreen - $showLittleState")
        // When showLittleState is true, the second video layout is hidden, so this branch shows it
        // and flips the flag.
        if (showLittleState) {
            binding.videoLayout2.visibility = View.VISIBLE
            binding.showLittleWindow.setImageResource(R.drawable.show_windows)
            showLittleState = false
        } else {
            binding.videoLayout2.visibility = View.GONE
            binding.showLittleWindow.setImageResource(R.drawable.hind_windows)
            showLittleState = true
        }
    }

    //页面进入后台时暂停两个播放器
    override fun onPause() {
        super.onPause()
        IJKPlayerHelper02.pause(currentHandle1)
        IJKPlayerHelper02.pause(currentHandle2)
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        // Both players are stopped before their surfaces are released.
        IJKPlayerHelper02.stopPlay(currentHandle1)
        IJKPlayerHelper02.stopPlay(currentHandle2)
        currentSurface1?.release()
        currentSurface2?.release()
        controllerShowStateJob?.cancel()

    }

    private fun showMoreScreenDialog(type: String, sdTimeline: ArrayList<TimelineView.Segment>? = null) {
        moreScreenDialog = DialogMoreScreenFragment(type, sdTimeline, object : DialogCallbackMoreScreen {

            override fun onPlayClick(item: TimelineView.Segment) {
                // The dialog closes only after playback of the chosen segment has been requested.
                clickEventPlay(item.start, item.end, true)
                moreScreenDialog?.dismiss()
            }

            override fun onDownloadClick(item: TimelineView.Segment) {
                // Downloading is not available yet, so this only shows a notice.
                IOTApplication.showToast(this@MoreScreenSdActivity, "待开放")
            }

            override fun getCallerInfo(): String {
                return "MoreScreenSdActivity"
            }
            //弹窗选择的单个事件类型
            override fun onSingleOptionSelected(selectedOption: String) {
                //从dialog获取到选项的值
                selectedEventType = selectedOption
                println("用户选择了: $selectedOption")
            }
        })
        // The non-null assertion holds because the dialog was assigned just above. Each call
        // builds a new fragment and replaces the stored reference.
        moreScreenDialog!!.show(supportFragmentManager, "MoreScreenDialog")
    }

}
