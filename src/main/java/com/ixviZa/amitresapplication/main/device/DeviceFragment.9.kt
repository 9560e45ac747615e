package com.ixviZa.amitresapplication.main.device

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.chromium.base.ThreadUtils
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment : Fragment(),View.OnClickListener,ItemData.OnItemClickListener, ZoomTextureView.Listener,
    PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener,View.OnTouchListener,
    Xp2pTools.Listener, OfflineBottomSheet.OnSubmitClickListener, DialogCallbackSettingList {



    enum class PlayState {
        START, PLAYING, STOP, ERROR
    }
    /**
     * This stays null until updatePlayUI is first called.
     */
    private var playState: PlayState? = null

    private enum class VideoStream {
        STANDARD, HIGH, ULTRA
    }

    private var isFullscreen = false
    private lateinit var landscapeController: View
    private lateinit var portraitController: View
    private var videoStream = VideoStream.HIGH
    var currentPlayItem: ItemData? = null
    private var flag = 0
    var handler = Handler(Looper.getMainLooper())
    private var isSwitch = false
    private var job: Job? = null
    private var saveLiveSnapshotlistener = false
    var playerHandelArray = ArrayList<Int>()
    // Hides the play button
    private val hidePlayRunnable = Runnable {
        currentPlayItem?.let { it.holder.play.visibility = View.GONE }
    }
    /**
     * This must be assigned before updateLoadingPercent or stopLivePlay runs.
     */
    lateinit var lifecycleScope: LifecycleCoroutineScope
    private val mutex = Mutex()
    private var currentPower=0


    fun updatePlayUI(item: ItemData, state: PlayState){
        when(state){
            PlayState.START ->{
                item.holder.loadingText.setText(getString(R.string.connecting_0_percent))
                item.holder.loadingLayout.visibility = View.VISIBLE
                item.holder.play.visibility = View.GONE
                hideMainBtn(item,false)
                // The stream is reset together with both labels, so the quality requested by
                // play() matches what is displayed.
                videoStream = VideoStream.HIGH
                item.holder.videoStream.setText(getString(R.string.stream_high))
                item.holder.videoStream2.setText(getString(R.string.stream_high))

            }
            PlayState.PLAYING ->{
                item.holder.textureView01.reset()
                item.holder.textureView02.reset()
                item.holder.loadingLayout.visibility=View.GONE
                item.holder.play.setImageResource(R.drawable.stop)
                // Main buttons are shown only when currentPower is not 1. Second buttons are shown
                // only when it is 1 and not in fullscreen.
                if (currentPower!=1){
                    showMainBtn(item,false)
                }
                if (currentPower==1&&!isFullscreen){
                    showSecondBtn(item,false)
                }
                addControllerView(item)
            }
            PlayState.STOP ->{
                // Removes any pending hide of the play button, which could otherwise hide the
                // button shown here.
                handler.removeCallbacks(hidePlayRunnable)
                item.holder.loadingLayout.visibility=View.GONE
                // When a device is current, only that device's holder gets the play button. With
                // no current device, any item shows it.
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
                // The controller is removed from the parent matching the current orientation:
                // videoLayout in fullscreen, root otherwise.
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


    private fun updateLoadingPercent(item: ItemData, percent: Int) {
        // LifecycleCoroutineScope dispatches on the main thread, so the text is set there whatever
        // thread calls this.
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
            // ULTRA is sent as "super" in the quality parameter.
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
                // The view change is posted to the UI thread.
                ThreadUtils.runOnUiThread(Runnable {
                    currentPlayItem?.let {
                        showMainBtn(it,true)
                        //最大化后显示小窗口
                        it.holder.littleShowLittleWindow.visibility =View.VISIBLE

                    }

                })
            }
            // The pool is sized to the number of streams started below: 2 when currentPower is 1,
            // otherwise 1.
            IJKPlayerHelper02.resizePool(2)
            // isSwitch swaps which channel feeds which surface. With isSwitch false, url00 uses
            // channel=0 and url01 uses channel=1; with it true, the two are exchanged.
            url00 = httpFlvPre + "ipc.flv?action=live&" + (if (isSwitch) "channel=1" else "channel=0") + "&quality=" + values
            url01 = httpFlvPre + "ipc.flv?action=live&" + (if (isSwitch) "channel=0" else "channel=1") + "&quality=" + values


        }else{
            IJKPlayerHelper02.resizePool(1)
           // 单摄像头
           url00 = httpFlvPre + "ipc.flv?action=live&" + "channel=0" +"&quality=" + values    }

        // The first handle added belongs to surface01. A second handle, for surface02, is added
        // only when currentPower is 1.
        val play = IJKPlayerHelper02.startPlay(url00, currentPlayItem?.surface01,this, null, null)
        playerHandelArray.add(play)
        if (currentPower==1) {
            val play2 =
                IJKPlayerHelper02.startPlay(url01, currentPlayItem?.surface02, this, null, null)
            playerHandelArray.add(play2)
        }

    }


    /**
     * The mutex makes overlapping stop requests run one after another. Because stopLivePlay sets
     * job to null at its end, a second queued call skips the teardown block.
     */
    fun stopLivePlayProcess() {
        CoroutineScope(Dispatchers.IO).launch {
            mutex.withLock {
                stopLivePlay()
            }
        }
    }


    suspend fun stopLivePlay() {
        withContext(Dispatchers.Main) {
            if (isFullscreen) {
                currentPlayItem?.let { it.holder.backLine.visibility = View.VISIBLE }
            } else {
                //正常播放
                currentPlayItem?.let { it.holder.backLine.visibility = View.INVISIBLE }
            }


            // This only leaves the Main block. The job teardown, the stream reset and the
            // currentPlayItem clearing below still run when no item is current.
            if (currentPlayItem == null) return@withContext

            if (currentPower == 1) {
                hideSwitchingState()
            }
        }


        //停止直播
        val currentJob = job
        if (currentJob != null) {
            // The snapshot is taken before the job is cancelled and only when
            // saveLiveSnapshotlistener is set. The flag is then cleared so the next stop does not
            // take another unless it is set again.
            if (saveLiveSnapshotlistener) saveLiveSnapshot()

            saveLiveSnapshotlistener = false
            // The UI reset is launched without waiting for it, so it may still be running while
            // the job is cancelled and the players are stopped.
            lifecycleScope.launch {
                //声音
                itemExecute(currentPlayItem?.holder?.timeStamp) { itemData, holder ->
                    CoroutineScope(Dispatchers.IO).launch {
                        itemData.timeStamp.stop()
                        holder.timeStamp.stop()
                    }
                }

                //视频采集
                itemExecute(currentPlayItem?.holder?.capture) { itemData, holder ->
                    CoroutineScope(Dispatchers.Main).launch {
                        itemData.capture.setImageResource(R.drawable.version)
                        holder.capture.setImageResource(R.drawable.version)
                        itemData.recordFlag = false
                        holder.recordFlag = false
                        itemData.capture.clearAnimation()
                        holder.capture.clearAnimation()
                        //android 11.0 以上
                        if (android.os.Build.VERSION_CODES.R <= android.os.Build.VERSION.SDK_INT) {
                            val holderPath = holder.videoPath
                            //图片更新缩略图
                            holderPath.let {
                                if (AppGlobal.getInstance().allFileMap.containsKey(it)) {
                                    AppGlobal.getInstance()[it] = getVideoPhoto(it)
                                    holder.VideoPhoto.setImageBitmap(getVideoPhoto(it))
                                    holder.VideoPhotolayout.visibility = (View.VISIBLE)

                                }

                                if (AppGlobal.getInstance().urlMap.containsKey(it)) {
                                    AppGlobal.getInstance()[it] = it
                                }

                            }

                            //视频更新缩略图
                            itemData.videoPath.let {
                                if (AppGlobal.getInstance().allFileMap.containsKey(it)) {
                                    AppGlobal.getInstance()[it] = getVideoPhoto(it)
                                    itemData.VideoPhoto.setImageBitmap(getVideoPhoto(it))
                                }

                                if (AppGlobal.getInstance().urlMap.containsKey(it)) {
                                    AppGlobal.getInstance()[it] = it
                                }


                            }

                        }
                    }
                }

                //图片采集
                itemExecute(currentPlayItem?.holder?.capturePیhoto) { itemData, holder ->
                    CoroutineScope(Dispatchers.Main).launch {
                        itemData.capturePیhoto.setImageResource(R.drawable.snapshot)
                        holder.capturePیhoto.setImageResource(R.drawable.snapshot)
                        itemData.photoFlag = false
                        holder.photoFlag = false
                        itemData.capturePیhoto.clearAnimation()
                        holder.capturePیhoto.clearAnimation()

                    }
                }
            }

            // 隐藏PTZ手动控制 弹窗
            currentPlayItem?.let { item ->
                lifecycleScope.launch(Dispatchers.Main) {
                    hidePTZView(item, this@DeviceFragment)
                }

            }

            currentJob.cancel()
            // Waits until the cancelled job has actually finished, so it is no longer running when
            // the players and the service are stopped below.
            currentJob.join()

            IJKPlayerHelper02.stopPlay()

            if (flag == 1) {
                Xp2pTools.stopService()
            } else {
                // Skipped when flag is 2 and the device's camera config has no cs value or cs == 0
                val cs = if (flag == 2) currentPlayItem?.device?.let { device ->
                    CacheTools.checkSnAndPrintBaseModel(device.baseModel, GlobalFlags.producetConfig)?.cameraConfig?.cs ?: 0
                } else null
                // When flag is not 2, or there is no current device, cs is null, and null != 0
                // holds, so the service is stopped in those cases too. The only skip is flag == 2
                // with cs resolving to 0.
                if (cs != 0) {
                    Xp2pTools.stopService()
                    //图片列表
                    currentPlayItem?.let { item ->
                        CoroutineScope(Dispatchers.IO).launch {
                            getPicturesAndVedioList(item.device, this@DeviceFragment)
                        }
                    }
                }
            }
        }

        // Every stop resets the quality to HIGH, matching what the START state shows on the
        // labels.
        videoStream= VideoStream.HIGH
        // A null job is what marks playback as already stopped for the next stopLivePlay call.
        job = null
        // In fullscreen the current item is kept. Only outside fullscreen is it cleared.
        if (!isFullscreen) currentPlayItem = null

    }




}
