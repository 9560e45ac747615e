package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.app.Dialog
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.common.xp2p.models.Record
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSdBinding
import com.ixviZa.amitresapplication.main.device.plackBack.SdItem
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class MoreScreenSdActivity : AppCompatActivity(), CalendarView.OnSelectorListener, SdItem.OnItemClickListener,
    View.OnClickListener, TimelineView.Listener, Xp2pTools.Listener, ZoomTextureView.Listener,
    TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
    LittleTimelineView.Listener {
    companion object {
        private const val INTERVAL: Long = 500
    }

    private lateinit var binding: ActivityMoreScreenSdBinding

    private val dayMap = TreeMap<String, ArrayList<TimelineView.Segment>?>()
    private val currentPullList = ArrayList<String>()
    private val monthMap = HashMap<String, Int>()

    private lateinit var currentMonth: String
    private var currentDay = ""

    private var playState = 0
    private var isInit = false
    private var isRenderList = false

    private lateinit var calendarDialog: Dialog

    private var centerMillis = 0L
    private var progressTime = 0L
    private var currentOffset = 0L

    private var saveRecordEvent: Array<Record> = emptyArray()

    private var storage: Int? = null
    private var isFullScreen: Boolean = false
    private var controllerShowStateJob: Job? = null

    private var seekBarJob: Job? = null

    /**
     * Polls every INTERVAL ms and moves both timelines only while playState is 2. Polling stops
     * when lifecycleScope is cancelled.
     */
    private fun initSeekBarJob() {
        seekBarJob = lifecycleScope.launch {
            while (isActive) {
                delay(INTERVAL)
                if (isActive && playState == 2) {
                    val episodeTs = Xp2pTools.playbackProgress()
                    progressTime = if (episodeTs != null) {
                        // Timeline position is the segment start plus the player's elapsed time
                        // minus the offset. For example, centerMillis 10000, episodeTs 3000 and
                        // currentOffset 1000 give 13000.
                        centerMillis + episodeTs - currentOffset
                    } else {
                        // With no player progress, the timeline holds at the segment start minus
                        // the offset.
                        centerMillis - currentOffset
                    }
                    if (playState == 2) {
                        binding.timeline.setCenterTime(progressTime)
                        binding.littleTimeline.setCenterTime(progressTime)
                    }
                    val recordList: java.util.ArrayList<TimelineView.Segment>? = dayMap[currentDay]
                    if (recordList != null) {
                        val filter = recordList.filter { it.type == TimelineView.SegmentType.ACTIVITY }
                        // isRenderList stays true until the current day has at least one ACTIVITY
                        // segment.
                        if (isRenderList) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                if (filter.isNotEmpty()) {
                                    isRenderList = false
                                }
                            }
                        }
                    } else {
                        println("No data found for the date: $currentDay")
                    }
                }
            }
        }
    }

    private fun updatePlayUI(state: Int) {
        lifecycleScope.launch {
            // States 0 and 1 both map to playState 1 with the paused icon. Any other state maps to
            // 2 and starts progress polling.
            if (state == 0 || state == 1) {
                val icon = if (GlobalFlags.languageFlag == 1) R.drawable.unplay else R.drawable.unplay_en
                binding.play.setImageResource(icon)
                binding.play1.setImageResource(icon)
                playState = 1
            }
            else {
                val icon = if (GlobalFlags.languageFlag == 1) R.drawable.play else R.drawable.play_en
                binding.play.setImageResource(icon)
                binding.play1.setImageResource(icon)
                playState = 2
                isRenderList = true
                initSeekBarJob()
            }
        }
    }

    private fun showControl() {
        if (isFullScreen) {
            binding.controllerLayout.visibility = View.VISIBLE
            binding.controllerLayout2.visibility = View.GONE
        } else {
            binding.controllerLayout.visibility = View.GONE
            binding.controllerLayout2.visibility = View.VISIBLE
        }
    }

    private fun controlPlayBtn() {
        if (isFullScreen) {
            binding.play.visibility = View.GONE
            binding.play1.visibility = View.VISIBLE
        } else {
            binding.play1.visibility = View.GONE
            binding.play.visibility = View.VISIBLE
        }
    }

    /**
     * Works only in full screen. A new call cancels the pending hide. A call while the bar is
     * visible hides it unless isQueryTime is set. Otherwise the bar shows for 5 seconds, then
     * hides.
     */
    private fun changeControllerShowState(isQueryTime : Boolean) {
        if (!isFullScreen) {
            return
        }
        controllerShowStateJob?.cancel()
        controllerShowStateJob = lifecycleScope.launch(Dispatchers.Main) {
            if (binding.littleTimelineBox.visibility == View.VISIBLE && !isQueryTime) {
                binding.littleTimelineBox.visibility = View.GONE
                return@launch
            }
            binding.littleTimelineBox.visibility = View.VISIBLE
            delay(5 * 1000L)
            binding.littleTimelineBox.visibility = View.GONE
        }
    }

    /**
     * Skips months already loaded or with a request in flight. The month leaves currentPullList
     * only after a non-null result.
     */
    private fun queryByMonth(month: String) {
        if (monthMap.containsKey(month) || currentPullList.contains(month)) return
        currentPullList.add(month)
        lifecycleScope.launch(Dispatchers.IO) {
            // The range runs from day 01 of the month to day 01 of the next month, each divided by
            // 1000.
            val start =
                ExtendTools.dateToTimestamp(appendDayToMonth(month)) / 1000
            val end =
                ExtendTools.dateToTimestamp(getNextMonthDate(appendDayToMonth(month))) / 1000
            // Storage type 0 takes the month as yyyyMM. Other types take the second range from
            // start to end.
            val recordBits: Int? = if (storage == 0) {
                Xp2pTools.getMonthRecord(month.replace("-", ""))
            } else {
                Xp2pTools.getMonthRecordV2(start, end)
            }
            if (recordBits != null) {
                monthMap[month] = recordBits
                // Bit i set means day i + 1 of the month has recordings
                for (i in 0 until 31) {
                    // For example, recordBits 5 (binary 101) marks days 01 and 03.
                    if ((1 shl i) and recordBits != 0) {
                        // A null value marks a day with recordings whose segments are not loaded
                        // yet. Keys are yyyy-MM-dd, so the TreeMap's string order is date order.
                        dayMap["${month}-${String.format("%02d", i + 1)}"] = null
                    }
                }
                if (month == currentMonth) {
                    selectDate(binding.dateText.text.toString())
                }
                // Redraws an open calendar so the newly marked days appear.
                if (calendarDialog.isShowing) {
                    calendarDialog.findViewById<CalendarView>(R.id.calendar).apply {
                        postInvalidate()
                    }
                }
                // Only the first successful month load hides the loading layout and, in entry mode
                // 1, plays the saved record events.
                if (!isInit) {
                    isInit = true
                    hideLoadingLayout2()
                    if (GlobalFlags.enterLiveMode == 1) {
                        notificationPlay(saveRecordEvent)
                    }
                }
                currentPullList.remove(month)
            }
        }
    }

    /**
     * Throws IllegalArgumentException unless the input is exactly yyyy-MM.
     */
    fun appendDayToMonth(input: String): String {
        if (!input.matches(Regex("\\d{4}-\\d{2}"))) {
            throw IllegalArgumentException("Invalid input format. Expected yyyy-MM.")
        }
        return "$input-01"
    }

    /**
     * Input is always day 01, so plusMonths never clamps. December rolls to January of the next
     * year.
     */
    fun getNextMonthDate(inputDate: String): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val date = LocalDate.parse(inputDate, formatter)
        val nextMonthDate = date.plusMonths(1)
        return nextMonthDate.format(formatter)
    }
}
