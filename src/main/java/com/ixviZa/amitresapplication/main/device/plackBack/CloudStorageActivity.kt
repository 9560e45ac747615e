/*
 * Lets the user browse and play a camera's cloud-recorded events for one day at a time. onCreate
 * calls refresh, which wires the views and the list adapter and then calls initCsData. initCsData
 * checks the cloud package, loads the camera time zone and the dates that have recordings, and
 * loads today's events. loadCsSegment fetches a day's events through fetchEventsForDay and hands
 * them to the adapter ten at a time, and scrolling to the bottom asks for the next ten. Tapping an
 * event calls playCs, then initPlayer, which starts the IJK player and a 500 ms polling loop.
 * playState, restartRecord and oldProgressState decide what updatePlayUI shows and what the play
 * button does, and currentDate, dateTimelineMap, currentPullDates and the lazy* fields hold the
 * paging state that these methods share.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson2.JSON
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.DeviceListSharedPreferenceHelper
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.IJKPlayerHelper
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.CsTimeResponse
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.databinding.ActivityCloudStorageBinding
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.cloudStorageBenefits.CloudStorageBenefitsFragment
import com.ixviZa.amitresapplication.main.device.settings.SettingListActivity
import com.ixviZa.amitresapplication.main.offlineGuide.InitNetGuideActivity
import com.ixviZa.amitresapplication.main.offlineGuide.OfflineDocumentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The activity is its own listener for clicks, list items, calendar selection, seek-bar drags, the
 * offline sheet, TextureView surface events and player prepare/completion callbacks, so all of
 * these arrive at the overrides below.
 */
