package com.ixviZa.amitresapplication.main.device.plackBack

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.util.Log
import android.view.KeyEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.IJKPlayerHelper
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivitySdStorageBinding
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class SdStorageActivity : AppCompatActivity(), View.OnClickListener,
    TimelineView.Listener, TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, Xp2pTools.Listener,
    CalendarView.OnSelectorListener, SdItem.OnItemClickListener, LittleTimelineView.Listener {

    private lateinit var binding: ActivitySdStorageBinding

    private val TAG = this::class.simpleName

    private var isBanControl = false

    var isRenderList = false

    private var playState = 0

    private var surface: Surface? = null

    var restartRecord = false

    private var isFullScreen = false

    /**
     * 当前录制状态
     */
    private var isRecord = false

    /**
     * 当前日期
     */
    var currentDay: String? = null

    /**
     * 保存的当前日期
     */
    private lateinit var saveCurrentDay: String

    /**
     * 当前月份
     */
    private lateinit var currentMonth: String

    /**
     * 当前存储类型
     */
    var storage: Int? = null

    /**
     * 当前选中片段
     */
    var currentSegment: TimelineView.Segment? = null

    // Playback offset inside the current segment, in milliseconds
    private var currentOffset = 0L

    private var isMuted: Boolean = false

    /**
     * 录制时间计时Job
     */
    private var recordJob: Job? = null

    /**
     * 录制视频保存路径
     */
    private var recordPair: Pair<String, String>? = null

    private lateinit var audioManager: AudioManager


    companion object {
        private var instance: SdStorageActivity? = null

        fun getInstance(): SdStorageActivity? {
            return instance
        }

        fun setInstance(activity: SdStorageActivity?) {
            instance = activity
        }
    }

    private fun openRecord() {
        // Recording starts only when playState is 2, and a second call while recording does
        // nothing.
        if (isRecord || playState != 2) {
            return
        }

        isRecord = true
        recordPair = ExtendTools.createRecordPair()
        val savePath = recordPair!!.first + File.separator + recordPair!!.second
        IJKPlayerHelper.startRecord(savePath)

        binding.record.setImageResource(R.drawable.stop_record)
        binding.recordTime.text = getString(R.string.time_start)
        binding.recordTime.visibility = View.VISIBLE;

        recordJob = lifecycleScope.launch {
            var seconds = 0

            // The delay runs before the increment, so the first update shows 1 second after start.
            // lifecycleScope runs this on the main thread, so touching binding is allowed, and the
            // loop ends when the job is cancelled or the lifecycle is destroyed.
            while (isActive) {
                delay(1000L)

                seconds += 1

                binding.recordTime.text = ExtendTools.secOfDayToTime(seconds)
            }
        }
    }

    private fun isWriteExternalStoragePermissionGranted(): Boolean {
        // 检查是否已经获得了 WRITE_EXTERNAL_STORAGE 权限
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * All three media permissions must be granted, and the first missing one returns false.
     */
    private fun hasMediaPermissions(context: Context): Boolean {
        val permissions = arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,    // 读取图片
            Manifest.permission.READ_MEDIA_VIDEO,     // 读取视频
            Manifest.permission.READ_MEDIA_AUDIO      // 读取音频
        )

        // 检查所有所需权限是否都已授予
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    private fun stopRecord() {
        if (!isRecord) {
            return
        }

        binding.recordTime.visibility = View.GONE

        // The timer is cancelled before recording stops. recordPair is still needed by
        // saveVideoToGallery, so it is cleared only afterwards.
        recordJob?.cancel()

        binding.record.setImageResource(R.drawable.record_full)
        IJKPlayerHelper.stopRecord()
        ExtendTools.saveVideoToGallery(this, recordPair!!)

        recordPair = null
        isRecord = false
    }

    private fun toggleMute() {
        if (isMuted) {
            // Flag 0 adjusts the music stream without showing the system volume UI.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,  100, 0);
            binding.volume.setImageResource(R.drawable.volume_up_full)
            isMuted = false;
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,  -100, 0);
            binding.volume.setImageResource(R.drawable.volume_off_full)
            isMuted = true;
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var flag = true

        when (keyCode) {
            // While in full screen, Back only leaves full screen and keeps the activity open.
            KeyEvent.KEYCODE_BACK -> {
                if (isFullScreen) {
                    exitFullScreen()
                } else {
                    flag = super.onKeyDown(keyCode, event)
                }
            }
            else -> {
                flag = super.onKeyDown(keyCode, event)
            }
        }

        return flag;
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        when (v.id) {
            binding.date.id -> {
                showCalendarDialog()
            }

            binding.play.id -> {
                if (ApiTools.isNetworkAvailable(this)) {
                    // With restartRecord or isBanControl set, playback restarts from
                    // currentSegment instead of resuming through play(). The offset is reset
                    // first, so storage types other than 0 start at the segment start. A null
                    // segment does nothing.
                    if (restartRecord || isBanControl) {
                        currentOffset = 0

                        val seg = currentSegment

                        if (seg != null) {
                            // For storage type 0, move to the segment start or resume at the offset inside it
                            if (storage == 0) {
                                // For storage type 0, a segment that starts after the timeline
                                // centre moves the centre to its start, and one that starts before
                                // it resumes inside it. For example, a start of 36,000,000 ms and
                                // a centre of 36,300,000 ms give an offset of 300,000 ms. When
                                // they are equal, the offset stays 0.
                                if (seg.start > centerMillis) {
                                    centerMillis = seg.start
                                    Log.d(TAG, "centerMillis03: $centerMillis")
                                } else if (seg.start < centerMillis) {
                                    currentOffset = centerMillis - seg.start
                                }
                            }

                            startPlay(seg, true)
                        }
                    } else {
                        play()
                    }
                } else {
                    IOTApplication.showToast(this, getString(R.string.net_error))
                }
            }

            binding.record.id -> {
                // While controls are banned, the record button only shows a toast.
                if (isBanControl) {
                    runOnUiThread {
                        IOTApplication.showToast(
                            this@SdStorageActivity,
                            getString(R.string.require_play_operation)
                        )
                    }
                } else {
                    if (isRecord) {
                        stopRecord()
                    } else {
                        startRecord()
                    }
                }
            }

            binding.screenshot.id -> {
                screenshot()
            }

            binding.fullscreen.id -> {
                if (!isFullScreen) {
                    enterFullScreen()
                } else {
                    exitFullScreen()
                }
            }

            binding.notice.id -> {
            }
        }
    }

    override fun onMonthSelect(year: Int, month: Int) {
        // Zero-padded as "%04d-%02d" to match the "yyyy-MM-dd" day strings.
        currentMonth = String.format("%04d-%02d", year, month)

        queryByMonth(currentMonth)
    }

    override fun onDaySelect(year: Int, month: Int, dayOfMonth: Int) {
        val date = String.format("%04d-%02d-%02d", year, month, dayOfMonth)

        // The list-render flag is cleared and the day is saved before the query runs.
        isRenderList = false;

        saveCurrentDay = date;

        queryByDay(date)
    }

    private var autoLoadLeftMillis = 0L

    private var autoLoadRightMillis = 0L

    private fun autoLoadDay(leftMillis: Long, rightMillis: Long) {
        // Each edge that passes its bound moves that bound by exactly one day per call, even if
        // the edge moved further. A day is only queried when the edge's date equals currentDay.
        if (leftMillis < autoLoadLeftMillis) {
            autoLoadLeftMillis -= dayTotalMillis

            if (ExtendTools.formatTimestamp(leftMillis) == currentDay) {
                queryByDay(
                    ExtendTools.format(
                        leftMillis,
                        "yyyy-MM-dd"
                    )
                )
            }
        }

        if (rightMillis > autoLoadRightMillis) {
            autoLoadRightMillis += dayTotalMillis

            if (ExtendTools.formatTimestamp(rightMillis) == currentDay) {
                queryByDay(
                    ExtendTools.format(
                        rightMillis,
                        "yyyy-MM-dd"
                    )
                )
            }
        }
    }

    private var centerMillis = System.currentTimeMillis()

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, which fits in an Int and is widened when added to the Long
     * fields.
     */
    private val dayTotalMillis = 24 * 60 * 60 * 1000

    private var dayStartMillis = 0L

    private var dayEndMillis = 0L

    private var controllerShowStateJob: Job? = null

    /**
     * A press keeps the controller shown by cancelling any pending state change, and release
     * schedules it again.
     */
    override fun onPress(x: Float, y: Float) {
        controllerShowStateJob?.cancel()
    }

    override fun onRelease(x: Float, y: Float) {
        changeControllerShowState(true)
    }

    override fun onScroll(leftMillis: Long, centerMillis: Long, rightMillis: Long) {
        // Any pending segment load and controller state change are dropped while the timeline
        // moves.
        loadingVideoJob?.cancel()
        controllerShowStateJob?.cancel()

        // 渲染列表的标志
        isRenderList = true

        this.centerMillis = centerMillis
        Log.d(TAG, "centerMillis04: ${this.centerMillis}")

        // The day window shifts by one day per call, and the date picker follows the centre's
        // date. A scroll that jumps several days still moves the window by one day only.
        if (centerMillis < dayStartMillis || centerMillis > dayEndMillis) {
            if (centerMillis < dayStartMillis) {
                dayStartMillis -= dayTotalMillis
                dayEndMillis -= dayTotalMillis
            } else {
                dayStartMillis += dayTotalMillis
                dayEndMillis += dayTotalMillis
            }

            selectDate(ExtendTools.format(centerMillis, "yyyy-MM-dd"))
        }

        autoLoadDay(leftMillis, rightMillis)
    }

    override fun onScale(leftMillis: Long, rightMillis: Long) {
        autoLoadDay(leftMillis, rightMillis)
    }

    private var loadingVideoJob: Job? = null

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

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // A new Surface wraps the texture each time it becomes available.
        this.surface = Surface(surface)
    }

}
