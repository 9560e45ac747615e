/*
 * Shows a camera's live stream and lets the user draw a mosaic rectangle over it, then sends that
 * rectangle to the device as whole percentages of the frame. onCreate reads the serial number, the
 * saved mosaic percentages and the flip state from the intent, and its TextureView listener sizes
 * the view to 16:9 and draws the saved rectangle. onStart streams at once when GlobalFlags.flag1
 * is set; otherwise it starts a DeviceManager wake-up, and onWakeupSuccess sets the flag and
 * starts the stream. The streaming coroutine polls ApiTools.tcCsInfo, restarts the Xp2p service
 * and waits for onStateChanged to report READY before building the player URL. A shared Mutex
 * keeps stream stops from overlapping, and needStandby decides whether onStop puts the camera into
 * standby.
 */
package com.ixviZa.amitresapplication.main.device.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.TcCsInfoResponse
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivityMosaicBinding
import com.tencent.xnet.XP2P
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Xp2pTools.Listener callbacks feed xp2pState to the polling loop, and DeviceStateListener
 * callbacks report the wake-up outcome.
 */
class MosaicActivity : AppCompatActivity() , Xp2pTools.Listener, DeviceManager.DeviceStateListener{

    private lateinit var binding: ActivityMosaicBinding

    private val TAG = this::class.java.getSimpleName()

    /**
     * Both device and configs are reloaded from CacheTools in every onStart, and
     * configs.cameraConfig.power picks the wake-up and standby paths.
     */
    private var device: Device? = null
    private var configs: baseModelConfig? = null

    /**
     * Despite its name, onPause sets this and onStart and onResume clear it, so onResume restarts
     * the stream only after a pause.
     */
    private var onDestroy = false
    /**
     * Stays 0.0 until the TextureView surface is available; toSetMosaic divides touch coordinates
     * by this and movieHeight to get percentages.
     */
    private var movieWidth: Double = 0.0
    private var movieHeight: Double = 0.0
    /**
     * When true, toSetMosaic mirrors the drawn rectangle before sending it, and the initial
     * drawing passes the flag to drawingView.
     */
    private var screenFlipState = false
    /**
     * setPlayerUrl replaces this instance on each call and onPause releases it.
     */
    private lateinit var player: IjkMediaPlayer
    lateinit var surface: Surface

    //    设备id
    private var sn : String  =""

    //    摄像头id
    var DeviceId = ""
    /**
     * Serialises stopLivePlay between the start and stop paths so one teardown finishes before the
     * next begins.
     */
    private val mutex = Mutex()
    /**
     * Holds the polling coroutine; it is cancelled before each restart, in onStop and in
     * onDestroy, which also cancels its child loop.
     */
    private var job: Job? = null
    //    拼接url
    var urlPrefix: String = ""
    //    获取摄像头操作状态解码状态
    private var xp2pState = Xp2pTools.State.IDLE

    /**
     * Stays true unless the user leaves by the back key or the home arrow, so only other exits
     * trigger standby in onStop.
     */
    private var needStandby = true

