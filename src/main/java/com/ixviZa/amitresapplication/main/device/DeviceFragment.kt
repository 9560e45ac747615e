package com.ixviZa.amitresapplication.main.device

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.DeviceListSharedPreferenceHelper
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.cache.models.DeviceList
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.add.blue.BleToolManagerV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.apache.commons.lang3.tuple.MutablePair
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener,
    ZoomTextureView.Listener, PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener,
    View.OnTouchListener, Xp2pTools.Listener, OfflineBottomSheet.OnSubmitClickListener,
    DialogCallbackSettingList {

    enum class PlayState {
        START, PLAYING, STOP, ERROR
    }

    private enum class VideoStream {
        STANDARD, HIGH, ULTRA
    }

    private val permission = android.Manifest.permission.RECORD_AUDIO

    private var activity: MainActivity? = null
    private var configs: baseModelConfig? = null
    private var isFullscreen = false
    private var fontAddBtn: TextView? = null
    private var selectedDeviceData: Collection<Device>? = null
    var showDevices: Collection<Device> = emptyList()
    private var allDeviceData: LinkedHashMap<String, DeviceList>? = null
    var selectedPid: String? = null
    private var groupPopupWindow: PopupWindow? = null
    private val TAG = "DeviceFragment"
    private var triggerRefresh: Boolean = false
    private var noDeviceLayout: LinearLayout? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var swipeRefreshLayout2: SwipeRefreshLayout? = null
    private var isCurrentPage: Boolean = false

    private var showLittleState = true
    var adapter: Adapter? = null

    private var isStateRunning: Boolean = false
    var notificationIndex: Int = 0

    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    private var isSwitchState: Boolean = false

    private var saveLiveSnapshotlistener = false

    /**
     * Each array holds two Long and Bitmap pairs that start as 0L and null.
     */
    var bitmaps01 = arrayOf(
        MutablePair<Long, Bitmap?>(0L, null),
        MutablePair<Long, Bitmap?>(0L, null)
    )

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

    private var playState: PlayState = PlayState.STOP
    private var xp2pState: Xp2pTools.State = Xp2pTools.State.IDLE
    private var videoStream: VideoStream = VideoStream.HIGH
    private var flag: Int = 0
    var isSwitchingOrientation = false
    var isSwitchingStream = false

    private var portraitPtz: PTZView? = null
    private var landscapePtz: PTZView? = null
    private var landscapeRecord: ImageView? = null
    private lateinit var landscapeVoice: ImageView
    private var landscapeScreenshot: ImageView? = null
    private var landscapeLight: ImageView? = null
    private var landscapeVolume: ImageView? = null

    private lateinit var portraitVoice: TextView
    private lateinit var talkText: TextView
    private var portraitRecord: TextView? = null
    private var portraitScreenshot: TextView? = null
    private var portraitLight: TextView? = null
    private var portraitVolume: TextView? = null

    var currentPlayItem: ItemData? = null
    private var secondHolder: Adapter.MyViewHolder? = null
    private var secondVideoLayout: ViewGroup? = null
    private var secondConstraintLayout: ConstraintLayout? = null
    private var portraitController: View? = null
    private var landscapeController: View? = null
    private var portraitLayoutParams: ViewGroup.LayoutParams? = null
    private var groupMenu: TextView? = null

    private lateinit var context: Context
    private var recordJob: Job? = null

    private var showFullScreenController: Job? = null

    private var job: Job? = null
    private var ptzJob: Job? = null

    private var listerRecyclerViewJob: Job? = null
    private var layoutInflater: LayoutInflater? = null

    private var isSwitch: Boolean = false

    private var dormancyBtn: TextView? = null
    private var addDevice: ImageView? = null

    private var lastScrollTime: Long = 0L

    var recyclerView: RecyclerView? = null

    private var recordPair01: Pair<String, String>? = null
    private var recordPair02: Pair<String, String>? = null

    private var groupNameList = ArrayList<String>()
    private val groupIdMap = HashMap<Int, String>()

    private var groupAdapter: ArrayAdapter<String>? = null
    private var voiceOpen: Boolean = false

    private var lightOpen: Boolean = false

    /**
     * Defaults to the all-devices group until onCreate restores a saved pid.
     */
    var currentGroupId: String = CacheTools.allDeviceGroupId

    @Suppress("unused")
    private val itemMap = HashMap<String, ItemData>()

    private var isRecording = false

    private var currentPower = 0

    private var ptzDelayTime: Long = 200L

    private var volumeUp = true

    /**
     * The handler is bound to the main looper, so posted runnables such as hidePlayRunnable and
     * startVoiceRunnable touch views on the UI thread.
     */
    var handler = Handler(Looper.getMainLooper())
    var playerHandelArray = ArrayList<Int>()
    /**
     * 设置自动隐藏播放按钮的 Runnable
     */
    private val hidePlayRunnable = Runnable {
        // This does nothing when there is no current item or it has no holder.
        currentPlayItem?.holder?.play?.visibility = View.GONE
    }

    /**
     * This is lateinit and used in onStart and onResume, so it must be assigned before the
     * fragment starts.
     */
    lateinit var lifecycleScope: LifecycleCoroutineScope

    private var startVoiceRunnable: Runnable = Runnable {
        // Voice is only switched on if playback is still PLAYING when this runs. If the state
        // changed since it was posted, the runnable does nothing.
        if (playState == PlayState.PLAYING) {
            // 执行开启语音的逻辑
            voiceOpen = true
            // startVoiceRunnable reads context, portraitVoice, talkText and landscapeVoice, which
            // are all lateinit. It must not run before they are assigned, or it throws.
            Xp2pTools.startSendService(context)
            ExtendTools.setCompoundDrawables(
                portraitVoice,
                R.drawable.voice_down,
                1
            )
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            drawable.setColor(Color.rgb(211, 211, 211))
            portraitVoice.background = drawable
            talkText.text = getString(R.string.close_talk)
            portraitVoice.text = getString(R.string.close_talk)
            landscapeVoice.setImageResource(R.drawable.voice_down)
        }
    }
    private val mutex = Mutex()

    /**
     * Posting this runnable sets the global refresh flag once it runs.
     */
    var changeHasRefresh = Runnable {
        GlobalFlags.hasRefreshIndexState = true
    }

    /**
     * The coroutine jobs are cancelled and the player is stopped before the superclass teardown,
     * so nothing keeps running after the fragment is destroyed.
     */
    override fun onDestroy() {
        showFullScreenController?.cancel()
        showFullScreenController = null
        listerRecyclerViewJob?.cancel()
        listerRecyclerViewJob = null
        IJKPlayerHelper02.stopPlay()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Any open Bluetooth GATT connection is dropped whenever this page becomes visible.
        BleToolManagerV2.disconnectGatt()
        triggerRefresh = false
        GlobalFlags.notifitionPage=1
        // Network availability is re-read on every start instead of being kept from an earlier
        // check.
        GlobalFlags.network= ApiTools.isNetworkAvailable(requireContext())
        // The first-refresh flag is cleared before calling refresh, so this initial load runs at
        // most once. It is skipped entirely while firstDownLoadData is still set.
        if (GlobalFlags.firstRefreshData && !GlobalFlags.firstDownLoadData) {
            GlobalFlags.firstRefreshData = false
            refresh()
        }
        // Launching on Dispatchers.Main from the main thread queues the block instead of running
        // it inline, so backLine is shown after onStart returns.
        lifecycleScope.launch (Dispatchers.Main){

            if (isFullscreen) {
                currentPlayItem?.holder?.backLine?.visibility=View.VISIBLE
            }
        }
        GlobalFlags.manufacturer = Build.MANUFACTURER
        // The system bars are hidden again on restart only for this manufacturer while in
        // fullscreen. Other devices keep whatever bar state they already have.
        if (isFullscreen && GlobalFlags.manufacturer == "HUAWEI") {
            WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView).apply {
                hide(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
        // A pending reset empties the cached devices and projects before refreshing, so refresh
        // cannot rebuild the list from stale cache. settingSign is cleared along with the flag.
        if (GlobalFlags.resetIndex) {
            GlobalFlags.resetIndex = false
            GlobalFlags.settingSign=false
            CacheTools.clearAllDevices()
            CacheTools.clearAllProjects()
            refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.Main) {
            if (isFullscreen) {
                currentPlayItem?.holder?.backLine?.visibility=View.VISIBLE
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCurrentPage = false
        // A saved pid replaces the default group. Without one, currentGroupId stays at the
        // all-devices group.
        selectedPid = DeviceListSharedPreferenceHelper.loadSelectPid(requireContext())
        if (selectedPid != null) {
            // selectedPid is a mutable property, so no smart cast applies. The null check just
            // above guards this cast.
            currentGroupId = selectedPid as String
        }
        // A null result leaves selectedDeviceData null rather than empty.
        selectedDeviceData = DeviceListSharedPreferenceHelper.loadSelectedDevicesData(requireContext())
            ?.let { convertDeviceListToDevice(it) }
        allDeviceData = DeviceListSharedPreferenceHelper.loadAllDevices(requireContext())
    }
    /**
     * Copies each DeviceList into a Device field by field, keeping input order; an empty input
     * gives an empty collection. A new field on both types must be added here as well, or it is
     * dropped.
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


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater is kept for later view creation outside this callback.
        layoutInflater = inflater
        return inflater.inflate(R.layout.fragment_device, container, false)
    }

}
