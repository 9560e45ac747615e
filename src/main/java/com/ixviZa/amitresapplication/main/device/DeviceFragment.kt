/*
 * Drives the camera device list screen. It restores saved device and group snapshots, refreshes
 * them from the server into CacheTools, and fills a RecyclerView of ItemData rows for the chosen
 * group. Tapping a row's play control starts a live-view chain: getVersion checks firmware,
 * livePlayActivity wakes the camera and polls its cloud info, then starts the Xp2pTools service,
 * and play() opens one or two IJKPlayerHelper02 streams on the row's surfaces. A coroutine Mutex
 * orders every start and stop. The fields currentPlayItem, playState, currentPower, isFullscreen
 * and playerHandelArray carry live state between the player, Xp2p and view callbacks, and
 * fullscreen moves the row's video layout into the activity's container.
 */
package com.ixviZa.amitresapplication.main.device

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.TypeReference
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.DeviceListSharedPreferenceHelper
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.CameraConfigStat
import com.ixviZa.amitresapplication.common.api.models.QueryDeviceResponse
import com.ixviZa.amitresapplication.common.api.models.TcCsInfoResponse
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.cache.models.DeviceList
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraBaseResponse
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog.SelectedTimerDialog
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogSettingListFragment
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.login.LoginActivity
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.add.AddDeviceStep1Activity
import com.ixviZa.amitresapplication.main.device.add.blue.BleToolManagerV2
import com.ixviZa.amitresapplication.main.device.management.shareDevice.ShareDeviceActivity
import com.ixviZa.amitresapplication.main.device.plackBack.CloudStorageActivity
import com.ixviZa.amitresapplication.main.device.plackBack.SdStorageActivity
import com.ixviZa.amitresapplication.main.device.plackBack.moreScreen.MoreScreenSdActivity
import com.ixviZa.amitresapplication.main.device.settings.SmoothTopScroller
import com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings.SettingsActivity
import com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings.IBZ472Settings
import com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings.MoreScreenSettings
import com.ixviZa.amitresapplication.main.offlineGuide.OfflineDocumentActivity
import com.ixviZa.amitresapplication.management.FamilyManagementActivity
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.tuple.MutablePair
import org.chromium.base.ThreadUtils
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 *
 * 设备列表
 *
 * Device list screen. It shows the devices of the selected group and works out a list of changes
 * between an older and a newer device snapshot.
 *
 * 主要是播放直播相关的
 */