    /**
     * The saved rectangle comes from the intent as percentages (0 to 100) and is used only for the
     * first drawing in onSurfaceTextureAvailable.
     */
    private var mosaicHeightPer : Int = 0
    private var mosaicWidthPer : Int = 0
    private var mosaicYPer : Int = 0
    private var mosaicXPer : Int = 0
    private var mosaicEnable : Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mosaic)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.mosaicSetting)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // If the extra is absent, toString on the null result makes sn the text "null".
        sn = intent.getStringExtra("sn").toString()

        mosaicEnable = intent.getIntExtra("mosaicEnable", 0)
        mosaicHeightPer = intent.getIntExtra("mosaicHeightPer", 0)
        mosaicWidthPer = intent.getIntExtra("mosaicWidthPer", 0)
        mosaicYPer = intent.getIntExtra("mosaicYPer", 0)
        mosaicXPer = intent.getIntExtra("mosaicXPer", 0)

        screenFlipState = intent.getBooleanExtra("screenFlipState", false)

        player = IjkMediaPlayer()

        binding.textureView.surfaceTextureListener = object: TextureView.SurfaceTextureListener  {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // setPlayerUrl reuses this Surface for every new player, so it must be assigned
                // before the first setPlayerUrl call or the lateinit access throws.
                this@MosaicActivity.surface = Surface(surface)
                player.setSurface(this@MosaicActivity.surface)
//              设置播放画面大小
                movieWidth = width.toDouble()
                // Forces a 16:9 frame from the view width, e.g. width 1080 gives 1080 * 1080 /
                // 1920 = 607.5.
                movieHeight = 1080 * width.toDouble() / 1920
//                调整取景框高度
                var layoutParam = binding.textureView.getLayoutParams()
                layoutParam.height = movieHeight.toInt()
                binding.textureView.setLayoutParams(layoutParam)

//                设置马赛克
                val mosaicX = mosaicXPer * width / 100
                val mosaicY = mosaicYPer * movieHeight / 100
                val mosaicWidth = mosaicWidthPer * width / 100
                val mosaicHeight = mosaicHeightPer * movieHeight / 100

                val mosaicData = JSONObject()
                mosaicData.put("getX", mosaicX)
                mosaicData.put("getY", mosaicY)
                mosaicData.put("getWid", mosaicWidth)
                mosaicData.put("getHei", mosaicHeight)

                // The saved rectangle is drawn only when all four tests pass: X and Y are nonzero
                // and width and height are not 20. For example, an X of 0 skips the drawing.
                if (mosaicXPer != 0 && mosaicYPer != 0 && mosaicWidthPer != 20 && mosaicHeightPer != 20)
                    binding.drawingView.setMosaicData(
                        mosaicData.toString(),
                        screenFlipState,
                        movieWidth.toInt(),
                        movieHeight.toInt()
                    )
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {

            }

            // Returning true lets TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return true

            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }

        binding.btnMosaicYes.setOnClickListener {
            toSetMosaic()
        }

        needStandby = true
    }

    /**
     * 开始拉流
     */
    private fun startLivePlayProcess() {
        // Cancelling first keeps a single polling loop alive per activity.
        job?.cancel()
        job = CoroutineScope(Dispatchers.IO).launch {
            /**将停止拉流操作放入协程中确保顺序一致**/
            delay(1000)
            // The lock covers only stopLivePlay and the launch call. The inner launch returns at
            // once, so the polling loop runs after the lock is released, as a child of job.
            mutex.withLock {
                stopLivePlay()

                launch {
                    var progress = 0
                    var resultState = false
                    var tcCsInfoResponse: TcCsInfoResponse? = null
//                轮询操作
                    while (true) {
//                    如果此时协程已经取消，退出协程
                        if (!isActive) return@launch
//                    第一次连接设备显示30%，之后跳过
                        if(progress < 30) {
                            progress = 30
                            updateLoadingPercent(progress)
                        }
//                    长连接成功，检查长连接状态，休眠时间间隔长一点
                        if (resultState) {
                            delay(30 * 1000L)
                            continue
                        }
//                    retry最大连接次数
                        val maxReTryCount = 10
                        var retryCount = 0
                        var response: TcCsInfoResponse? = null
//                    设备在线时停止重试
                        while (isActive) {
                            retryCount++
                            response = ApiTools.tcCsInfo(this@MosaicActivity, sn)
                            if (response != null && response.error == null && response.online != 0) break
                            delay(500)
                            if (retryCount >= maxReTryCount) break
                        }
//                   检验连接设备状态是否成功
                        val tcCsInfo = response
                        if (!isActive) return@launch
                        // When the counter reaches 10, the outer loop starts over and polls again.
                        if (tcCsInfo == null || retryCount == maxReTryCount) continue

                        if (progress < 60){
                            progress = 60
                            updateLoadingPercent(progress)
                        }
                        // The counter is reused below to bound the wait for READY.
                        retryCount = 0

//                   当前获取的id和直播不一样或者有变化  重启p2p服务并且更新当前摄像头id
                        if (tcCsInfoResponse == null || tcCsInfoResponse.productId != tcCsInfo.productId || tcCsInfoResponse.deviceName != tcCsInfo.deviceName || tcCsInfoResponse.xp2pInfo != tcCsInfo.xp2pInfo) {
//                        重启p2p服务，启动服务获取p2p id
                            Xp2pTools.stopService();
                            Xp2pTools.startService(
                                this@MosaicActivity,
                                tcCsInfo.productId,
                                tcCsInfo.deviceName,
                                tcCsInfo.xp2pInfo,
                                this@MosaicActivity,
                            )
                            tcCsInfoResponse = tcCsInfo
                        }

//                连接状态
                        while ((xp2pState != Xp2pTools.State.READY) && isActive && retryCount < 40) {
                            delay(50)
                            retryCount++;
                        }

                        if (!isActive) return@launch
//                    达到重试上限后从头开始
                        if (retryCount == 40) {
                            continue;
                        }

//                    获取摄像头id和p2p连接
                        resultState = Xp2pTools.xp2pTest();
//                    连接不上从头开始
                        if (!isActive) return@launch
                        if (!resultState) continue;
                        progress = 90
                        updateLoadingPercent(progress)

//                    最终获取视频流的前缀，拼接后缀名
                       val urlPrefix1 =  Xp2pTools.delegateHttpFlv()
                        if (urlPrefix1 != null) {
                            urlPrefix = urlPrefix1
                        }
                        setPlayerUrl("ipc.flv?action=live&channel=0&quality= high")
                        delay(30 * 1000L)
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The caller receives RESULT_OK with backSetting = true.
        val intent = Intent()
        val bundle = Bundle()
        bundle.putBoolean("backSetting", true)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)

        super.onBackPressed()
    }

    /**
     * 停止拉流
     */
    private fun stopLivePlayProcess() {
        // Fire-and-forget: onStop and onStateChanged return before the stop has run.
        CoroutineScope(Dispatchers.IO).launch {
            mutex.withLock {
                stopLivePlay()
            }
        }
    }

    /**
     * Stops the IJKPlayerHelper02 playback and, unless the activity is finishing or destroyed, the
     * Xp2p service, logging any exception from the latter.
     */
    private fun stopLivePlay() {

        Log.d(TAG, "Live play stop begin")

        IJKPlayerHelper02.stopPlay();

        if (!this@MosaicActivity.isFinishing && !this@MosaicActivity.isDestroyed) {
            try {
                Xp2pTools.stopService();
            } catch (e: Exception) {
                Log.e(TAG, "Error stopping service", e);
            }
        } else {
            Log.w(TAG, "Activity is finishing or destroyed, skip stopping service");
        }
    }

    fun updateLoadingPercent(percent: Int) {
        // Posted to lifecycleScope on the main thread because the polling loop calls this from
        // Dispatchers.IO. Any value other than 30, 60 or 90 shows the 0% text.
        lifecycleScope.launch {
            binding.videoInText.text = when (percent) {
                30 -> getString(R.string.connecting_30_percent)
                60 -> getString(R.string.connecting_60_percent)
                90 -> getString(R.string.connecting_90_percent)
                else -> getString(R.string.connecting_0_percent)
            }}
    }

    override fun onStart() {
        super.onStart()
        needStandby = true
        onDestroy = false

        device = CacheTools.getDevice(sn)
        configs = device?.baseModel?.let {
            CacheTools.checkSnAndPrintBaseModel(
                it,
                GlobalFlags.producetConfig)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

//        如果flag1==true,开始播放视频流
        if (GlobalFlags.flag1)  startLivePlayProcess()
        if (!GlobalFlags.flag1) {
//            power为0时以false启动唤醒流程
            if (configs?.cameraConfig?.power !== null && configs?.cameraConfig?.power == 0) {
                DeviceManager.startWakeUpProcess(this, sn, this,false)
            }
//            否则以true启动唤醒流程
            else{
                DeviceManager.startWakeUpProcess(this, sn, this,true)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (needStandby) {
            GlobalFlags.flag1 = false
            // Wake-up is stopped only for power 0, mirroring the false branch in onStart.
            if (configs?.cameraConfig?.power !== null && configs?.cameraConfig?.power ==0) {
                DeviceManager.stopWakeUpProcess(this, sn,false)
            }
            CoroutineScope(Dispatchers.IO).launch {
                configs = device?.baseModel?.let {
                    CacheTools.checkSnAndPrintBaseModel(it, GlobalFlags.producetConfig)
                }
                var mobile = 0
                val baseModel = CacheTools.getDevice(sn)?.baseModel
                if (baseModel != null) {
                    val config = CacheTools.checkSnAndPrintBaseModel(baseModel, GlobalFlags.producetConfig)
                    mobile = config?.cameraConfig?.mobile ?: 0
                }
                // Standby is sent when power is not 1 and mobile is 0 (e.g. power 0, mobile 0), or
                // when mobile is nonzero and autoManage is off; power 1 with mobile 0 skips it.
                if (((configs?.cameraConfig?.power ?: 0) != 1 && mobile == 0) || (mobile != 0 && !GlobalFlags.autoManage)) {
                    CameraTools.standby(this@MosaicActivity, sn)
                }
            }
        }
        // Runs for every stop, whether or not standby was sent.
        stopLivePlayProcess()
        job?.cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key clears needStandby so the following onStop skips standby; any other key
        // sets it again.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            needStandby = false
        }
        else needStandby = true
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()

    }

    override fun writeActivityStream(data: ByteArray) {
    }


    override fun onCompletion(mp: IMediaPlayer) {

    }

    override fun onPause() {
        super.onPause()
        // Marks the pause so onResume restarts the stream.
        onDestroy = true

        // Stops receiving and the P2P service for DeviceId before and after releasing the player.
        XP2P.stopAvRecvService(DeviceId,null)
        player.release()
        XP2P.stopService(DeviceId);
    }

    override fun onResume() {
        super.onResume()
        // Restarts only after a pause and when the device was already awake.
        if (onDestroy && GlobalFlags.flag1) startLivePlayProcess()
        onDestroy = false
    }


    private fun toSetMosaic() {
        // The drawing view returns a JSON object with the fields read below: right and bottom for
        // size, and downX, upX, downY, upY for the touch points.
        val leftTopPoint = binding.drawingView.mosaicXY()
        val width = leftTopPoint.getInt("right")
        val height = leftTopPoint.getInt("bottom")

        // Size as a percent of the frame, capped at 100 and made positive; e.g. right 540 on width
        // 1080 gives 50.
        var widthPer = ((width / movieWidth * 100).toInt()).let { if (it > 100) 100 else it}
        var heightPer = ((height / movieHeight * 100).toInt()).let { if (it > 100) 100 else it}
        if (widthPer < 0) widthPer *= -1
        if (heightPer < 0) heightPer *= -1

//        设置显示图片翻转，点位也得翻转
        val widthFlip = ((leftTopPoint.getInt("downX") / movieWidth * 100).toInt()).let {
            if (it < 0 ) 0
            else
                if (screenFlipState) {
                (1- (leftTopPoint.getInt("upX") / movieWidth)).let {((100*it).toInt())}
                }  else  (leftTopPoint.getInt("downX")/ movieWidth *100).toInt()}
        val heightFlip = ((leftTopPoint.getInt("upY") / movieHeight * 100).toInt()).let {
            if(it < 0)
                0
            else
                if (screenFlipState) {
                (1- (leftTopPoint.getInt("downY") / movieHeight)).let {((100*it).toInt())}
                }  else  (leftTopPoint.getInt("upY") / movieHeight *100).toInt()
        }

        // The same pattern as above, with the roles of upX and downX swapped, for a drag that runs
        // right to left.
        val widthUnFlip = ((leftTopPoint.getInt("upX") / movieWidth * 100).toInt()).let {
            if (it < 0 ) 0
                else
                if (screenFlipState) {
                   (1- (leftTopPoint.getInt("downX") / movieWidth)).let {((100*it).toInt())}
                } else ((leftTopPoint.getInt("upX")/ movieWidth*100).toInt())
        }
        val heightUnFlip = ((leftTopPoint.getInt("downY") / movieHeight * 100).toInt()).let {
            if(it < 0)
                0
            else
                if (screenFlipState) {
                (1- (leftTopPoint.getInt("upY") / movieHeight)).let {((100*it).toInt())}
                }  else  (leftTopPoint.getInt("downY") / movieHeight *100).toInt()
        }

        //        注意如果沿水平轴或垂直轴翻转视频框，则x或y可能为负

        val mosaicX = if (leftTopPoint.getInt("downX") < leftTopPoint.getInt("upX")) widthFlip   else widthUnFlip
        // The same choice for y: downY < upY takes heightUnFlip, which is built from downY,
        // otherwise heightFlip, which is built from upY.
        val mosaicY = if (leftTopPoint.getInt("downY") < leftTopPoint.getInt("upY")) heightUnFlip   else heightFlip

        lifecycleScope.launch {
            // A null response or a nonzero errcode shows the failure toast.
            val response = CameraTools.cameraMosaic(this@MosaicActivity, sn, null, mosaicX, mosaicY , widthPer , heightPer)
            if (response !== null && response.errcode == 0){
                Toast.makeText(
                    this@MosaicActivity,
                    getString(R.string.settingWarnSuccess),
                    Toast.LENGTH_SHORT
                ).show()
            }  else {
                IOTApplication.showToast(this@MosaicActivity, getString(R.string.mosaicSettingFail))
            }
        }
    }

    fun setPlayerUrl(suffix: String) {
        // Runs on the UI thread because the polling loop calls this from an IO coroutine, and it
        // replaces the previous player each time.
        runOnUiThread {
            player.release()
            binding.videoInText.text = getString(R.string.initializationPlayer)

            player = IjkMediaPlayer()
            val path = "$urlPrefix$suffix"

            // These options cut probing and buffering for low-latency live playback and turn on
            // MediaCodec hardware decoding.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);     //解析的最长时长
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 51200L);     //数据包大小
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);     //是否开启预缓冲
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);     //设置是否开启自动播放
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "threads", 1L)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "sync-av-start", 0L);        //视频是否跟随音频同步
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1L);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1L);
            player.setFrameSpeed(1.5f)
            player.setSurface(surface)
            player.dataSource = path
            // Preparation is asynchronous; the listener below starts playback and hides the
            // progress text.
            player.prepareAsync()

            player.setOnPreparedListener {
                it.start()
                binding.videoInText.text = ""
                binding.videoInText.visibility = View.GONE
            }
        }
    }

    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel, e.g. 16 dp at density 2.75 gives 44.5, which
        // becomes 44.
        return (dp * scale + 0.5f).toInt()
    }

    // 处理返回按钮
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // onBackPressed sets the result first; needStandby is cleared before onStop runs,
                // so no standby is sent.
                onBackPressed()
                needStandby = false
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStateChanged(state: Xp2pTools.State) {
        Log.d(TAG, "Xp2p state: $state")
        // The polling loop reads this field for its READY wait.
        xp2pState = state
        // A disconnect stops playback and the service but does not cancel job.
        if (state == Xp2pTools.State.DISCONNECT && !this.isFinishing) {
            IOTApplication.showToast(this, R.string.play_error)
            stopLivePlayProcess()
        }
    }

    override fun getActivity(): Activity {
        return this
    }

    override fun onWakeupSuccess(elapsedTime: Long) {
        Log.d("ContentValues", "onWakeupSuccess: ")
        // Streaming starts only on the first success while flag1 is false, so repeated callbacks
        // do not restart it.
        if (!GlobalFlags.flag1){
            GlobalFlags.flag1 = true
            startLivePlayProcess()
        }
    }

    override fun onWakeupFailed() {
        Log.d("ContentValues", "onWakeupFailed: ")
    }

    override fun onDeviceStandby() {
        Log.d("ContentValues", "onDeviceStandby: ")
    }

    override fun completeActivityStream(state: Boolean) {
    }
}
