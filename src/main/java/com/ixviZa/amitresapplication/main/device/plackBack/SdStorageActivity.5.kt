package com.ixviZa.amitresapplication.main.device.plackBack

import android.app.Dialog
import android.util.Log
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
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.common.xp2p.models.Record
import com.ixviZa.amitresapplication.databinding.ActivitySdStorageBinding
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class SdStorageActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener, TimelineView.Listener, TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, Xp2pTools.Listener, LittleTimelineView.Listener {
    val TAG = this::class.simpleName

    private var beforeCurrentDay: String? = null
    private lateinit var currentMonth: String
    private var currentOffset = 0L
    private var isBanControl = false
    private var isFullScreen = false
    private var isInit = false
    private var playState = 0
    private var progressTime = 0L

    var seekBarJob: Job? = null
    var isRenderList = false

    lateinit var binding: ActivitySdStorageBinding
    lateinit var calendarDialog: Dialog
    val dayMap = TreeMap<String?, ArrayList<TimelineView.Segment>?>()
    var saveRecordEvent: Array<Record>? = null
    var currentDay: String? = null
    private var centerMillis = System.currentTimeMillis()
    private val monthMap = HashMap<String?, Int?>()
    val currentPullList = ArrayList<String?>()
    var storage: Int? = null


    fun initSeekBarJob() {
        seekBarJob = lifecycleScope.launch {
            while (isActive) {
                delay(500)
                // This is checked again after the delay so a cancelled job stops before touching
                // the views.
                if (!isActive) {
                    break
                }
                var progress: Long? = null
                if (playState == 2) {
                    progress = Xp2pTools.playbackProgress()
                    // For example, centerMillis 1000, progress 300 and offset 100 give a
                    // progressTime of 1200. With no progress, centerMillis alone is used before
                    // the offset.
                    progressTime = if (progress != null)
                        centerMillis + progress
                    else
                        centerMillis
                    progressTime -= currentOffset
                    if (playState == 2) {
                        Log.d(
                            TAG,
                            "initSeekBarJob: 换算bug ${centerMillis}-${progress}-${currentOffset}"
                        )
                        updateActivityListUI(progressTime)
                        binding.timeline.setCenterTime(progressTime)
                        binding.littleTimeline.setCenterTime(progressTime)
                    }
                    if (beforeCurrentDay != currentDay) {
                        val segments = dayMap[currentDay]
                        if (segments != null) {
                            val activites =
                                segments.filter { it.type == TimelineView.SegmentType.ACTIVITY }
                            if (isRenderList) {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    renderActivityList(activites)
                                }
                            }
                        } else {
                            println("No data found for the date: $currentDay")
                        }
                    }

                }
            }
        }
    }


    private fun updatePlayUI(state: Int) {
        lifecycleScope.launch {
            refreshPlayUI(state)
        }
    }

    fun showControl() {
        isBanControl = false
    }

    fun hideRecordAndScreenshot() {
        isBanControl = true
    }

    private var controllerShowStateJob: Job? = null
    private fun changeControllerShowState(forcedShow: Boolean) {
        if (!isFullScreen) {
            return
        }
        // The previous job is cancelled so its pending 5-second hide cannot close a newer show
        // early.
        controllerShowStateJob?.cancel()
        controllerShowStateJob = lifecycleScope.launch(Dispatchers.Main) {
            // An unforced call on a visible box hides it. Otherwise the box shows for 5 seconds.
            if (binding.littleTimelineBox.visibility == View.VISIBLE && !forcedShow) {
                binding.littleTimelineBox.visibility = View.GONE
            } else {
                binding.littleTimelineBox.visibility = View.VISIBLE
                delay(5000)
                binding.littleTimelineBox.visibility = View.GONE
            }
        }
    }

    // 合并查询
    private fun queryByMonth(date: String) {
        // A month is skipped if it is already cached or a query for it is still pending. The
        // pending entry is removed only when a result arrives, so a null result keeps the month
        // from being queried again.
        if (
            monthMap.containsKey(date).not() &&
            currentPullList.contains(date).not()
        ) {
            currentPullList.add(date)
            lifecycleScope.launch(Dispatchers.IO) {
                // Storage 0 takes the month as "yyyyMM". Otherwise the range runs from the 1st of
                // this month to the 1st of the next, both in the device time zone.
                val monthRecord = if (storage == 0) {
                    Xp2pTools.getMonthRecord(
                        date.replace("-", "")
                    )
                } else {
                    Xp2pTools.getMonthRecordV2(
                        ExtendTools.dateToTimestamp(
                            appendDayToMonth(date),
                            null,
                            GlobalFlags.devTZ
                        )/1000,
                        ExtendTools.dateToTimestamp(
                            getNextMonthDate(appendDayToMonth(date)),
                            null,
                            GlobalFlags.devTZ
                        )/1000
                    )
                }
                monthRecord?.let {
                    monthMap.put(date, monthRecord)
                    for (day in 0 until 31) {
                        // Bit n of the month mask marks day n+1. For example, a mask of 5 sets
                        // bits 0 and 2, so keys "<month>-01" and "<month>-03" are added.
                        if ((monthRecord and (1 shl day)) != 0) {
                            // A null value marks a day that has recordings but whose segments are
                            // not loaded yet.
                            dayMap["%s-%02d".format(date, day + 1)] = null
                        }
                    }
                    // The shown date is selected again so the newly loaded marks for the current
                    // month take effect.
                    if (date == currentMonth) {
                        selectDate(binding.dateText.text.toString())
                    }
                    if (calendarDialog.isShowing) {
                        calendarDialog.findViewById<CalendarView>(R.id.calendar)
                            .postInvalidate()
                    }
                    // Only the first month result hides the loading layout and, when enterLiveMode
                    // is 1, plays the saved record events.
                    if (isInit.not()) {
                        isInit = true
                        hideLoadingLayout2()
                        if (GlobalFlags.enterLiveMode == 1) {
                            notificationPlay(saveRecordEvent)
                        }
                    }
                    currentPullList.remove(date)
                }
            }
        }
    }
    fun appendDayToMonth(input: String): String {
        // Only "yyyy-MM" is accepted; "yyyy-M" or a full date throws.
        if (!input.matches(Regex("\\d{4}-\\d{2}"))) {
            throw IllegalArgumentException("Invalid input format. Expected yyyy-MM.")
        }
        return "$input-01"
    }

}