class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener,
    ZoomTextureView.Listener, PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener,
    View.OnTouchListener, Xp2pTools.Listener, OfflineBottomSheet.OnSubmitClickListener,
    DialogCallbackSettingList {

    /**
     * Stage of live view for currentPlayItem. updatePlayUI writes it as its last step, and
     * screenshot, openRecord, voiceActivity, switchLittleWindows and onSingleTouch act only while
     * it is PLAYING.
     */
    enum class PlayState {
        START, PLAYING, STOP, ERROR
    }

    /**
     * Quality requested by the next play() call. play maps STANDARD, HIGH and ULTRA to the query
     * values standard, high and super, and updatePlayUI(START) and stopLivePlay reset it to HIGH.
     */
    private enum class VideoStream {
        STANDARD, HIGH, ULTRA
    }

    enum class DisplayMode {
        HORIZONTAL_1x1,
        HORIZONTAL_2x2,
        HORIZONTAL_3x3
    }

    // 操作类型枚举
    enum class OpType { DELETE, UPDATE, ADD }

    /**
     * One change found by diffDeviceLists. For DELETE and UPDATE, snPosition is the entry's index
     * in the old map; for ADD it is the index in the new map. data is the new Device for UPDATE
     * and ADD, and null for DELETE.
     */
    data class Operation(
        val type: OpType,
        val sn: String,
        val snPosition: Int?,
        val data: Device?,
    )

    /**
     * Microphone permission needed for talk. The launcher built in initActivityLauncher counts
     * refusals of it in SharedPreferencesHelper, and voiceActivity reads that count.
     */
    private val permission = android.Manifest.permission.RECORD_AUDIO

    private lateinit var activity: MainActivity
    private var configs: baseModelConfig? = null
    private var isFullscreen = false
    private lateinit var fontAddBtn: TextView
    /**
     * Devices of the last shown group, restored from preferences in onCreate, so onViewCreated can
     * draw rows before the first refresh returns.
     */
    private var selectedDeviceData: Collection<Device>? = null
    /**
     * Devices of the current group as picked by loadGroupShow. listerRecyclerView checks whether
     * it is empty, and changeNotification looks up a row position in it.
     */
    var showDevices: Collection<Device> = emptyList()
    /**
     * Previous snapshot of all devices keyed by SN. checkAndUpdateData diffs the cache against it
     * and then replaces it with a JSON round-trip copy of the cache. While it is null, no diff
     * runs.
     */
    private var allDeviceData: LinkedHashMap<String, DeviceList>? = null
    var selectedPid: String? = null
    private lateinit var groupPopupWindow: PopupWindow
    private val TAG = "DeviceFragment"
    /**
     * Set by refresh and cleared in onStart.
     */
    private var triggerRefresh: Boolean = false
    private lateinit var noDeviceLayout: LinearLayout
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var swipeRefreshLayout2: SwipeRefreshLayout
    private var isCurrentPage: Boolean = false

    /**
     * True while the second-lens small window is hidden in fullscreen. switchLittleWindows flips
     * it, and enterFullscreen sets it to false.
     */
    private var showLittleState = true
    lateinit var adapter: Adapter

    /**
     * Keeps asyncDeviceStates to one batch query at a time. While it is set, a new call skips the
     * query and goes straight to checkAndUpdateData.
     */
    private var isStateRunning: Boolean = false
    /**
     * Position in showDevices of the row whose notification icon changeNotification last updated.
     * It is also used as that row's adapter position.
     */
    var notificationIndex: Int = 0

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * True while the stream-switching overlay is up. onSingleTouch ignores taps while it is set,
     * and hideSwitchingState clears it.
     */
    private var isSwitchState: Boolean = false

    /**
     * Set once livePlayActivity reaches play(). stopLivePlay saves a thumbnail only when this is
     * set, then clears it, so a session that never played saves nothing.
     */
    private var saveLiveSnapshotlistener = false

    /**
     * Two frame slots for the first stream, each holding a (timestamp, bitmap) pair.
     * saveLiveSnapshot picks one of them. startLivePlayProcess replaces both arrays with empty
     * pairs before each start.
     */
    var bitmaps01 = arrayOf(
        MutablePair<Long, Bitmap?>(0L, null),
        MutablePair<Long, Bitmap?>(0L, null)
    )

    /**
     * The same two slots for the second stream, filled only in dual-stream mode.
     */
    var bitmaps02 = arrayOf(
        MutablePair<Long, Bitmap?>(0L, null),
        MutablePair<Long, Bitmap?>(0L, null)
    )

    /**
     * 横屏
     */
    private var landscapeLayoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    /**
     * Null until the first updatePlayUI call.
     */
    private var playState: PlayState? = null
    /**
     * Last state reported through onStateChanged. livePlayActivity polls it for READY after
     * restarting the service.
     */
    private var xp2pState: Xp2pTools.State = Xp2pTools.State.IDLE
    private var videoStream: VideoStream = VideoStream.HIGH
    /**
     * Set by onItemClick: 1 for settings, 2 for playback, 0 otherwise. stopLivePlay reads it to
     * decide whether to stop the Xp2p service.
     */
    private var flag: Int = 0
    var isSwitchingOrientation = false
    /**
     * Set by videoStream, which returns at once while it is true, so only one quality switch runs
     * at a time.
     */
    var isSwitchingStream = false

    private lateinit var portraitPtz: PTZView
    private lateinit var landscapePtz: PTZView
    private lateinit var landscapeRecord: ImageView
    private lateinit var landscapeVoice: ImageView
    private lateinit var landscapeScreenshot: ImageView
    private lateinit var landscapeLight: ImageView
    private lateinit var landscapeVolume: ImageView

    private lateinit var portraitVoice: TextView
    private lateinit var talkText: TextView
    private lateinit var portraitRecord: TextView
    private lateinit var portraitScreenshot: TextView
    private lateinit var portraitLight: TextView
    private lateinit var portraitVolume: TextView

    /**
     * Row being played or being started. startLivePlayProcess sets it under the mutex, and
     * stopLivePlay clears it unless fullscreen is on.
     */
    var currentPlayItem: ItemData? = null
    /**
     * Remembered by switchScreen, so the second-lens layout can still be moved back when
     * currentPlayItem is already null.
     */
    private var secondHolder: Adapter.MyViewHolder? = null
    private var secondVideoLayout: ViewGroup? = null
    private var secondConstraintLayout: ConstraintLayout? = null
    private lateinit var portraitController: View
    private lateinit var landscapeController: View
    /**
     * The row's own layout params for the video layout. enterFullscreen saves them and
     * exitFullscreen puts them back.
     */
    private var portraitLayoutParams: ViewGroup.LayoutParams? = null
    private lateinit var groupMenu: TextView

    private lateinit var context: Context
    /**
     * Recording timer started by openRecord and cancelled by stopRecord.
     */
    private var recordJob: Job? = null

    private var showFullScreenController: Job? = null

    /**
     * Live start loop launched by livePlayActivity. stopLivePlay does its full teardown only while
     * this is non-null.
     */
    private var job: Job? = null
    /**
     * Repeating PTZ loop from onLongPress, cancelled in onLongPressCancel.
     */
    private var ptzJob: Job? = null

    /**
     * Coroutine that runs refreshAfterLayout after the next layout pass. It is cancelled on each
     * new listerRecyclerView call, in onStop and in onDestroy.
     */
    private var listerRecyclerViewJob: Job? = null
    private lateinit var layoutInflater: LayoutInflater

    /**
     * True when the two dual-lens streams are swapped. play uses it to give channel 1 to the first
     * player, and switchSurface flips it.
     */
    private var isSwitch: Boolean = false

    private lateinit var dormancyBtn: TextView
    private lateinit var addDevice: ImageView

    /**
     * Time of the last accepted scroll in scrollToItemTopIfAllowed, used to drop calls that come
     * within 500 ms of it.
     */
    private var lastScrollTime: Long = 0L

    lateinit var recyclerView: RecyclerView

    /**
     * Folder and file name from ExtendTools.createRecordPair for the first stream's recording.
     * stopRecord hands the pair to saveVideoToGallery and then clears it.
     */
    private var recordPair01: Pair<String, String>? = null
    private var recordPair02: Pair<String, String>? = null

    /**
     * Backing list of groupAdapter. saveGroupNameList clears and refills this same list, so the
     * adapter keeps seeing it.
     */
    private var groupNameList = ArrayList<String>()
    /**
     * Popup row position mapped to group id, rebuilt together with groupNameList.
     */
    private val groupIdMap = HashMap<Int, String>()

    private lateinit var groupAdapter: ArrayAdapter<String>
    private var voiceOpen: Boolean = false

    private var lightOpen: Boolean = false

    /**
     * Group whose devices are listed. It starts as the all-devices id and onCreate overrides it
     * from preferences.
     */
    var currentGroupId: String = CacheTools.allDeviceGroupId

    @Suppress("unused")
    private val itemMap = HashMap<String, ItemData>()

    private var isRecording = false

    /**
     * Power value from the model's camera config, copied in getVersion. A value of 1 selects the
     * two-stream paths in play, recording, screenshots, volume and layout code, and it also skips
     * the wake call in livePlayActivity.
     */
    private var currentPower = 0

    /**
     * Gap in milliseconds between repeated PTZ steps while a sector is long-pressed.
     */
    private var ptzDelayTime: Long = 50L

    /**
     * True when sound is on. volumeUp and volumeOff return early when it already matches.
     */
    private var volumeUp = true

    var handler = Handler(Looper.getMainLooper())
    /**
     * Player handles returned by IJKPlayerHelper02.startPlay. Index 0 is the first stream, and
     * index 1 exists only in dual-stream mode. releasePlayers empties the list before each play.
     */
    var playerHandelArray = ArrayList<Int>()
    /**
     * 设置自动隐藏播放按钮的 Runnable
     */
    private val hidePlayRunnable = Runnable {
        // Posted 2 s after the play button is shown, by addControllerView and onSingleTouch.
        currentPlayItem?.holder?.play?.visibility = View.GONE
    }

    lateinit var lifecycleScope: LifecycleCoroutineScope

    private var startVoiceRunnable: Runnable = Runnable {
        // Posted 300 ms after the device accepts a talk request. It checks PLAYING again because
        // playback may stop during that delay.
        if (playState == PlayState.PLAYING) {
            // 执行开启语音的逻辑
            voiceOpen = true
            Xp2pTools.startSendService(context)
            ExtendTools.setCompoundDrawables(
                portraitVoice,
                R.drawable.voice_down,
                1
            )
            // A light grey oval behind the portrait talk button marks talk as active. stopVoice
            // removes it.
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            drawable.setColor(Color.rgb(211, 211, 211))
            portraitVoice.background = drawable
            talkText.text = getString(R.string.close_talk)
            portraitVoice.text = getString(R.string.close_talk)
            landscapeVoice.setImageResource(R.drawable.voice_down)
        }
    }
    /**
     * Holds off any overlap between startLivePlayProcess and stopLivePlayProcess, so a new start
     * always finishes stopping the old session first.
     */
    private val mutex = Mutex()

    /**
     * Posted by listerRecyclerView when the list is empty, to raise hasRefreshIndexState.
     */
    var changeHasRefresh = Runnable {
        GlobalFlags.hasRefreshIndexState = true
    }

    /**
     * Cancels the overlay and layout timers before stopping every player, so neither timer can
     * touch views after the fragment is gone.
     */
    override fun onDestroy() {
        showFullScreenController?.cancel()
        showFullScreenController = null
        listerRecyclerViewJob?.cancel()
        listerRecyclerViewJob = null
        IJKPlayerHelper02.stopPlay()
        super.onDestroy()
    }

    /**
     * Runs each time the screen becomes visible. It refreshes once on the first start, and again
     * whenever another screen has set resetIndex.
     */
    override fun onStart() {
        super.onStart()
        // Closes any GATT connection still held by BleToolManagerV2.
        BleToolManagerV2.disconnectGatt()
        triggerRefresh = false
        // Resets the notification paging to page 1 each time the screen starts.
        GlobalFlags.notifitionPage=1
        GlobalFlags.isNetwork= ApiTools.isNetworkAvailable(requireContext())
        // Refreshes at most once per set firstRefreshData, and only while firstDownLoadData is
        // clear.
        if (GlobalFlags.firstRefreshData && !GlobalFlags.firstDownLoadData) {
            GlobalFlags.firstRefreshData = false
            refresh()
        }
        // In fullscreen the back line is shown again, because leaving the screen may have hidden
        // it.
        lifecycleScope.launch (Dispatchers.Main){

            if (isFullscreen) {
                currentPlayItem?.holder?.backLine?.visibility=View.VISIBLE
            }
        }
        GlobalFlags.manufacturer = Build.MANUFACTURER
        // Re-hides the system bars when coming back in fullscreen, for the manufacturer string
        // checked here only.
        if (isFullscreen && GlobalFlags.manufacturer == "HUAWEI") {
            WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView).apply {
                hide(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
        // wakeUpNormalElectricity sets resetIndex. The caches are cleared and reloaded so the
        // woken device shows its new status.
        if (GlobalFlags.resetIndex) {
            GlobalFlags.resetIndex = false
            GlobalFlags.settingSign=false
            CacheTools.clearAllDevices()
            CacheTools.clearAllProjects()
            refresh()
        }
    }

    /**
     * Shows the back line again in fullscreen, the same as onStart.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.Main) {
            if (isFullscreen) {
                currentPlayItem?.holder?.backLine?.visibility=View.VISIBLE
            }
        }

    }

    /**
     * Restores the last group id and the device snapshots from preferences. This runs before
     * onViewCreated, where selectedDeviceData may fill the adapter at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCurrentPage = false
        selectedPid = DeviceListSharedPreferenceHelper.loadSelectPid(requireContext())
        if (selectedPid != null) {
            currentGroupId = selectedPid as String
        }
        selectedDeviceData = DeviceListSharedPreferenceHelper.loadSelectedDevicesData(requireContext())
            ?.let { convertDeviceListToDevice(it) }
        allDeviceData = DeviceListSharedPreferenceHelper.loadAllDevices(requireContext())
    }
    /**
     * Maps stored DeviceList entries to Device one by one, keeping order. Unlike
     * DeviceList.toDevice, it does not pass wlan and strength.
     */
    private fun convertDeviceListToDevice(deviceListCollection: Collection<DeviceList>): Collection<Device> {

        val deviceCollection: Collection<Device> = deviceListCollection.map { deviceList ->
            Device(
                sn = deviceList.sn,
                baseModel = deviceList.baseModel,
                model = deviceList.model,
                name = deviceList.name,
                mac = deviceList.mac,
                sysVer = deviceList.sysVer,
                mcuVer = deviceList.mcuVer,
                online = deviceList.online,
                pid = deviceList.pid,
                eth = deviceList.eth,
                signal = deviceList.signal,
                battery = deviceList.battery,
                charge = deviceList.charge,
                permission = deviceList.permission,
                subState = deviceList.subState,
                supportCs = deviceList.supportCs,
                supportPtz = deviceList.supportPtz,
                storage = deviceList.storage,
                channel = deviceList.channel,
                status = deviceList.status,

                )
        }

        return deviceCollection
    }


    /**
     * Keeps the inflater, because initControllerView and initGroupPopupWindow inflate their
     * layouts with it later.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutInflater = inflater
        return inflater.inflate(R.layout.fragment_device, container, false)
    }

    /**
     * Sets up views, listeners, launchers and popups, then refreshes when a network is present.
     * The fields set here (context, activity, lifecycleScope) are used by nearly every other
     * method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The class's own lifecycleScope field shadows the fragment's scope with the view's scope,
        // so every launch through it ends when the view is destroyed.
        lifecycleScope = viewLifecycleOwner.lifecycleScope
        // Loads the model configs early. crteateItemData and getVersion look up camera features in
        // GlobalFlags.producetConfig.
        lifecycleScope.launch {
            CacheTools.getConfigs(requireContext())
        }

        context = requireContext()
        activity = getActivity() as MainActivity
        groupMenu = view.findViewById(R.id.group_menu)
        groupMenu.setOnClickListener(this)
        groupMenu.text = getString(R.string.all_devices)
        addDevice = view.findViewById(R.id.add_device)
        addDevice.setOnClickListener(this)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout2 = view.findViewById(R.id.swipe_refresh_layout2)
        // Pull-to-refresh for the list layout. With no network it only stops both spinners and
        // shows a toast.
        swipeRefreshLayout.setOnRefreshListener {
            if (!ApiTools.isNetworkAvailable(requireContext())) {
                swipeRefreshLayout.isRefreshing = false
                swipeRefreshLayout2.isRefreshing = false
                GlobalFlags.isNetwork = false
                IOTApplication.showToast(
                    requireContext(), getString(
                        R.string.net_error
                    )
                )
                return@setOnRefreshListener
            }
            // If the last check had marked the network as down, a login runs instead of a refresh,
            // and GlobalFlags.isNetwork is set back to true first.
            if (!GlobalFlags.isNetwork) {
                GlobalFlags.isNetwork = true
                login()
                return@setOnRefreshListener
            }
            GlobalFlags.firstDownLoadData = false
            lifecycleScope.launch {
                // The refresh itself is carried out by DeviceViewCreatedLambda.
                DeviceViewCreatedLambda(this@DeviceFragment)()
            }
        }

        // Pull-to-refresh for the empty-state layout. It runs the same checks but calls refresh
        // directly.
        swipeRefreshLayout2.setOnRefreshListener {
            if (!ApiTools.isNetworkAvailable(requireContext())) {
                swipeRefreshLayout.isRefreshing = false
                swipeRefreshLayout2.isRefreshing = false
                GlobalFlags.isNetwork = false
                IOTApplication.showToast(
                    requireContext(), getString(
                        R.string.net_error
                    )
                )
                return@setOnRefreshListener
            }
            if (!GlobalFlags.isNetwork) {
                GlobalFlags.isNetwork = true
                login()
                return@setOnRefreshListener
            }
            GlobalFlags.firstDownLoadData = false
            refresh()
        }
        noDeviceLayout = view.findViewById(R.id.no_device_layout)
        fontAddBtn = view.findViewById(R.id.font_add_btn)
        fontAddBtn.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    AddDeviceStep1Activity::class.java
                )
            )
        }
        // Starts with an empty adapter, so the list is attached before any data arrives.
        adapter = Adapter(ArrayList(), this)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.adapter = adapter
        val orderList = view.findViewById<ImageView>(R.id.order_list)
        // The sort button is hidden but still wired to orderDevList.
        orderList.visibility = View.GONE
        orderList.setOnClickListener(this)
        // With a saved snapshot and a network, rows are shown from the snapshot at once. In every
        // other case firstDownLoadData is cleared, so the next loadGroupShow fills the adapter.
        if (selectedDeviceData != null) {
            if (ApiTools.isNetworkAvailable(requireContext())) {
                adapter.setItems(createDeviceItem(selectedDeviceData?.toList() ?: emptyList()))
            } else {
                GlobalFlags.firstDownLoadData = false
            }
        } else {
            GlobalFlags.firstDownLoadData = false
        }

        // The controller views must exist before any play or click code touches portraitVoice,
        // landscapeRecord and the other controls.
        initControllerView()
        initGroupPopupWindow()
        initActivityLauncher()
        if (ApiTools.isNetworkAvailable(requireContext())) {
            refresh()
        }
    }

    /**
     * Cancels any pending post-layout work. For a non-empty list it waits for one global layout
     * pass and then runs refreshAfterLayout; for an empty list it posts changeHasRefresh right
     * away. It always returns true.
     */
    private fun listerRecyclerView(): Boolean {
        //取消之前的加载任务
        listerRecyclerViewJob?.cancel()
        listerRecyclerViewJob = null
        Log.d("TAG", "执行refresh after: ${showDevices.isEmpty()}-${showDevices.size}")
        if (showDevices.isNotEmpty()) {
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // 确保只运行一次
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this);
                    listerRecyclerViewJob = lifecycleScope.launch {
                        refreshAfterLayout()
                    }
                }
            });
        } else {
            // Removing first leaves at most one changeHasRefresh queued.
            handler.removeCallbacks(changeHasRefresh)
            handler.postDelayed(changeHasRefresh, 0)
        }
        return true
    }

    /**
     * Cancels the timers, sets the row's buttons to their hidden state for the current mode, then
     * stops the live session, so no stream keeps running while the screen is hidden.
     */
    override fun onStop() {
        super.onStop()
        // 取消所有协程任务
        showFullScreenController?.cancel()
        showFullScreenController = null
        listerRecyclerViewJob?.cancel()
        listerRecyclerViewJob = null
        currentPlayItem?.let {
            if (isFullscreen) {
                hideMainBtn(it, true)
                hideSecondBtn(it, false)
            } else {
                hideMainBtn(it, false)
                hideSecondBtn(it, false)
            }
        }
        stopLivePlayProcess()
    }

    /**
     * Both launchers are registered here during onViewCreated, before they are ever launched.
     */
    private fun initActivityLauncher() {
        // 注册一个 ActivityResultLauncher 来处理其他 Activity 返回的结果
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // 获取其他 Activity 返回的数据
                    val data = result.data
                    // A settings screen returns the SN of an unbound device under the key unbind.
                    // The device is removed from the cache and from itemMap.
                    val unbindSN = data?.getStringExtra("unbind")
                    if (unbindSN != null) {
                        CacheTools.removeDevice(unbindSN)
                        itemMap.remove(unbindSN)
                        // After an unbind the list goes back to the all-devices group.
                        loadGroupShow(CacheTools.allDeviceGroupId)
                    }

                }
            }

        // Keeps a refusal count for the microphone: 1 after a refusal when the rationale can still
        // be shown, and 2 after a later refusal when it cannot. voiceActivity sends the user to
        // system settings once the count is 2.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (!isGranted) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    //仍可显示权限说明时，记为第一次拒绝
                    SharedPreferencesHelper.setPermissionDenied(permission, 1)
                } else {
                    //当第二次手动点击了拒绝
                    if (SharedPreferencesHelper.getPermissionDenied(permission) == 1) {
                        SharedPreferencesHelper.setPermissionDenied(permission, 2)
                    }
                }
            }
        }
    }

    /**
     * Inflates the portrait and landscape overlays once. addControllerView later attaches them to
     * whichever row is playing, and other code detaches them.
     */
    private fun initControllerView() {
        portraitController = layoutInflater.inflate(R.layout.layout_controller_portrait, null)
        // ConstraintSet connects views by id, so the detached overlay needs a real id before it is
        // added to a row.
        portraitController.id = View.generateViewId()
        portraitController.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        portraitVolume = portraitController.findViewById(R.id.portrait_volume)
        dormancyBtn = portraitController.findViewById(R.id.dormancy_btn)
        portraitLight = portraitController.findViewById(R.id.portrait_light)
        portraitRecord = portraitController.findViewById(R.id.portrait_record)
        portraitScreenshot = portraitController.findViewById(R.id.portrait_screenshot)
        portraitPtz = portraitController.findViewById(R.id.portrait_ptz)
        portraitVoice = portraitController.findViewById(R.id.portrait_voice)
        dormancyBtn.setOnClickListener(this)
        portraitVolume.setOnClickListener(this)
        portraitLight.setOnClickListener(this)
        portraitRecord.setOnClickListener(this)
        portraitScreenshot.setOnClickListener(this)
        portraitPtz.setOnSectorClickListener(this)
        portraitVoice.setOnClickListener(this)

        landscapeController = layoutInflater.inflate(R.layout.layout_controller_landscape, null)
        landscapeController.id = View.generateViewId()
        landscapeController.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        landscapePtz = landscapeController.findViewById(R.id.landscape_ptz)
        landscapeVoice = landscapeController.findViewById(R.id.landscape_voice)
        landscapeVolume = landscapeController.findViewById(R.id.landscape_volume)
        landscapeLight = landscapeController.findViewById(R.id.landscape_light)
        landscapeRecord = landscapeController.findViewById(R.id.landscape_record)
        landscapeScreenshot = landscapeController.findViewById(R.id.landscape_screenshot)
        landscapePtz.setOnSectorClickListener(this)
        landscapeVoice.setOnClickListener(this)
        landscapeVolume.setOnClickListener(this)
        landscapeLight.setOnClickListener(this)
        landscapeRecord.setOnClickListener(this)
        landscapeScreenshot.setOnClickListener(this)
        // The first icon matches volumeUp starting as true.
        landscapeVolume.setImageResource(R.drawable.volume_up_full)

        // The talk label lives in the landscape overlay, but startVoiceRunnable and stopVoice
        // update it in both modes.
        talkText = landscapeController.findViewById(R.id.talk_text)

    }



    /**
     * Builds the group popup once. Its contents come from groupNameList and groupIdMap, which
     * showGroupWindow refreshes.
     */
    private fun initGroupPopupWindow() {
        val view = layoutInflater.inflate(R.layout.group_popup_menu, null)
        val groupList: ListView = view.findViewById(R.id.group_list)
        val manageText: TextView = view.findViewById(R.id.group_manage)
        groupAdapter = ArrayAdapter(context, R.layout.list_item_group, groupNameList)
        groupList.adapter = groupAdapter
        groupPopupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Picking the group already shown only closes the popup. Any other position reloads the
        // list for that group id.
        groupList.setOnItemClickListener { parent, view1, position, id ->
            groupIdMap[position]?.let { selectedGroupId ->
                if (selectedGroupId != currentGroupId) {
                    loadGroupShow(selectedGroupId)
                }
            }
            groupPopupWindow.dismiss()
        }
        manageText.setOnClickListener(this)
    }

    /**
     * Rebuilds the group list and notifies the adapter before showing the popup below the anchor.
     */
    private fun showGroupWindow(anchorView: View) {
        saveGroupNameList()
        groupAdapter.notifyDataSetChanged()
        groupPopupWindow.showAsDropDown(anchorView)
        saveGroupNameList()
    }

    /**
     * 保存分组名称列表
     */
    private fun saveGroupNameList(){
        if (ApiTools.isNetworkAvailable(requireContext())) {
            groupNameList.clear()
            groupIdMap.clear()
            groupNameList.add(getString(R.string.all_devices))
            groupIdMap[0] = CacheTools.allDeviceGroupId
            var counter = 1
            for ((key, value) in CacheTools.getAllProject()) {
                groupNameList.add(value.name)
                groupIdMap[counter] = key
                counter++
            }
            groupNameList.add(getString(R.string.ungroup_devices))
            groupIdMap[counter] = CacheTools.ungroupId

        }
    }

    /**
     * 添加设备
     */
    private fun gotoAddDevice(){
        // Opens the first step of adding a device.
        startActivity(Intent(context,AddDeviceStep1Activity::class.java))
    }

    /**
     * 跳转到家庭管理页面
     */
    private fun gotoHomeManage() {
        // Closes the popup first, so it is not left showing over the family management screen.
        groupPopupWindow.dismiss()
        startActivity(Intent(context,FamilyManagementActivity::class.java).apply {
            putExtra("pageType","family") })
    }

/**
 * Fetches all camera devices, clears and refills the device and project caches, redraws through
 * DeviceRefreshLambda on the main thread, then queries the states of online devices and wakes them
 * up. Both spinners start here; every failure path stops them.
 */
fun refresh() {
    // Stays false until listerRecyclerView posts changeHasRefresh.
    GlobalFlags.hasRefreshIndexState = false
    swipeRefreshLayout.isRefreshing = true
    swipeRefreshLayout2.isRefreshing = true
    triggerRefresh = true
    lifecycleScope.launch(Dispatchers.IO) {
        val queryDevice: QueryDeviceResponse? = ApiTools.queryDevice(context, ApiTools.productIdCamera)
        // A null response only stops the spinners.
        if (queryDevice == null) {
            withContext(Dispatchers.Main) {
            swipeRefreshLayout.isRefreshing = false
            swipeRefreshLayout2.isRefreshing = false
            }
            return@launch
        }
        else if (queryDevice.error != null) {
            withContext(Dispatchers.Main) {
            swipeRefreshLayout.isRefreshing = false
            swipeRefreshLayout2.isRefreshing = false
            }
            IOTApplication.showToast(requireContext(), JSON.toJSONString(queryDevice.error))
            return@launch
        }
        // sns
        val onlineSns = ArrayList<String>()
        // pid
        GlobalFlags.attributePid = queryDevice.projects[0].pid
        // clear cache
        CacheTools.clearAllDevices()
        CacheTools.clearAllProjects()
        // save cache
        queryDevice.projects?.forEach { project ->
            // sns
            val sns = ArrayList<String>()
            // devices
            project.devices?.forEach { device ->
                // sns
                sns.add(device.sn)
                // onlineSns
                if (device.online != null && device.online == 1) {
                    // Only devices with online exactly 1 go on to the state query and the wake-up.
                    onlineSns.add(device.sn)
                }
                // save
                val baseModel = if (device.baseModel != null) device.baseModel else "0"
                val model = if (device.model != null) device.model else "0"
                val mac = if (device.mac != null) device.mac else "0"
                // An empty, "0" or null firmware version is stored as "0.0.0", so every cached
                // version has the dotted form.
                val sysVer = if (device.sysVer == "" || device.sysVer == "0" || device.sysVer == null)"0.0.0" else device.sysVer
                val mcuVer = if (device.mcuVer == "" || device.mcuVer == "0" || device.mcuVer == null) "0.0.0" else device.mcuVer
                // Project devices take the project's permission and pid, and a missing eth is
                // stored as -1.
                CacheTools.setDevice(
                    device.sn, baseModel, model, device.name, mac, sysVer, mcuVer, device.online, project.permission,project.pid,device.subState, device.eth ?: -1)
            }
            // save
            CacheTools.setProject(
                project.pid, project.name, project.attribute, sns, project.total, project.online, project.warn, project.permission
            )
        }
        // loiter devices
        queryDevice.devices?.forEach { device ->
            // onlineSns
            if (device.online != null && device.online == 1) {
                onlineSns.add(device.sn)
            }
            // save
            val sysVer = if (device.sysVer == "" || device.sysVer == "0" || device.sysVer == null)"0.0.0" else device.sysVer
            val mcuVer = if (device.mcuVer == "" || device.mcuVer == "0" || device.mcuVer == null) "0.0.0" else device.mcuVer
            CacheTools.setDevice(
                device.sn, device.baseModel, device.model, device.name, device.mac, sysVer, mcuVer, device.online, device.permission, null, device.subState, device.eth ?: -1)
        }
        // back on the main thread
        withContext(Dispatchers.Main) {
            // The spinners stop and the selected group is shown from the new cache on the main
            // thread before the state refresh and wake-up steps run.
            DeviceRefreshLambda(this@DeviceFragment)()
        }
        // refresh device state
        asyncDeviceStates(onlineSns)
        // wakeUp
        if (GlobalFlags.autoManage && !GlobalFlags.hasWakeUp) {
           IOTApplication.enterAPP(onlineSns)
        }
        if (GlobalFlags.hasWakeUp) {
            checkAndAwakeUp(onlineSns)
        }
    }
}

