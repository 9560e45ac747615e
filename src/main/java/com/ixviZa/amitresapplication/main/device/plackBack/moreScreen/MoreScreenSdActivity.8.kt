package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import com.alibaba.fastjson2.JSON
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSdBinding
import com.ixviZa.amitresapplication.main.device.plackBack.SdItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * DEPRECATION covers setBackgroundDrawable and systemUiVisibility, which are still used below.
 */
@Suppress("DEPRECATION", "RedundantSuppression")
class MoreScreenSdActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener, TimelineView.Listener, TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, Xp2pTools.Listener,ZoomTextureView.Listener,
    LittleTimelineView.Listener {

    companion object {
        /**
         * Holds whichever activity was last passed to setInstance. It stays null until setInstance
         * is called.
         */
        private var instance: MoreScreenSdActivity? = null

        fun getInstance() : MoreScreenSdActivity?{
            return instance
        }
        fun setInstance(activity: MoreScreenSdActivity?) {
            instance = activity
        }
    }

    lateinit var binding: ActivityMoreScreenSdBinding
    private var currentSurface1: Surface? = null
    private var currentSurface2: Surface? = null
    var isFullScreen = false
    var istryConnect = false
    private var playState = 0
    var restartRecord = false
    var storage :Int ?=null
    private var playerHandelArray:ArrayList<Int> = arrayListOf()
    private var centerMillis = 0L
    private var showLittleState = false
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
        // Cleared before the async adds so that indices 0 and 1 refer to the players of this start
        // only.
        playerHandelArray.clear()
        lifecycleScope.launch(Dispatchers.IO){
            // If no proxy link is available, nothing starts and playState stays at 1.
            val p2pLink = Xp2pTools.delegateHttpFlv()?:return@launch
            istryConnect=false
            // With storage 0, the segment's own start and end bound the stream. Otherwise playback
            // starts at centerMillis with no end time.
            if (storage==0){
                // If the check fails, nothing is added to playerHandelArray, so the setVolume
                // calls below are never reached with an empty list.
                if (checkOnlineUser()){
                    playState = 2
                    restartRecord = false
                    // Times are sent in whole seconds, so milliseconds are truncated. For example,
                    // 90500 ms becomes start_time=90.
                    playerHandelArray.add(IJKPlayerHelper02.startPlay(
                        urlRtsp=p2pLink + "ipc.flv?action=playback&channel=0&start_time=" + segment.start / 1000 +
                                "&end_time=" + segment.end / 1000,
                        surface = currentSurface1,
                        context = this@MoreScreenSdActivity, anchor = null, ax = null
                    )
                    )
                    playerHandelArray.add( IJKPlayerHelper02.startPlay(
                        urlRtsp=p2pLink + "ipc.flv?action=playback&channel=1&start_time=" + segment.start / 1000 +
                                "&end_time=" + segment.end / 1000,
                        surface = currentSurface2,
                        context = this@MoreScreenSdActivity, anchor = null, ax = null
                    )
                    )
                    // Index 0 is channel 0 and index 1 is channel 1, by add order. Only channel 0
                    // is heard, so the two audio tracks never overlap.
                    IJKPlayerHelper02.setVolume(playerHandelArray[0],1.0f)
                    IJKPlayerHelper02.setVolume(playerHandelArray[1],0.0f)}
            }else{
                if (checkOnlineUser()){
                    playState = 2
                    restartRecord = false
                    playerHandelArray.add( IJKPlayerHelper02.startPlay(
                        urlRtsp=p2pLink + "ipc.flv?action=playback&channel=0&start_time=" + centerMillis / 1000,
                        surface = currentSurface1,
                        context = this@MoreScreenSdActivity, anchor = null, ax = null
                    )
                    )
                    playerHandelArray.add( IJKPlayerHelper02.startPlay(
                        urlRtsp=p2pLink + "ipc.flv?action=playback&channel=1&start_time=" + centerMillis / 1000,
                        surface = currentSurface2,
                        context = this@MoreScreenSdActivity, anchor = null, ax = null
                    )
                    )
                    // Same audio rule as the segment branch: channel 0 audible, channel 1 muted.
                    IJKPlayerHelper02.setVolume(playerHandelArray[0],1.0f)
                    IJKPlayerHelper02.setVolume(playerHandelArray[1],0.0f)
                }
            }}
    }
    private suspend fun checkOnlineUser():Boolean{
        val checkResponse = Xp2pTools.p2pLiveState("playback")
        if (checkResponse == null ) {
            IOTApplication.showToast(this, getString(R.string.request_false))
            return false
        }
        // A null parse result is treated as bad data, distinct from having no response at all.
        if (JSON.parseArray(checkResponse.toString()) == null) {
            IOTApplication.showToast(
                this,
                getString(R.string.data_error)
            )
            return false
        }
        // Only the first element of the returned array is read.
        val result =
            JSON.parseObject(JSON.parseArray(checkResponse.toString()).get(0).toString())
        val status = result["status"] == "405"
        return if (!status) {
            // Any running playback is stopped here, before the caller adds the new players.
            IJKPlayerHelper02.stopPlay()
            true
        }  else {
            // Viewer limit reached: show the end state and an error dialog once the activity is at least CREATED
            withCreated {
                binding.loadingLayout.visibility = View.VISIBLE
                binding.loadingPb.visibility = View.GONE
                binding.loadingText.setText(R.string.play_end)
                IOTApplication.showDialog(
                    this@MoreScreenSdActivity,
                    titleId = R.string.operation_failed,
                    string = getString(R.string.outnumber_watch),
                    android.R.string.ok, null, null, null, Color.BLACK, Color.BLACK
                )
                // This value is the result of withCreated and is discarded. The false below is
                // what the function returns.
                false
            }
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

    fun stopPlay() {
        // The UI and playState change at once on the calling thread, while releasing the players
        // runs later on IO.
        updatePlayUI(3)
        playState = 4
        stopRecord()
        lifecycleScope.launch (Dispatchers.IO){
       stopPlayWork()
        }
    }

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
            // Portrait keeps a 16:9 box. For example, 1080 px wide gives 1080 * 9 / 16 = 607 px
            // high, after integer division.
            containerLayoutParam.height = screenWidth * 9 / 16
        }
    }

    /**
     * 全屏播放--------------------------------------------------------
     */
    private fun enterFullScreen() {
        showLittleState=false
        isFullScreen = true
        binding.videoLayout2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.border_shape_black))
        binding.littleShowLittleWindow.visibility = View.VISIBLE
        binding.id1.visibility = View.GONE
        binding.fullscreen.setImageResource(R.drawable.fullscreen_exit)
        binding.littleTimeline.visibility = View.VISIBLE
        binding.controllerLayout.visibility = View.VISIBLE
        // HUAWEI devices get an extra hideSystemBars call on top of the flags below.
        if (GlobalFlags.manufacturer=="HUAWEI") hideSystemBars(this)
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
        // In full screen only the first view can zoom and drag; the second stays fixed.
        binding.textureView.setEnableZoomAndDrag(true)
        binding.textureView2.setEnableZoomAndDrag(false)
        controlPlayBtn()
        switchScreen()
    }

}
