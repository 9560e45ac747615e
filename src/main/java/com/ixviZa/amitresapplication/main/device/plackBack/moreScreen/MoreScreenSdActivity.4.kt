package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSdBinding
import com.ixviZa.amitresapplication.main.device.plackBack.SdItem
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IMediaPlayer

class MoreScreenSdActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener, CalendarView.OnSelectorListener,
    TimelineView.Listener, TextureView.SurfaceTextureListener, Xp2pTools.Listener,
    ZoomTextureView.Listener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
    LittleTimelineView.Listener {

    private val dayTotalMillis: Int = 0
    internal var isRenderList = false
    internal lateinit var calendarDialog: Dialog

    private var dayStartMillis: Long = 0L
    private var dayEndMillis: Long = 0L

    private var autoLoadLeftMillis: Long = 0L
    private var autoLoadRightMillis: Long = 0L
    internal lateinit var binding: ActivityMoreScreenSdBinding
    /**
     * Sorted by the date string returned from the calendar.
     */
    internal val dayMap = TreeMap<String, ArrayList<TimelineView.Segment>>()
    private var currentDay: String? = null

    private var centerMillis: Long = 0L // 当前时间线对齐时间

    internal var seekBarJob: Job? = null

    companion object {
        private var instance: MoreScreenSdActivity? = null

        fun getInstance(): MoreScreenSdActivity? {
            return instance
        }

        fun setInstance(instance: MoreScreenSdActivity?) {
            this.instance = instance
        }
    }

    /**
     * Releases streaming, playback and wake-up work whenever the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        lifecycleScope.launch(Dispatchers.IO) {
            getSharedPreferences("appState", MODE_PRIVATE).edit().putBoolean("appState", false).apply()
        }
        Xp2pTools.stopAvRecvService()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        GlobalFlags.notifitionPage = 1
        seekBarJob?.cancel()
        stopPlay()
        stopWakeupProcess()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // In live mode, Home goes to the target activity instead of the normal back
            // navigation.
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

    @Suppress("DEPRECATION", "RestrictedApi", "WrongConstant", "DiscouragedApi")
    @SuppressLint("SetTextI18n")
    private fun initCalendarDialog() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main){
                initCalendarDialogMain(applicationContext)
            }
        }
        val parent = LayoutInflater.from(this).inflate(R.layout.layout_calendar, null)

        calendarDialog.setContentView(parent)
        calendarDialog.setCancelable(false)

        val calendar = parent.findViewById<CalendarView>(R.id.calendar)
        calendar.setOnSelectorListener(this)
        parent.findViewById<TextView>(R.id.cancel).setOnClickListener {
            calendarDialog.dismiss()
            // Only cancelling re-enables list rendering; confirming a date does not.
            isRenderList = true
        }
        parent.findViewById<TextView>(R.id.ok).setOnClickListener {
            calendarDialog.dismiss()
            val selectDate1 = calendar.getSelectDate()
            // Choosing the day already shown only closes the dialog; nothing is reloaded.
            if (selectDate1 == currentDay) {
                return@setOnClickListener
            }

            // The load runs concurrently with the updates below, so the dayMap lookup reads
            // whatever is cached at this moment.
            lifecycleScope.launch(Dispatchers.IO) {
                loadSelectedDay(selectDate1)
            }

            // If the label already shows this date, playback and the timelines are left untouched.
            if (binding.dateText.text == selectDate1) {
                return@setOnClickListener
            }
            stopPlay()
            binding.dateText.text = selectDate1
            currentDay = selectDate1

            val arrayList = dayMap.get(selectDate1)
            val size = arrayList?.size ?: 0
            if (size == 0) {
                IOTApplication.showToast(this@MoreScreenSdActivity, R.string.no_local)
            }

            @Suppress("SENSELESS_COMPARISON")
            val count = (if (size == 0) 0 else arrayList?.filter { it.type == TimelineView.SegmentType.ACTIVITY }?.size) ?: 0
            binding.count.text = getString(R.string.sd_count_template).format(count)
            dayStartMillis = ExtendTools.dateToTimestamp(selectDate1)
            // Keeps the previous time of day on the newly chosen date, capped at now so today's
            // date never starts in the future. At 14:30:15 the centre becomes the new day's
            // midnight plus 52,215,000 ms.
            centerMillis = (dayStartMillis + getStartOfDayMillis(centerMillis)).coerceAtMost(System.currentTimeMillis())
            dayEndMillis = dayStartMillis + dayTotalMillis
            autoLoadLeftMillis = dayStartMillis
            autoLoadRightMillis = dayEndMillis
            binding.timeline.setCenterTime(centerMillis)
            binding.littleTimeline.setCenterTime(centerMillis)
        }
    }

    /**
     * Despite the name, this returns the time elapsed since local midnight in whole seconds,
     * dropping milliseconds: 14:30:15.500 gives (14*3600 + 30*60 + 15) * 1000 = 52,215,000.
     */
    private fun getStartOfDayMillis(timestamp: Long): Long {
        val localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault())

        // 提取小时、分钟、秒
        val hour = localDateTime.hour
        val minute = localDateTime.minute
        val second = localDateTime.second

        // 计算总毫秒数
        return (hour * 3600 + minute * 60 + second) * 1000L
    }

    @SuppressLint("SetTextI18n")
    private fun showLoadingLayout2() {
        // Runs on the main thread and is dropped once the activity is destroyed, so it may be
        // called from any thread.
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

}