/**
 * Runs awakeUpDevices on an IO coroutine of the view scope.
 */
private fun checkAndAwakeUp(awakeUpSns: ArrayList<String>) {
    lifecycleScope.launch(Dispatchers.IO) {
        awakeUpDevices(awakeUpSns)
    }
}

    /**
     * Diffs the previous snapshot against the current cache and applies each operation to the
     * adapter and to the cache on the main thread. When any operation exists, it then schedules
     * post-layout work through listerRecyclerView.
     */
    internal fun checkAndUpdateData() {
        val allDeviceMap = CacheTools.getAllDevice()
        // 对比新旧数据，生成操作列表
        val operations = allDeviceData?.let { diffDeviceLists(it, allDeviceMap) }
        // The next call compares with this map, so an operation is applied once.
        if (allDeviceData != null) allDeviceData = JSON.parseObject(JSON.toJSONString(allDeviceMap), object : TypeReference<LinkedHashMap<String, DeviceList>>() {})

        // 处理操作列表
        if (!operations.isNullOrEmpty()) {
            operations.forEach { operation ->
                when (operation.type) {

                    // A new SN gets a row through crteateItemData, which also reuses an itemMap
                    // entry, and the device is written back to the cache.
                    OpType.ADD -> {//添加
                        operation.data?.let { crteateItemData(it) }?.let {

                            // lifecycleScope launches on the main dispatcher by default, which
                            // adapter changes need.
                            lifecycleScope.launch() {
                                adapter.addItem(it)

                                CacheTools.setDevice(
                                    operation.data!!.sn,
                                    operation.data!!.baseModel,
                                    operation.data!!.model,
                                    operation.data!!.name,
                                    operation.data!!.mac,
                                    operation.data!!.sysVer,
                                    operation.data!!.mcuVer,
                                    operation.data!!.online,
                                    operation.data!!.permission,
                                    operation.data!!.pid,
                                    operation.data!!.subState,
                                    operation.data!!.eth,
                                )
                            }
                        }
                    }

                    // A changed device refreshes its single row and stores its new fields, status
                    // included, through updateDevice.
                    OpType.UPDATE -> {//更新
                        operation.data?.let { crteateItemData(it) }?.let {

                            lifecycleScope.launch {
                                adapter.updateSingleItem(it)
                                CacheTools.updateDevice(
                                    requireContext(),
                                    sn = operation.data!!.sn,
                                    baseModel = operation.data!!.baseModel,
                                    model = operation.data!!.model,
                                    name = operation.data!!.name,
                                    online = operation.data!!.online,
                                    mac = operation.data!!.mac,
                                    permission = operation.data!!.permission,
                                    sysVer = operation.data!!.sysVer,
                                    mcuVer = operation.data!!.mcuVer,
                                    pid = operation.data!!.pid,
                                    subState = operation.data!!.subState,
                                    status = operation.data!!.status,
                                )
                            }
                        }
                    }

                    // Runs only when both the old position and the data are present. It removes
                    // the row at the old index and drops the SN from the cache.
                    OpType.DELETE -> {//删除
                        operation.snPosition?.let { snPositionNonNull ->
                            operation.data?.let { crteateItemData(it) }?.let {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    adapter.deleteItem(snPositionNonNull,it)
                                    CacheTools.removeDevice(operation.sn)
                                }
                            }

                        }


                    }

                    else -> {}
                }
            }
            // Runs only after at least one operation, so an unchanged list triggers no post-layout
            // work.
            listerRecyclerView()

        }

    }

    /**
     * Resolves the group id, picks showDevices for it, redraws the adapter, sets which refresh
     * layout, empty view and add button are visible, and saves the whole snapshot to preferences.
     * Each group switch, unbind and refresh ends here.
     */
    fun loadGroupShow(groupId: String?) {
        isCurrentPage = true

        // Both fixed groups keep their own id and bind attributePid. Any other id binds itself and
        // resolves to its project's pid. A null id (no group chosen yet) binds attributePid; it and
        // an unknown project fall back to the all-devices group.
        var currentDeviceGroupId= run {
            if (groupId == CacheTools.allDeviceGroupId || groupId == CacheTools.ungroupId) {
                GlobalFlags.bindingPid = GlobalFlags.attributePid
                groupId
            } else {
                GlobalFlags.bindingPid = groupId ?: GlobalFlags.attributePid
                groupId?.let { CacheTools.getProject(it)?.pid ?: CacheTools.allDeviceGroupId }
                    ?: CacheTools.allDeviceGroupId

            }
        }

        // Both fields take the resolved id. For example, an unknown project id is stored as the
        // all-devices id.
        this.currentGroupId = currentDeviceGroupId
        this.selectedPid = currentDeviceGroupId

        // With an empty cache, the empty-state layout and its refresh take over, whatever the
        // group.
        if (CacheTools.getAllDevice().size == 0) {
            swipeRefreshLayout.visibility = View.GONE
            swipeRefreshLayout2.visibility = View.VISIBLE
            noDeviceLayout.visibility = View.VISIBLE
        } else {
            swipeRefreshLayout.visibility = View.VISIBLE
            swipeRefreshLayout2.visibility = View.GONE
        }
        // Display device or project information based on the received PID
        var groupName = ""
        // Stays -1 unless the project is found. Only 0 shows the add button for a project group.
        var permission = -1
        when {
            currentDeviceGroupId== CacheTools.allDeviceGroupId -> {
                // With an empty cache, showDevices keeps its previous value in this branch.
                if (CacheTools.getAllDevice().isNotEmpty()) {
                    showDevices = CacheTools.getAllDevice().values
                }
                groupName = getString(R.string.all_devices)
            }

            currentDeviceGroupId== CacheTools.ungroupId -> {
                showDevices = CacheTools.getUngroupDevice()
                groupName = getString(R.string.ungroup_devices)
            }
            else -> {
                CacheTools.getProject(currentDeviceGroupId)?.let { item ->
                    permission = item.permission!!
                    showDevices = CacheTools.getProjectDevice(currentDeviceGroupId)
                }
                // An unknown project gives a null name, which toString turns into the text null.
                groupName = CacheTools.getProject(currentDeviceGroupId)?.name.toString()
            }
        }

        // On the first download the rows drawn from the saved snapshot stay in place. Later calls
        // redraw on the UI thread.
        if (!GlobalFlags.firstDownLoadData) {
            ThreadUtils.runOnUiThread {
                adapter.setItems(createDeviceItem(showDevices.toList()))
            }
        }


        if( GlobalFlags.firstDownLoadData) {
            GlobalFlags.firstDownLoadData= false
        }

        groupMenu.text = groupName
        // An empty group shows the add button and empty view only for permission 0 or the
        // all-devices group. Other groups show neither.
        if (showDevices.isEmpty()) {
            if (permission == 0 || currentDeviceGroupId== CacheTools.allDeviceGroupId) {
                swipeRefreshLayout.visibility = View.GONE
                swipeRefreshLayout2.visibility = View.VISIBLE
                noDeviceLayout.visibility = View.VISIBLE
                addDevice.visibility = View.VISIBLE
            } else {
                swipeRefreshLayout.visibility = View.GONE
                swipeRefreshLayout2.visibility = View.VISIBLE
                noDeviceLayout.visibility = View.GONE
                addDevice.visibility = View.GONE
            }
        }

        // A non-empty group always shows the list layout. The add button is hidden only in project
        // groups whose permission is not 0.
        if (!showDevices.isEmpty()) {
            if (permission == 0) {
                swipeRefreshLayout.visibility = View.VISIBLE
                swipeRefreshLayout2.visibility = View.GONE
                addDevice.visibility = View.VISIBLE
            } else if (currentDeviceGroupId== CacheTools.allDeviceGroupId) {
                swipeRefreshLayout.visibility = View.VISIBLE
                swipeRefreshLayout2.visibility = View.GONE
                addDevice.visibility = View.VISIBLE
            } else {
                swipeRefreshLayout.visibility = View.VISIBLE
                swipeRefreshLayout2.visibility = View.GONE
                addDevice.visibility = View.GONE
            }
        }
        if( GlobalFlags.firstDownLoadData) {
            recyclerView.scrollToPosition(0)
        }

        // Saves all devices, projects, ungrouped devices, the resolved group id and that group's
        // devices, so onCreate can restore them.
        lifecycleScope.launch{
            DeviceListSharedPreferenceHelper.saveData(requireContext(), CacheTools.getAllDevice(),
                CacheTools.getAllProject(), CacheTools.getUngroupDevice(), currentDeviceGroupId,
                CacheTools.getProjectDevice(currentDeviceGroupId))
        }

    }

    /**
     * Copies every field into a Device, so diffDeviceLists can compare a stored entry with a cache
     * entry using equals.
     */
    fun DeviceList.toDevice(): Device{
        return Device(
            sn = this.sn,
            baseModel = this.baseModel,
            model = this.model,
            name = this.name,
            mac = this.mac,
            sysVer = this.sysVer,
            mcuVer = this.mcuVer,
            online = this.online,
            permission = this.permission,
            pid = this.pid,
            subState = this.subState,
            eth = this.eth,
            signal = this.signal,
            battery = this.battery,
            charge = this.charge,
            supportCs = this.supportCs,
            supportPtz = this.supportPtz,
            channel = this.channel,
            status = this.status,
            wlan = this.wlan,
            strength = this.strength,
            storage = this.storage
        )
    }
    /**
     * Works in two passes. Old entries give DELETE when the SN is gone and UPDATE when equals
     * differs; new entries give ADD when the SN is new. For example, old A, B, C and new A
     * changed, C, D give UPDATE A at 0, DELETE B at 1, then ADD D at 2.
     */
    fun diffDeviceLists(
        oldMap: LinkedHashMap<String, DeviceList>,
        newMap: LinkedHashMap<String, Device>
    ): List<Operation> {
        val operations = mutableListOf<Operation>()

        // 处理删除和更新
        oldMap.entries.forEachIndexed { index, entry ->
            val sn = entry.key
            val oldDevice = entry.value
            val newDevice = newMap[sn]

            when {
                newDevice == null -> {
                    // 删除操作
                    operations.add(Operation(OpType.DELETE, sn, index, null))
                }
                newDevice != oldDevice.toDevice() -> {
                    // 更新操作
                    operations.add(Operation(OpType.UPDATE, sn, index, newDevice))
                }
            }
        }

        // 处理添加
        newMap.entries.forEachIndexed { index, entry ->
            val sn = entry.key
            val newDevice = entry.value
            if (!oldMap.containsKey(sn)) {
                operations.add(Operation(OpType.ADD, sn, index, newDevice))
            }
        }

        return operations
    }

    /**
     * Queries battery, charge, signal, status and eth for the given SNs in one batch and writes
     * them into the cached Device objects, then runs updateDeviceStates on the main thread. An
     * empty list, or a query already running, goes straight to checkAndUpdateData.
     */
    private fun asyncDeviceStates(devices: List<String>){

        if (!isStateRunning && devices.isNotEmpty()) {
            isStateRunning = true

            lifecycleScope.launch(Dispatchers.IO) {
                val stateBatchResponses = CameraTools.stateBatch(context, devices.toTypedArray())
                // With no batch result the flag is cleared and the UI is not updated.
                if (stateBatchResponses == null) {
                    isStateRunning = false
                    return@launch
                }
                stateBatchResponses.forEach {
                    val data = it.data
                    val sn = it.sn
                    val deviceInfo = CacheTools.getDevice(sn)
                    // Entries with an unknown SN, no data, or a non-zero errcode leave the cache
                    // unchanged.
                    if (deviceInfo != null && data != null && data.errcode == 0) {
                        // Missing values fall back to 0, except eth which falls back to -1
                        deviceInfo.battery = data.batLevel ?: 0
                        deviceInfo.charge = data.batCharge ?: 0
                        deviceInfo.signal = data.strength ?: 0
                        deviceInfo.status = data.status ?: 0
                        deviceInfo.eth = data.eth ?: -1
                    }
                }

                // Launched on the main dispatcher from the IO coroutine. The flag below is cleared
                // without waiting for it.
                lifecycleScope.launch {
                    updateDeviceStates()
                }

                isStateRunning = false
            }
            return
        }

        checkAndUpdateData()
    }

    /**
     * Toggles intrusion notifications for one device. subState 1 counts as on, so it requests 0;
     * any other value requests 1.
     */
    private fun changeNotification(device: Device) {
        val msgReceive =
            if (device.subState == 1)
                0
            else
                1

        var resId = 0

        lifecycleScope.launch {
            val apiResponse = ApiTools.deviceSubscribeModify(
                requireContext(), device.sn, msgReceive, null
            )

            // On success it shows the matching toast, updates the cache, itemMap and the row's
            // icon. Any failure shows one failure toast.
            if (apiResponse != null && apiResponse.error == null && isActive) {
                when(msgReceive) {
                    0 -> {
                        resId = R.drawable.filled_notification_off03
                        IOTApplication.showToast(requireContext(), getString(R.string.close_intrusion_notification))
                    }
                    1 -> {
                        resId = R.drawable.message04
                        IOTApplication.showToast(requireContext(), getString(R.string.open_intrusion_notification))
                    }
                }

                //修改內存及本地設備信息
                CacheTools.updateDevice(
                    requireContext(), device.sn, device.baseModel, device.model, device.name,
                    device.online, device.mac, device.permission, device.sysVer, device.mcuVer,
                    device.pid, msgReceive, device.status
                )

                // The itemMap copy is updated too, so a later crteateItemData keeps the new value.
                itemMap[device.sn]?.device?.subState = msgReceive

                // The index in showDevices is used as the adapter position to find the row's icon.
                notificationIndex = showDevices.indexOfFirst {
                    it.sn == device.sn
                }

                (recyclerView.findViewHolderForAdapterPosition(notificationIndex)
                        as Adapter.MyViewHolder?)?.notificationImg
                    ?.setImageResource(resId)
            } else {
                IOTApplication.showToast(requireContext(), getString(R.string.modificationFail))
            }
        }
    }

    /**
     * Builds rows in input order. Each row comes from crteateItemData, so a known SN reuses its
     * ItemData.
     */
    internal fun createDeviceItem(deviceList: Collection<Device>): List<ItemData> {
        return arrayListOf<ItemData>().apply {
            deviceList.forEach {
                add(crteateItemData(it))
            }
        }
    }

    /*
    按照设备的SN去，创建ItemData对象，没有就去创建，有就返回
     */
    private fun crteateItemData(item: Device): ItemData {
        // The object ref holds either the reused or the newly built row.
        val itemData = Ref.ObjectRef<ItemData?>()


        //更新设备数据
        if (item.charge != itemMap[item.sn]?.device?.charge){
            itemMap[item.sn]?.device?.charge = item.charge
        }
        // A battery value of -55 never overwrites the cached one.
        if (item.battery != itemMap[item.sn]?.device?.battery && item.battery != -55){
            itemMap[item.sn]?.device?.battery = item.battery
        }
        if (item.name != itemMap[item.sn]?.device?.name){
            itemMap[item.sn]?.device?.name = item.name
        }
        if (item.subState != itemMap[item.sn]?.device?.subState){
            itemMap[item.sn]?.device?.subState = item.subState
        }
        if (item.online != itemMap[item.sn]?.device?.online){
            itemMap[item.sn]?.device?.online = item.online
        }
        if (item.storage != itemMap[item.sn]?.device?.storage){
            itemMap[item.sn]?.device?.storage = item.storage
        }
        if (item.status != itemMap[item.sn]?.device?.status){
            itemMap[item.sn]?.device?.status = item.status
        }
        if (item.eth != itemMap[item.sn]?.device?.eth){
            itemMap[item.sn]?.device?.eth = item.eth
        }


        itemData.element = itemMap[item.sn]
        if (itemData.element == null) {
            // The config is looked up now, with whatever producetConfig holds at this moment.
            val producetConfig = GlobalFlags.producetConfig
            val checkSnAndPrintBaseModel =
                CacheTools.checkSnAndPrintBaseModel(item.baseModel, producetConfig)
            val checkSnAndPrintBaseModel1: CameraConfigStat? =
                checkSnAndPrintBaseModel?.cameraConfig

            //如果config为空，先获取配置
            this.lifecycleScope.launch {
                if (GlobalFlags.producetConfig==null){
                    CacheTools.getConfigs(requireContext())
                }
                item.supportPtz = checkSnAndPrintBaseModel1?.ptz ?: false
                item.channel = checkSnAndPrintBaseModel1?.channel ?: 1
                // A cs of 0 means no cloud storage. A missing config or cs gives true, because
                // null is not 0.
                item.supportCs = !(checkSnAndPrintBaseModel1?.cs==0)
            }

            // The second lens's snapshot is kept under the SN key with "_02" added.
            item.bitmap01 = ExtendTools.loadBitmapFromInternalStorage(context, item.sn)
            item.bitmap02 = ExtendTools.loadBitmapFromInternalStorage(context, "${item.sn}_02")

            // The list icon is chosen by model prefix, with camera_icon for all other models.
            val deviceImg = if(item.model.startsWith("IBZ472")){
                R.drawable.icon_472
            }else if (item.model.startsWith("IBG31")){
                R.drawable.icon_31
            }else if (item.model.startsWith("IBG32")){
                R.drawable.icon_32
            }else{
                R.drawable.camera_icon
            }
            itemData.element = ItemData(0, item, deviceImg, this)
            itemMap[item.sn] = itemData.element!!
        }
        // Surface listeners are created once per online row. The second listener only for channel
        // 2.
        if (item.online == 1 && itemData.element!!.listener01 == null) {
            itemData.element!!.listener01 = Player01SurfaceListener(itemData.element!!, this)
            if (itemData.element!!.device.channel != null && itemData.element!!.device.channel == 2) {
                itemData.element!!.listener02 = Player02SurfaceListener(itemData.element!!, this)
            }
        }
        return itemData.element!!
    }





    /*
    开始设备直播过程
     */
    private fun startLivePlayProcess(item: ItemData) {
        // Runs in a standalone IO scope, not the view's, under the mutex. It stops any current
        // session, clears the frame slots, marks the item as current, then lets getVersion decide
        // whether live play starts.
        CoroutineScope(Dispatchers.IO).launch {
            //等待互斥锁后再进行操作
            mutex.withLock {
                stopLivePlay()
                bitmaps01 = arrayOf(
                    MutablePair(0L, null), MutablePair(0L, null)
                )
                bitmaps02 = arrayOf(
                    MutablePair(0L, null), MutablePair(0L, null)
                )
                currentPlayItem = item


                getVersion(
                    item.device.sn,
                    item.device.baseModel,
                    "bothUpdate",
                    "livePlayActivity",
                    item.device
                )
            }
        }
    }

    /*
    释放播放器
     */
    private fun releasePlayers() {
        // Stops each handle kept from the last play, then empties the list so play can add new
        // ones.
        for (i in playerHandelArray) {
            if (i == null || i != -1) {
                IJKPlayerHelper02.stopPlay(i)
            }
        }
        playerHandelArray.clear()
    }


    /*
    切换两个播放器的画面
     */
    private fun switchSurface() {
        // Flips isSwitch and rebinds the two player surfaces after clearing both. Outside
        // fullscreen the first player always gets surface02 and the second surface01; in
        // fullscreen the pairing follows isSwitch.
        isSwitch = !isSwitch
        // 先清空两个播放器的 surface
        IJKPlayerHelper02.setSurface(playerHandelArray[0]!!, null)
        IJKPlayerHelper02.setSurface(playerHandelArray[1]!!, null)
        var mPlayer01Surface = currentPlayItem?.surface02
        var mPlayer02Surface = currentPlayItem?.surface01
        if (isFullscreen) {
            mPlayer01Surface = if (isSwitch) {
                currentPlayItem?.surface02
            } else {
                currentPlayItem?.surface01
            }
            mPlayer02Surface = if (isSwitch) {
                currentPlayItem?.surface01
            } else {
                currentPlayItem?.surface02
            }
        }

        IJKPlayerHelper02.setSurface(playerHandelArray[0]!!, mPlayer01Surface)
        IJKPlayerHelper02.setSurface(playerHandelArray[1]!!, mPlayer02Surface)

    }

    /**
     * Applies one stage to a row's views and then stores it in playState. START shows loading and
     * resets quality, PLAYING shows controls, STOP hides them and detaches the overlay for the
     * current mode.
     */
    fun updatePlayUI(item: ItemData, state: PlayState){
        when(state){
            PlayState.START ->{
                item.holder.loadingText.setText(getString(R.string.connecting_0_percent))
                item.holder.loadingLayout.visibility = View.VISIBLE
                item.holder.play.visibility = View.GONE
                hideMainBtn(item,false)
                // Each new start goes back to high quality, matching the label set just below.
                videoStream = VideoStream.HIGH
                item.holder.videoStream.setText(getString(R.string.stream_high))
                item.holder.videoStream2.setText(getString(R.string.stream_high))

            }
            PlayState.PLAYING ->{
                item.holder.textureView01.reset()
                item.holder.textureView02.reset()
                item.holder.loadingLayout.visibility=View.GONE
                item.holder.play.setImageResource(R.drawable.stop)
                // Single-lens rows show the main buttons. Dual-lens rows outside fullscreen show
                // the second set instead.
                if (currentPower!=1){
                    showMainBtn(item,false)
                }
                if (currentPower==1&&!isFullscreen){
                    showSecondBtn(item,false)
                }
                addControllerView(item)
            }
            PlayState.STOP ->{
                handler.removeCallbacks(hidePlayRunnable)
                item.holder.loadingLayout.visibility=View.GONE
                // The play button comes back only on the row that was playing, or on any row when
                // nothing is current.
                if (currentPlayItem?.device!=null){
                    if (item.holder.deviceItem==currentPlayItem?.device){
                        item.holder.play.visibility = View.VISIBLE
                    }
                }else{
                    item.holder.play.visibility = View.VISIBLE
                }
                item.holder.play.setImageResource(R.drawable.play_arrow)
                item.holder.videoStream.visibility =View.INVISIBLE
                if (currentPower==1)
                    item.holder.videoStream2.visibility =View.INVISIBLE
                if (isFullscreen){
                    item.holder.videoLayout.removeView(landscapeController)

                }else{
                    item.holder.fullscreen.visibility =View.INVISIBLE
                    if (currentPower==1)
                        item.holder.fullscreen2.visibility =View.INVISIBLE
                    item.holder.root.removeView(portraitController)
                }
            }
            else ->{}
        }
        playState = state
    }


    /**
     * Posts the text change to the main dispatcher, because livePlayActivity calls this from IO.
     */
    private fun updateLoadingPercent(item: ItemData, percent: Int) {
        lifecycleScope.launch {
            item.holder.loadingText.text = "$percent%"
        }
    }

    /**
     * 开始连接/播放设备視頻
     */
    fun play() {

        releasePlayers()
        //开始直播

        val httpFlvPre = Xp2pTools.delegateHttpFlv()
        var values = "standard"
        values = when (videoStream) {
            VideoStream.STANDARD -> {
                "standard"
            }

            VideoStream.HIGH -> {
                "high"
            }

            VideoStream.ULTRA -> {
                "super"
            }

        }
        var url00: String
        var url01 = ""
        if (currentPower==1) {
            //双摄像头拼接
            if (isFullscreen) {
                ThreadUtils.runOnUiThread(Runnable {
                    currentPlayItem?.let {
                        showMainBtn(it,true)
                        //最大化后显示小窗口
                        it.holder.littleShowLittleWindow.visibility =View.VISIBLE

                    }

                })
            }
            // The pool is sized to the number of streams about to start.
            IJKPlayerHelper02.resizePool(2)
            url00 = httpFlvPre + "ipc.flv?action=live&" + (if (isSwitch) "channel=1" else "channel=0") + "&quality=" + values
            url01 = httpFlvPre + "ipc.flv?action=live&" + (if (isSwitch) "channel=0" else "channel=1") + "&quality=" + values


        }else{
            IJKPlayerHelper02.resizePool(1)
           // 单摄像头
           url00 = httpFlvPre + "ipc.flv?action=live&" + "channel=0" +"&quality=" + values    }

        // Handles are added in stream order, so index 0 stays the first stream for volume,
        // recording and screenshots.
        val play = IJKPlayerHelper02.startPlay(url00, currentPlayItem?.surface01,this, null, null)
        playerHandelArray.add(play)
        if (currentPower==1) {
            val play2 =
                IJKPlayerHelper02.startPlay(url01, currentPlayItem?.surface02, this, null, null)
            playerHandelArray.add(play2)
        }

    }


    /**
     * Stops the session in a standalone IO scope under the mutex, so it waits for any start in
     * progress.
     */
    fun stopLivePlayProcess() {
        CoroutineScope(Dispatchers.IO).launch {
            mutex.withLock {
                stopLivePlay()
            }
        }
    }


    /**
     * Tears down a session. On the main thread it sets the back line and hides the switching
     * overlay. Then, only when a play job exists, it saves the thumbnail, resets the controls,
     * cancels and joins the job, stops the players and maybe the Xp2p service. It always resets
     * quality and the job, and keeps currentPlayItem in fullscreen.
     */
    suspend fun stopLivePlay() {
        withContext(Dispatchers.Main) {
            if (isFullscreen) {
                currentPlayItem?.let { it.holder.backLine.visibility = View.VISIBLE }
            } else {
                //正常播放
                currentPlayItem?.let { it.holder.backLine.visibility = View.INVISIBLE }
            }


            // This return leaves only the main-thread block. The steps below still run.
            if (currentPlayItem == null) return@withContext

            if (currentPower == 1) {
                hideSwitchingState()
            }
        }


        //停止直播
        val currentJob = job
        if (currentJob != null) {
            if (saveLiveSnapshotlistener) saveLiveSnapshot()

            saveLiveSnapshotlistener = false
            // Launched on the view scope so these view changes run on the main thread.
            lifecycleScope.launch {
                // Volume, voice, recording and light go back to idle; the stream thumbnails were
                // already saved by saveLiveSnapshot above.
                DeviceStopLivePlayLambda(this@DeviceFragment)()
            }

            // 隐藏PTZ手动控制 弹窗
            currentPlayItem?.let { item ->
                lifecycleScope.launch(Dispatchers.Main) {
                    DeviceStopLivePlayItemLambda(this@DeviceFragment, item)()
                }

            }

            // Joining waits for the start loop to end, so it cannot call play() again after the
            // players are stopped below.
            currentJob.cancel()
            currentJob.join()

            IJKPlayerHelper02.stopPlay()

            // After leaving for settings, the Xp2p service always stops.
            if (flag == 1) {
                Xp2pTools.stopService()
            } else {
                // Skipped when flag is 2 and the device's camera config has no cs value or cs == 0
                val cs = if (flag == 2) currentPlayItem?.device?.let { device ->
                    CacheTools.checkSnAndPrintBaseModel(device.baseModel, GlobalFlags.producetConfig)?.cameraConfig?.cs ?: 0
                } else null
                // For example, flag 0 gives a null cs, which is not 0, so the service stops. Flag
                // 2 with a cs of 1 stops it too.
                if (cs != 0) {
                    Xp2pTools.stopService()
                    //图片列表
                    // Left out of the build: getPicturesAndVedioList exists nowhere, and no member of this class loads such a list.
                    // currentPlayItem?.let { item ->
                    //     CoroutineScope(Dispatchers.IO).launch {
                    //         getPicturesAndVedioList(item.device, this@DeviceFragment)
                    //     }
                    // }
                }
            }
        }

        videoStream= VideoStream.HIGH
        job = null
        if (!isFullscreen) currentPlayItem = null

    }

    /**
     * Picks one frame per stream: the only non-null slot, or the one with the smaller timestamp.
     * For example, slots (5, a) and (3, b) give b. Only when the first stream has a frame are both
     * saved under the SN, copied onto the Device, and the slots emptied.
     */
    private fun saveLiveSnapshot() {
        // 两帧都存在时取时间戳较小的一帧
        val bitmap01 = if (this.bitmaps01[0].right == null) {
            this.bitmaps01[1].right
        } else if (this.bitmaps01[1].right == null) {
            this.bitmaps01[0].right
        } else if (this.bitmaps01[0].left <= this.bitmaps01[1].left) {
            this.bitmaps01[0].right
        } else {
            this.bitmaps01[1].right
        }
        val bitmap02 = if (this.bitmaps02[0].right == null) {
            this.bitmaps02[1].right
        } else if (this.bitmaps02[1].right == null) {
            this.bitmaps02[0].right
        } else if (this.bitmaps02[0].left <= this.bitmaps02[1].left) {
            this.bitmaps02[0].right
        } else {
            this.bitmaps02[1].right
        }


        if(bitmap01 != null) {
            currentPlayItem?.let { playItem ->
                ExtendTools.saveBitmapToInternalStorage(this.context, bitmap01, bitmap02, playItem.device.sn)

                playItem.device.bitmap01 = bitmap01
                playItem.device.bitmap02 = bitmap02

                lifecycleScope.launch {
                    DeviceSaveSnapshotLambda(playItem, this@DeviceFragment, bitmap01, bitmap02)()
                }
            }

            this.bitmaps01.forEach {
                it.left = 0L
                it.right = null
            }
            this.bitmaps02.forEach {
                it.left = 0L
                it.right = null
            }
        }
    }

    /**
     * Grabs each texture at its video's size and saves it to the gallery. Dual mode passes false
     * for the first stream and true for the second; single mode uses the call's default.
     */
    private fun screenshot() {
        if (playState != PlayState.PLAYING) return

        currentPlayItem?.let {item ->
            // 保存第一个通道截图

            val videoSize01 = IJKPlayerHelper02.getVideoSize(playerHandelArray[0])


            val bitmap = item.holder.textureView01.getBitmap(videoSize01.first, videoSize01.second)
            if(this.currentPower == 1) {
                bitmap?.let {
                    ExtendTools.saveBitmapToGallery(this.requireContext(), bitmap, false)
                }
            }else{
                bitmap?.let {
                    ExtendTools.saveBitmapToGallery(this.requireContext(), bitmap)
                }
            }

            // currentPower 为 1 时，保存第二个通道截图
            if(this.currentPower == 1) {
                val videoSize02 = IJKPlayerHelper02.getVideoSize(playerHandelArray[1])


                item.holder.textureView02.getBitmap(videoSize02.first, videoSize02.second)?.let { bitmap->
                    ExtendTools.saveBitmapToGallery(this.requireContext(), bitmap, true)
                }
            }
        }
    }

    /**
     * Opens the list dialog. Its choice comes back through onDialogSelected with the same type
     * string.
     */
    private fun showNetworkDialog(type:String, valueData:List<String>) {
        val dialog = DialogSettingListFragment()
        dialog.setDialogData(type, valueData, this@DeviceFragment)
        dialog.show(this@DeviceFragment.parentFragmentManager, "SettingListDialog")
    }

    /**
     * Handles the result of the request that startRecord sends with code 49374. A toast appears
     * only when the first result is granted.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 49374) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                IOTApplication.showToast(this@DeviceFragment.requireContext(),this@DeviceFragment.requireContext().getString(R.string.write_read_permission_re))
            }
        }
    }

    /**
     * Checks storage permissions, asks for them through a popup when missing, then opens recording
     * 500 ms later when they are present. isShowSecondWarn is true only when a permission was
     * already held, so right after a request no second toast appears.
     */
    private fun startRecord() {
        lifecycleScope.launch {
            val isShowSecondWarn = when {
                hasMediaPermissions(this@DeviceFragment.context) -> true
                isWriteExternalStoragePermissionGranted(this@DeviceFragment.context) -> true
                else -> {
                    // permissiomPopup suspends until the user answers. Only a true answer sends a
                    // system request.
                    val result = IOTApplication.permissiomPopup(this@DeviceFragment.context, this@DeviceFragment.getString(R.string.open_permission), this@DeviceFragment.getString(R.string.save_record_permission))

                    if (result) {
                        // The list depends on the SDK level. Only levels below 33 include
                        // WRITE_EXTERNAL_STORAGE.
                        val permissions = when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                                arrayOf(
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                    Manifest.permission.READ_MEDIA_AUDIO
                                )
                            }
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                                arrayOf(
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                    Manifest.permission.READ_MEDIA_AUDIO
                                )
                            }
                            else -> {
                                arrayOf(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                    Manifest.permission.READ_MEDIA_AUDIO
                                )
                            }
                        }
                        // Only permissions not yet granted are requested.
                        val permissionsToRequest = mutableListOf<String>()

                        // 筛选未授予的权限
                        for (permission in permissions) {
                            val isGranted = ContextCompat.checkSelfPermission(this@DeviceFragment.context, permission) == PackageManager.PERMISSION_GRANTED
                            if (!isGranted) {
                                permissionsToRequest.add(permission)
                            }
                        }

                        // 请求权限
                        if (permissionsToRequest.isNotEmpty()) {
                            ActivityCompat.requestPermissions(
                                (this@DeviceFragment.context as Activity),
                                permissionsToRequest.toTypedArray(),
                                49374
                            )
                        }
                    }
                    false
                }
            }
            // From level 33 up, the media permissions decide; below that, write storage alone
            // decides.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (!hasMediaPermissions(this@DeviceFragment.context)) {
                    if (isShowSecondWarn) IOTApplication.showToast(this@DeviceFragment.requireContext(),this@DeviceFragment.requireContext().getString(R.string.save_record_14))
                }else {
                    delay(500L)
                    openRecord()
                }
            }else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                if (hasMediaPermissions(this@DeviceFragment.context)) {
                    delay(500L)
                    openRecord()
                }else if (isShowSecondWarn) IOTApplication.showToast(this@DeviceFragment.requireContext(),this@DeviceFragment.requireContext().getString(R.string.save_record_14))
            }else {
                if (isWriteExternalStoragePermissionGranted(this@DeviceFragment.context)) {
                    delay(500L)
                    openRecord()
                }else if (isShowSecondWarn) IOTApplication.showToast(this@DeviceFragment.requireContext(),this@DeviceFragment.requireContext().getString(R.string.save_record_13))
            }
        }
    }

    /**
     * Stops both recorders through IJKPlayerHelper02 and hands each finished file to the gallery.
     * The second file is handled only when the device channel is 2.
     */
    fun stopRecord() {
        if(!isRecording) return

        this.currentPlayItem?.holder?.recordTime?.visibility = View.GONE
        ExtendTools.setCompoundDrawables(this@DeviceFragment.portraitRecord, R.drawable.record, 1)
        this@DeviceFragment.landscapeRecord.setImageResource(R.drawable.record_full)

        recordJob?.cancel()
        IJKPlayerHelper02.stopRecord()

        ExtendTools.saveVideoToGallery(this@DeviceFragment.context, recordPair01!!)

        recordPair01 = null

        currentPlayItem?.device?.channel?.let { channel ->
            if(channel == 2) {
                ExtendTools.saveVideoToGallery(this@DeviceFragment.context, recordPair02!!)
                recordPair02 = null
            }
        }
        isRecording = false
    }

    /**
     * Starts recording only while PLAYING and not already recording. It records the first stream
     * and, when currentPower is 1, the second, then starts the on-screen timer.
     */
    private fun openRecord() {
        if (!isRecording && playState == PlayState.PLAYING) {
            isRecording = true

            //主窗口录像
            recordPair01 = ExtendTools.createRecordPair()
            recordPair01?.apply {
                // The pair's folder and file name are joined with the platform separator.
                val path = first + File.separator + this@apply.second
                IJKPlayerHelper02.startRecord(playerHandelArray[0], path)
            } ?: Log.e("TAG", "Failed to create record path")

            //currentPower 为 1 时第二路也录像
            if (currentPower == 1) {
                recordPair02 = ExtendTools.createRecordPair()
                recordPair02?.apply {
                    val path = first + File.separator + this@apply.second
                    IJKPlayerHelper02.startRecord(playerHandelArray[1], path)
                } ?: Log.e("TAG", "Failed to create record path")
            }

            ExtendTools.setCompoundDrawables(
                portraitRecord,
                R.drawable.stop_record,
                1
            )
            landscapeRecord.setImageResource(R.drawable.stop_record)
            currentPlayItem?.apply {
                holder.recordTime.text = getString(R.string.time_start)
                holder.recordTime.visibility = View.VISIBLE
                // 录像计时
                recordJob = lifecycleScope.launch { DeviceOpenRecordLambda(this@apply)(this) }
            }
        }
    }

    // 检查是否已经获取WRITE_EXTERNAL_STORAGE权限
    private fun isWriteExternalStoragePermissionGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    // 检查多媒体权限是否已经获取
    private fun hasMediaPermissions(context: Context): Boolean {
        val permissions = arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
        )

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false  // 如果有任何一个权限没有被授予，返回false
            }
        }
        return true  // 所有权限都已被授予
    }




    fun isFullscreen(): Boolean{
        return isFullscreen
    }

    /**
     * Exits fullscreen for the current row. It does nothing when no row is current.
     */
    fun exitFullscreen() {
        currentPlayItem?.apply {
            exitFullscreen(this)
        }
    }

    /**
     * Sends standby to the current device. A null response or a non-zero errcode shows a failure
     * toast; success updates the cache and the UI.
     */
    private fun devSleep() {
        lifecycleScope.launch {
            val response = currentPlayItem?.run {
                device?.run {
                    CameraTools.standby(requireContext(), this.sn)
                }
            }
            if (response == null || response.errcode != 0) {
                IOTApplication.showToast(requireContext(), R.string.standby_fail)
            } else {
                updateObjectAndSleepUI()
            }
        }
    }

    /**
     * Removes the portrait controls, stores status 0 for the device through
     * CacheTools.updateDevice, stops the session and shows the sleep mask.
     */
    private fun updateObjectAndSleepUI() {
        currentPlayItem?.holder?.root?.removeView(portraitController)
        currentPlayItem?.device?.apply {
            CacheTools.updateDevice(
                requireContext(),
                sn,
                baseModel,
                model,
                name,
                online,
                mac,
                permission,
                sysVer,
                mcuVer,
                pid,
                subState,
                0,
            )
        }
        stopLivePlayProcess()
        ThreadUtils.runOnUiThread {
            currentPlayItem?.holder?.sleepMask?.visibility = View.VISIBLE
            currentPlayItem?.holder?.play?.visibility = View.GONE
        }
    }

    /**
     * Restores sound on the first stream only. In dual mode the second stays muted, matching
     * onPrepared.
     */
    fun volumeUp() {
        if (volumeUp) return

        volumeUp = true
        IJKPlayerHelper02.setVolume(playerHandelArray[0], 1.0f)
        if (currentPower == 1) {
            IJKPlayerHelper02.setVolume(playerHandelArray[1], 0.0f)
        }
        ExtendTools.setCompoundDrawables(portraitVolume, R.drawable.volume_up, 1)
        landscapeVolume.setImageResource(R.drawable.volume_up_full)
    }

    /**
     * Mutes both streams and switches both icons to off.
     */
    private fun volumeOff() {
        if (!volumeUp) return

        volumeUp = false
        IJKPlayerHelper02.setVolume(playerHandelArray[0], 0.0f)
        if (currentPower == 1) {
            IJKPlayerHelper02.setVolume(playerHandelArray[1], 0.0f)
        }
        ExtendTools.setCompoundDrawables(portraitVolume, R.drawable.volume_off, 1)
        landscapeVolume.setImageResource(R.drawable.volume_off)
    }

    /**
     * Updates the icons at once, then sends the light request on a standalone IO scope without
     * waiting for its answer.
     */
    private fun lightOn() {
        if (lightOpen) return

        lightOpen = true
        currentPlayItem?.apply {
            ExtendTools.setCompoundDrawables(portraitLight, R.drawable.light_on, 1)
            landscapeLight.setImageResource(R.drawable.light_on_full)
            CoroutineScope(Dispatchers.IO).launch {
                CameraTools.lightPreview(this@DeviceFragment.context, device!!.sn, 1)
            }
        }
    }

    /**
     * Same as lightOn, with value 0.
     */
    fun lightOff() {
        if (!lightOpen) return

        lightOpen = false
        currentPlayItem?.apply {
            ExtendTools.setCompoundDrawables(portraitLight, R.drawable.light_off, 1)
            landscapeLight.setImageResource(R.drawable.light_off)
            CoroutineScope(Dispatchers.IO).launch {
                CameraTools.lightPreview(this@DeviceFragment.context, device!!.sn, 0)
            }
        }
    }

    /**
     * Opens the settings page for the model through activityResultLauncher, so an unbind result
     * there removes the device from this list.
     */
    private fun gotoDeviceSettings(device: Device) {
        val config = CacheTools.checkSnAndPrintBaseModel(device.baseModel, GlobalFlags.producetConfig)

        Log.d(TAG, "gotoDeviceSettings: 进入设置也")
        lifecycleScope.launch {
            val context = this@DeviceFragment.context

            val settingsClass = if (config != null) {
                // A model config with no wifi value counts as non-wifi. Dual-channel wifi models open
                // MoreScreenSettings, other wifi models SettingsActivity, non-wifi models
                // IBZ472Settings; models with no config fall back to SettingsActivity.
                if (config.cameraConfig.wifi == true) {
                    if (config.cameraConfig.channel == 2) {
                        MoreScreenSettings::class.java
                    } else {
                        SettingsActivity::class.java
                    }
                } else {
                    IBZ472Settings::class.java
                }
            } else {
                SettingsActivity::class.java
            }

            val intent = Intent(context, settingsClass)
            Log.d(TAG, "gotoDeviceSettings: 进入设置也${intent} -- ${device.sn}")
            intent.putExtra("sn", device.sn)
            this@DeviceFragment.activityResultLauncher.launch(intent)
        }
    }

    /**
     * 回放
     */
    private fun gotoPlayback(device: Device) {
        // Playback opens when the model config says wifi, or when the device is not offline.
        // getVersion then opens it at once for an offline wifi device.
        val config = CacheTools.checkSnAndPrintBaseModel(device.baseModel, GlobalFlags.producetConfig)
        if(config?.cameraConfig?.wifi == true||device.online!=0){
            getVersion(device.sn, device.baseModel, "bothUpdate", "playBackActivity", device)

        }else {
            IOTApplication.showToast(requireContext(), getString(R.string.device_offline))
        }
    }

    /**
     * Only the more_help action is handled. It opens the offline guide.
     */
    override fun onSubmitClick(action: String) {
        when(action){
            "more_help"->{
                val intent = Intent(requireContext(), OfflineDocumentActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Passes SN and name to the share screen.
     */
    private fun gotoShare(device:Device) {

        val intent = Intent(context, ShareDeviceActivity::class.java)
        intent.putExtra("sn", device.sn)
        intent.putExtra("name", device.name)
        startActivity(intent)
    }


    /**
     * 进入全屏
     */
    private fun enterFullscreen(item: ItemData) {

        if (isFullscreen) return //已经全屏，直接返回

//        外部切换布局可拖动
        currentPlayItem?.holder?.backLine?.visibility =View.VISIBLE
        // Entering fullscreen shows the small second-lens window, so the flag becomes false.
        showLittleState=false

        if (currentPower == 1) {
            hideSecondBtn(item,false)
            item.holder.littleShowLittleWindow.visibility = View.VISIBLE
            item.holder.mainLittleShowLittleWindow.visibility = View.VISIBLE
            item.holder.videoLayout2.background =ContextCompat.getDrawable(requireContext(), R.drawable.border_shape_black)
        }

        //获取手机厂商
        val isHuawei = GlobalFlags.manufacturer == "HUAWEI"//是华为手机,隐藏状态栏
        // Only for the manufacturer string checked here are the system bars hidden through the
        // insets controller as well.
        if (isHuawei) {
            hideSystemBars(activity)//隐藏状态栏
        }

        isFullscreen = true
        isSwitchingOrientation = true
        // In dual mode switchScreen halves the second layout and pins it at the top right of the
        // container.
        if (currentPower == 1) {
            showMainBtn(item,true)
            switchScreen("fullScreen")
        } else {
            showMainBtn(item,false)
        }
        item.holder.textureView01.setEnableZoomAndDrag(true)

        item.holder.fullscreen.setImageResource(R.drawable.fullscreen_exit)

        item.holder.play.visibility = View.GONE
        handler.removeCallbacks(hidePlayRunnable)

        item.holder.root.removeView(portraitController)
        // 先取出来
        portraitLayoutParams = item.holder.videoLayout.layoutParams
        // A view can have only one parent, so it leaves the row before being added to the
        // container.
        item.holder.root.removeView(item.holder.videoLayout)

        // 再加进去
        item.holder.videoLayout.layoutParams = landscapeLayoutParams

        val container = activity.fragmentContainer
        container.addView(item.holder.videoLayout)
        landscapePtz.visibility = if (item.device.supportPtz) View.VISIBLE else View.GONE
        item.holder.videoLayout.addView(landscapeController)

        /** 设置为横屏*/
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

//        收底部按钮栏
        activity.window.decorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )

        //隐藏底部导航栏
        activity.navigationView.visibility = View.GONE

        // Posted so the scroll runs after the layout changes above.
        handler.post {
            scrollToItemTopIfAllowed(item)
        }
    }

    /**
     * 退出全屏
     */
    private fun exitFullscreen(item: ItemData) {
        if(!isFullscreen) return
//        取消外部切换布局可拖动
        currentPlayItem?.holder?.backLine?.visibility =View.INVISIBLE

        item.holder.refreshFullscreen.visibility=View.GONE

        //获取手机厂商
        val isHuawei = GlobalFlags.manufacturer == "HUAWEI"
        if (isHuawei) {
            showSystemBars(activity)//显示状态栏
        }

        item.holder.textureView01.reset()
        item.holder.textureView02.reset()

        /** 设置为竖屏*/
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Clears the fullscreen flags, makes the window fit the system bars again, then asks for a
        // stable layout.
        activity.window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
        WindowCompat.setDecorFitsSystemWindows(activity.window, true)
        activity.window.getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        // The root's padding from insets is kept at zero.
        view?.let { fragmentView ->
            ViewCompat.setOnApplyWindowInsetsListener(fragmentView.findViewById(R.id.MainRoot)) { view, insets ->
                view.setPadding(0, 0, 0, 0)
                insets
            }
        }

        isFullscreen = false
        isSwitchingOrientation = true

        if (currentPower == 1) {
            switchScreen("exitFullscreen")
            // If the streams were swapped, switchSurface flips isSwitch back and rebinds the
            // surfaces.
            if (isSwitch) {
                switchSurface()
            }
        }
        item.holder.textureView01.setEnableZoomAndDrag(false)


        item.holder.fullscreen.setImageResource(R.drawable.fullscreen)

        // Records whether the landscape overlay was attached, which means a session was shown
        // before it is removed.
        val index = item.holder.videoLayout.indexOfChild(landscapeController)
        item.holder.videoLayout.removeView(landscapeController)
        // 先从 Activity 中移除
        activity.fragmentContainer.removeView(item.holder.videoLayout)
        // 恢复原有布局参数
        item.holder.videoLayout.layoutParams = portraitLayoutParams
        // 然后重新添加到 RecyclerView 的 item 中
        item.holder.root.addView(item.holder.videoLayout)
        // 恢复第一个item放大图标
        if (currentPower == 1) {
                item.holder.videoLayout2.setBackgroundColor(Color.TRANSPARENT)
                item.holder.videoLayout2.visibility=View.VISIBLE
                item.holder.mainLittleShowLittleWindow.visibility = View.INVISIBLE
                item.holder.littleShowLittleWindow.visibility = View.INVISIBLE
            item.holder.littleShowLittleWindow.setImageResource(R.drawable.show_windows)
                item.holder.mainLittleShowLittleWindow.setImageResource(R.drawable.show_windows)
            val constraintSet = ConstraintSet()
            constraintSet.clone(item.holder.root)
            constraintSet.connect(portraitController.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        }
        // If the first stream is no longer playing, the portrait controls are removed and the
        // session is stopped.
        if (!IJKPlayerHelper02.isPlaying(playerHandelArray[0])) {
            item.holder.root.removeView(portraitController)
            lifecycleScope.launch {
                stopLivePlay()
            }
        }
        if (index >= 0 && IJKPlayerHelper02.isPlaying(playerHandelArray[0])) {
            addControllerView(item)
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
//        退出全屏，显示底部导航栏
        activity.navigationView.visibility = View.VISIBLE

        item.holder.fullscreen.visibility=View.INVISIBLE

        // Replaces all earlier UI flags with the light status bar flag alone.
        activity.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // 强制布局重设，确保适配新的 LayoutParams
        item.holder.root.requestLayout()
        if(playState==PlayState.PLAYING){
            if (currentPower == 1) {
                showSecondBtn(item,false)
            } else {
            showMainBtn(item,false)
            }
        }

        // Posted so the scroll runs after the row has its portrait layout back.
        handler.post {
            scrollToItemTopIfAllowed(item)
        }
    }

    /** 隐藏系统栏（沉浸式） */
    fun hideSystemBars(activity: Activity) {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /** 显示系统栏 */
    fun showSystemBars(activity: Activity) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            .show(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Scales the second-lens layout by 0.5 when entering fullscreen and by 2 when leaving, so a
     * round trip gives back the size: 400 by 300 becomes 200 by 150 and back. Entering moves it
     * into fragmentContainer at the top right with 20 px margins. Leaving puts it back into the
     * row below the main video and re-adds the controller.
     */
    private fun switchScreen(screenType: String) {
        val scale = if (screenType == "fullScreen") 0.5f else 2f

        // Falls back to the holder and layouts remembered from the last call when no row is
        // current.
        val holder: Adapter.MyViewHolder? = currentPlayItem?.holder ?: secondHolder
        val videoLayout2 = holder?.videoLayout2 ?: secondVideoLayout
        val constraintLayout = holder?.root ?: secondConstraintLayout
        secondHolder = holder
        secondVideoLayout = videoLayout2
        secondConstraintLayout = constraintLayout

        if (holder == null) return

        val fullSreenContainer = activity.fragmentContainer
        val width = secondVideoLayout?.width
        val height = secondVideoLayout?.height
        // A layout not yet measured keeps its size.
        if (width != null && height != null && width > 0 && height > 0){
            val newWidth = (width * scale).toInt()
            val newHeight = (height * scale).toInt()

// 应用新大小
            secondVideoLayout?.let {
                val lp = it.layoutParams
                lp?.width = newWidth
                lp?.height = newHeight
                it.layoutParams = lp
            }
        }


        val constraintSet = ConstraintSet()



        if (screenType == "fullScreen") {

            (secondVideoLayout?.parent as? ViewGroup)?.removeView(videoLayout2)
            fullSreenContainer.addView(videoLayout2)

            // The container is a FrameLayout, so the params are copied as FrameLayout params
            // before the gravity is set.
            var params: FrameLayout.LayoutParams? = secondVideoLayout?.layoutParams?.let { FrameLayout.LayoutParams(it) }

// 4. 只改对齐方式为右上角
            params?.gravity = Gravity.END or Gravity.TOP
            params?.setMargins(0, 20, 20, 0)

// 5. 应用到 secondVideoLayout
            secondVideoLayout?.layoutParams = params

        } else {
            // Leaving also clears isFullscreen here, before the row's layout is changed.
            isFullscreen = false

            (secondVideoLayout?.parent as? ViewGroup)?.removeView(videoLayout2)
            secondConstraintLayout?.addView(videoLayout2)

            (secondVideoLayout?.parent as? ViewGroup)?.removeView(videoLayout2)
            secondConstraintLayout?.addView(videoLayout2)

            // The second layout is tied below the main video layout in the row's constraints.
            constraintSet.clone(constraintLayout)
            secondVideoLayout?.let { constraintSet.clear(it.id, ConstraintSet.TOP) } // 清除上边
            secondVideoLayout?.let {
                constraintSet.connect(
                    it.id, ConstraintSet.TOP,
                    secondHolder?.videoLayout?.id!!, ConstraintSet.BOTTOM
                )
            }

            addControllerView(currentPlayItem!!)
            constraintSet.applyTo(constraintLayout)
        }

    }

    /**
     * 控制层UI
     */
    private fun addControllerView(item: ItemData) {
        // 1. 双目没启动，隐藏切换下一目按钮
        if (item.device.channel == null || item.device.channel != 2){
            // Rows that are not two-channel hide the second-lens layout.
            item.holder.videoLayout2.visibility = View.GONE
        }

        if (isFullscreen) {
            if (landscapeController.parent != null) return
                landscapePtz.visibility = if (item.device.supportPtz) { View.VISIBLE } else { View.GONE }

                showMainBtn(item,false)

                // Dual mode in fullscreen shows or hides the second button set by stage.
                if (currentPower == 1 && playState == PlayState.STOP){
                    hideSecondBtn(item,false)
                }
                if (currentPower == 1 && playState == PlayState.PLAYING){
                    showSecondBtn(item,true)
                }

                item.holder.videoLayout.addView(landscapeController)

        } else {
            if (portraitController.parent != null) return

            item.holder.play.visibility = View.VISIBLE

            portraitPtz.visibility = if (item.device.supportPtz) { View.VISIBLE } else { View.GONE }

            item.holder.root.addView(portraitController)

            handler.post {
                scrollToItemTopIfAllowed(item)
            }

            // The dormancy button is shown only for channel 2 devices.
            if (item.device.channel == null || item.device.channel != 2){
                portraitController.findViewById<TextView>(R.id.dormancy_btn).visibility = View.GONE
            } else {
                portraitController.findViewById<TextView>(R.id.dormancy_btn).visibility = View.VISIBLE
            }

            val constraintSet = ConstraintSet()

            constraintSet.clone(item.holder.root)
            constraintSet.connect(
                portraitController.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START
            )


            // In dual mode the portrait controls sit under the second video layout, otherwise
            // under the main one.
            val topId = if (currentPower == 1) { item.holder.videoLayout2.id } else { item.holder.videoLayout.id }
            constraintSet.connect(
                portraitController.id, ConstraintSet.TOP,
                topId, ConstraintSet.BOTTOM
            )

            // 竖屏时，如果是双目模式，则要隐藏全屏幕和码流，因为没有地方放，所以设置为不可见
            if (currentPower == 1){
                item.holder.fullscreen.visibility = View.INVISIBLE
                item.holder.videoStream.visibility = View.INVISIBLE
            }

            constraintSet.applyTo(item.holder.root)

            // 2秒后隐藏虚拟按键
            handler.postDelayed(hidePlayRunnable, 2000)
        }
    }

    // ---------------- 语音传输 --------------------------------------------------------
    /** 开启语音 */
    private fun startVoice() {
        // Talk starts through getVersion with voiceUpdate. It checks firmware and then either
        // opens talk or offers the settings page.
        val item = currentPlayItem
        if (item != null){
            val sn = item.device.sn
            val baseModel = item.device.baseModel
            getVersion(sn, baseModel, "voiceUpdate", "voiceActivity",item.device)
        } else {
            IOTApplication.showToast(
                requireContext(), getString(R.string.retry_warn)
            )
        }
    }

    /** 停止语音 */
    internal fun stopVoice() {
        // A pending talk start is dropped even when talk is not open yet.
        handler.removeCallbacks(startVoiceRunnable)

        if (voiceOpen == false) return
        voiceOpen = false

        Xp2pTools.stopSendService()

        ExtendTools.setCompoundDrawables(portraitVoice, R.drawable.voice_full, 1)
        portraitVoice.background = null
        talkText.text = getString(R.string.open_talk)
        portraitVoice.text = getString(R.string.open_talk)
        landscapeVoice.setImageResource(R.drawable.voice)
    }

    /**
     * Single-lens mode toggles between HIGH and ULTRA. Dual-lens mode keeps the value set by
     * onDialogSelected. Then restartVideoStream runs on IO with the overlay shown.
     */
    private fun videoStream(item: ItemData) {
        if (isSwitchingStream == true) return
        lifecycleScope.launch {
            isSwitchingStream = true
            item.holder.switchingLayout.visibility = View.GONE
            showSwitchingState()

            if (currentPower == 0) {
                if (videoStream == VideoStream.HIGH) {
                    item.holder.videoStream.text = getString(R.string.stream_ultra)
                    item.holder.videoStream2.text = getString(R.string.stream_ultra)
                    videoStream = VideoStream.ULTRA
                } else {
                    item.holder.videoStream.text = getString(R.string.stream_high)
                    item.holder.videoStream2.text = getString(R.string.stream_high)
                    videoStream = VideoStream.HIGH
                }
            }

            withContext(Dispatchers.IO) {
                restartVideoStream()
            }
        }
    }

    /**
     * Shows the switching overlay only while isSwitchingStream is set.
     */
    private suspend fun showSwitchingState() {
        withContext(Dispatchers.Main) {
            ThreadUtils.runOnUiThread {
                isSwitchState = true
                if (isSwitchingStream) {
                    currentPlayItem?.holder?.let { holder ->
                        holder.switchingLayout?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
    /**
     * Hides the overlay. onPrepared and stopLivePlay call this once the stream is ready or
     * stopped.
     */
    private suspend fun hideSwitchingState() {
        withContext(Dispatchers.Main) {
            isSwitchState = false
            currentPlayItem?.holder?.let { holder ->
                holder.switchingLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Disables the view while the click is handled and enables it again at the end. Work started
     * in coroutines can still be running after that.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        v.isEnabled = false
        when (v.id) {
            R.id.group_menu -> {
                showGroupWindow(v)
            }

            R.id.add_device -> {
                gotoAddDevice()
            }

            R.id.order_list -> {
                orderDevList()
            }

            R.id.group_manage -> {
                gotoHomeManage()
            }

            R.id.dormancy_btn -> {
                devSleep()
            }

            R.id.portrait_volume, R.id.landscape_volume -> {
                if (volumeUp) {
                    volumeOff()
                } else {
                    volumeUp()
                }
            }

            R.id.portrait_light, R.id.landscape_light -> {
                if (lightOpen) {
                    lightOff()
                } else {
                    lightOn()
                }
            }

            R.id.portrait_voice, R.id.landscape_voice -> {
                if (voiceOpen) {
                    stopVoice()
                } else {
                    startVoice()
                }
            }

            R.id.portrait_record, R.id.landscape_record -> {
                if (isRecording) {
                    stopRecord()
                } else {
                    startRecord()
                }
            }

            R.id.portrait_screenshot, R.id.landscape_screenshot -> {
                screenshot()
            }
        }
        v.isEnabled = true
    }

    /**
     * flag is reset for each click. Settings set it to 1 and playback to 2, and stopLivePlay reads
     * it. The finally block enables the view again on every path.
     */
    override fun onItemClick(item: ItemData, view: View) {
        view.isEnabled = false
        flag = 0
        try {
            when (view.id) {
                R.id.settings -> {
                    flag = 1
                    gotoDeviceSettings(item.device)
                }

                R.id.notification -> {
                    changeNotification(item.device)
                }

                R.id.playback -> {
                    flag = 2
                    gotoPlayback(item.device)
                }

                R.id.back_btn -> {
                    currentPlayItem?.let { exitFullscreen(it) }
                }

                R.id.share -> {
                    gotoShare(item.device)
                }

                R.id.play -> {
                    // True only when the tapped row is already current and not in fullscreen. Then
                    // the tap stops the session.
                    if ((item == currentPlayItem) && (item != currentPlayItem || !isFullscreen)) {
                        stopLivePlayProcess()
                        return
                    }
                    if (!ApiTools.isNetworkAvailable(requireContext())) {
                        IOTApplication.showToast(
                            requireContext(), getString(R.string.net_error)
                        )
                        return
                    }
                    // A sleeping row does not play. The current item is cleared instead.
                    if (item.holder.sleepMask.visibility == View.VISIBLE){
                        flag = 0
                        view.isEnabled = true
                        currentPlayItem = null
                        return
                    }
                    // Dual mode in fullscreen shows the small window again before the restart.
                    if (currentPower == 1 && isFullscreen) {
                        item.holder.videoLayout2.visibility = View.VISIBLE
                        item.holder.littleShowLittleWindow.setImageResource(R.drawable.show_windows)
                        item.holder.mainLittleShowLittleWindow.setImageResource(R.drawable.show_windows)
                    }
                    startLivePlayProcess(item)
                }

                R.id.fullscreen -> {
                    if (isFullscreen) {
                        exitFullscreen(item)
                    } else {
                        enterFullscreen(item)
                    }
                }

                R.id.fullscreen2 -> {
                    if (isFullscreen) {
                        exitFullscreen(item)
                    } else {
                        enterFullscreen(item)
                    }
                }

                R.id.little_showLittleWindow, R.id.main_little_showLittleWindow -> {
                    Log.d(TAG, "onItemClick: 触发小屏切换事件")
                    switchLittleWindows(item)
                }

                // Dual-lens devices pick from a three-entry dialog. Single-lens devices toggle
                // directly.
                R.id.video_stream2 -> {
                    if (currentPower == 1) {
                        val netWorkList: MutableList<String> = ArrayList<String>()
                        netWorkList.add(getString(R.string.stream_standard))
                        netWorkList.add(getString(R.string.stream_high))
                        netWorkList.add(getString(R.string.stream_ultra))
                        showNetworkDialog("QualityMode", netWorkList)
                    } else {
                        videoStream(item)
                    }
                }

                R.id.video_stream -> {
                    if (currentPower == 1) {
                        val netWorkList: MutableList<String> = ArrayList<String>()
                        netWorkList.add(getString(R.string.stream_standard))
                        netWorkList.add(getString(R.string.stream_high))
                        netWorkList.add(getString(R.string.stream_ultra))
                        showNetworkDialog("QualityMode", netWorkList)
                    } else {
                        videoStream(item)
                    }
                }

                R.id.offline_layout -> {
                    gotoPlayback(item.device)
                }

                R.id.waken_up -> {
                    wakeUpNormalElectricity(item)
                }

                R.id.refresh_fullscreen -> {
                    currentPlayItem?.let {
                        exitFullscreen(it)
                    }
                }
            }
        } finally {
            view.isEnabled = true
        }
    }

    /**
     * Toggles the small second-lens window in fullscreen only. Hiding it also requires PLAYING;
     * showing it does not.
     */
    private fun switchLittleWindows(item: ItemData) {
        if (!isFullscreen) return
        if (showLittleState) {
            item.holder.videoLayout2.visibility = View.VISIBLE
            item.holder.littleShowLittleWindow.setImageResource(R.drawable.show_windows)
            item.holder.mainLittleShowLittleWindow.setImageResource(R.drawable.show_windows)
            showLittleState = false
        } else {
            if (playState != PlayState.PLAYING) return
            item.holder.videoLayout2.visibility = View.GONE
            item.holder.littleShowLittleWindow.setImageResource(R.drawable.hind_windows)
            item.holder.mainLittleShowLittleWindow.setImageResource(R.drawable.hind_windows)
            showLittleState = true
        }
    }

    /**
     * When isSaveFullScreen is true, fullscreen2 keeps its visibility.
     */
    private fun hideSecondBtn(currentItem: ItemData, isSaveFullScreen: Boolean = false) {
        ThreadUtils.runOnUiThread {
            if (!isSaveFullScreen){
                currentItem.holder.fullscreen2.visibility = View.INVISIBLE
            }
            currentItem.holder.littleShowLittleWindow.visibility = View.INVISIBLE
            currentItem.holder.videoStream2.visibility = View.INVISIBLE
        }
    }

    /**
     * When isSaveShowLittleWindow is false, the small-window button keeps its visibility.
     */
    private fun showSecondBtn(currentItem: ItemData, isSaveShowLittleWindow: Boolean = true) {
        ThreadUtils.runOnUiThread {
            if (isSaveShowLittleWindow){
                currentItem.holder.littleShowLittleWindow.visibility = View.VISIBLE
            }
            currentItem.holder.fullscreen2.visibility = View.VISIBLE
            currentItem.holder.videoStream2.visibility = View.VISIBLE
        }
    }

    private fun hideMainBtn(currentItem: ItemData, isSaveFullScreen: Boolean = false) {
        ThreadUtils.runOnUiThread {
            if (!isSaveFullScreen){
                currentItem.holder.fullscreen.visibility = View.INVISIBLE
            }
            currentItem.holder.mainLittleShowLittleWindow.visibility = View.INVISIBLE
            currentItem.holder.videoStream.visibility = View.INVISIBLE
        }
    }

    private fun showMainBtn(currentItem: ItemData, isSaveShowLittleWindow: Boolean = true) {
        ThreadUtils.runOnUiThread {
            if (isSaveShowLittleWindow){
                currentItem.holder.mainLittleShowLittleWindow.visibility = View.VISIBLE
            }
            currentItem.holder.fullscreen.visibility = View.VISIBLE
            currentItem.holder.videoStream.visibility = View.VISIBLE
        }
    }

    /**
     * Drops scrolls within 500 ms of the last one. For example, calls at 0 ms and 300 ms run only
     * the first; a call at 600 ms runs again.
     */
    fun scrollToItemTopIfAllowed(item: ItemData) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastScrollTime > 500) { // Only allow scroll every 500ms
            lastScrollTime = currentTime
            recyclerView.post {
                scrollToItemTop(item)
            }
        }
    }

    /**
     * Smooth-scrolls so the row's adapter position goes to the top, using SmoothTopScroller. It
     * needs a LinearLayoutManager.
     */
    fun scrollToItemTop(item: ItemData) {
        val itemPosition = adapter.getPositionForItem(item)
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            ?: return

        val smoothScroller = SmoothTopScroller(recyclerView.context).apply {
            targetPosition = itemPosition
        }

        layoutManager.startSmoothScroll(smoothScroller)
    }

    /**
     * play() passes this fragment to each startPlay, so this can run once per stream. Each time it
     * marks PLAYING, sets the first stream to full volume and the second to silent, and hides the
     * switching overlay.
     */
    override fun onPrepared(mp: IMediaPlayer?) {
        currentPlayItem?.let {
            updatePlayUI(it, PlayState.PLAYING)
            IJKPlayerHelper02.setVolume(playerHandelArray[0],1f)
            if (currentPower==1){
                IJKPlayerHelper02.setVolume(playerHandelArray[1],0f)
            }
            lifecycleScope.launch (Dispatchers.Main){
                hideSwitchingState()
            }
        }
    }

    /**
     * Sends one PTZ step: axis 0 for LEFT and RIGHT, axis 1 for TOP and BOTTOM. For example, most
     * models get LEFT 48, RIGHT -48, TOP -12 and BOTTOM 12. IBG321 gets LEFT -12, RIGHT 12, TOP 12
     * and BOTTOM -12.
     */
    override fun onShortClick(region: PTZView.SectorRegion) {


        // IBG321 moves in smaller steps and in the opposite direction
        val isRe321 = currentPlayItem!!.device.baseModel == "IBG321"
        val gear = if (isRe321) -12 else 48
        val gear124 = if (isRe321) -12 else 12
        val sn = currentPlayItem!!.device.sn
        when (region) {
            PTZView.SectorRegion.LEFT -> {

                lifecycleScope.launch {
                    CameraTools.ptz(context, sn, 0, gear)
                }
            }

            PTZView.SectorRegion.TOP -> {

                lifecycleScope.launch {
                    CameraTools.ptz(context, sn, 1, -gear124)
                }
            }

            PTZView.SectorRegion.RIGHT -> {

                lifecycleScope.launch {
                    CameraTools.ptz(context, sn, 0, -gear)
                }
            }

            PTZView.SectorRegion.BOTTOM -> {

                lifecycleScope.launch {
                    CameraTools.ptz(context, sn, 1, gear124)
                }
            }

            else -> {

            }
        }
    }

    override fun onLongPress(region: PTZView.SectorRegion) {
        // Repeat the step until the long press is cancelled
        ptzJob = lifecycleScope.launch(Dispatchers.IO) {
            while (true) {
                onShortClick(region)
                delay(this@DeviceFragment.ptzDelayTime)
            }
        }

    }

    override fun onLongPressCancel(region: PTZView.SectorRegion) {
        ptzJob?.cancel()
    }


    private fun orderDevList() {
        // Opens the time picker preset to 12 and 30.
        val dialog = SelectedTimerDialog.newInstance(12, 30)
        dialog.setOnTimeSelectedListener(object : SelectedTimerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
            }
        })
        dialog.show(parentFragmentManager, "TimerDialog")


    }





    /**
     * A DISCONNECT shows an error toast and stops the session. STREAM_END stops it without a
     * toast.
     */
    override fun onStateChanged(state: Xp2pTools.State) {
        xp2pState = state
        if (xp2pState == Xp2pTools.State.DISCONNECT) {
            IOTApplication.showToast(requireContext(), R.string.play_error)
            stopLivePlayProcess()
        }
        if (xp2pState == Xp2pTools.State.STREAM_END){
            stopLivePlayProcess()

        }


    }


    /**
     * With neither a username nor a password stored, the app goes to login and finishes this
     * activity. Otherwise DeviceLoginLambda runs with the stored values, one of which may be null.
     */
    private fun login() {
        // 获取存储的用户名和密码
        val username = SharedPreferencesHelper.getUsername()
        val password = SharedPreferencesHelper.getPassword()

        if (username == null && password == null) {
            startActivity(Intent(context, LoginActivity::class.java))
            requireActivity().finish()
            return
        } else {
            lifecycleScope.launch {
                DeviceLoginLambda(username, this@DeviceFragment, password)()
            }

        }
    }

    // Compares the camera firmware with the server versions, then opens the update, voice,
    // playback or live-view screen as requested.
    private fun getVersion(
        sn: String,
        baseModel: String,
        updateType: String,
        afterActivity: String,
        device: Device?
    ) {
        if (device != null) {
            // Offline playback skips every firmware check.
            if (afterActivity == "playBackActivity" && device.online == 0) {
                backPlayActivity(device)
                return
            }
            configs = CacheTools.checkSnAndPrintBaseModel(baseModel, GlobalFlags.producetConfig)
            // Without a camera config nothing opens, and a retry toast is shown.
            if (configs?.cameraConfig == null) {
                IOTApplication.showToast(requireContext(), getString(R.string.retry_warn))
                return
            }
            // currentPower is set here, before any live start, so play and the UI code see this
            // model's value.
            currentPower = configs!!.cameraConfig.power
            // Online models not starting with C223W or C233W skip the firmware check: playback and
            // live view open at once, while talk falls through to the check.
            if (!device.model.startsWith("C223W") && !device.model.startsWith("C233W")) {
                if (device.online == 1) {
                    if (afterActivity == "voiceActivity") {

                    } else if (afterActivity == "playBackActivity") {
                        backPlayActivity(device)
                        return
                    } else {
                        livePlayActivity()
                        return
                    }
                }
            }
            var isMin = false
            var isUp = false
            val wifi = configs!!.cameraConfig?.wifi
            val channel = configs!!.cameraConfig?.channel
            lifecycleScope.launch {
                // The camera's own versions come from the device and the server's from
                // deviceFwInfo. A null camera result or a server error ends the check.
                val camera = CameraTools.devInfo(context, sn)
                if (camera == null) {
                    IOTApplication.showToast(
                        requireContext(),
                        getString(R.string.retry_warn)
                    )
                    return@launch
                }
                val deviceInfo = ApiTools.deviceFwInfo(context, sn)
                deviceInfo?.error?.let {
                    IOTApplication.showToast(requireContext(), it.code.toString())

                    return@launch
                }
                // comparePriority is applied to camera against server for sys and mcu. Both true
                // gives bothUpdate, one gives sysUpdate or mcuUpdate (noneUpdate if either string
                // is empty), and none gives noneUpdate. isUp marks an update, and isMin marks
                // comparePriority true for the sys version against 0.3.7.
                if (deviceInfo?.sysFwVer != null && deviceInfo.mcuFwVer != null && camera.errcode == 0) {
                    Log.d(
                        TAG,
                        "getVersion: 获取版本号" + camera.base.sysVer + "-" + camera.base.mcuVer + "-" + deviceInfo.mcuFwVer + "-" + deviceInfo.sysFwVer
                    )
                    if (CacheTools.comparePriority(camera.base.sysVer, deviceInfo.sysFwVer) ||
                        CacheTools.comparePriority(camera.base.mcuVer, deviceInfo.mcuFwVer)
                    ) {
                        if (CacheTools.comparePriority(camera.base.sysVer, deviceInfo.sysFwVer) &&
                            CacheTools.comparePriority(camera.base.mcuVer, deviceInfo.mcuFwVer)
                        ) {
                            if (CacheTools.comparePriority(camera.base.sysVer, "0.3.7")) {
                                isMin = true
                            }
                            GlobalFlags.updateType = "bothUpdate"
                            isUp = true
                        } else if (CacheTools.comparePriority(camera.base.sysVer, deviceInfo.sysFwVer)) {
                            if (deviceInfo.sysFwVer != "" && camera.base.sysVer != "") {
                                if (CacheTools.comparePriority(camera.base.sysVer, "0.3.7")) {
                                    isMin = true
                                }
                                GlobalFlags.updateType = "sysUpdate"
                                isUp = true
                            } else {
                                GlobalFlags.updateType = "noneUpdate"
                            }
                        } else if (CacheTools.comparePriority(camera.base.mcuVer, deviceInfo.mcuFwVer)) {
                            if (deviceInfo.mcuFwVer != "" && camera.base.mcuVer != "") {
                                GlobalFlags.updateType = "mcuUpdate"
                                isUp = true
                            } else {
                                GlobalFlags.updateType = "noneUpdate"
                            }
                        }
                    } else {
                        GlobalFlags.updateType = "noneUpdate"
                    }

                }

                // For talk: if isMin is false, talk opens; otherwise a popup offers the settings
                // page.
                if (updateType == "voiceUpdate") {
                    if (!isMin) {
                        voiceActivity()
                    } else {
                        val isBind = IOTApplication.permissiomPopup(
                            context,
                            getString(R.string.warn),
                            getString(R.string.talk_warn),
                            getString(R.string.xml_changembl_btnN),
                            getString(R.string.xml_changembl_btnY),
                        )
                        isMin = false
                        if (isBind) {
                            if (wifi != null && channel != null) {
                                settingActivity(wifi, sn, channel)
                            }
                        }
                    }
                } else if (updateType == "bothUpdate") {
                    if (isUp) {
                        if (device.online == 1) {
                            withContext(Dispatchers.Main) {
                                if (device.online == 1 && wifi != null && channel != null) {
                                    settingActivity(wifi, sn, channel)
                                }
                            }
                            isMin = false
                        } else if (afterActivity == "playBackActivity") {
                            backPlayActivity(device)
                        } else if (afterActivity == "livePlayActivity") {
                            livePlayActivity()
                        }
                    } else {
                        if (afterActivity == "playBackActivity") {
                            backPlayActivity(device)
                        } else if (afterActivity == "livePlayActivity") {
                            livePlayActivity()
                        }
                    }
                }
            }
        }
    }

    //打开对讲
    private fun voiceActivity() {
        if (playState != PlayState.PLAYING || voiceOpen) {
            return
        }
        if (ActivityCompat.checkSelfPermission(
                context,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (SharedPreferencesHelper.getPermissionDenied(permission) == 2) {
                IOTApplication.showSettingsDialog(context, R.string.record_audio_permission_denied)
            } else {
                lifecycleScope.launch {
                    val resultCode = IOTApplication.permissiomPopup(
                        requireContext(),
                        getString(R.string.open_permission),
                        getString(R.string.talkbackWarn)
                    )
                    when (resultCode) {
                        true -> {
                            requestPermissionLauncher.launch(permission)
                        }

                        false -> {

                        }
                    }
                }
            }
        } else {
            lifecycleScope.launch {
                var state = Xp2pTools.p2pLiveState("voice")
                if (state == null) {
                    IOTApplication.showToast(requireContext(), getString(R.string.request_false))
                    return@launch
                }
                // A state that does not parse as a JSON array shows a data error.
                if (JSON.parseArray(state.toString()) == null) {
                    IOTApplication.showToast(requireContext(), getString(R.string.data_error))
                    return@launch
                }
                // First element of the result array, if any
                var arrayResult = JSON.parseArray(state.toString())
                    ?.takeIf { it.isNotEmpty() }
                    ?.get(0)?.toString()
                val parseObject = arrayResult?.let { JSON.parseObject(it) }
                if (parseObject?.get("status") == "0") {
                    handler.removeCallbacks(startVoiceRunnable)
                    handler.postDelayed(startVoiceRunnable, 300L)
                } else {
                    IOTApplication.showDialog(
                        requireContext(),
                        R.string.operation_failed,
                        R.string.outnumber_talk,
                        android.R.string.ok,
                        null,
                        null,
                        null,
                        android.graphics.Color.BLACK,
                        android.graphics.Color.BLACK,
                    )
                }
            }
        }

    }

    //回放
    private fun backPlayActivity(result: Device) {
        // Picks the playback screen: cloud storage when supportCs is set, otherwise the
        // multi-screen SD screen for power 1 or the plain SD screen. SN, online and permission
        // travel as extras.
        GlobalFlags.enterLiveBaseModel = result.baseModel
        var snResultBean = CacheTools.checkSnAndPrintBaseModel(
            result.baseModel,
            GlobalFlags.producetConfig
        )
        var power = snResultBean?.cameraConfig?.power ?: 0
        val permission = result.permission
        var intent: Intent
        if (result.supportCs) {
            intent = Intent(context, CloudStorageActivity::class.java)
        } else {
            if (power == 1) {
                intent = Intent(context, MoreScreenSdActivity::class.java)
            } else {
                intent = Intent(context, SdStorageActivity::class.java)
            }
        }
        intent.putExtra(
            "sn",
            result.sn
        )
        intent.putExtra(
            "online",
            result.online
        )
        intent.putExtra("permission", permission)
        startActivity(intent)
    }

    //设置
    private fun settingActivity(wifi: Boolean, sn: String, channel: Int) {
        val intent = when (wifi) {
            true -> {
                when (channel) {
                    2 -> Intent(context, MoreScreenSettings::class.java)
                    else -> Intent(context, SettingsActivity::class.java)
                }
            }

            false -> Intent(context, IBZ472Settings::class.java)
        }
        intent.putExtra("sn", sn)
        intent.putExtra("sign", "PushUp")
        startActivity(intent)
    }

    /**
     * Runs the live start loop in a standalone IO scope stored in job. It wakes the camera, then
     * polls tcCsInfo up to 10 times 500 ms apart, restarts Xp2p and waits up to 40 times 50 ms for
     * READY, then calls play(). Loading shows 30, 60 and 90 percent. A 30 s watch follows each
     * pass and restarts the chain if PLAYING is not reached after about 3.5 s.
     */
    private fun livePlayActivity() {
        if (currentPlayItem == null) return
        // The START stage is posted to the main thread before the loop begins.
        lifecycleScope.launch { currentPlayItem?.let { updatePlayUI(it, PlayState.START) } }
        job = CoroutineScope(Dispatchers.IO).launch {
            val sn = currentPlayItem!!.device.sn
            // 唤醒、拉流、等待服务共用的计数
            var count = 0

            var isOk = false // 是否已经开始拉流了
            var percent = 0 // 记录唤醒完成的percent

            var percent0 = 0 // 记录完成startService的percent

            var temp = 30000 // N秒内没有回调，重试

            var noLastUpdate = false
            var offlineDialogShown = false

            while (isActive) {
                // 1.唤醒设备 (失败3次，就直接结束)
                if (currentPower != 1) {
                    // Dual mode skips the wake call. Otherwise each failure retries at once, and
                    // the third failure ends the job through handleLivePlayResponse.
                    val result = CameraTools.wakeup(context, sn)
                    if (result == null || result.errcode != 0) {
                        count++
                        if (count == 3) {
                            this@DeviceFragment.lifecycleScope.launch {
                                handleLivePlayResponse(result)
                            }
                            return@launch
                        }
                        continue
                    }
                }
                // 唤醒完成30%进度
                if (percent == 0) {
                    updateLoadingPercent(currentPlayItem!!, 30)
                    percent = 30
                }

                // 开始拉流
                if (!isOk) {
                    count = 0
                    noLastUpdate = false

                    var response: TcCsInfoResponse? = null
                    while (isActive && count < 10) {
                        // 2.1 检查设备状态
                        val cameraState = CameraTools.state(this@DeviceFragment.requireContext(), sn)
                        // A dual-mode camera that reports status 0 is handled as asleep. Otherwise
                        // a device the server lists as offline gets one dialog per loop run, whose
                        // OK restarts the whole start.
                        if (cameraState != null && cameraState.errcode == 0 && cameraState.status == 0 && currentPower == 1) {
                            withContext(Dispatchers.Main) { this@DeviceFragment.updateObjectAndSleepUI() }
                        } else {
                            val data = ApiTools.deviceInfo(this@DeviceFragment.requireContext(), sn)
                            if (data?.online != 1 && !offlineDialogShown) {
                                offlineDialogShown = true
                                this@DeviceFragment.requireContext().let {
                                    IOTApplication.showDialog(it,
                                        R.string.warn,
                                        getString(R.string.wakeup_err),
                                        android.R.string.ok,
                                        { dialog, _ ->
                                            this@DeviceFragment.lifecycleScope.launch {
                                                currentPlayItem?.let { startLivePlayProcess(it) }
                                            }
                                        },
                                        null,
                                        null,
                                        Color.BLACK,
                                        Color.BLACK)
                                }
                            }
                        }

                        // 2.2 ApiTools.tcCsInfo
                        response = ApiTools.tcCsInfo(context, sn)

                        // 2.3 判断两个时间合不合理
                        fun timeDiff(
                            response: TcCsInfoResponse?,
                            flag: Boolean,
                        ): Boolean {
                            // Accepts a response with no error whose online is null or not 0. When
                            // the flag is set it also needs lastUpdate minus loginTime of at least
                            // -8. For example, 100 and 105 give -5 and pass; 100 and 110 give -10
                            // and fail.
                            var result = true
                            if (response != null) {
                                if (response.error == null && (response.online == null || response.online != 0)) {
                                    if (flag) {
                                        val dt = response.lastUpdate!! - response.loginTime!!
                                        result = dt >= -8
                                    }
                                    if (result) {
                                        return true
                                    }
                                }
                            }
                            return false
                        }
                        if (timeDiff(response, noLastUpdate)) {
                            break
                        }
                        // A response with no lastUpdate turns on the time check for the next poll.
                        if (response != null && response.lastUpdate == null) {
                            noLastUpdate = true
                        }
                        count++
                        delay(500)
                    }
                    // No response at all after polling ends the job through handleLivePlayFailure.
                    if (response == null) {
                        this@DeviceFragment.lifecycleScope.launch { handleLivePlayFailure() }
                        return@launch
                    }
                    // Ten failed polls start the outer loop again, with the wake call first.
                    if (count == 10) continue

                    if (percent == 30) { // 30->60
                        updateLoadingPercent(currentPlayItem!!, 60)
                        percent = 60
                    }

                    // 重新start
                    Xp2pTools.stopService()
                    Xp2pTools.startService(
                        context,
                        response.productId!!,
                        response.deviceName!!,
                        response.xp2pInfo,
                        this@DeviceFragment)
                    percent0 = percent
                    count = 0 // 超过2000ms，失败
                    while (isActive && xp2pState != Xp2pTools.State.READY && count < 40) {
                        delay(50)
                        count++
                    }
                    // No READY within about 2 s starts the outer loop again.
                    if (count == 40) continue

                    if (percent0 == 60) { // 60->90
                        updateLoadingPercent(currentPlayItem!!, 90)
                        percent0 = 90
                    }
                    percent = percent0

                    saveLiveSnapshotlistener = true
                    // Outside fullscreen, a new session starts with the streams unswapped.
                    if (!isFullscreen) this@DeviceFragment.isSwitch = false
                    play()
                    isOk = true
                }

                // start之后，检测播放是否超时
                percent0 = percent
                count = 0
                temp = 30000
                // The watch counts down in 500 ms steps. Once 3.5 s pass without PLAYING, it stops
                // the players and clears isOk, so the next pass starts the stream again.
                while (temp > 0) {
                    temp -= 500
                    delay(500)
                    // 播放超时，重新走流程
                    if (temp < 27000 && playState != PlayState.PLAYING) {
                        Log.d(TAG, "播放超时，重走流程")
                        IJKPlayerHelper02.stopPlay()
                        isOk = false
                        percent = percent0
                        break
                    }
                }
            }
        }
    }

    /**
     * Fullscreen: a tap on the main texture toggles the overlay, which hides itself 3 s later, and
     * a tap on the second texture swaps streams. Portrait: a tap toggles the play button, which
     * hides itself 2 s later. Nothing happens unless PLAYING with no switch in progress.
     */
    override fun onSingleTouch(viewId: Int) {
        if (playState == PlayState.PLAYING && !isSwitchState) {
            if (isFullscreen) {
                if (currentPlayItem?.holder?.textureView01 != null && viewId == currentPlayItem?.holder?.textureView01?.id) {
                    showFullScreenController?.cancel()
                    showFullScreenController = null
                    if (landscapeController.visibility == View.VISIBLE) {
                        landscapeController.visibility = View.GONE
                        currentPlayItem?.holder?.backLine?.visibility = View.INVISIBLE
                    } else {
                        currentPlayItem?.holder?.backLine?.visibility = View.VISIBLE
                        landscapeController.visibility = View.VISIBLE
                        showFullScreenController = lifecycleScope.launch(Dispatchers.Main) {
                            delay(3 * 1000L)
                            currentPlayItem?.holder?.backLine?.visibility = View.GONE
                            landscapeController.visibility = View.GONE
                        }
                        //这里同步竖屏时的逻辑，下方按钮
                        if (currentPower == 1) {
                            showMainBtn(currentPlayItem!!, true)
                        } else {
                            showMainBtn(currentPlayItem!!, false)
                        }
                    }
                }
                if (currentPlayItem?.holder?.textureView02 != null && viewId == currentPlayItem?.holder?.textureView02?.id) {
                    switchSurface()
                }
            } else {
                handler.removeCallbacks(hidePlayRunnable)
                if (currentPlayItem != null) {
                    if (currentPlayItem!!.holder.play.visibility == View.VISIBLE) {
                        currentPlayItem!!.holder.play.visibility = View.GONE
                    } else {
                        if (!isSwitchState)
                            currentPlayItem!!.holder.play.visibility = View.VISIBLE
                        else currentPlayItem!!.holder.play.visibility = View.GONE
                        handler.postDelayed(hidePlayRunnable, 2000L)
                    }
                }
            }
        }
    }

    /**
     * Maps standard, super and high to STANDARD, ULTRA and HIGH, updates both labels, then
     * restarts the stream through videoStream.
     */
    override fun onDialogSelected(selection: String, type: String) {
        // 处理用户选择的选项
        if (type == "QualityMode") {
            Log.d(TAG, "onDialogSelected: 选中的画质" + type + "," + selection)
            when (selection) {
                "standard" -> {
                    videoStream = VideoStream.STANDARD
                    currentPlayItem?.holder?.videoStream?.text = getString(R.string.stream_standard)
                    currentPlayItem?.holder?.videoStream2?.text =
                        getString(R.string.stream_standard)
                }

                "super" -> {
                    videoStream = VideoStream.ULTRA
                    currentPlayItem?.holder?.videoStream?.text = getString(R.string.stream_ultra)
                    currentPlayItem?.holder?.videoStream2?.text = getString(R.string.stream_ultra)
                }

                "high" -> {
                    videoStream = VideoStream.HIGH
                    currentPlayItem?.holder?.videoStream?.text = getString(R.string.stream_high)
                    currentPlayItem?.holder?.videoStream2?.text = getString(R.string.stream_high)
                }
            }

            currentPlayItem?.let {
                videoStream(it)
            }
        }
    }

    /**
     * 唤醒普通休眠设备
     */
    private fun wakeUpNormalElectricity(item: ItemData) {
        // Sends a wake call for a sleeping row. On success it hides the mask, stores status 1, and
        // sets resetIndex so the next onStart reloads the list.
        lifecycleScope.launch {
            val context = requireContext()
            val sn = item.device.sn
            val wakeup = CameraTools.wakeup(context, sn)
            if (wakeup != null && wakeup.errcode == 0) {
                item.holder.sleepMask.visibility = View.GONE
                CacheTools.updateDevice(
                    context,
                    sn,
                    item.device.baseModel,
                    item.device.model,
                    item.device.name,
                    item.device.online,
                    item.device.mac,
                    item.device.permission,
                    item.device.sysVer,
                    item.device.mcuVer,
                    item.device.pid,
                    item.device.subState,
                    1
                )
                GlobalFlags.resetIndex = true
            } else {
                IOTApplication.showToast(context, getString(R.string.wakeup_fail))
            }
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Consumes every touch it is set on.
        return true
    }

    override fun completeActivityStream(state: Boolean) {

    }

    override fun writeActivityStream(data: ByteArray) {

    }

    override fun onCompletion(mp: IMediaPlayer) {
    }

// Extension function to handle a failed live play response
private fun DeviceFragment.handleLivePlayResponse(resp: CameraBaseResponse?) {
    // start update ui
    currentPlayItem?.let {
        // Puts the row back into the loading stage, then reports the failure. The text comes from
        // the errcode, or wakeup_err when there is no response. Code 1009 opens login; anything
        // else shows a dialog whose OK stops the session.
        updatePlayUI(it, DeviceFragment.PlayState.START)
    }

    // build the error message
    val errString = if (null != resp) {
        IOTApplication.switchErrorcode(resp.errcode.toString())
    } else {
        getString(R.string.wakeup_err)
    }

    //if relogin
    if (resp?.let { IOTApplication.checkString(it.errcode.toString()) } == "1009") {
        val intent = Intent(context, LoginActivity::class.java)
        context.startActivity(intent)
    } else {
        //show dialog
        IOTApplication.showDialog(
            requireContext(),
            R.string.warn,
            errString,
            android.R.string.ok,
            { _, _ -> lifecycleScope.launch { stopLivePlayProcess() } },
            null,
            null,
            Color.BLACK,
            Color.BLACK
        )
    }
}

private fun DeviceFragment.showVersionDialog(
    device: Device,
    wifi: Boolean?,
    channel: Int?,
    sn: String
) {
    // Permission 1 gets a notice only. Other permissions get a notice whose OK opens the settings
    // page chosen by wifi and channel, with SN and sign set to PushUp. A null wifi falls back to
    // SettingsActivity.
    if (device.permission == 1) {
        IOTApplication.showDialog(
            context = context,
            titleId = R.string.notice,
            msg = getString(R.string.update_guide_warn),
            okId = android.R.string.ok,
            okListener = { _, _ ->
            },
            null,
            null,
            Color.BLACK,
            Color.BLACK
        )
    } else {
        IOTApplication.showDialog(
            context = context,
            titleId = R.string.notice,
            msg = getString(R.string.update_guide),
            okId = android.R.string.ok,
            okListener = { _, _ ->
                startActivity(
                    if (wifi == true) {
                        // channel 2 opens the multi-screen settings page
                        if (channel == 2)
                            Intent(context, MoreScreenSettings::class.java)
                        else
                            Intent(context, SettingsActivity::class.java)
                    } else if (wifi == false) {
                        Intent(context, IBZ472Settings::class.java)
                    } else {
                        Intent(context, SettingsActivity::class.java)
                    }.apply {
                        putExtra("sn", sn)
                        putExtra("sign", "PushUp")
                    }
                )
            },
            null,
            null,
            Color.BLACK,
            Color.BLACK
        )
    }
}

/**
 * 进入待机状态
 */
suspend fun DeviceFragment.standbyIfIdle(item: ItemData) {
    // Sends standby when mobile is 0 and power is not 1, or when mobile is set and autoManage is
    // off. For example, mobile 0 with power 1 sends nothing, and mobile 1 with autoManage on sends
    // nothing. A missing config counts as 0 for both values.
    val power = CacheTools.checkSnAndPrintBaseModel(item.device.baseModel, GlobalFlags.producetConfig)?.cameraConfig?.power ?: 0
    val mobile = CacheTools.checkSnAndPrintBaseModel(item.device.baseModel, GlobalFlags.producetConfig)?.cameraConfig?.mobile ?: 0
    if ((mobile == 0 && power != 1) || (mobile != 0 && !GlobalFlags.autoManage)) {
        CameraTools.standby(context, item.device.sn)
    }
}
}
