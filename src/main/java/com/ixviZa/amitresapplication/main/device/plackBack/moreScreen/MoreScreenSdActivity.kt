/*
 * Plays back a camera's SD-card recordings on two surfaces at once: channel 0 in the main view and
 * channel 1 in a second view. onStart calls startPlayBack, whose wake-up coroutine wakes the
 * device, starts the Xp2p service and requests the month bitmask that queryByMonth turns into
 * dayMap keys; selectDate and queryByDay then load a day's segments. Timeline callbacks wait 500
 * ms in controlLoadingVideo before startPlay opens two IJKPlayerHelper02 handles on the Xp2p
 * HTTP-FLV address. playState (1 starting, 2 playing, 3 paused, 4 stopped) gates pause, recording,
 * screenshots and downloads. onStop tears down the players, the wake-up job and the Xp2p service.
 */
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
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONArray
import com.ixviZa.amitresapplication.common.DeviceListSharedPreferenceHelper
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.TcCsInfoResponse
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.myview.TimelineView.Segment
import com.ixviZa.amitresapplication.common.myview.TimelineView.SegmentType
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.plackBack.CloudStorageActivity
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity itself implements every listener the screen needs: list items, clicks, the
 * calendar, both timelines, surface textures, player prepare and completion, Xp2p state and stream
 * data, and zoom view taps. All of these callbacks read and write the same fields below.
 */
