package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.graphics.SurfaceTexture
import android.view.KeyEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSdBinding
import com.ixviZa.amitresapplication.main.device.plackBack.SdItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class MoreScreenSdActivity: AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener, TimelineView.Listener,
    TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
    Xp2pTools.Listener, ZoomTextureView.Listener, LittleTimelineView.Listener {
    companion object {
        var instance: MoreScreenSdActivity? = null
    }

    private lateinit var binding: ActivityMoreScreenSdBinding

    private lateinit var currentMonth: String

    private var currentDay: String? = null
    private var centerMillis = 0L

    private var currentSegment: TimelineView.Segment? = null
    private var currentOffset = 0L

    private var playerHandelArray = arrayListOf(0, 0)
    private var currentSurface1: Surface? = null
    private var currentSurface2: Surface? = null
    private var currentHandle1 = 0
    private var currentHandle2 = 0

    private var playState = 0
    private var isRecord = false
    private var restartRecord = false
    private var isFullScreen = false
    private var isRenderList = false

    private var controllerShowStateJob: Job? = null
    private var loadingVideoJob: Job? = null

    private var storage: Int? = null

    /**
     * 86,400,000 ms, which still fits in an Int.
     */
    private val dayTotalMillis = 24 * 60 * 60 * 1000

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In full screen, Back only leaves full screen and does not close the activity.
            if (isFullScreen) {
                exitFullScreen()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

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
                    // A restart recomputes the offset from the timeline center instead of
                    // resuming.
                    if (!restartRecord) play() else {
                        currentOffset = 0
                        currentSegment?.also {
                            if (storage == 0) {
                                // If the center lies before the segment, playback starts at the
                                // segment start; if after, it starts at the gap, e.g. start 10,000
                                // and center 40,000 give an offset of 30,000.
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
                // Recording needs an active playback state, which onPrepared sets.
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

    override fun onMonthSelect(year: Int, month: Int) {
        // Four-digit year and zero-padded two-digit month, so month 3 becomes "-03".
        currentMonth = "%04d-%02d".format(year, month)
        queryByMonth(currentMonth)
    }

    override fun onDaySelect(year: Int, month: Int, dayOfMonth: Int) {
        val day = "%04d-%02d-%02d".format(year, month, dayOfMonth)
        // Cleared so this query starts from a direct day pick; onScroll sets it back to true.
        isRenderList = false
        queryByDay(day)
    }

    @Suppress("LocalVariableName")
    private var autoLoadLeftMillis: Long = 0L
    @Suppress("LocalVariableName")
    private var autoLoadRightMillis: Long = 0L
    @Suppress("LocalVariableName")
    private var dayStartMillis: Long = 0L
    @Suppress("LocalVariableName")
    private var dayEndMillis: Long = 0L

    /**
     * Each edge moves by at most one day per call, and a day is queried only when its formatted
     * value equals currentDay.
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
     * Cancelling here keeps the controls visible while a finger is down; onRelease starts the
     * show-state handling again.
     */
    override fun onPress(x: Float, y: Float) {
        controllerShowStateJob?.cancel()
    }

    override fun onRelease(x: Float, y: Float) {
        changeControllerShowState(true)
    }

    /**
     * Any scroll cancels pending loading and controller jobs, so only the latest position drives
     * playback.
     */
    override fun onScroll(leftMillis: Long, centerMillis: Long, rightMillis: Long) {
        loadingVideoJob?.cancel()
        controllerShowStateJob?.cancel()
        isRenderList = true
        this.centerMillis = centerMillis

        // The day window shifts by exactly one day per callback, even if centerMillis jumped
        // further.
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
        autoLoadDay(leftMillis, rightMillis)
    }

    override fun onScale(leftMillis: Long, rightMillis: Long) {
        autoLoadDay(leftMillis, rightMillis)
    }

    override fun onLittleScrolled(centerMillis: Long, segment: TimelineView.Segment) {
        loadingVideoJob?.cancel()
        controllerShowStateJob?.cancel()
        controlLoadingVideo(centerMillis, segment)
    }

    override fun onScrolled(centerMillis: Long, segment: TimelineView.Segment) {
        loadingVideoJob?.cancel()
        controllerShowStateJob?.cancel()
        controlLoadingVideo(centerMillis, segment)
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // Each texture view gets its own Surface, so the two players can render on separate views.
        if (surfaceTexture == binding.textureView.surfaceTexture) {
            currentSurface1 = Surface(surfaceTexture)
        } else if (surfaceTexture == binding.textureView2.surfaceTexture) {
            currentSurface2 = Surface(surfaceTexture)
        }
    }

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
        // Returning true lets the TextureView release the SurfaceTexture; the Surface wrapping it
        // is released above.
        return true
    }

    override fun onPrepared(mp: IMediaPlayer?) {
        updatePlayUI(1)
        if (storage == 0) {
            // Offsets of one second or less skip the seek and attach the surfaces right away.
            if (currentOffset > 1000) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Seeks one second early, so an offset of 5000 ms seeks to 4000 ms.
                    Xp2pTools.playbackSeekTo(currentOffset - 1000)
                    // The surfaces are attached only after this pause following the seek.
                    delay(500)

                    IJKPlayerHelper02.setSurface(playerHandelArray[0], currentSurface1)
                    IJKPlayerHelper02.setSurface(playerHandelArray[1], currentSurface2)
                }
            } else {
                IJKPlayerHelper02.setSurface(playerHandelArray[0], currentSurface1)
                IJKPlayerHelper02.setSurface(playerHandelArray[1], currentSurface2)
            }
        }
        // Recording checks for state 2, so it stays unavailable until this point.
        playState = 2
    }

}
