package com.ixviZa.amitresapplication.main.device.plackBack

import android.app.Dialog
import android.util.Log
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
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
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivitySdStorageBinding
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.TreeMap
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IMediaPlayer

class SdStorageActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener,
    TimelineView.Listener, TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnCompletionListener, Xp2pTools.Listener, LittleTimelineView.Listener {
    private lateinit var binding: ActivitySdStorageBinding

    private val TAG: String? = this::class.simpleName

    private lateinit var calendarDialog: Dialog

    private var isRenderList = false
    private var currentDay: String? = null

    /**
     * 86,400,000 ms fits in Int; it is promoted to Long when added to dayStartMillis.
     */
    private val dayTotalMillis = 24 * 60 * 60 * 1000
    /**
     * Sorted by date key string.
     */
    private val dayMap = TreeMap<String, ArrayList<TimelineView.Segment>>()

    private var centerMillis = System.currentTimeMillis()
    private var dayStartMillis: Long = 0L
    private var dayEndMillis: Long = 0L
    private var autoLoadLeftMillis: Long = 0L
    private var autoLoadRightMillis: Long = 0L


    private fun initCalendarDialog() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                initCalendarDialogMain()
            }
        }

        val contentView =
            LayoutInflater.from(this).inflate(R.layout.layout_calendar, null)



        calendarDialog.setContentView(contentView)
        // Back press cannot close the dialog; only the cancel and ok buttons dismiss it.
        calendarDialog.setCancelable(false)

        val calendarView = contentView.findViewById<CalendarView>(R.id.calendar)

        calendarView.setOnSelectorListener(this)

        val mActivity = this@SdStorageActivity

        contentView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            calendarDialog.dismiss()
            isRenderList = true
        }

        contentView.findViewById<TextView>(R.id.ok).setOnClickListener {
            calendarDialog.dismiss()
            val selectDate = calendarView.selectDate

            // Re-selecting the shown day does nothing: no reload, no playback stop.
            if (selectDate == currentDay) {
                return@setOnClickListener
            }

            // Loading starts before the label check below, so it runs even when the label already
            // matches.
            lifecycleScope.launch(Dispatchers.IO) {
                loadDaySegments(mActivity, selectDate)
            }

            // Label already shows this date, so playback and timeline positions are left as they
            // are.
            if (binding.dateText.text == selectDate) {
                return@setOnClickListener
            }

            stopPlay()

            binding.dateText.text = selectDate

            currentDay = selectDate

            val list = dayMap[selectDate]
            val segmentCount = list?.size ?: 0

            if (segmentCount == 0) {
                IOTApplication.showToast(mActivity, R.string.no_local)
            }

            // Only activity segments are counted
            val activityCount = if (segmentCount == 0) {
                0
            } else {
                list?.filter { it.type == TimelineView.SegmentType.ACTIVITY }?.size ?: 0
            }

            binding.count.text = String.format(getString(R.string.sd_count_template), activityCount)
            dayStartMillis = ExtendTools.dateToTimestamp(selectDate, null, GlobalFlags.devTZ)
            // Keeps the previous time of day on the newly chosen date, but never past now: 14:30
            // on a prior date becomes that date's start plus 52,200,000 ms.
            centerMillis = min(dayStartMillis + getStartOfDayMillis(centerMillis), System.currentTimeMillis())

            Log.d(TAG, "centerMillis02: $centerMillis")

            dayEndMillis = dayTotalMillis + dayStartMillis
            // Auto-load bounds are reset to exactly the selected day.
            autoLoadLeftMillis = dayStartMillis
            autoLoadRightMillis = dayEndMillis
            binding.timeline.setCenterTime(centerMillis)
            binding.littleTimeline.setCenterTime(centerMillis)
        }
    }

    /**
     * Despite the name, returns the time elapsed since midnight in the system default zone, with
     * sub-second part dropped: 14:30:15.500 gives 52,215,000.
     */
    private fun getStartOfDayMillis(timestamp: Long): Long {
        val localDateTime =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault())
        val hour = localDateTime.hour;
        val minute = localDateTime.minute;
        val second = localDateTime.second;
        return ((hour * 3600) + (minute * 60) + second) * 1000L;
    }

    private fun showLoadingLayout2() {
        // Runs on the main dispatcher after the caller returns, and is dropped if the activity is
        // destroyed.
        lifecycleScope.launch {
            binding.loadingLayout2.visibility = View.VISIBLE

        }
    }

    private fun hideLoadingLayout2() {
        lifecycleScope.launch {
            binding.loadingLayout2.visibility = View.GONE
        }
    }


    companion object {

        fun getInstance(): SdStorageActivity? {
            return instance
        }

        fun setInstance(activity: SdStorageActivity?) {
            instance = activity
        }
    }
}