class CloudStorageActivity : AppCompatActivity(),
    View.OnClickListener,
    CsItem.OnItemClickListener,
    CalendarView.OnSelectorListener,
    SeekBar.OnSeekBarChangeListener,
    OfflineBottomSheet.OnSubmitClickListener,
    TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnCompletionListener {

    /**
     * Playback state read by play() and screenshot(): 2 means playing, so a tap pauses; 3 means
     * paused or ended, so a tap resumes; 4 makes a tap pause. initPlayer sets it to 1 and
     * updateProgress sets it to 2.
     */
    private var playState = 0

    /**
     * Assigned in onCreate before anything else uses it, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ActivityCloudStorageBinding

    internal lateinit var adapter: CsAdapter
    /**
     * Day shown and loaded, as "yyyy-MM-dd". loadCsView overwrites it with the picked date before
     * it checks for expiry.
     */
    internal lateinit var currentDate : String
    /**
     * Built once on first use and kept, so later openings reuse the same CalendarView.
     */
    private var calendarDialog: Dialog? = null
    /**
     * Copied from the cached device. Only the combination permission 0 with giftState 0 opens the
     * benefits dialog in initCsData.
     */
    private var permission: Int = 1
    /**
     * Set by initCsData from the package expiry. While true, loadCsView loads nothing and a tap on
     * the notice opens the payment settings page.
     */
    private var isExpire = false
    /**
     * Last progress value seen by the polling loop or by a seek. play() writes it back to the seek
     * bar when pausing.
     */
    private var CompleteProgress = 0
    /**
     * Handle to the current polling coroutine from updateProgress. releasePlayer and onItemClick
     * cancel it, and each updateProgress call replaces it.
     */
    private var seekBarJob: Job? = null
    /**
     * Set in onStop when the player already reported -1 (nothing left to play). While it is set,
     * the polling loop reads the progress as 0, and the play button takes the resume-or-replay
     * branch in onClick. updatePlayUI(0) and that branch clear it.
     */
    private var restartRecord = false
    /**
     * Turns true once the polling loop has seen a positive progress. Only after that is a -1 taken
     * as the end of playback rather than as a player that has not started yet.
     */
    private var oldProgressState = false

    /**
     * Empty until refresh finds the device. While it is empty, onStart never reloads.
     */
    private var baseModel: String = ""
    /**
     * Last event tapped for playback. It is replayed when the play button is pressed after
     * playback has ended.
     */
    private var saveCsItem : CsItem?= null
    /**
     * Product config for the device's base model. initPlayer plays only when its cameraConfig.cs
     * equals 2, so a null config or any other value leaves the screen in its loading state.
     */
    private var configs : baseModelConfig? = null
    /**
     * While true, the polling loop skips reading the player's progress.
     */
    private var isDataLoading = false
    private var currentPlayUrl: String? = null
    private var isFullScreen = false
    private var isMuted = false
    /**
     * Wraps the TextureView's SurfaceTexture once it is available. It stays null until then and is
     * handed to the player as is.
     */
    private var surface: Surface? = null
    /**
     * Base URL returned with each events page. playCs needs it to ask for a signed URL when an
     * event has none, and a clean reload resets it to "".
     */
    private var csURL : String ?= null

    /**
     * Dates whose fetch is in flight. The check-and-add inside synchronized in loadCsSegment keeps
     * two triggers, such as the calendar and a scroll, from loading the same day twice.
     */
    private var currentPullDates = ArrayList<String>() //记录正在拉取数据的日期

    /**
     * True after a clean reset, telling loadCsSegment to fetch the whole day from the server.
     * fetchEventsForDay sets it false once the server reports the last page, and later calls then
     * page through the cached list.
     */
    private var lazyLoadState = false
    private var lazyLoadingTotalNum = -1  //存放总的
    /**
     * The whole day's events, ordered oldest first by start time. Pages are cut from the end, so
     * the newest events are shown first.
     */
    private var lazyCurrentData : List<CsItem> = listOf() //分页数据
    /**
     * Number of cached events not yet given to the adapter. Each page takes indices [n-10, n) and
     * lowers n to n-10. With 23 events the pages are 13..22, then 3..12, then 0..2, and at 0 the
     * user gets the "no more" toast.
     */
    private var lazyLoadingCurrentDataSize = 0
    /**
     * Start and end bounds of the selected day from ExtendTools.getCurrentDayTimeJson, recomputed
     * on each clean load. A zero in either stops loadCsSegment with an error toast.
     */
    private var lazyStart : Long = -1
    private var lazyEnd : Long = -1
    /**
     * Events already given to the adapter for this day. Its size is the first position number
     * given to newly fetched items.
     */
    private var currentDayEvent = ArrayList<CsItem>()
    /**
     * Paging cursor from the events API, cleared on a clean load so the day is fetched from its
     * start.
     */
    private var eventContext : String ?= null
    /**
     * Keys are the dates that ApiTools.CsDate reports, each stored with a null value.
     * loadCsSegment fetches only a date that is present with a null value, and the calendar marks
     * every key with a red point.
     */
    internal var dateTimelineMap = HashMap<String, CsTimeResponse?>()
    /**
     * Online flag passed in the intent. 0 opens the offline bottom sheet.
     */
    private var online = 0
    /**
     * Taken from the intent with toString(), so a missing extra becomes the text "null" rather
     * than a null value.
     */
    internal lateinit var sn: String

    /**
     * Stores the screen density globally before the text sizes are scaled by it. Back presses are
     * routed to MainActivity, and refresh does the rest of the setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val displayMetrics = resources.displayMetrics
        GlobalFlags.density = displayMetrics.density

        binding = ActivityCloudStorageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        CacheTools.setTextSizeBasedOnPixelDensity(binding.cloudStorage, GlobalFlags.density, 16)
        CacheTools.setTextSizeBasedOnPixelDensity(binding.sdStorage, GlobalFlags.density, 16)
        currentDate = ExtendTools.format(System.currentTimeMillis(), "yyyy-MM-dd")
        //获取当前页的日期
        binding.dateText.text = currentDate
        //云存当前所选日期大小
        CacheTools.setTextSizeBasedOnPixelDensity(binding.dateText, GlobalFlags.density, 18)

        // Registered with this activity as lifecycle owner. Back therefore returns to MainActivity
        // through redirectToTargetActivity instead of simply finishing this screen.
        onBackPressedDispatcher.addCallback(
            this,
            object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    redirectToTargetActivity()
                }
            }
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        refresh()
    }
    /**
     * Clears the live-mode flag and brings the existing MainActivity to the front. CLEAR_TOP with
     * SINGLE_TOP removes the activities above it, this one included, instead of creating a new
     * instance.
     */
    private fun redirectToTargetActivity() {
        GlobalFlags.enterLiveMode = 0
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
    private lateinit var audioManager: AudioManager
    /**
     * Mutes or unmutes the device's whole music stream through AudioManager, not only this player.
     * Flag 0 shows no system volume UI, and the icon and isMuted are flipped to match.
     */
    private fun toggleMute() {
        if (isMuted) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
            binding.volume.setImageResource(R.drawable.volume_up_full)
            isMuted = false
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
            binding.volume.setImageResource(R.drawable.volume_off_full)
            isMuted = true
        }
    }

    //添加离线提示框
    private fun showBottomSheet() {
        val bottomSheet = OfflineBottomSheet(this)
        bottomSheet.setOnSubmitClickListener(this)
        bottomSheet.show()
    }

    // 离线提示框点击事件，OnSubmitClick 回调接口
    override fun onSubmitClick(action: String) {
        // Only the actions "connect_net" and "more_help" are handled, and any other string is
        // ignored. The network guide receives the serial and an onlineStatus of 0.
        if (action == "connect_net") {
            val intent = Intent(this, InitNetGuideActivity::class.java)
            intent.putExtra("sn",sn)
            intent.putExtra("onlineStatus", 0)
            startActivity(intent)
        } else if (action == "more_help") {
            val intent = Intent(this, OfflineDocumentActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Keeps the screen on while the activity is visible. Cloud data is reloaded only when
     * GlobalFlags.resetBack is set and the device is known, and the flag is cleared so that it
     * triggers a single reload.
     */
    override fun onStart() {
        super.onStart()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (!GlobalFlags.resetBack || baseModel == "") {
        } else {
            GlobalFlags.resetBack = false
            initCsData()
        }
    }
    /**
     * When the player already reports -1, restartRecord is set so that the play button can replay
     * the event. It then shows the ended state and releases the player asynchronously, so playback
     * always stops when the screen is hidden.
     */
    override fun onStop() {
        super.onStop()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val startTrackingProgress = IJKPlayerHelper.startTrackingProgress()
        if (startTrackingProgress == -1){
            restartRecord = true
        }
        updatePlayUI(3)
        releasePlayer()
    }
    /**
     *  初始化加载
     */
    private fun refresh(){
        sn = intent.getStringExtra("sn").toString()
        //获取设备
        val tmpDevice = CacheTools.getDevice(sn)
        // Looks up the config for the device's base model. configs stays null when the device is
        // not cached.
        configs = tmpDevice?.baseModel?.let {
            CacheTools.checkSnAndPrintBaseModel(it, GlobalFlags.producetConfig)
        }

        online = intent.getIntExtra("online", 0)
        // Copies permission and baseModel only when the device is cached. Otherwise permission
        // keeps its default of 1.
        tmpDevice.let {
            if (it != null) {
                permission = it.permission
            }
            if (it != null) {
                baseModel = it.baseModel
            }
        }
        tmpDevice?.let {
            baseModel = it.baseModel
            // For an offline device the SD-card entry is hidden and the cloud button's right
            // margin becomes 0 px (0 dp converted), so the cloud button fills the row.
            if (it.online != 1 ) {
                binding.sdStorage.visibility = View.GONE
                val params = binding.cloudStorage.layoutParams as LinearLayout.LayoutParams
                val marginInDp = 0f
                val marginInPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    marginInDp,
                    resources.displayMetrics
                ).toInt()
                params.rightMargin = marginInPx
            }else{
                binding.sdStorage.setOnClickListener(this)
            }
        }

        /**
         * 设备是否离线 0离线 1在线
         */
        if (online == 0){
            showBottomSheet()
        }

        //滑动加载下一页数据
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Fires when the last visible row reaches the item count. For example, 5 visible rows
            // starting at position 15 of 20 gives 20 >= 20 and loads the next page. Repeated calls
            // during one fling are absorbed by the in-flight check in loadCsSegment.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                // 判断是否到达底部
                if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                    // Launched on IO, but loadCsSegment does its loading in a main-thread
                    // lifecycleScope coroutine of its own.
                    lifecycleScope.launch(Dispatchers.IO) {
                        loadCsSegment(clean = false)
                    }
                }
            }
        })
        /**
         * 控件点击事件
         */
        binding.sdStorage.setOnClickListener{
            //存储卡回放
            val intent = Intent(this, SdStorageActivity::class.java)
            intent.putExtra("sn", sn)
            startActivity(intent)
        }

        binding.date.setOnClickListener(this)            //日历
        binding.notice.setOnClickListener(this)          //通知
        binding.play.setOnClickListener(this)            //播放
        binding.record.visibility = View.GONE
        binding.record.setOnClickListener(this)          //录制
        binding.screenshot.setOnClickListener(this)      //截屏
        binding.fullscreen.setOnClickListener(this)      //全屏
        binding.progress.setOnSeekBarChangeListener(this)//进度条

        //播放器监听
        binding.textureView.surfaceTextureListener = this

        // Initial placeholder: the loading area is shown without spinner or text, and the controls
        // and notice are hidden until something plays.
        updatePlayUI(-1)
        // The first callback handles taps: an ImageView opens a photo preview, and any other view
        // plays the event. The trailing lambda handles delete requests.
        adapter = CsAdapter(ArrayList(), object : CsItem.OnItemClickListener {
            override fun onItemClick(item: CsItem, view: View) {
                if (view is ImageView) {
                    // 使用PhotoView加载和展示图片
                    val dialog = Dialog(this@CloudStorageActivity)
                    dialog.setContentView(R.layout.dialog_photo_view)

                    // 关闭按钮逻辑
                    val closeButton = dialog.findViewById<Button>(R.id.btnClosePhotoView)
                    closeButton.setOnClickListener {
                        // 关闭全屏显示图片的对话框
                        dialog.dismiss()
                    }

                    // 初始化PhotoView
                    val photoView = dialog.findViewById<PhotoView>(R.id.photo_view)
                    val button = dialog.findViewById<Button>(R.id.button2)
                    button.setOnClickListener {
                        // Rotation is set to a fixed 90° and the view widened to 700 dp, and the
                        // button disables itself, so the rotation can be applied only once per
                        // dialog.
                        photoView.rotation = 90f
                        val layoutParams = photoView.layoutParams
                        layoutParams.width = dpToPx(700)
                        photoView.layoutParams = layoutParams
                        // 禁用按钮
                        val button = dialog.findViewById<Button>(R.id.button2)
                        button.isEnabled = false
                    }
                    // 加载图片到PhotoView
                    if (!isFinishing && !isDestroyed) {
                        Glide.with(this@CloudStorageActivity)
                            .load(item.csEvent.thumbnailURL)
                            .into(photoView)
                    }
                    val window = dialog.window
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Transparent background and a full-window size make the dialog show the image
                    // edge to edge.
                    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                    dialog.show()
                } else {
                    saveCsItem = item
                    Log.d("TAG", "onItemClick: 播放002"+ JSON.toJSONString(item))
                    playCs(item)
                }
            }
        }){ item ->
            // Asks first, then deletes the recording in the cloud and removes it from the list.
            showDeleteConfirm(item)
        }
        // 设置RecyclerView的Adapter
        binding.recyclerView.adapter = adapter
        //回看主入口
        initCsData()
        //音频
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        binding.volume.setOnClickListener{
            toggleMute()
        }
        GlobalFlags.notifitionPage = 1
    }

    /**
     * Starts playback only when the product config has cs == 2. Progress is reset, the player is
     * started on the current surface with this activity as prepare and completion listener, and
     * polling begins.
     */
    internal fun initPlayer(url : String){
        configs?.let{
            it.cameraConfig.let{cc->
                if (cc?.cs == 2){
                    CompleteProgress = 0
                    playState = 1

                    IJKPlayerHelper.initPlay(surface, url, this, this, null)

                    currentPlayUrl = url

                    IJKPlayerHelper.onUserSeek()
                    IJKPlayerHelper.setUpPlayerListener()
                    updateProgress()
                }
            }
        }
    }
    //播放进度更新
    private fun updateProgress() {
        playState = 2
        oldProgressState = false
        seekBarJob = lifecycleScope.launch {
                delay(500)
            while (isActive) {
                if (!isDataLoading) {
                    var ts = IJKPlayerHelper.startTrackingProgress()
                    if (restartRecord) ts = 0
                    if (ts != -1) {
                        binding.progress.progress = ts
                    }

                    if (oldProgressState && ts == -1 && playState != 3) {
                        playState = 3
                        updatePlayUI(3)
                        break
                    }
                    if (ts > 0) oldProgressState = true

                    if (ts != -1) {
                        CompleteProgress = ts
                    }
                }
                if (!isActive) break
                delay(500L)
            }
        }
    }
    //释放播放器
    private fun releasePlayer(){
        lifecycleScope.launch(Dispatchers.IO){
            seekBarJob?.cancel()
            IJKPlayerHelper.release()
        }
    }
    //播放UI
    private fun updatePlayUI(stateCode: Int){
        when(stateCode){
            -1   -> {
                binding.loadingLayout.visibility = View.VISIBLE
                binding.loadingPb.visibility = View.GONE
                binding.loadingText.visibility = View.GONE
                binding.controllerLayout.visibility = View.GONE
                binding.notice.visibility = View.GONE
            }
            0   -> {
                binding.loadingLayout.visibility = View.VISIBLE
                binding.loadingPb.visibility = View.VISIBLE
                binding.loadingText.visibility = View.VISIBLE
                binding.loadingText.setText(R.string.loading)
                binding.controllerLayout.visibility = View.GONE
                restartRecord = false
            }
            1   -> {
                binding.loadingLayout.visibility = View.GONE
                binding.controllerLayout.visibility = View.VISIBLE
                binding.play.setImageResource(R.drawable.pause)
                updateProgress()
            }
            2   -> {
                binding.loadingLayout.visibility = View.VISIBLE
                binding.loadingPb.visibility = View.GONE
                binding.loadingText.setText(R.string.play_pause)
                binding.play.setImageResource(R.drawable.play_arrow)
            }
            3   -> {
                binding.loadingLayout.visibility = View.VISIBLE
                binding.loadingPb.visibility = View.GONE
                binding.loadingText.setText(R.string.play_end)
                binding.play.setImageResource(R.drawable.play_arrow)
                binding.progress.progress = 0
            }
            4   -> {
                releasePlayer()
                binding.loadingLayout.visibility = View.VISIBLE
                binding.loadingPb.visibility = View.GONE
                binding.loadingText.setText(R.string.play_error)
                binding.controllerLayout.visibility = View.GONE
            }
        }
    }