@Suppress("DEPRECATION", "RedundantSuppression")
class MoreScreenSdActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener, TimelineView.Listener, TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
    Xp2pTools.Listener, ZoomTextureView.Listener, LittleTimelineView.Listener {
    /**
     * Assigned in onCreate before any listener is wired; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMoreScreenSdBinding
    /**
     * Replaced by a new fragment on each tap of the activity list button. Only the latest one is
     * reachable, and that is the one onPlayClick dismisses.
     */
    private var moreScreenDialog: DialogMoreScreenFragment? = null
    //定义一个状态标识更多事件时间线是否全屏
    var isFullScreen: Boolean = false
    /**
     * instance points at the live activity from onCreate until onDestroy sets it back to null, so
     * getInstance returns null once the screen is gone.
     */
    companion object {
        /**
         * Period in milliseconds of the progress loop in initSeekBarJob.
         */
        private const val INTERVAL: Long = 500

        private var instance: MoreScreenSdActivity? = null

        fun getInstance(): MoreScreenSdActivity? {
            return instance
        }

        fun setInstance(activity: MoreScreenSdActivity?) {
            instance = activity
        }
    }
    /**
     * Set in onCreate and cleared by the first wake-up pass that reaches the SD-card check.
     * CameraTools.cameraSD therefore runs once per activity creation, not on each onStart or each
     * 30-second wake-up pass.
     */
    private var SDWarnState: Boolean = false
    /**
     * Handed to DialogMoreScreenFragment as its starting filter and overwritten by
     * onSingleOptionSelected, so reopening the dialog keeps the last choice.
     */
    private var selectedEventType: String = "ALL"      //当前选中的事件类型
    //事件弹窗使用的时间线数据
    var dialogData: ArrayList<TimelineView.Segment>? = null
    /**
     * When true, the play button restarts currentSegment through startPlay instead of toggling
     * pause. startPlay and controlLoadingVideo set it back to false.
     */
    var restartRecord:Boolean=false
    var firstLoad:Boolean=false
    var istryConnect = false;
    /**
     * Taken from configs.cameraConfig.storage, or 0 when no config is cached. It selects the
     * month-record request variant, whether the playback URL carries an end_time, whether
     * onPrepared seeks by currentOffset, and whether onCompletion moves on to the next segment.
     */
    var storage: Int? = 0
    /**
     * controlLoadingVideo sets it false when it finds no network; the next check that finds the
     * network back sets it true and plays through playAfterLoading. While it is true, the wake-up
     * loop drops tempResponse1, so each attempt before the first completed wake-up restarts the
     * Xp2p service.
     */
    var saveNetwork = true
    private lateinit var audioManager: AudioManager
    /**
     * Together with autoLoadRightMillis, the edges of the span whose days have been requested.
     * autoLoadDay widens the span by one day each time the visible timeline edge passes it.
     */
    private var autoLoadLeftMillis: Long = 0
    private var autoLoadRightMillis: Long = 0
    lateinit var calendarDialog: Dialog
    private var configs: baseModelConfig? = null
    /**
     * Auto-hide timer for littleTimelineBox in full screen. A press, a scroll, leaving full screen
     * and onDestroy all cancel it.
     */
    private var controllerShowStateJob: Job? = null
    /**
     * The day shown. selectDate and the calendar set it to a yyyy-MM-dd string, and it is compared
     * as a string in selectDate, autoLoadDay and the calendar OK button.
     */
    private var currentDay: String? = null
    private lateinit var currentMonth: String
    /**
     * Milliseconds from the start of the playing segment to the point the user picked. Example: a
     * segment starting at 10:00:00 with the centre at 10:00:05 gives 5000; onPrepared then seeks
     * to 4000 when storage is 0, and initSeekBarJob subtracts the offset from the reported
     * progress.
     */
    private var currentOffset: Long = 0
    var currentSegment: TimelineView.Segment? = null
    /**
     * Each wraps one TextureView's SurfaceTexture; it is created in onSurfaceTextureAvailable and
     * released in onSurfaceTextureDestroyed or onDestroy. startPlay passes whatever value is
     * current, which is null before the texture is ready.
     */
    private var currentSurface1: Surface? = null
    private var currentSurface2: Surface? = null
    /**
     * Local-midnight bounds of the shown day, 24 hours apart. onScroll shifts both by exactly one
     * day when the centre leaves them.
     */
    private var dayEndMillis: Long = 0
    private var dayStartMillis: Long = 0
    private var isInit: Boolean = false
    private var isMuted: Boolean = false
    private var isOpenActivityList: Boolean = false
    private var isRecord: Boolean = false
    var isRenderList: Boolean = false
    private var isSwitch: Boolean = false
    private var loadingVideoJob: Job? = null
    /**
     * Device serial used by every CameraTools, ApiTools and Xp2p request. startPlayBack resolves
     * it from the "sn" of GlobalFlags.enterLiveData or from the intent's "sn" extra.
     */
    private lateinit var newSn: String
    /**
     * MediaStore stream opened by DownloadFile, appended to by writeActivityStream and closed by
     * finishWriting; it is null when no download is in progress.
     */
    private var outputStream: OutputStream? = null
    /**
     * 0 before any playback, 1 while startPlay or clickEventPlay is opening streams, 2 playing, 3
     * paused, 4 stopped or ended. play, screenshot, record and downloads all branch on it.
     */
    private var playState: Int = 0
    private var progressTime: Long = 0
    private var recordJob: Job? = null
    /**
     * Each pair comes from ExtendTools.createRecordPair. Joining first and second with
     * File.separator gives the recording path for one player, and stopRecord passes the pair to
     * saveVideoToGallery.
     */
    private var recordPair1: Pair<String, String>? = null
    private var recordPair2: Pair<String, String>? = null
    private lateinit var resolver: ContentResolver
    /**
     * Copy of GlobalFlags.enterLiveData, kept because controlLoadingVideo sets the global back to
     * null after the first play attempt; notificationPlay still reads "start" from this copy.
     */
    private var saveEnterLiveData: JSONObject? = null
    var saveRecordEvent: Array<Record>? = null
    /**
     * When notificationPlay finds no matching record, it replays onScrolled with saveScrolledTime
     * and this segment. This segment must therefore be non-null whenever that time is set.
     */
    private var saveScrolledSegment: TimelineView.Segment? = null
    private var saveScrolledTime: Long? = null
    var scrollIndex: Int = 0
    var seekBarJob: Job? = null
    private lateinit var videoFileUri: Uri
    private var wakeupJob: Job? = null
    /**
     * MainScope used by the two download flows; their coroutines start on the main thread.
     */
    private val coroutineScope: CoroutineScope = MainScope()
    /**
     * Handles from IJKPlayerHelper02.startPlay, in a fixed order. Index 0 is channel 0 on
     * currentSurface1 at volume 1; index 1 is channel 1 on currentSurface2, muted. startPlay
     * clears the list first, and screenshot, openRecord and onPrepared index both slots directly.
     */
    private var playerHandelArray: ArrayList<Int> = ArrayList()
    /**
     * Timeline centre in epoch milliseconds, starting at the current time. It sets the first day's
     * bounds and, when storage is not 0, becomes the start_time of the playback URL.
     */
    private var centerMillis: Long = System.currentTimeMillis()
    /**
     * 24 × 60 × 60 × 1000, one day in milliseconds.
     */
    private val dayTotalMillis: Int = 86400000
    /**
     * Maps a month "yyyy-MM" to its day bitmask; a key here means the month is loaded, so
     * queryByMonth skips it. startPlayBack clears it so each onStart asks again.
     */
    private val monthMap: HashMap<String, Int> = HashMap()
    /**
     * One key per day flagged in a month bitmask. A null value means records exist but the list is
     * not loaded, a list means loaded, and no key means no records. yyyy-MM-dd keys in a TreeMap
     * sort by date, so flattening the values in queryByDay yields days in date order.
     */
    val dayMap: TreeMap<String, ArrayList<TimelineView.Segment>?> = TreeMap()
    var dayActivityMap: TreeMap<String, ArrayList<TimelineView.Segment>> = TreeMap()
    /**
     * Months and days with a request in flight, so the same request is not sent twice. Month keys
     * (yyyy-MM) and day keys (yyyy-MM-dd) differ in length and cannot collide.
     */
    val currentPullList: ArrayList<String> = ArrayList()
    /**
     * True means the next tap on either small-window button shows videoLayout2; false means it
     * hides it. enterFullScreen sets it false because the small window is then on screen.
     */
    private var showLittleState: Boolean = true
    /**
     * Written by onStateChanged; the wake-up loop waits for it to reach READY.
     */
    private var xp2pState: Xp2pTools.State = Xp2pTools.State.IDLE
    /**
     * Device state from CameraTools.stateBatch. With 0, each wake-up pass sends the wakeup command
     * first; with 0 or 1, the second-command coroutine returns at once.
     */
    private var status: Int? = 0
    /**
     * Handles paused in onPause and stopped in onDestroy and onSurfaceTextureDestroyed; both start
     * at -1.
     */
    private var currentHandle1: Int = -1
    private var currentHandle2: Int = -1
    /**
     * Only wires views and listeners. Data loading starts in onStart through startPlayBack, so it
     * repeats each time the screen returns to the foreground.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        SDWarnState = true
        binding = ActivityMoreScreenSdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.activityListStateBtn.setOnClickListener {
            showMoreScreenDialog(selectedEventType, dialogData)
        }
        // A single tap on the main view toggles the little timeline box through
        // changeControllerShowState(false).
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
        // Installs the touch handling of littleTimelineBox that holds off its auto-hide.
        controlPress()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        //页面一进来活动列表为未打开状态
        isOpenActivityList = false
        //页面一进来事件类型默认为ALL
        selectedEventType = "ALL"
        //播放器池只保留两个
        IJKPlayerHelper02.resizePool(2)
        // Both TextureViews report surface events here, and the callbacks tell them apart by
        // comparing SurfaceTextures. textureView2 also reports single taps to onSingleTouch, which
        // swaps the streams in full screen.
        binding.textureView.surfaceTextureListener = this
        binding.textureView2.setListener(this)
        binding.textureView2.surfaceTextureListener = this
    }

    //小窗口切换函数
    private fun switchLittleWindows() {
        // The small-window toggle acts only in full screen; outside it, videoLayout2 stays as
        // exitFullScreen left it.
        if (!isFullScreen) {
            return
        }
        Log.d("TAG", "switchLittleWindows: Chufa little $isFullScreen - $showLittleState")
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
        // Players are stopped before their surfaces are released; the auto-hide timer is cancelled
        // last.
        IJKPlayerHelper02.stopPlay(currentHandle1)
        IJKPlayerHelper02.stopPlay(currentHandle2)
        currentSurface1?.release()
        currentSurface2?.release()
        controllerShowStateJob?.cancel()

    }

    /**
     * Builds a new dialog each time, with the current filter and the day's segments. Play from the
     * dialog goes through clickEventPlay with the loading icon and closes the dialog. Download
     * only shows a toast, and the option callback stores the chosen type for the next opening.
     */
    private fun showMoreScreenDialog(type: String, sdTimeline: ArrayList<TimelineView.Segment>? = null) {
        moreScreenDialog = DialogMoreScreenFragment(type, sdTimeline, object : DialogCallbackMoreScreen {

            override fun onPlayClick(item: TimelineView.Segment) {
                clickEventPlay(item.start, item.end, true)
                moreScreenDialog?.dismiss()
            }

            override fun onDownloadClick(item: TimelineView.Segment) {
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
        moreScreenDialog!!.show(supportFragmentManager, "MoreScreenDialog")
    }

    /**
     * Pauses a running playback first (play() turns state 2 into 3). Then, on the main scope, it
     * lists the device files between the two times, given in milliseconds and sent in seconds.
     * Without media or storage permission it asks once and returns, so the user has to start the
     * download again after granting.
     */
    private fun downLoadFile(fileStartTime: Long, fileEndTime: Long) {
        if (playState == 2) {
            play()
        }
        coroutineScope.launch {
            // Either all three media read permissions or the legacy write permission is enough.
            val timeListJSON = if (hasMediaPermissions(this@MoreScreenSdActivity) || isWriteExternalStoragePermissionGranted()) {
                Xp2pTools.getFileList(
                    fileStartTime / 1000, fileEndTime / 1000,
                )
            } else {
                if (IOTApplication.permissiomPopup(this@MoreScreenSdActivity, getString(R.string.open_permission), getString(R.string.save_record_13), getString(R.string.xml_changembl_btnN) , getString(R.string.xml_changembl_btnY))) {
                    val permissions: Array<String>
                    // API 33 and later request only the media read permissions; older versions
                    // also request WRITE_EXTERNAL_STORAGE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        permissions = arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO,
                        )
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissions = arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    } else {
                        permissions = arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    }
                    // Only permissions still denied are requested; if none remain, no request is
                    // sent.
                    val permissionsToRequest = permissions.filter {
                        ContextCompat.checkSelfPermission(this@MoreScreenSdActivity, it) != PackageManager.PERMISSION_GRANTED
                    }

                    if (permissionsToRequest.isNotEmpty()) {
                        ActivityCompat.requestPermissions(this@MoreScreenSdActivity, permissionsToRequest.toTypedArray(), 49374)
                    }
                }
                return@launch
            }
            if (timeListJSON == null) {
                IOTApplication.showToast(this@MoreScreenSdActivity, getString(R.string.request_false))
                return@launch
            }
            // The reply is serialized again, and checkP2pDataType decides whether it is a JSON
            // object (a file list) or an array (a status reply).
            val timeListJSONString = JSON.toJSONString(timeListJSON)
            if (Xp2pTools.checkP2pDataType(timeListJSONString, "Object")) {
                val jsonObject = JSON.parseObject(timeListJSON)
                if (jsonObject == null) {
                    hideDownLoadFileLayout(false)
                    IOTApplication.showAlert(this@MoreScreenSdActivity, getString(R.string.cardSDFragment1), getString(R.string.retrieveFile))
                    return@launch
                }
                if (jsonObject.containsKey("file_list")) {
                    showDownLoadFileLayout()
                    val jsonArray = jsonObject.getJSONArray("file_list")
                    // An empty file_list gives the no-data alert and the failure dialog.
                    if (jsonArray.size < 1) {
                        IOTApplication.showAlert(this@MoreScreenSdActivity, getString(R.string.cardSDFragment1), getString(R.string.noFileData))
                        hideDownLoadFileLayout(false)
                    } else {
                        // Only the first file of the list is downloaded.
                        val fileItem = jsonArray.get(0).toString()
                        val jsonObjectItem = JSON.parseObject(fileItem)
                        val fileName = jsonObjectItem.getString("file_name")
                        DownloadFile(
                            fileName!!
                        )
                    }

                } else {
                    hideDownLoadFileLayout(false)
                    IOTApplication.showAlert(this@MoreScreenSdActivity, getString(R.string.cardSDFragment1), getString(R.string.retrieveFile))
                }
            } else {
                val jsonArray: JSONArray = JSON.parseArray(timeListJSON)
                val fileItem = jsonArray.get(0).toString()
                val jsonObjectItem = JSON.parseObject(fileItem)
                // A status of "405" in the first array element shows the online-viewing error
                // dialog; any other status ends silently.
                if (jsonObjectItem.get("status") == "405") {
                    IOTApplication.showDialog(this@MoreScreenSdActivity, R.string.operation_failed, this@MoreScreenSdActivity.getString(R.string.online_look_error), android.R.string.ok, null, null, null, Color.BLACK, Color.BLACK)
                }
                return@launch
            }

        }
    }

    /**
     * In enterLiveMode 1 the target depends on the cached config. cs equal to 0 goes to
     * MainActivity, and any other value goes to CloudStorageActivity brought to the front. A null
     * config also opens CloudStorageActivity, but without the reorder flag. In every other mode
     * the activity just finishes. Both the back callback and the cloud storage button use this
     * method.
     */
    private fun redirectToTargetActivity() {
        if (GlobalFlags.enterLiveMode == 1) {
            if (configs!= null) {
                val cloudPlayType = configs!!.cameraConfig.cs
                if (cloudPlayType == 0) {
                    redirectToMainActivity()
                } else {
                    val controlIntent = Intent(this, CloudStorageActivity::class.java)
                    controlIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    controlIntent.putExtra("sn", newSn) // sn
                    controlIntent.putExtra("online", 1)
                    startActivity(controlIntent)
                }
            } else {
                val controlIntent = Intent(this, CloudStorageActivity::class.java)
                controlIntent.putExtra("sn", newSn) // sn
                controlIntent.putExtra("online", 1)
                startActivity(controlIntent)
            }
        } else {
            finish()
        }
    }

    private fun redirectToMainActivity() {
        val intent = Intent(this, MainActivity::class.java).apply {
            // 设置Intent的标志来清除栈顶以上的所有Activity，并重用已存在的MainActivity
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent) // 启动MainActivity
        finish() // 结束当前Activity
    }

    /**
     * Returns the index of the first segment whose half-open span [start, end) holds the
     * timestamp, or null. Example: for spans [1000, 2000) and [2000, 3000), the timestamp 2000
     * returns index 1.
     */
    fun findSegmentIndex(segments: ArrayList<TimelineView.Segment>, timestamp: Long):Int? {
        val index = segments.indexOfFirst { segment ->
            val start = segment.start
            val end = segment.end

            timestamp in start until end
        }
        return if (index != -1) index else null
    }

    override fun onStart() {
        super.onStart()
        // Set before startPlayBack, which branches on notifitionPage; onStop sets it back to 1.
        GlobalFlags.notifitionPage = 2
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        startPlayBack()
        GlobalFlags.manufacturer = Build.MANUFACTURER
        // Registered on each onStart with this activity as owner; it routes back presses to
        // redirectToTargetActivity.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    redirectToTargetActivity()
                }
            }
        )
        // Outside full screen only controllerLayout2 belongs on screen, so controllerLayout is
        // hidden.
        if(!isFullScreen){
            binding.controllerLayout.visibility = View.GONE
        }

        // In full screen on a device whose Build.MANUFACTURER equals that string, the system bars
        // are also hidden; a swipe brings them back briefly.
        if ((isFullScreen &&  GlobalFlags.manufacturer == "HUAWEI")) {
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        controlPlayBtn()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Resets what each start must redo (monthMap, currentPullList, isInit) so month data is
     * fetched again. It then resolves the serial, starts the wake-up loop when the network is up,
     * loads device status and config, sets the day bounds from centerMillis and wires the
     * controls.
     */
    private fun startPlayBack() {
        firstLoad = true
        GlobalFlags.isNetwork = ApiTools.isNetworkAvailable(this)
        isInit = false
        monthMap.clear()
        currentPullList.clear()
        if (GlobalFlags.enterLiveData != null) {
            saveEnterLiveData = GlobalFlags.enterLiveData
            // currentDay comes from the "start" field of the live-entry data, via
            // ExtendTools.formatTimestamp.
            currentDay = ExtendTools.formatTimestamp(GlobalFlags.enterLiveData!!["start"].toString().toLong())
            // When called from onStart, notifitionPage is already 2 here, and every branch reads
            // "sn" the same way. In the page-2 branch, a four-character serial returns early when
            // a saved device list exists and the activity is not finishing. That includes the
            // string "null", which toString makes of a missing sn.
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
            // Without live-entry data, the serial comes from the intent's "sn" extra; a missing
            // extra also becomes the string "null".
            newSn = intent.getStringExtra("sn").toString()
        }
        // Lets the next queryByDay for a loaded day refresh scrollIndex and dialogData.
        isRenderList = true
        // Reduces to notifitionPage 2 with enterLiveMode 0 or 1; other modes do not start the
        // wake-up loop here.
        if ((GlobalFlags.notifitionPage == 2 &&  GlobalFlags.enterLiveMode == 0) ||(GlobalFlags.notifitionPage == 2 &&  GlobalFlags.enterLiveMode == 1)){
            if (ApiTools.isNetworkAvailable(this)) {
                // Mode 1 skips the preference and starts at once. Any other mode waits while the
                // "appState" preference is true; onStop writes it back to false.
                lifecycleScope.launch {
                    // Poll once a second until the stored app state allows the wake-up to start
                    while (isActive) {
                        val state = if (GlobalFlags.notifitionPage == 2 && GlobalFlags.enterLiveMode == 1) {
                            false
                        } else {
                            val sharedPref = getSharedPreferences("appState", Context.MODE_PRIVATE)
                            sharedPref.getBoolean("appState", false)
                        }

                        // The wake-up process and the progress loop start together, then polling
                        // ends.
                        if (!state) {
                            startWakeupProcess()
                            initSeekBarJob()
                            break
                        } else {
                            delay(1000)
                        }
                    }
                }
            }
        }

        // Runs alongside the wake-up loop, which reads status and storage. Until this coroutine
        // has stored them, they keep their earlier values (0 on a first start).
        lifecycleScope.launch {
            val sns = ArrayList<String>()
            sns.add(newSn )
            val statusArray = CameraTools.stateBatch(this@MoreScreenSdActivity,sns.toTypedArray())
            if (statusArray != null) {
                status = statusArray[0].data.status
            }
            // configs comes from the cached base model of the live entry; without one it is null
            // and storage falls back to 0.
            configs = if (GlobalFlags.enterLiveBaseModel != null) {
                CacheTools.checkSnAndPrintBaseModel(GlobalFlags.enterLiveBaseModel!!, GlobalFlags.producetConfig)
            } else {
                null
            }
            storage = if (configs != null) configs!!.cameraConfig.storage else 0
        }
        // Local midnight of centerMillis. getMillisSinceStartOfDay drops milliseconds, so the
        // sub-second part survives: a centre at 14:30:15.500 gives midnight plus 500 ms, and
        // dayEndMillis lands 24 hours after that.
        dayStartMillis = centerMillis-getMillisSinceStartOfDay(centerMillis)
        dayEndMillis = dayStartMillis + dayTotalMillis
        autoLoadLeftMillis = dayStartMillis
        autoLoadRightMillis = dayEndMillis
        // Month of the centre; the wake-up loop queries it first, and queryByMonth compares
        // against it.
        currentMonth = ExtendTools.format(centerMillis, "yyyy-MM")
        // startPlayBack runs on the main thread from onStart, so this block runs immediately.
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
            // configs is filled by the coroutine above and may still be null here, in which case
            // the cloud storage button is shown. With a config, the button is hidden only when cs
            // is exactly 0.
            if(configs != null){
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
            // -1 takes the play-icon branch of updatePlayUI, which also sets isRenderList and
            // starts a progress loop.
            updatePlayUI(-1)
            initCalendarDialog()
            // Tapping the loading layout restarts the wake-up process; startWakeupProcess cancels
            // the previous job first.
            binding.loadingLayout.setOnClickListener {
                lifecycleScope.launch {
                    startWakeupProcess()
                }
            }

            // Mute works on the device's STREAM_MUSIC through AudioManager, not on the players.
            audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            binding.volume.setOnClickListener {
                toggleMute()
            }
            binding.volume2.setOnClickListener {
                toggleMute()
            }

        }

    }

    override fun onStop() {
        super.onStop()
        // Written on IO so the next startPlayBack poll does not wait on a stale true value.
        lifecycleScope.launch(Dispatchers.IO) {
            getSharedPreferences("appState", MODE_PRIVATE).edit().putBoolean("appState", false).apply()
        }
        // Stops the download receive service, so a download in progress ends when the screen is
        // left.
        Xp2pTools.stopAvRecvService()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        GlobalFlags.notifitionPage = 1
        seekBarJob?.cancel()
        // stopPlay ends recording and the players before stopWakeupProcess cancels the loop and
        // stops the Xp2p service.
        stopPlay()
        stopWakeupProcess()
    }

    /**
     * The toolbar home button follows the same routing as back: enterLiveMode 1 redirects
     * directly, and any other mode dispatches to the back callback added in onStart.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            if (GlobalFlags.enterLiveMode == 1) {
                redirectToTargetActivity()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * initCalendarDialogCreate must assign calendarDialog, because this lateinit field is used
     * right after it and later by showCalendarDialog, selectDate and queryByMonth. The dialog's
     * CalendarView reports month and day picks to this activity.
     */
    @Suppress("DEPRECATION", "RestrictedApi", "WrongConstant", "DiscouragedApi")
    @SuppressLint("SetTextI18n")
    private fun initCalendarDialog() {
        initCalendarDialogCreate(this)
        val parent = LayoutInflater.from(this).inflate(R.layout.layout_calendar, null)

        calendarDialog.setContentView(parent)
        // Not cancelable, so only the cancel and OK buttons close it.
        calendarDialog.setCancelable(false)

        val calendar = parent.findViewById<CalendarView>(R.id.calendar)
        calendar.setOnSelectorListener(this)
        parent.findViewById<TextView>(R.id.cancel).setOnClickListener {
            calendarDialog.dismiss()
            isRenderList = true
        }
        // OK ignores a pick equal to currentDay. Otherwise initCalendarDialogRefresh is launched
        // on IO before the dateText check, so it runs even when dateText already shows the pick.
        parent.findViewById<TextView>(R.id.ok).setOnClickListener {
            calendarDialog.dismiss()
            val selectDate1 = calendar.getSelectDate()
            if (selectDate1 == currentDay) {
                return@setOnClickListener
            }

            lifecycleScope.launch(Dispatchers.IO) {
                initCalendarDialogRefresh(this@MoreScreenSdActivity, selectDate1)
            }

            if (binding.dateText.text == selectDate1) {
                return@setOnClickListener
            }
            stopPlay()
            binding.dateText.text = selectDate1
            currentDay = selectDate1

            // A day with no list, whether unknown or not yet loaded, counts 0 and shows the
            // no-records toast.
            val arrayList = dayMap.get(selectDate1)
            val size = arrayList?.size ?: 0
            if (size == 0) {
                IOTApplication.showToast(this@MoreScreenSdActivity, R.string.no_local)
            }

            // Only ACTIVITY segments count toward the label.
            @Suppress("SENSELESS_COMPARISON")
            val count = (if (size == 0) 0 else arrayList?.filter { it.type == TimelineView.SegmentType.ACTIVITY }?.size) ?: 0
            binding.count.text = getString(R.string.sd_count_template).format(count)
            dayStartMillis = ExtendTools.dateToTimestamp(selectDate1)
            // The new centre keeps the previous time of day on the picked date, capped at now.
            // Example: a 14:30 centre moved to today when the clock reads 09:00 becomes 09:00, the
            // current time.
            centerMillis = (dayStartMillis + getMillisSinceStartOfDay(centerMillis)).coerceAtMost(System.currentTimeMillis())
            dayEndMillis = dayStartMillis + dayTotalMillis
            autoLoadLeftMillis = dayStartMillis
            autoLoadRightMillis = dayEndMillis
            // Both timelines are moved so they agree on the new centre.
            binding.timeline.setCenterTime(centerMillis)
            binding.littleTimeline.setCenterTime(centerMillis)
        }
    }

    /**
     * Returns the time elapsed since local midnight in whole seconds,
     * dropping milliseconds: 14:30:15.500 gives (14*3600 + 30*60 + 15) * 1000 = 52,215,000.
     */
    private fun getMillisSinceStartOfDay(timestamp: Long): Long {
        // Uses the device's default zone, so the result follows local midnight.
        val localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault())

        // 提取小时、分钟、秒
        val hour = localDateTime.hour
        val minute = localDateTime.minute
        val second = localDateTime.second

        // 计算总毫秒数
        return (hour * 3600 + minute * 60 + second) * 1000L
    }

    /**
     * Visibility changes go through lifecycleScope on the main thread, so IO coroutines such as
     * the wake-up loop can call these methods.
     */
    @SuppressLint("SetTextI18n")
    private fun showLoadingLayout2() {
        lifecycleScope.launch {
            binding.loadingLayout2.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun hideLoadingLayout2() {
        lifecycleScope.launch {
            binding.loadingLayout2.visibility = View.GONE
        }
    }

    //唤醒用于异步操作的self方法(开始)
    //开始唤醒程序(XP2P)
    internal fun startWakeupProcess() {
        // Cancels any earlier loop and starts a new one. Each pass wakes the device when status is
        // 0, retrying every second on failure, and launches the second command. Until a pass
        // completes, it polls tcCsInfo up to 10 times, restarts the Xp2p service on changed
        // connection data and waits for READY. Until the first month arrives, it checks the SD
        // card once and queries the month. Each completed pass sleeps 30 seconds.
        showLoadingLayout2()

        // 启动一个协程
        wakeupJob?.cancel()
        // Not bound to the lifecycle: stopWakeupProcess (from onStop) or the next call of this
        // method is what ends it.
        wakeupJob = CoroutineScope(Dispatchers.IO).launch {
            // 是否已完成首次唤醒流程
            var initWakeup = false

            var response4: TcCsInfoResponse? = null
            var tempResponse1 : TcCsInfoResponse? = null

            while (isActive) {
                // 只有 status 为 0 时才需要发送唤醒命令
                if (status == 0) {
                    // Sent only for status 0. A cancellation during the call leaves the loop
                    // before the result is checked.
                    val response = CameraTools.wakeup(
                        this@MoreScreenSdActivity,
                        newSn
                    )

                    if (isActive.not()){
                        break
                    }

                    if (response == null || response.errcode != 0) { //唤醒失败
                        delay(1000)
                        continue
                    }
                }

                //启动播放线程
                lifecycleScope.launch(Dispatchers.IO) { //启动线程
                    // A fresh coroutine is launched on every pass that gets this far, including
                    // retries after continue; with status 0 or 1 it returns at once.
                    if (status == 0 || status == 1) {
                        return@launch
                    }
                    //发送NET
                    // CameraTools has no NET command; wakeup is the nearest one it sends.
                    val response2 = CameraTools.wakeup(
                        this@MoreScreenSdActivity,
                        newSn
                    )
                    if (response2 != null && isActive) {
                        if (response2.errcode != 0) {
                            hideLoadingLayout2() //关闭服务器加载框
                            IOTApplication.showToast(
                                this@MoreScreenSdActivity,
                                "${response2.errcode}"
                            )
                        }
                    } else {
                        hideLoadingLayout2() //关闭服务器加载框
                        IOTApplication.showToast(
                            this@MoreScreenSdActivity,
                            "初始化失败！！"
                        )
                    }
                }

                // Connection setup runs only until initWakeup is set; later passes go straight to
                // the isInit check.
                if (!initWakeup) {
                    var i = 0
                    response4 = null

                    // Up to 10 requests 500 ms apart, about 5 seconds, stopping early once the
                    // server answers without an error and reports online as anything other than 0.
                    while (isActive && i < 10) {
                        i++
                        // 在这里执行网络请求，等待网络结果，而不会阻塞主线程

                        response4 = ApiTools.tcCsInfo(
                            this@MoreScreenSdActivity,
                            newSn
                        )
                        if (response4 != null && response4!!.error == null) {//请求服务器可用
                            if (response4!!.online != 0) { //设备在线
                                break
                            }
                        }
                        delay(500) // 延迟0.5s
                    }

                    if (!isActive){
                        break
                    }

                    // continue starts the next pass at once, without the 30-second wait, so for
                    // status 0 the wakeup command is sent again before a new round of requests.
                    if (response4 == null || i == 10) {
                        continue
                    }

                    // While saveNetwork is true the previous connection data is forgotten, so the
                    // service is restarted each time. The comparison below only matters after a
                    // network loss.
                    if (saveNetwork) {
                        tempResponse1 = null
                    }

                    //比较deviceId是否相同
                    if (tempResponse1 == null ||
                        tempResponse1!!.productId != response4!!.productId ||
                        tempResponse1!!.deviceName != response4!!.deviceName ||
                        tempResponse1!!.xp2pInfo != response4!!.xp2pInfo
                    ) {
                        // The service is stopped before being started with the new product ID,
                        // device name and xp2pInfo; this activity receives its state and stream
                        // callbacks.
                        Xp2pTools.stopService()
                        tempResponse1 = response4
                        Xp2pTools.startService(
                            this@MoreScreenSdActivity,
                            response4!!.productId,
                            response4!!.deviceName,
                            response4!!.xp2pInfo,
                            this@MoreScreenSdActivity
                        )
                    }

                    //等待登录完成
                    var j = 0
                    // 40 checks 50 ms apart give READY 2 seconds to arrive through onStateChanged;
                    // a timeout retries the pass at once.
                    while (isActive && xp2pState != Xp2pTools.State.READY && j < 40) {
                        j++
                        delay(50)
                    }

                    if (!isActive){
                        break
                    }

                    if (j == 40) {
                        continue
                    }
                }

                if (!isActive){
                    break
                }

                // From here the connection counts as set up; later passes only resend the wake-up
                // commands.
                initWakeup = true

                // Once the first month bitmask arrives (isInit), passes only hide the loading
                // layout. Before that, each pass runs the SD check (once overall) and then calls
                // queryByMonth for currentMonth on the main thread, which skips a month already
                // loaded or in flight.
                if (isInit) {
                    hideLoadingLayout2() //关闭服务器加载框
                } else {
                    // Storage 0 adds a 500 ms wait before the SD check and the calendar query.
                    if (storage == 0) {
                        delay(500) // 等待固件层处理
                        if (!isActive) {
                            break
                        }
                    }

                    // SDWarnState makes the card check run once per activity creation, even across
                    // onStop and onStart.
                    if (SDWarnState) {
                        SDWarnState = false

                        val response2 = CameraTools.cameraSD(
                            this@MoreScreenSdActivity,
                            newSn
                        )
                        if (response2 != null && isActive) {
                            // Statuses 0 and 3 show their toast, hide the loading layout and break
                            // out of the whole loop, ending the wake-up job without a month query.
                            // Status 2 carries on silently; any other status shows data_error and
                            // carries on. A null response also carries on.
                            when (response2.status) {
                                0 -> {
                                    IOTApplication.showToast(
                                        this@MoreScreenSdActivity,
                                        this@MoreScreenSdActivity.getString(R.string.cardSDFragment5)
                                    )
                                    hideLoadingLayout2()
                                    break
                                }
                                2 -> {
                                }
                                3 -> {
                                    IOTApplication.showToast(
                                        this@MoreScreenSdActivity,
                                        this@MoreScreenSdActivity.getString(R.string.SD_error)
                                    )
                                    hideLoadingLayout2()
                                    break
                                }
                                else -> {
                                    IOTApplication.showToast(
                                        this@MoreScreenSdActivity,
                                        this@MoreScreenSdActivity.getString(R.string.data_error)
                                    )
                                }
                            }
                        }
                    }
                    //初始化日历(开始)
                    withContext(Dispatchers.Main) { queryByMonth(currentMonth) }
                    //初始化日历(结束)
                }

                // 每 30 秒重复一次唤醒流程
                delay(30000)
            }
        }
    }

    //结束唤醒程序(XP2P)
    internal fun stopWakeupProcess() {
        CoroutineScope(Dispatchers.IO).launch {
            // join waits for the loop to finish before stopService, so a pass in progress cannot
            // start the service after it has been stopped.
            wakeupJob?.cancel() //取消协程
            wakeupJob?.join()
            Xp2pTools.stopService()
        }
    }

    /**
     * Every INTERVAL while playing (state 2), the timeline centre becomes centerMillis +
     * playbackProgress − currentOffset. Example: centre 10:00:05, offset 5000 and progress 7000 ms
     * give 10:00:07. Without a progress value it falls back to centerMillis − currentOffset, which
     * here is 10:00:00.
     */
    internal fun initSeekBarJob() {
        seekBarJob = lifecycleScope.launch {
            while (isActive) {
                delay(INTERVAL)
                if (isActive && playState == 2) {
                    val episodeTs = Xp2pTools.playbackProgress()
                    progressTime = if (episodeTs != null) {
                        centerMillis + episodeTs - currentOffset
                    } else {
                        centerMillis - currentOffset
                    }
                    if (playState == 2) {
                        binding.timeline.setCenterTime(progressTime)
                        binding.littleTimeline.setCenterTime(progressTime)
                    }
                    val recordList: java.util.ArrayList<TimelineView.Segment>? = dayMap[currentDay]
                    if (recordList != null) {
                        val filter = recordList.filter { it.type == TimelineView.SegmentType.ACTIVITY }
                        // isRenderList is cleared once the day has ACTIVITY segments, so later
                        // queryByDay calls for a loaded day skip the scrollIndex and dialogData
                        // refresh until a scroll or updatePlayUI sets it again.
                        if (isRenderList) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                if (filter.isNotEmpty()) {
                                    isRenderList = false
                                }
                            }
                        }
                    } else {
                        println("No data found for the date: $currentDay")
                    }
                }
            }
        }
    }

    /**
     * Posts to lifecycleScope so it can be called from IO callbacks. Both play buttons get the
     * same icon, whichever one is visible.
     */
    private fun updatePlayUI(state: Int) {
        lifecycleScope.launch {
            // States 0 and 1 show the paused icon. Any other state shows the play icon and starts
            // progress polling. playState is left to the callers, which set it for each change.
            if (state == 0 || state == 1) {
                // An English locale uses the _en icon variants; any other language uses the
                // default ones.
                val icon = if (resources.configuration.locales[0].language != "en") R.drawable.unplay else R.drawable.unplay_en
                binding.play.setImageResource(icon)
                binding.play1.setImageResource(icon)
            }
            else {
                val icon = if (resources.configuration.locales[0].language != "en") R.drawable.play else R.drawable.play_en
                binding.play.setImageResource(icon)
                binding.play1.setImageResource(icon)
                isRenderList = true
                initSeekBarJob()
            }
        }
    }

    /**
     * Full screen shows controllerLayout and hides controllerLayout2; outside full screen it is
     * the reverse.
     */
    private fun showControl() {
        if (isFullScreen) {
            binding.controllerLayout.visibility = View.VISIBLE
            binding.controllerLayout2.visibility = View.GONE
        } else {
            binding.controllerLayout.visibility = View.GONE
            binding.controllerLayout2.visibility = View.VISIBLE
        }
    }

    /**
     * play1 serves full screen and play serves the normal layout; both route to the same onClick
     * branch.
     */
    private fun controlPlayBtn() {
        if (isFullScreen) {
            binding.play.visibility = View.GONE
            binding.play1.visibility = View.VISIBLE
        } else {
            binding.play1.visibility = View.GONE
            binding.play.visibility = View.VISIBLE
        }
    }

    /**
     * Acts only in full screen and cancels the pending timer on each call. A tap (false) hides a
     * visible littleTimelineBox. Otherwise, and always after a released touch (true), the box is
     * shown and hidden again 5 seconds later.
     */
    private fun changeControllerShowState(isQueryTime : Boolean) {
        if (!isFullScreen) {
            return
        }
        controllerShowStateJob?.cancel()
        controllerShowStateJob = lifecycleScope.launch(Dispatchers.Main) {
            if (binding.littleTimelineBox.visibility == View.VISIBLE && !isQueryTime) {
                binding.littleTimelineBox.visibility = View.GONE
                return@launch
            }
            binding.littleTimelineBox.visibility = View.VISIBLE
            delay(5 * 1000L)
            binding.littleTimelineBox.visibility = View.GONE
        }
    }

    /**
     * Skips months already loaded or with a request in flight. The month leaves currentPullList
     * once the request returns, so a failed month is asked again.
     */
    private fun queryByMonth(month: String) {
        if (monthMap.containsKey(month) || currentPullList.contains(month)) return
        // Marked before the request, so a second call for the same month returns early until this
        // one ends.
        currentPullList.add(month)
        lifecycleScope.launch(Dispatchers.IO) {
            // Month bounds in seconds: from the first day of the month to the first day of the
            // next month, both through ExtendTools.dateToTimestamp.
            val start =
                ExtendTools.dateToTimestamp(appendDayToMonth(month)) / 1000
            val end =
                ExtendTools.dateToTimestamp(getNextMonthDate(appendDayToMonth(month))) / 1000
            // Storage 0 asks by the month string without its dash (yyyyMM); other storage asks by
            // the second range.
            val recordBits: Int? = if (storage == 0) {
                Xp2pTools.getMonthRecord(month.replace("-", ""))
            } else {
                Xp2pTools.getMonthRecordV2(start, end)
            }
            withContext(Dispatchers.Main) {
            if (recordBits != null) {
                // A null mask stores nothing, so the month can be asked for again later.
                monthMap[month] = recordBits
                // Bit i set means day i + 1 of the month has recordings
                for (i in 0 until 31) {
                    // Bits 0 through 30 map to days 01 through 31. Example: a mask of 5 (binary
                    // 101) adds day 01 and day 03 with null lists.
                    if ((1 shl i) and recordBits != 0) {
                        // Writes null even over a day already loaded, so after startPlayBack
                        // clears monthMap the days of a reloaded month are fetched again.
                        dayMap["${month}-${String.format("%02d", i + 1)}"] = null
                    }
                }
                // Only the month being shown refreshes the selection, through selectDate on the
                // date label.
                if (month == currentMonth) {
                    selectDate(binding.dateText.text.toString())
                }
                // A calendar that is showing is redrawn to pick up the new days.
                if (calendarDialog.isShowing) {
                    calendarDialog.findViewById<CalendarView>(R.id.calendar).apply {
                        postInvalidate()
                    }
                }
                // The first month to arrive ends initial loading: the wake-up loop stops querying,
                // and in enterLiveMode 1 the notified record plays through notificationPlay.
                if (!isInit) {
                    isInit = true
                    hideLoadingLayout2()
                    if (GlobalFlags.enterLiveMode == 1) {
                        notificationPlay(saveRecordEvent)
                    }
                }
            }
            // Runs on the main thread whether or not the mask arrived.
            currentPullList.remove(month)
            }
        }
    }

    /**
     * Turns "yyyy-MM" into the first day of that month by appending "-01"; any other shape throws
     * IllegalArgumentException.
     */
    fun appendDayToMonth(input: String): String {
        if (!input.matches(Regex("\\d{4}-\\d{2}"))) {
            throw IllegalArgumentException("Invalid input format. Expected yyyy-MM.")
        }
        return "$input-01"
    }

    fun getNextMonthDate(inputDate: String): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val date = LocalDate.parse(inputDate, formatter)
        // plusMonths keeps day 01 for a first-of-month date, and December rolls into January of
        // the next year.
        val nextMonthDate = date.plusMonths(1)
        return nextMonthDate.format(formatter)
    }

    /**
     * 选择日期
     */
    private fun selectDate(date: String) {
        // Switching to a different day first refreshes scrollIndex and dialogData on IO when the
        // new day has an activity list, and hides the loading layout. In notification play (live
        // data present and enterLiveMode 1), the day is loaded without updating currentDay or the
        // label. Otherwise the label, currentDay and calendar are updated, and the count is shown
        // or fetched.
        if (currentDay != date && currentDay != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                if (dayActivityMap[date] != null) {
                    // Points at the last entry; an empty list gives -1.
                    scrollIndex = dayActivityMap[date]?.size!! - 1
                    dialogData = dayMap[date]
                }
            }
            hideLoadingLayout2() }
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
                    // A key with a null list means the day has records not yet fetched, so the
                    // label shows loading and queryByDay fetches the list.
                    if(dayMap[date]==null){
                        binding.count.text=getString(R.string.loading)
                        queryByDay(date)
                    }else {
                        val resultList=dayMap[date]!!.filter { it.type == SegmentType.ACTIVITY }
                        val count = resultList.size
                        binding.count.text = String.format(getString(R.string.sd_count_template), count) }
                }else{
                    // No key means the month mask had no bit for this day.
                    binding.count.text = String.format(getString(R.string.sd_count_template), 0)
                    IOTApplication.showToast(
                        this@MoreScreenSdActivity,
                        R.string.no_local
                    )
                }
            } }
    }

    private fun queryByDay(date: String) {
        // Three cases. A flagged day that is not loaded and has no request in flight is fetched on
        // IO for its 86,400 seconds. A loaded day refreshes scrollIndex and dialogData when
        // isRenderList is set. When dayMap holds no list, whether the day is unknown or its
        // request is in flight, both timelines are rebuilt from every loaded day and the count
        // shows 0.
        if (dayMap.containsKey(date)&&dayMap[date]==null&&!currentPullList.contains(date)) {
            currentPullList.add(date)
            val start= ExtendTools.dateToTimestamp(date)/1000
            // 拉取当天 00:00:00 到 23:59:59 的记录（秒级时间戳）
            lifecycleScope.launch(Dispatchers.IO) {  queryRecordsByDay(start,start+86399,date) } } else {
            // The let block yields a non-null value (a Job or Unit) whenever the day's list
            // exists. The run branch below is therefore reached only when dayMap has no list for
            // the day.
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
                // Flattens the lists of all loaded days in key order, so the timelines show every
                // loaded day, not only this one.
                val segment=dayMap.values.filterNotNull().filter { it.isNotEmpty() }.flatten()
                binding.timeline.setSegments(segment)
                binding.littleTimeline.setSegments(segment)
                binding.count.text = String.format(getString(R.string.sd_count_template), 0) } }
    }

    internal fun notificationPlay(records: Array<Record>?) {
        // Keeps records whose start_time to end_time span holds the notified "start". The values
        // are compared as strings in character order, which matches numeric order only for strings
        // of equal length. If any record matches, all records become ACTIVITY segments and the one
        // holding "start" plays; with no match, the no-record layout is shown.
        records?.let {array->
            val filteredRecords = array.filter { record ->
                val startTimestamp = record.start_time
                val endTimestamp = record.end_time
                // 检查 saveEnterLiveData.start 是否在 startTimestamp 和 endTimestamp 之间
                 saveEnterLiveData?.getString("start").toString() >= startTimestamp && saveEnterLiveData?.getString("start").toString() <= endTimestamp }
            // 如果 filteredRecords 不为空，则播放包含该时间的片段
            filteredRecords?.let {
                if (it.isNotEmpty()) {
                    // Seconds become milliseconds: a record from 1700 to 1760 seconds yields a
                    // segment from 1,700,000 to 1,760,000.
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
                        // "start" is passed unchanged to findSegmentIndex, which compares it
                        // against these millisecond bounds.
                        val index= findSegmentIndex(segments, saveEnterLiveData?.getString("start")!!.toLong())
                        // If no segment contains it, nothing is played.
                        if (index != null) clickEventPlay(segments[index].start,segments[index].end,true)
                    }
                }else{
                    // Posted to the UI thread; it also replays the last saved scroll, if one was
                    // saved.
                    runOnUiThread{
                        binding.loadingLayout.visibility=View.GONE
                        binding.noneRecordLayout.visibility=View.VISIBLE
                        saveScrolledTime?.let { time ->
                            onScrolled(time, saveScrolledSegment!!)
                        }
                        println("没有找到匹配的记录1")
                    } }
            }}
    }

    /**
     * Shows the loading icon when asked, sets playState 1, ends any recording and resets both zoom
     * views. It then hands the range to the three-argument clickEventPlay on IO, which takes the
     * activity as its first argument.
     */
    private fun clickEventPlay(itemStart:Long,itemEnd:Long,showLoad:Boolean){
        if(showLoad) {
            updatePlayUI(0)
        }
        playState = 1
        stopRecord()
        binding.textureView.reset()
        binding.textureView2.reset()
        lifecycleScope.launch(Dispatchers.IO){ clickEventPlay(this@MoreScreenSdActivity,itemStart,itemEnd) }
    }

    /**
     * 显示日历对话框，并为 dayMap 中的日期添加红点
     */
    private fun showCalendarDialog() {
        // Red points go on every day flagged by any loaded month, whether its list is loaded or
        // not.
        val calendarView = calendarDialog.findViewById<CalendarView>(R.id.calendar)
        calendarView.setRedPointDate(dayMap.keys)
        calendarDialog.show()
    }

    /**
     * Opens both channels for one segment. Zoom is disabled, playState becomes 1 and any recording
     * ends before the old handles are dropped. On IO, the Xp2p proxy address is fetched, and
     * checkOnlineUser must pass before state 2 and the two startPlay calls. Storage 0 sends the
     * segment's start_time and end_time in seconds (10:00:00 to 10:05:00 differ by 300); other
     * storage sends only start_time, taken from centerMillis.
     */
    fun startPlay(
        segment: TimelineView.Segment,
        showLoad: Boolean
    ) {
        binding.textureView2.setEnableZoomAndDrag(false)
        binding.textureView.setEnableZoomAndDrag(false)
        controlPlayBtn()
        if (showLoad){
            updatePlayUI(0)
        }
        playState = 1
        stopRecord()
        binding.textureView.reset()
        binding.textureView2.reset()
        // Handles of the previous playback are dropped from the list; checkOnlineUser stops the
        // helper's playback before the new handles open.
        playerHandelArray.clear()
        lifecycleScope.launch(Dispatchers.IO){
            // Without a proxy address nothing starts, and playState stays 1.
            val p2pLink = Xp2pTools.delegateHttpFlv()?:return@launch
            istryConnect=false
            if (storage==0){
                if (checkOnlineUser()){
                    playState = 2
                    restartRecord = false
                    // Channel 0 is opened first so it takes index 0, which the volume calls,
                    // screenshot, recording and switchStreams assume.
                    playerHandelArray.add(IJKPlayerHelper02.startPlay(
                        url=p2pLink + "ipc.flv?action=playback&channel=0&start_time=" + segment.start / 1000 +
                                "&end_time=" + segment.end / 1000,
                        surface = currentSurface1,
                        preparedListener = this@MoreScreenSdActivity, completionListener = null, seekCompleteListener = null
                    )
                    )
                    playerHandelArray.add( IJKPlayerHelper02.startPlay(
                        url=p2pLink + "ipc.flv?action=playback&channel=1&start_time=" + segment.start / 1000 +
                                "&end_time=" + segment.end / 1000,
                        surface = currentSurface2,
                        preparedListener = this@MoreScreenSdActivity, completionListener = null, seekCompleteListener = null
                    )
                    )
                    // Only channel 0 is heard; channel 1 plays silently.
                    IJKPlayerHelper02.setVolume(playerHandelArray[0],1.0f)
                    IJKPlayerHelper02.setVolume(playerHandelArray[1],0.0f)}
            }else{
                if (checkOnlineUser()){
                    playState = 2
                    restartRecord = false
                    playerHandelArray.add( IJKPlayerHelper02.startPlay(
                        url=p2pLink + "ipc.flv?action=playback&channel=0&start_time=" + centerMillis / 1000,
                        surface = currentSurface1,
                        preparedListener = this@MoreScreenSdActivity, completionListener = null, seekCompleteListener = null
                    )
                    )
                    playerHandelArray.add( IJKPlayerHelper02.startPlay(
                        url=p2pLink + "ipc.flv?action=playback&channel=1&start_time=" + centerMillis / 1000,
                        surface = currentSurface2,
                        preparedListener = this@MoreScreenSdActivity, completionListener = null, seekCompleteListener = null
                    )
                    )
                    IJKPlayerHelper02.setVolume(playerHandelArray[0],1.0f)
                    IJKPlayerHelper02.setVolume(playerHandelArray[1],0.0f)
                }
            }}
    }

    /**
     * Asks Xp2p for the playback viewing state. A null reply or an unparseable array returns false
     * with a toast. A first element with status "405" means too many viewers and shows the watch
     * dialog once the activity is at least CREATED. Any other status stops the helper's playback
     * and returns true.
     */
    private suspend fun checkOnlineUser():Boolean{
        val checkResponse = Xp2pTools.p2pLiveState("playback")
        if (checkResponse == null ) {
            IOTApplication.showToast(this, getString(R.string.request_false))
            return false
        }
        if (JSON.parseArray(checkResponse.toString()) == null) {
            IOTApplication.showToast(
                this,
                getString(R.string.data_error)
            )
            return false
        }
        val result =
            JSON.parseObject(JSON.parseArray(checkResponse.toString()).get(0).toString())
        val status = result["status"] == "405"
        return if (!status) {
            // Runs before startPlay opens its two new handles.
            IJKPlayerHelper02.stopPlay()
            true
        }  else {
            // Viewer limit reached: show the end state and an error dialog once the activity is at least CREATED
            withCreated(MoreScreenSdActivityOutnumberWatchDialog(this@MoreScreenSdActivity))
            false
        }
    }

    /**
     * 禁用缩放和拖动
     */
    private fun banDrag() {
        binding.textureView2.setEnableZoomAndDrag(false)
        binding.textureView.setEnableZoomAndDrag(false)
    }

    /**
     * Shows the play icon via updatePlayUI(3), which also starts progress polling. It then sets
     * state 4, ends recording and stops all players on IO.
     */
    fun stopPlay() {
        updatePlayUI(3)
        playState = 4
        stopRecord()
        lifecycleScope.launch (Dispatchers.IO){
       stopAllPlayers()
        }
    }

    /**
     * Landscape gives videoLayout the whole screen. Portrait keeps the full width at 16:9: 1080 px
     * wide gives 1080 × 9 / 16 = 607 px after integer division.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val dm = resources.displayMetrics
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        val containerLayoutParam = binding.videoLayout.layoutParams
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            containerLayoutParam.width = screenWidth
            containerLayoutParam.height = screenHeight
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            containerLayoutParam.width = screenWidth
            containerLayoutParam.height = screenWidth * 9 / 16
        }
    }

    /**
     * 全屏播放--------------------------------------------------------
     */
    private fun enterFullScreen() {
        // Marks full screen, shows the small window's border and button and the little timeline,
        // requests landscape and hides the bars; only the main view may zoom. switchScreen runs
        // last, so it reads isFullScreen as true.
        showLittleState=false
        isFullScreen = true
        binding.videoLayout2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.border_shape_black))
        binding.littleShowLittleWindow.visibility = View.VISIBLE
        binding.id1.visibility = View.GONE
        binding.fullscreen.setImageResource(R.drawable.fullscreen_exit)
        binding.littleTimeline.visibility = View.VISIBLE
        binding.controllerLayout.visibility = View.VISIBLE
        // Same manufacturer check as in onStart: only that device string also hides the bars
        // through the inset controller.
        if (GlobalFlags.manufacturer=="HUAWEI") hideSystemBars(this)
        // Orientation is only requested here; switchScreen below still measures videoLayout2 at
        // its size before the rotation takes effect.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.decorView.systemUiVisibility =  (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        supportActionBar?.hide()
        binding.littleTimelineBox.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.black_alpha_75
            )
        )
        binding.textureView.setEnableZoomAndDrag(true)
        binding.textureView2.setEnableZoomAndDrag(false)
        controlPlayBtn()
        switchScreen()
    }

    /**
     * Undoes full screen. The small window returns under the main view, zoom is reset and
     * disabled, and portrait is requested. The bars and action bar come back before switchScreen
     * rebuilds the layout with isFullScreen false.
     */
    private fun exitFullScreen() {
        binding.videoLayout2.visibility = View.VISIBLE
        binding.littleShowLittleWindow.visibility = View.GONE
        binding.showLittleWindow.setImageResource(R.drawable.show_windows)

        if (GlobalFlags.manufacturer == "HUAWEI") {
            showSystemBars(this)
        }

        binding.videoLayout2.setBackgroundColor(
            ContextCompat.getColor(
                this, R.color.black
            )
        )
        // Stops a pending auto-hide so it cannot act on the portrait layout.
        controllerShowStateJob?.cancel()
        binding.textureView.reset()
        binding.textureView2.reset()
        banDrag()
        // 切换为竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // 显示导航栏和状态栏
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        supportActionBar?.show()
        WindowCompat.setDecorFitsSystemWindows(window, true)
        // Each assignment to systemUiVisibility replaces the previous value; the one written in
        // the run block at the end is the one that remains.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Zeroes the root's padding on every inset change, so content is laid out without inset
        // padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            v.setPadding(0, 0, 0, 0)
            insets
        }
        binding.littleTimeline.visibility = View.GONE
        binding.littleTimelineBox.setBackgroundColor(Color.TRANSPARENT)
        binding.id1.visibility = View.VISIBLE
        binding.fullscreen.setImageResource(R.drawable.fullscreen)
        binding.controllerLayout.visibility = View.GONE
        isFullScreen = false
        controlPlayBtn()
        switchScreen()
        window?.decorView?.run {
            @Suppress("DEPRECATION")
            this.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        binding.root.requestLayout()
    }

    /**
     * Shows the matching controls and rebuilds the constraints. Nothing changes while videoLayout2
     * is unmeasured (width or height 0). The new set is applied from the message queue via post.
     */
    private fun switchScreen() {
        showControl()
        val constraintLayout = binding.root
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)

        val videoLayout2 = binding.videoLayout2

        // Full screen halves the small window, otherwise it is doubled
        val scale = if (isFullScreen) 0.5f else 2f
        val currentVideoWidth = videoLayout2.width
        val currentVideoHeight = videoLayout2.height

        if (currentVideoWidth > 0 && currentVideoHeight > 0) {
            // Example: a 540 × 304 small window becomes 270 × 152 in full screen. Outside full
            // screen the doubled values are computed, but the else branch sets sizes of 0 with a
            // 16:9 ratio instead.
            val newWidth = (currentVideoWidth * scale).toInt()
            val newHeight = (currentVideoHeight * scale).toInt()

            if (isFullScreen) {
                constraintSet.constrainWidth(
                    R.id.video_layout2, newWidth
                )
                constraintSet.constrainHeight(
                    R.id.video_layout2, newHeight
                )
                // Pins the small window 50 px from the top and end of the parent.
                constraintSet.clear(R.id.video_layout2, ConstraintSet.START)
                constraintSet.connect(
                    R.id.video_layout2,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    50
                )
                constraintSet.connect(
                    R.id.video_layout2,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    50
                )
                // Screen height and width are swapped for the main view: 1080 × 2400 px metrics
                // give videoLayout 2400 wide and 1080 high, and the texture view the reverse.
                val heightScreen =
                    Resources.getSystem().displayMetrics.heightPixels
                val widthScreen =
                    Resources.getSystem().displayMetrics.widthPixels
                constraintSet.constrainWidth(
                    R.id.video_layout, heightScreen
                )
                constraintSet.constrainHeight(
                    R.id.video_layout, widthScreen
                )
                constraintSet.constrainWidth(
                    R.id.texture_view, widthScreen
                )
                constraintSet.constrainHeight(
                    R.id.texture_view, heightScreen
                )
                constraintSet.connect(
                    R.id.id1, ConstraintSet.TOP, R.id.video_layout, ConstraintSet.BOTTOM
                )
            } else {
                // Width and height of 0 are match-constraint sizes, so the small window fills the
                // main view's width at 16:9 below it.
                constraintSet.constrainWidth(R.id.video_layout2, 0)
                constraintSet.constrainHeight(R.id.video_layout2, 0)
                constraintSet.constrainWidth(R.id.video_layout, 0)
                constraintSet.constrainHeight(R.id.video_layout, 0)
                constraintSet.setDimensionRatio(R.id.video_layout2, "16:9")
                constraintSet.connect(
                    R.id.video_layout2, ConstraintSet.TOP, R.id.video_layout, ConstraintSet.BOTTOM, 0
                )
                constraintSet.connect(
                    R.id.video_layout2, ConstraintSet.START, R.id.video_layout, ConstraintSet.START, 0
                )
                constraintSet.connect(
                    R.id.video_layout2, ConstraintSet.END, R.id.video_layout, ConstraintSet.END, 0
                )
                constraintSet.connect(
                    R.id.id1, ConstraintSet.TOP, R.id.video_layout2, ConstraintSet.BOTTOM, 0
                )
            }

            // Black behind full-screen video, white otherwise.
            constraintLayout.setBackgroundColor(
                ContextCompat.getColor(
                    this@MoreScreenSdActivity,
                    if (isFullScreen) R.color.black else R.color.white
                )
            )
            constraintLayout.post {
                constraintSet.applyTo(constraintLayout)
            }
        }

    }

    /**
     * Sets both the legacy flags and the inset controller, and lets the window draw behind the
     * bars; showSystemBars undoes only the controller part.
     */
    fun hideSystemBars(activity: Activity) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

        WindowCompat.setDecorFitsSystemWindows(activity.window, false)

        val controller =
            WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = 2
    }

    fun showSystemBars(activity: Activity) {
        val controller =
            WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        controller.show(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Toggles by playState. State 2 pauses through playPauseOnce and IJKPlayerHelper02.pauseAll;
     * state 3 resumes through playResume and resumeAll; state 4 runs playPauseAgain and pauses,
     * ending in state 3. States 0 and 1 do nothing. The new state is set right away, without
     * waiting for the IO call.
     */
    private fun play() {

        when(playState){

            2 ->{
                stopRecord()
                lifecycleScope.launch(Dispatchers.IO) {
                    playPauseOnce()
                }

                playState = 3
                IJKPlayerHelper02.pauseAll()
                // updatePlayUI(2) shows the play icon and starts progress polling; updatePlayUI(1)
                // in the resume branch shows the paused icon.
                updatePlayUI(2)
            }

            3 ->{
                lifecycleScope.launch(Dispatchers.IO) {
                    playResume()
                }
                playState = 2
                IJKPlayerHelper02.resumeAll()
                updatePlayUI(1)
            }

            4 ->{
                stopRecord()
                lifecycleScope.launch(Dispatchers.IO) {
                    playPauseAgain()
                }

                playState = 3
                IJKPlayerHelper02.pauseAll()
                updatePlayUI(2)
            }
        }
    }

    private fun screenshot() {
        Log.d("TAG", "截图查看权限:${playState}")
        // Only a playing or paused stream can be captured.
        if (playState == 2 || playState == 3) {
            // Each surface is captured at its own player's video size and saved separately: the
            // first with false, the second with true.
            val videoSize = IJKPlayerHelper02.getVideoSize(playerHandelArray[0])
            val videoSize2 = IJKPlayerHelper02.getVideoSize(playerHandelArray[1])
            val bitmap = binding.textureView.getBitmap(videoSize.first, videoSize.second)
            val bitmap2 = binding.textureView2.getBitmap(videoSize2.first, videoSize2.second)
            if (bitmap != null) {
                ExtendTools.saveBitmapToGallery(this, bitmap, false)
            }

            if (bitmap2 != null) {
                ExtendTools.saveBitmapToGallery(this, bitmap2, true)
            }

        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                IOTApplication.showDialog(
                    this@MoreScreenSdActivity, R.string.warn, R.string.require_play_operation, android.R.string.ok, null, null, null, Color.BLACK, Color.BLACK
                )
            }
        }


    }

    // 开始录制
    private fun startRecord() {
        // Without media or legacy storage permission, it explains and requests whichever
        // permissions are still denied, then checks again. The check right after the request sees
        // the state at that moment, so recording opens only once permission is already granted,
        // after a 500 ms wait.
        lifecycleScope.launch {
            var isShowSecondWarn = false
            if (!hasMediaPermissions(this@MoreScreenSdActivity) && !isWriteExternalStoragePermissionGranted()) {
                val result = IOTApplication.permissiomPopup(
                    this@MoreScreenSdActivity,
                    getString(R.string.open_permission),
                    getString(
                        R.string.save_record_permission
                    )
                )
                if (result) {
                    // Request whichever storage/media permissions are still missing
                    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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
                    val missing = permissions.filter {
                        ContextCompat.checkSelfPermission(this@MoreScreenSdActivity, it) != PackageManager.PERMISSION_GRANTED
                    }
                    if (missing.isNotEmpty()) {
                        ActivityCompat.requestPermissions(this@MoreScreenSdActivity, missing.toTypedArray(), 49374)
                    }
                } else {
                    isShowSecondWarn = false
                }
            } else {
                // isShowSecondWarn is true only when one of the two permission kinds was already
                // granted on entry; the toast below then names the one this platform version still
                // lacks.
                isShowSecondWarn = true
            }

            // API 33 and later need the media permissions; older versions need the write
            // permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // Android 14+
                if (!hasMediaPermissions(this@MoreScreenSdActivity)) {
                    if (isShowSecondWarn) {
                        IOTApplication.showToast(
                            this@MoreScreenSdActivity,
                            getString(R.string.save_record_14)
                        )
                    }
                } else {
                    delay(500L)
                    openRecord()
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13
                if (!hasMediaPermissions(this@MoreScreenSdActivity)) {
                    if (isShowSecondWarn) {
                        IOTApplication.showToast(
                            this@MoreScreenSdActivity,
                            getString(R.string.save_record_14)
                        )
                    }
                } else {
                    delay(500L)
                    openRecord()
                }
            } else {
                if (!isWriteExternalStoragePermissionGranted()) {
                    if (isShowSecondWarn) {
                        IOTApplication.showToast(
                            this@MoreScreenSdActivity,
                            getString(R.string.save_record_13)
                        )
                    }
                } else {
                    delay(500L)
                    openRecord()
                }
            }
        }
    }

    /**
     * Records both players into separate files, but only while playing and not already recording;
     * otherwise it shows the play-first toast. The timer starts at time_start and then ticks once
     * a second after a 500 ms lead-in, so the first update comes 1.5 seconds in.
     */
    private fun openRecord() {
        if (!isRecord && playState == 2) {
            isRecord = true

            recordPair1 = ExtendTools.createRecordPair()
            IJKPlayerHelper02.startRecord(
                playerHandelArray[0],
                recordPair1!!
                    .let { it.first + File.separator + it.second }
            )
            recordPair2 = ExtendTools.createRecordPair()
            IJKPlayerHelper02.startRecord(
                playerHandelArray[1],
                recordPair2!!
                    .let { it.first + File.separator + it.second }
            )
            binding.record2.setImageResource(R.drawable.stop_record)
            binding.record.setImageResource(R.drawable.stop_record)
            binding.recordTime.text = getString(R.string.time_start)
            binding.recordTime.visibility = View.VISIBLE
            recordJob = lifecycleScope.launch {
                delay(500L)
                var time = 0
                while (isActive) {
                    delay(1000L)
                    ++time
                    binding.recordTime.text = ExtendTools.secOfDayToTime(time)
                }
            }
        } else {
            runOnUiThread {
                IOTApplication.showToast(
                    this@MoreScreenSdActivity,
                    getString(R.string.require_play_operation)
                )
            }
        }
    }

    private fun isWriteExternalStoragePermissionGranted() = ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED

    // 访问媒体文件权限
    private fun hasMediaPermissions(context: Context): Boolean {
        // All three must be granted. Below API 33 these permissions are reported as not granted,
        // so there the legacy write check is the one that passes.
        val permissions = arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
        )

        for (perm in permissions) {
            if (ContextCompat.checkSelfPermission(context, perm)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    // 停止录制
    internal fun stopRecord() {
        // Does nothing unless recording. startPlay, clickEventPlay, stopPlay and pausing all call
        // it first, so switching playback ends and saves a recording.
        if (!isRecord) {
            return
        }
        binding.recordTime.visibility = View.GONE
        recordJob?.cancel()
        binding.record.setImageResource(R.drawable.record_full)
        binding.record2.setImageResource(R.drawable.record_full)

        // One call stops the helper's recording; then both files are saved to the gallery and the
        // pairs cleared.
        IJKPlayerHelper02.stopRecord()
        ExtendTools.saveVideoToGallery(this, recordPair1!!)
        ExtendTools.saveVideoToGallery(this, recordPair2!!)
        recordPair1 = null
        recordPair2 = null
        isRecord = false
    }

    private fun toggleMute() {
        if (isMuted) {
            // Acts on the system STREAM_MUSIC, so it mutes every app using that stream. isMuted
            // starts false whatever the stream's actual state.
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_UNMUTE,
                0
            )
            binding.volume.setImageResource(R.drawable.volume_up_full)
            binding.volume2.setImageResource(R.drawable.volume_up_full)
            isMuted = false
        } else {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_MUTE,
                0
            )
            binding.volume.setImageResource(R.drawable.volume_off_full)
            binding.volume2.setImageResource(R.drawable.volume_off_full)
            isMuted = true
        }
    }

    /**
     * In full screen, back leaves full screen and is consumed; otherwise it goes to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                exitFullScreen()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Routes all control taps; a null view is ignored.
     */
    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            binding.date.id -> {
                showCalendarDialog()
            }
            binding.play.id,
            binding.play1.id ->  {
                controlPlayBtn()
                if (ApiTools.isNetworkAvailable(this@MoreScreenSdActivity)) {
                    // Normally play toggles pause. With restartRecord set, it replays
                    // currentSegment from the centre. A segment starting after the centre moves
                    // the centre to its start; one starting before it sets currentOffset (start
                    // 10:00:00 with centre 10:00:20 gives 20,000 ms).
                    if (!restartRecord) play() else {
                        currentOffset = 0
                        currentSegment?.also {
                            if (storage == 0) {
                                if (it.start > centerMillis) centerMillis = it.start
                                else if (it.start < centerMillis) currentOffset = centerMillis - it.start
                            }
                            startPlay(it, true)
                        }
                    }
                } else {
                    IOTApplication.showToast(this@MoreScreenSdActivity, getString(R.string.net_error))
                }
            }
            binding.record.id,
            binding.record2.id -> {
                // Recording needs state 2; otherwise a warning dialog is shown on the main thread.
                if (playState != 2) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        IOTApplication.showDialog(
                            this@MoreScreenSdActivity, R.string.warn,
                            R.string.require_play_operation, android.R.string.ok,
                            null, null, null,
                            0xff000000.toInt(), 0xff000000.toInt()
                        )
                    }
                    return
                }
                if (isRecord) stopRecord() else startRecord()
            }
            binding.screenshot.id,
            binding.screenshot2.id -> {
                screenshot()
            }
            binding.fullscreen.id,
            binding.fullscreen2.id -> {
                if (!isFullScreen) enterFullScreen() else exitFullScreen()
            }
        }
    }

    /**
     * The calendar page's month is formatted as yyyy-MM and queried; queryByMonth skips months
     * already loaded or in flight.
     */
    override fun onMonthSelect(year: Int, month: Int) {
        currentMonth = "%04d-%02d".format(year, month)
        queryByMonth(currentMonth)
    }

    override fun onDaySelect(year: Int, month: Int, dayOfMonth: Int) {
        val day = "%04d-%02d-%02d".format(year, month, dayOfMonth)
        // Clearing isRenderList makes queryByDay skip the scrollIndex and dialogData refresh for a
        // loaded day.
        isRenderList = false
        queryByDay(day)
    }

    /**
     * When the visible left edge passes autoLoadLeftMillis, that bound moves back one day; the
     * right edge works the same way. A day is queried only when the edge's day equals currentDay,
     * and one call moves each bound by at most one day.
     */
    private fun autoLoadDay(leftMillis: Long, rightMillis: Long) {
        if (leftMillis < autoLoadLeftMillis) {
            autoLoadLeftMillis -= dayTotalMillis
            val day = ExtendTools.formatTimestamp(leftMillis)
            if (day == currentDay) {
                val data = ExtendTools.format(leftMillis, "yyyy-MM-dd")
                queryByDay(data)
            }
        }
        if (rightMillis > autoLoadRightMillis) {
            autoLoadRightMillis += dayTotalMillis
            val day = ExtendTools.formatTimestamp(rightMillis)
            if (day == currentDay) {
                val data = ExtendTools.format(rightMillis, "yyyy-MM-dd")
                queryByDay(data)
            }
        }
    }

    /**
     * Holding the timeline cancels the auto-hide; releasing it shows the box for another 5
     * seconds.
     */
    override fun onPress(x: Float, y: Float) {
        controllerShowStateJob?.cancel()
    }

    override fun onRelease(x: Float, y: Float) {
        changeControllerShowState(true)
    }

    /**
     * Cancels pending loading and auto-hide and stores the new centre. When the centre leaves the
     * day bounds, both bounds move one day in that direction and the centre's day is selected.
     * Example: a centre scrolled to 23:00 of the previous day moves both bounds back 24 hours.
     */
    override fun onScroll(leftMillis: Long, centerMillis: Long, rightMillis: Long) {
        loadingVideoJob?.cancel()
        controllerShowStateJob?.cancel()
        isRenderList = true
        this.centerMillis = centerMillis

        if (centerMillis < dayStartMillis || centerMillis > dayEndMillis) {
            if (centerMillis < dayStartMillis) {
                dayStartMillis -= dayTotalMillis
                dayEndMillis -= dayTotalMillis
            } else {
                dayStartMillis += dayTotalMillis
                dayEndMillis += dayTotalMillis
            }
            val day = ExtendTools.format(centerMillis, "yyyy-MM-dd") // 格式化为 yyyy-MM-dd
            selectDate(day)
        }
        // Loads neighbouring days as the visible range widens or shifts.
        autoLoadDay(leftMillis, rightMillis)
    }

    /**
     * Zooming can reveal more of the timeline, so the same edge check runs.
     */
    override fun onScale(leftMillis: Long, rightMillis: Long) {
        autoLoadDay(leftMillis, rightMillis)
    }

    /**
     * Each call cancels the pending loadingVideoJob, so only the last scroll end within 500 ms
     * starts playback.
     */
    override fun onLittleScrolled(centerMillis: Long, segment: TimelineView.Segment) {
        loadingVideoJob?.cancel()
        controllerShowStateJob?.cancel()
        controlLoadingVideo(centerMillis, segment)
    }

    /**
     * Same debounce for the main timeline as onLittleScrolled.
     */
    override fun onScrolled(centerMillis: Long, segment: TimelineView.Segment) {
        loadingVideoJob?.cancel()
        controllerShowStateJob?.cancel()
        controlLoadingVideo(centerMillis, segment)
    }

    /**
     * SurfaceTexture identity decides which player surface is created.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        if (surfaceTexture == binding.textureView.surfaceTexture) {
            currentSurface1 = Surface(surfaceTexture)
        } else if (surfaceTexture == binding.textureView2.surfaceTexture) {
            currentSurface2 = Surface(surfaceTexture)
        }
    }

    /**
     * Stops the player and releases the surface for whichever view lost its texture; returning
     * true lets the TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        if (surface == binding.textureView.surfaceTexture) {
            IJKPlayerHelper02.stopPlay(currentHandle1)
            currentSurface1?.release()
            currentSurface1 = null
        } else if (surface == binding.textureView2.surfaceTexture) {
            IJKPlayerHelper02.stopPlay(currentHandle2)
            currentSurface2?.release()
            currentSurface2 = null
        }
        return true
    }

    /**
     * Both handles register this listener, so it runs once per prepared player. With storage 0 and
     * an offset above one second, it seeks to one second before the offset (5000 becomes 4000) and
     * binds the surfaces 500 ms later; smaller offsets bind the surfaces at once.
     */
    override fun onPrepared(mp: IMediaPlayer?) {
        updatePlayUI(1)
        if (storage == 0) {
            if (currentOffset > 1000) {
                lifecycleScope.launch(Dispatchers.IO) {
                    Xp2pTools.playbackSeekTo(currentOffset - 1000)
                    delay(500)

                    IJKPlayerHelper02.setSurface(playerHandelArray[0], currentSurface1)
                    IJKPlayerHelper02.setSurface(playerHandelArray[1], currentSurface2)
                }
            } else {
                IJKPlayerHelper02.setSurface(playerHandelArray[0], currentSurface1)
                IJKPlayerHelper02.setSurface(playerHandelArray[1], currentSurface2)
            }
        }
        // Set after each prepare, so the play button can pause from here on.
        playState = 2
    }

    override fun onStateChanged(state: Xp2pTools.State) {
        // Stored first so the wake-up loop's READY wait sees it. DISCONNECT shows play_error and
        // moves to state 4 with the play icon; STREAM_END only sets state 4.
        xp2pState = state
        when (state) {
            Xp2pTools.State.READY -> {
                Log.d("播放器初始化拉流成功", "onStateChanged: ")
            }

            Xp2pTools.State.DISCONNECT -> {
                IOTApplication.showToast(this@MoreScreenSdActivity, R.string.play_error)
                playState = 4
                updatePlayUI(4)
            }

            Xp2pTools.State.STREAM_END -> {
                playState = 4
            }

            else -> {}
        }
    }

    /**
     * Download runs only for storage 0, listing files for the item's range in seconds; other
     * storage returns silently. Without permission it asks and returns. The three text targets all
     * play the item's range through clickEventPlay.
     */
    override fun onItemClick(
        item: SdItem,
        view: View,
        btnType: String
    ) {
        when (btnType) {
            "downLoad" -> {
                if (playState == 2) play()
                coroutineScope.launch {
                    //启用另一个方法判断权限
                    var file_list: String? = null
                    if (hasMediaPermissions(this@MoreScreenSdActivity) || isWriteExternalStoragePermissionGranted()) {
                        when (storage) {
                            0 -> {
                                //按条目的时间段（秒）获取设备文件列表
                                val sdTime = item.sdTime
                                val startTime = sdTime.start / 1000
                                val endTime = sdTime.end / 1000
                                file_list = Xp2pTools.getFileList(startTime, endTime)
                            }

                            else -> {
                                return@launch
                            }
                        }
                    } else {
                        // A declined popup ends the download without a permission request.
                        if (!IOTApplication.permissiomPopup(
                                this@MoreScreenSdActivity,
                                getString(R.string.open_permission),
                                getString(R.string.save_record_13),
                                getString(R.string.xml_changembl_btnN),
                                getString(R.string.xml_changembl_btnY)
                            )
                        ) {
                            return@launch
                        }
                        val permissions = if (Build.VERSION.SDK_INT >= 34) {
                            arrayOf(
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.READ_MEDIA_AUDIO"
                            )
                        } else if (Build.VERSION.SDK_INT >= 33) {
                            arrayOf(
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.READ_MEDIA_AUDIO"
                            )
                        } else {
                            arrayOf(
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.READ_MEDIA_AUDIO"
                            )
                        }
                        //只申请尚未授予的权限
                        val missingPermissions = permissions.filter {
                            ContextCompat.checkSelfPermission(
                                this@MoreScreenSdActivity,
                                it
                            ) != PackageManager.PERMISSION_GRANTED
                        }
                        if (missingPermissions.isNotEmpty()) {
                            ActivityCompat.requestPermissions(
                                this@MoreScreenSdActivity,
                                missingPermissions.toTypedArray(),
                                49374
                            )
                        }
                        return@launch
                    }
                    // 获取发送文件进行下载操作
                    if (file_list == null) {
                        IOTApplication.showToast(
                            this@MoreScreenSdActivity,
                            getString(R.string.request_false)
                        )
                        return@launch
                    }
                    // As in downLoadFile, the reply is first checked for object or array shape.
                    val startMap = JSON.toJSONString(file_list)
                    val json = Xp2pTools.checkP2pDataType(startMap, "Object")
                    if (!json) {
                        val parseArray = JSON.parseArray(file_list)
                        val any: Any = parseArray.get(0)
                        val o = JSON.parseObject(any.toString())
                        // A "405" status shows the online-viewing error; other array replies end
                        // silently.
                        if (o.get("status") == "405") {
                            IOTApplication.showDialog(
                                this@MoreScreenSdActivity,
                                R.string.operation_failed,
                                getString(R.string.online_look_error),
                                android.R.string.ok, null, null, null,
                                Color.BLACK,
                                Color.BLACK
                            )
                        }
                        return@launch
                    }
                    val fileJSONObject =
                        JSON.parseObject(file_list)
                    if (fileJSONObject == null) {
                        hideDownLoadFileLayout(false)
                        IOTApplication.showAlert(
                            this@MoreScreenSdActivity,
                            getString(R.string.cardSDFragment1),
                            getString(R.string.retrieveFile)
                        )
                        return@launch
                    }
                    var fileName = ""
                    if (fileJSONObject.containsKey("file_list")) {
                        showDownLoadFileLayout()
                        val file_list = fileJSONObject.getJSONArray("file_list")
                        if (file_list.size < 1) {
                            IOTApplication.showAlert(
                                this@MoreScreenSdActivity,
                                getString(R.string.cardSDFragment1),
                                getString(R.string.noFileData)
                            )
                            hideDownLoadFileLayout(false)
                            return@launch
                        }
                        val fileJson = JSON.parseObject(file_list.get(0).toString())
                        fileName = fileJson.getString("file_name")
                    } else {
                        hideDownLoadFileLayout(false)
                        IOTApplication.showAlert(
                            this@MoreScreenSdActivity,
                            getString(R.string.cardSDFragment1),
                            getString(R.string.retrieveFile)
                        )
                        return@launch
                    }
                    // Only the first file name is downloaded.
                    DownloadFile(fileName)
                }
            }

            "timeText" -> {
                clickEventPlay(item.sdTime.start, item.sdTime.end, true)
            }

            "typeText" -> {
                clickEventPlay(item.sdTime.start, item.sdTime.end, true)
            }

            "playText" -> {
                clickEventPlay(item.sdTime.start, item.sdTime.end, true)
            }
        }
    }

    /**
     * Sets state 4. Then, with storage 0, it plays the segment found at the current one's end in
     * whichever timeline is visible. No such segment, or any other storage, shows the play icon.
     * Without a currentSegment nothing further happens.
     */
    override fun onCompletion(mp: IMediaPlayer) {
        playState = 4
        if (currentSegment == null) return
        //判断当前是云存储还是本地存储，本地存储结束需要继续播放撞他视频 云端暂停即可
        when (storage) {
            0 -> {
                var segment: TimelineView.Segment?
                if (binding.littleTimeline.getVisibility() == View.GONE) {
                    segment = binding.timeline.findSegment(currentSegment!!.end)
                } else {
                    segment = binding.littleTimeline.findSegment(currentSegment!!.end)
                }
                if (segment == null) {
                    updatePlayUI(3)
                } else {
                    // Playback continues from the next segment's start, with no offset and without
                    // the loading icon.
                    centerMillis = segment.start
                    currentOffset = 0
                    currentSegment = segment
                    startPlay(segment, false)
                }
            }

            else -> {
                updatePlayUI(3)
            }
        }
    }

    /**
     * Swaps which surface each handle draws to, and does nothing before any handle exists.
     * isSwitch remembers the current pairing.
     */
    fun switchStreams() {
        if (playerHandelArray.size <= 0) {
            return
        }
        isSwitch = !isSwitch
        if (isSwitch) {
            IJKPlayerHelper02.setSurface(playerHandelArray[0], currentSurface2)
            IJKPlayerHelper02.setSurface(playerHandelArray[1], currentSurface1)
        } else {
            IJKPlayerHelper02.setSurface(playerHandelArray[1], currentSurface2)
            IJKPlayerHelper02.setSurface(playerHandelArray[0], currentSurface1)
        }
    }

    /**
     * After 500 ms, unless a newer scroll cancelled the job, it checks the network. If a loss was
     * seen earlier and the network is now back, playback resumes through playAfterLoading.
     * Otherwise, when online, it sets centre, segment and offset as the play button does and
     * starts or stops playback; offline, it shows net_error.
     */
    private fun controlLoadingVideo(centerMillis: Long, segment: TimelineView.Segment?) {

        loadingVideoJob = lifecycleScope.launch {
            delay(500)
            if (this.isActive) {
                GlobalFlags.isNetwork = ApiTools.isNetworkAvailable(this@MoreScreenSdActivity)

                // saveNetwork turns false only here; a later online check detects the recovery.
                if (!GlobalFlags.isNetwork) {
                    saveNetwork = GlobalFlags.isNetwork
                }
                if (!saveNetwork && GlobalFlags.isNetwork) {
                    saveNetwork = GlobalFlags.isNetwork
                    currentSegment = segment
                    lifecycleScope.launch {
                        playAfterLoading(this@MoreScreenSdActivity, segment)
                    }
                } else {
                    if (ApiTools.isNetworkAvailable(this@MoreScreenSdActivity)) {
                        restartRecord = false
                        this@MoreScreenSdActivity.centerMillis = centerMillis
                        currentSegment = segment
                        currentOffset = 0
                        if (segment != null && storage == 0) {
                            if (segment.start > centerMillis) {
                                this@MoreScreenSdActivity.centerMillis = segment.start
                            } else if (segment.start < centerMillis) {
                                currentOffset = centerMillis - segment.start
                            }
                        }
                        if (segment != null) {
                            startPlay(segment, true)
                        } else {
                            stopPlay()
                        }
                    } else {
                        IOTApplication.showToast(
                            this@MoreScreenSdActivity,
                            getString(R.string.net_error)
                        )
                    }
                    // Clears the live-entry data after the first attempt, so selectDate stops
                    // taking the notification branch; saveEnterLiveData keeps a copy.
                    GlobalFlags.enterLiveData = null
                }

            }
        }
    }

    //显示下载布局
    private fun showDownLoadFileLayout() {
        binding.downLoadLayout.visibility = View.VISIBLE
    }

    //隐藏下载布局
    private fun hideDownLoadFileLayout(isSuccess: Boolean = true) {
        // Both outcomes hide the layout; failure runs the failed handler.
        if (!isSuccess) {
            // The layout hides at once while the result dialog is posted: the fail dialog on
            // failure, the success dialog otherwise.
            lifecycleScope.launch {
                withContext(Dispatchers.Main) { showDownloadFailDialog(this@MoreScreenSdActivity) }
            }
            binding.downLoadLayout.visibility = View.GONE
            return
        }
        lifecycleScope.launch {
            withContext(Dispatchers.Main) { showDownloadSuccessDialog(this@MoreScreenSdActivity) }
        }
        binding.downLoadLayout.visibility = View.GONE
    }

    //下载文件
    private fun DownloadFile(fileName: String) {
        // Creates a MediaStore entry named after the device file, opens its stream and starts the
        // receive service. Data then arrives in writeActivityStream and completion in
        // completeActivityStream. A null Uri shows the failure dialog.
        val contentResolver = contentResolver
        this.resolver = contentResolver

        // 创建媒体文件
        val videoUri = createVideoFile(contentResolver, fileName)
        if (videoUri != null) {
            // 保存文件 Uri
            videoFileUri = videoUri
            outputStream = resolver.openOutputStream(videoFileUri)

            //执行文件下载操作
            Xp2pTools.startAvRecvService(fileName)
        } else {
            //下载文件失败
            hideDownLoadFileLayout(false)
        }
    }

    //创建文件
    private fun createVideoFile(resolver: ContentResolver, fileName: String): Uri? {
        // 设置视频内容的类型和路径
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            // Saved as video/mp4 under Movies/MyApp; RELATIVE_PATH is a MediaStore column from API
            // 29 on.
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/MyApp")
        }

        // 创建媒体文件
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }

    //开始写文件
    override fun writeActivityStream(data: ByteArray) {
        if (data != null) {
            // Chunks are written on the UI thread in the order they are posted.
            runOnUiThread { outputStream?.write(data) }
        } else {
            //下载文件失败
            hideDownLoadFileLayout(false)
        }
    }

    //写文件完成
    override fun completeActivityStream(state: Boolean) {
        runOnUiThread {
            // Only a successful completion flushes and closes the stream and shows the success
            // dialog; false does nothing here.
            if (state) {
                finishWriting()
                //下载文件成功
                hideDownLoadFileLayout(true)
            }
        }
    }

    //关闭文件流
    private fun finishWriting() {
        // With no stream open, it does nothing.
        outputStream?.flush()
        outputStream?.close()
        outputStream = null
    }

    //点击事件
    override fun onSingleTouch(viewId: Int) {
        // Only a tap on the small view in full screen swaps the streams.
        when (viewId) {
            binding.textureView2.id -> {
                if (isFullScreen) {
                    switchStreams()
                }
            }
        }
    }

    //小轴控制
    private fun controlPress() {

        // Touching the little timeline box keeps it up: down cancels the auto-hide, and up shows
        // it again for 5 seconds.
        binding.littleTimelineBox.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 手指按下时取消计时器
                    controllerShowStateJob?.cancel()
                }

                MotionEvent.ACTION_UP -> {
                    // 手指抬起时重新控制控制栏的显示状态
                    changeControllerShowState(true)
                }
            }
            true // 消费触摸事件
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    /**
     * Gives Xp2pTools the activity for its callbacks.
     */
    override fun getActivity(): MoreScreenSdActivity {
        return this
    }
}