//初始化CS数据
    private fun initCsData(){
            lifecycleScope.launch(Dispatchers.IO) {

                isDataLoading = true
                showLoadingLayout2()
                // Snapshot of the day, so that a later change to currentDate during the network
                // calls below does not change which day is loaded at the end.
                val tmpCurrentDate = currentDate

                val response = ApiTools.CsPackageInfo(this@CloudStorageActivity, sn) ?: run {
                    hideLoadingLayout2()
                    isDataLoading = false
                    return@launch
                }

                if (response.error != null && !isFinishing && isActive) {
                    lifecycleScope.launch {
                        showCsError(response)
                    }
                    hideLoadingLayout2()
                    isDataLoading = false
                    return@launch
                }
                // expire is in epoch seconds and compared with the current time in seconds. If
                // expire is now + 86400, expireValue is 86400. An expire exactly equal to now
                // matches neither this check nor the expired check below, so loading continues
                // without a remaining-time display.
                if (response.expire > System.currentTimeMillis() / 1000) {
                    val expireValue = response.expire - System.currentTimeMillis() / 1000

                    Log.d("TAG", "initCsData: 获取云存信息$expireValue")
                    withContext(Dispatchers.Main){
                        isExpire = false
                        showExpireTimes(expireValue)
                    }
                }
                delay(1000)
                isDataLoading = false
                if (permission == 0 && response.giftState == 0){
                    if (!isFinishing && isActive) {
                        val dialog = CloudStorageBenefitsFragment.newInstance(sn)
                        dialog.show(supportFragmentManager, "CustomDialogFragment")
                    }
                }
                if (response.expire < System.currentTimeMillis() / 1000 ) {
                    if (!isFinishing && isActive) {
                        isExpire = true
                        // An expire value above 1 means a package once existed and has expired.
                        // Otherwise the "never created" text is shown, and the event list is
                        // emptied either way.
                        csNoticeShow(if (response.expire > 1) R.string.cs_expired else R.string.cs_never_create, true)
                        hideLoadingLayout2()
                        return@launch
                    }
                }

                //获取摄像头时区
                val tzResponse = CameraTools.cameraGETTZ(this@CloudStorageActivity, sn)
                // The camera's own time zone wins, and the cached one is only a fallback.
                val timeZone = if (tzResponse?.tz != null) {
                    tzResponse.tz
                } else {
                    DeviceListSharedPreferenceHelper.loadDeviceTZ(this@CloudStorageActivity, sn)
                }
                // Stored globally because loadCsSegment uses it to compute the start and end
                // bounds of the day.
                GlobalFlags.devTZ = timeZone
                ExtendTools.getTimeZone(GlobalFlags.devTZ)

                // When the date list cannot be fetched, loading stops with the map empty. Every
                // later loadCsSegment call then finds no key for its date and returns at its
                // guard.
                val csDate = ApiTools.CsDate(this@CloudStorageActivity, sn, timeZone) ?: run {
                    hideLoadingLayout2()
                    return@launch
                }
                val list = csDate.date

                // Each recorded date enters the map as null, meaning "known but not loaded", which
                // is the only state loadCsSegment will fetch.
                for (date in list){
                    dateTimelineMap[date] = null
                }
                loadCsSegment(tmpCurrentDate, true)
            }
    }
    /**
     * 播放云存
     */
    private fun playCs(csItem : CsItem) {
        updatePlayUI(0)
        binding.textureView.reset()
        val csEvent = csItem.csEvent
        val cachedUrl = csEvent.url
        if (cachedUrl != null) {
            initPlayer(cachedUrl)
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                val baseUrl = csURL ?: return@launch  // 检查Base URL是否存在
                val response = ApiTools.CsSignedVideoURL(this@CloudStorageActivity, "ALI", baseUrl, csEvent.start, csEvent.end, csEvent.channel, csEvent.eventId)
                response?.url?.let { url ->
                    lifecycleScope.launch { initPlayer(url) }
                }
            }
        }
    }

    /**
     * Dispatches by view id. The play button has two behaviours, depending on whether onStop left
     * restartRecord set.
     */
    override fun onClick(v: View) {
        if (v.id == binding.date.id) {
            showCalendarDialog()
        } else if (v.id == binding.notice.id) {
            if (isExpire) toSettingListActivity("payYunSave")
        } else if (v.id == binding.play.id) {
            if (!restartRecord) {
                Log.d("TAG", "播放状态01")
                play()
            } else {
                Log.d("TAG", "播放状态02")
                val startTrackingProgress = IJKPlayerHelper.startTrackingProgress()
                // The player still has a position, so playback resumes from progress 1 with a
                // fresh polling loop. A -1 means nothing is left, and the saved event is played
                // again from the start.
                if (startTrackingProgress != -1) {
                    updatePlayUI(1)
                    IJKPlayerHelper.onUserSeek()
                    CompleteProgress = 0
                    playState = 2
                    IJKPlayerHelper.playAtProgress(1)
                    isDataLoading = false
                    updateProgress()
                    restartRecord = false
                } else {
                    // 重新播放最后选中的项
                    saveCsItem?.let { playCs(it) }
                }
            }
        } else if (v.id == binding.record.id) {
            // 录制按钮已隐藏，不做处理
        } else if (v.id == binding.screenshot.id) {//截屏
            screenshot()
        }else if (v.id == binding.fullscreen.id) {
            if (!isFullScreen) {
                enterFullScreen()
                binding.fullscreen.setImageResource(R.drawable.fullscreen_exit) // 修改成退出全屏图标
            } else {
                exitFullScreen()
                binding.fullscreen.setImageResource(R.drawable.fullscreen) // 修改成进入全屏图标
            }
        }
    }

    /**
     * Acts on playState. In state 2 a -1 from the player means playback has ended, so the saved
     * event is replayed; otherwise playback pauses and the seek bar is restored to the last
     * progress. In state 3 playback resumes, and in state 4 it pauses.
     */
    private fun play() {
        when (playState) {
            2    -> {
                val startTrackingProgress = IJKPlayerHelper.startTrackingProgress()
                // 检查是否值为-1
                if (startTrackingProgress == -1) {
                    // 如果是-1，则重新拉取数据为-1以为播放完成 要重新播放
                    Log.d("TAG", "onItemClick: 播放004")
                    saveCsItem?.let { playCs(it) }
                } else {
                    playState = 3
                    IJKPlayerHelper.pause()
                    updatePlayUI(2)
                    binding.progress.progress = CompleteProgress
                }
            }
            3    -> {
                playState = 2
                IJKPlayerHelper.start()
                updatePlayUI(1)
            }
            4    -> {
                playState = 3
                IJKPlayerHelper.pause()
            }
        }
    }

    /**
     * Posts to the main thread through lifecycleScope, so it can be called from IO coroutines.
     * hideLoadingLayout2 works the same way.
     */
    private fun showLoadingLayout2() {
        lifecycleScope.launch { binding.loadingLayout2.visibility = View.VISIBLE }
    }

    private fun hideLoadingLayout2() {
        lifecycleScope.launch { binding.loadingLayout2.visibility = View.GONE }
    }

    /**
     * Shows the notice text on the main thread. With clean set, the event list is emptied first.
     */
    private fun csNoticeShow(id: Int, clean: Boolean) {
        lifecycleScope.launch {
            if (clean) adapter.update(ArrayList())
            binding.notice.setText(id)
            binding.notice.visibility = View.VISIBLE
        }
    }

    private fun csNoticeDismiss() {
        lifecycleScope.launch { binding.notice.visibility = View.GONE }
    }

    /**
     * Called on IO after a calendar pick. A date that is in the map with a null value, null times
     * or non-empty times dismisses the notice and loads. A date missing from the map, or one whose
     * times list is empty, shows "no cs" and clears the list.
     */
    internal fun loadCsView(pullDate:String){

        val tmpCurrentDate = currentDate
        currentDate = pullDate
        if (isExpire) return      //判断是否过期

        if (dateTimelineMap.containsKey(pullDate) && (!dateTimelineMap.containsKey(pullDate) || dateTimelineMap[pullDate] == null
                    || dateTimelineMap[pullDate]?.times == null || dateTimelineMap[pullDate]?.times?.isNotEmpty() == true)) {
            csNoticeDismiss()
            // A null entry loads the day fresh. A non-null entry reaches loadCsSegment's guard,
            // which returns at once because that guard only proceeds for null values.
            return if (dateTimelineMap[pullDate] == null) {
                loadCsSegment(pullDate, true)
            } else {
                if (tmpCurrentDate != pullDate) {
                    loadCsSegment(currentDate, true)
                } else {
                    loadCsSegment(currentDate, false)
                }
            }
        }
        csNoticeShow(R.string.no_cs, true)
    }

    /**
     * Loads and shows one page of up to ten events for a day. With clean set it first resets the
     * cursor, the cache and csURL and recomputes the day bounds. Without clean it appends the next
     * page from the cached list, and a scroll-triggered call defaults to currentDate.
     */
    internal fun loadCsSegment(currentDay: String= currentDate, clean: Boolean) {
        val currentDayTimeJson = ExtendTools.getCurrentDayTimeJson(currentDay, GlobalFlags.devTZ)

        if (clean) {
            // 清空
            eventContext = null
            currentDayEvent.clear()
            csURL = ""
            lazyLoadState = true
            lazyStart = currentDayTimeJson.get("start").toString().toLong()
            lazyEnd = currentDayTimeJson.get("end").toString().toLong()
        }

        // Bounds are checked as truncated Ints, so a failed day computation that yields 0 stops
        // here with the error toast.
        if (lazyEnd.toInt() == 0 || lazyStart.toInt() == 0) {
            lifecycleScope.launch(Dispatchers.Main) {
                IOTApplication.showToast(
                    this@CloudStorageActivity,
                    getString(R.string.data_error_warn).format("currentDay")
                )
            }

            return //更新失败
        }
        // Check-and-add under one lock. The load continues only for a date that is in the map,
        // still null, and not already being fetched.
        synchronized(currentPullDates) { //只能单线程执行
            if (!dateTimelineMap.containsKey(currentDay) || (dateTimelineMap[currentDay] != null)
                || currentPullDates.contains(currentDay)) {
                Log.d("TAG", "隐藏加载03: ")
                hideLoadingLayout2()
                return
            }
            currentPullDates.add(currentDay)
        }

        lifecycleScope.launch {
            // Fetches again only while lazyLoadState is true. If the API returns null before
            // reporting the last page, the flag stays set, and the next call fetches again from
            // the saved cursor and replaces the cache.
            if (lazyLoadState) {
                val items =
                    fetchEventsForDay(lazyStart.toLong(), lazyEnd.toLong(), sn)

                // 保存一天的事件到缓存
                lazyCurrentData = items.sortedByDescending{ it.csEvent.start }.reversed()

                // 记录剩余可分页的数量
                lazyLoadingCurrentDataSize = items.size
            }

            // 计算起始索引
            val start = lazyLoadingCurrentDataSize - min(10, lazyLoadingCurrentDataSize)
            val end = lazyLoadingCurrentDataSize

            // 没有更多数据
            if (lazyLoadingCurrentDataSize < 1) {
                currentPullDates.remove(currentDay)
                hideLoadingLayout2()
                if (clean) adapter.update(ArrayList())
                this@CloudStorageActivity.runOnUiThread {
                    IOTApplication.showToast(
                        this@CloudStorageActivity,
                        R.string.no_more
                    )
                }

                return@launch
            }
            // 从数组中取出子数组
            val subList = lazyCurrentData.subList(start, end).reversed()
            // 更新起始索引
            lazyLoadingCurrentDataSize = start

            // 确保 subList 不为空
            if (subList.isNotEmpty()) {
                currentDayEvent.addAll(subList)
                // The date leaves the in-flight set once a page has been added, or none is left.
                currentPullDates.remove(currentDay)
            }
            if (clean) {
                Log.d("TAG", "隐藏加载04: ")
                hideLoadingLayout2()
                adapter.update(subList)
            } else {
                adapter.addItems(subList)
            }
        }
    }
    /**
     * 获取一天的所有事件
     */
    private suspend fun fetchEventsForDay(
        startTimeMillis: Long,
        endTimeMillis: Long,
        sn: String
    ): List<CsItem> {
        showLoadingLayout2()
        val items = mutableListOf<CsItem>()
        val currentStartTime = startTimeMillis
        var hasMoreEvents = true
        var page =
            currentDayEvent.size

        // Cursor for the next request, updated from each response before the next call.
        var eventContextTmp = eventContext

        var response = ApiTools.CsEvents(
            this@CloudStorageActivity,
            sn,
            currentStartTime,
            endTimeMillis,
            eventContext,
            500
        )

        // 循环拉取，直到没有更多事件
        while (hasMoreEvents && response != null) {

            csURL = response.url
            // 每次分页前更新数据拉取状态
            eventContext = response.context
            eventContextTmp = response.context
            hasMoreEvents = !response.over
            response.events.forEachIndexed { index, _ ->
                val item = CsItem(page + index, response.events[index])
                items.add(item)
            }
            page += response.events.size   // 增加已加载的事件数量

            if (response.over) {
                lazyLoadState = false
                break
            }

            response = ApiTools.CsEvents(this@CloudStorageActivity,
                sn, currentStartTime, endTimeMillis, eventContextTmp, 500)
        }

        return items
    }


    /**
     * 截屏
     */
    private fun screenshot(){
        if (playState != 2) {
            this@CloudStorageActivity.runOnUiThread {
                IOTApplication.showToast(
                    this@CloudStorageActivity,
                    getString(R.string.require_play_operation)
                )
            }
            return
        }

        val (videoWidth, videoHeight) = IJKPlayerHelper.getVideoSize()

        //截屏
        val bp = binding.textureView.getBitmap(videoWidth, videoHeight)
        //保存截屏图片
        if (bp != null) {
            ExtendTools.saveBitmapToGallery(this, bp)
        }
    }

    /**
     * In live mode Home goes straight to MainActivity. Otherwise the dispatcher runs the callback
     * registered in onCreate, which also redirects there, so both paths end at
     * redirectToTargetActivity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (GlobalFlags.enterLiveMode == 1) {
               redirectToTargetActivity()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Same handling as the adapter's click callback, except that a playback tap cancels the
     * polling job before playing.
     */
    override fun onItemClick(item: CsItem, view: View) {

        // 处理点击事件
        if (view is ImageView) {
            // 使用PhotoView加载和展示图片
            val dialog = Dialog(this@CloudStorageActivity)
            dialog.setContentView(R.layout.dialog_photo_view)

            // 关闭按钮逻辑
            val closeButton = dialog.findViewById<Button>(R.id.btnClosePhotoView)
            closeButton.setOnClickListener {
                // 关闭全屏显示图片的对话框
                dialog.dismiss()
            }

            // 初始化PhotoView
            val photoView = dialog.findViewById<PhotoView>(R.id.photo_view)
            val button = dialog.findViewById<Button>(R.id.button2)
            button.setOnClickListener {
                photoView.rotation = 90f
                val layoutParams = photoView.layoutParams
                layoutParams.width = dpToPx(700)
                photoView.layoutParams = layoutParams
                // 禁用按钮
                val button = dialog.findViewById<Button>(R.id.button2)
                button.isEnabled = false
            }
            // 加载图片到PhotoView
            if (!isFinishing && !isDestroyed) {
                Glide.with(this@CloudStorageActivity)
                    .load(item.csEvent.thumbnailURL)
                    .into(photoView)
            }
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            dialog.show()
        } else {
            seekBarJob?.cancel()
            saveCsItem = item
            Log.d("TAG", "onItemClick: 播放001")
            playCs(item)
        }
    }

    /**
     * 跳转到设置界面
     */
    private fun toSettingListActivity(type: String) {
        GlobalFlags.flag2 = true
        val intent = Intent(this@CloudStorageActivity, SettingListActivity::class.java)

        intent.putExtra("sn", sn)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    /**
     * Resizes the video area when the orientation changes. Landscape fills the screen. Portrait
     * keeps the full width at 16:9, so a width of 1080 px gives a height of 607 px (607.5
     * truncated).
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        val layoutParams = binding.videoLayout.layoutParams
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            layoutParams.width = screenWidth
            layoutParams.height = screenHeight
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            layoutParams.width = screenWidth
            val aspectRatio = 9.0 / 16.0
            layoutParams.height = (screenWidth * aspectRatio).toInt()
        }
    }

    /**
     * Forces landscape and sticky immersive mode, which hides both the status bar and the
     * navigation bar. The action bar and id1 are hidden too, and the layout itself changes in
     * onConfigurationChanged.
     */
    private fun enterFullScreen() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        supportActionBar?.hide()
        binding.id1.visibility = View.INVISIBLE
        isFullScreen = true
    }

    /**
     * Returns to portrait and shows the hidden bars and views again. The last assignment replaces
     * SYSTEM_UI_FLAG_VISIBLE with the light-status-bar flag, so the status icons are drawn dark.
     */
    private fun exitFullScreen() {
        binding.textureView.reset()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        binding.id1.visibility = View.VISIBLE
        supportActionBar?.show()
        isFullScreen = false
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * The dialog can be closed only through its own buttons, because setCancelable(false) blocks
     * back and outside taps. OK shows the picked date and loads it on IO, and the red-point dates
     * are refreshed from dateTimelineMap on every opening.
     */
    private fun showCalendarDialog() {
        if (calendarDialog == null) {
            calendarDialog = Dialog(this)
            val view: View = LayoutInflater.from(this).inflate(R.layout.layout_calendar, null)
            calendarDialog!!.setContentView(view)
            calendarDialog!!.setCancelable(false)

            val calendar = view.findViewById<CalendarView>(R.id.calendar)
            calendar.setOnSelectorListener(this)

            view.findViewById<View>(R.id.cancel)
                .setOnClickListener { calendarDialog!!.dismiss() }
            view.findViewById<View>(R.id.ok).setOnClickListener {
                calendarDialog!!.dismiss()
                val selectDate = calendar.selectDate
                binding.dateText.text = selectDate
                lifecycleScope.launch(Dispatchers.IO) { loadCsView(selectDate) }
            }
        }
        val calendar = calendarDialog!!.findViewById<CalendarView>(R.id.calendar)
        calendar.setRedPointDate(dateTimelineMap.keys)
        calendarDialog!!.show()
    }
    override fun onDaySelect(year: Int, month: Int, day: Int) {

    }

    override fun onMonthSelect(year: Int, month: Int) {

    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Seeks to the released position and marks playback as running. oldProgressState is reset, so
     * a -1 read right after the seek is not taken as the end.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        playState = 2
        seekBar?.let {
            CompleteProgress = it.progress
            oldProgressState = false
            IJKPlayerHelper.playAtProgress(seekBar.progress)
            IJKPlayerHelper.onUserSeek()
        }
    }


    /**
     * Back while in full screen only leaves full screen and consumes the event. Otherwise normal
     * back handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
            exitFullScreen()
            binding.fullscreen.setImageResource(R.drawable.fullscreen)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The Surface is kept for the next initPlayer call and for the surface handed to the player in
     * onPrepared.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        this.surface = Surface(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself once it is destroyed.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }
    /**
     * Switches to the playing UI, which starts a polling loop, then sets the surface on IO and
     * marks the state as playing.
     */
    override fun onPrepared(mp: IMediaPlayer?) {
        updatePlayUI(1)
        lifecycleScope.launch(Dispatchers.IO) {
            IJKPlayerHelper.setSurface(surface)
            playState = 2
        }
    }
    override fun onCompletion(mp: IMediaPlayer?) {

    }
    // 辅助函数：将dp转换为px
    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).roundToInt()
    }
}
