package com.ixviZa.amitresapplication.main.device.plackBack

import android.app.Dialog
import android.graphics.Color
import android.util.Log
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import com.alibaba.fastjson2.JSON
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView.Segment
import com.ixviZa.amitresapplication.common.myview.TimelineView.SegmentType.ACTIVITY
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivitySdStorageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.TreeMap

class SdStorageActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener,
    TimelineView.Listener,
    TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnCompletionListener, Xp2pTools.Listener, LittleTimelineView.Listener {
    lateinit var binding: ActivitySdStorageBinding
    private val TAG = this::class.simpleName
    /**
     * A key mapped to null means the day has records that are not loaded yet; a missing key means
     * the day has no local records.
     */
    private val dayMap = TreeMap<String, ArrayList<Segment>?>()
    var currentDay: String? = null

    lateinit var calendarDialog: Dialog

    private var dayActivityMap = TreeMap<String, ArrayList<Segment>?>()

    private var scrollIndex = 0


    private fun selectDate(date: String) {

        // Segment reload is skipped on the first selection and when the same day is chosen again.
        if (date != currentDay && currentDay != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                if (dayActivityMap[date] != null) {
                    sdNoticeDismiss()
                    val list = dayActivityMap[date]
                    // Scrolling starts at the last segment, so an empty list leaves scrollIndex at
                    // -1.
                    scrollIndex = list!!.size - 1
                    loadSdSegment(dayActivityMap[date], true)
                } else {
                    sdNoticeShow(R.string.no_people_sd, true)
                }
            }
            hideLoadingLayout2()
        }

        lifecycleScope.launch {
            currentDay = date
            binding.dateText.text = date
            val calendar: CalendarView? = calendarDialog.findViewById(R.id.calendar)
            calendar?.setSelectDate(date)
            if (dayMap.containsKey(date)) {

                val list = dayMap[date]

                if (list == null) {
                    Log.d(TAG, "selectDate02")
                    binding.count.setText(getString(R.string.loading))
                    queryByDay(date)
                } else {
                    // Only ACTIVITY segments count, so a day with only other segment types shows
                    // the no-people notice.
                    if (list.libSize() == 0) {
                        sdNoticeShow(R.string.no_people_sd, true)
                    }
                    binding.count.text =
                        String.format(getString(R.string.sd_count_template), list.libSize())
                }
            } else {
                binding.count.text = String.format(getString(R.string.sd_count_template), 0)
                IOTApplication.showToast(
                    this@SdStorageActivity,
                    R.string.no_local
                )
            }
        }
    }

    /**
     * Counts only ACTIVITY segments; a null list counts as 0.
     */
    private fun ArrayList<Segment>?.libSize(): Int {
        return this?.filter { it.type == ACTIVITY }?.size ?: 0
    }

    /**
     * 下一月方法
     */
    fun getNextMonthDate(inputDate: String): String {
        // Input must match yyyy-MM-dd or parse throws DateTimeParseException.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val date = LocalDate.parse(inputDate, formatter)
        // A day past the end of the next month is clamped to its last day, so the 31st becomes the
        // 30th in a 30-day month.
        val nextMonthDate = date.plusMonths(1)
        return nextMonthDate.format(formatter)
    }

    private suspend fun checkOnlineUser(): Boolean {
        val r3 =
            Xp2pTools.p2pLiveState("playback")
                ?: run {
                    Log.d(TAG, "getDevTZ: 请求失败02")
                    IOTApplication.showToast(this@SdStorageActivity, getString(R.string.request_false))
                    return@checkOnlineUser false
                }
        // A reply that does not parse as a JSON array is reported as a data error and counts as
        // not allowed.
        JSON.parseArray(r3.toString())
            ?: run {
                IOTApplication.showToast(this@SdStorageActivity, getString(R.string.data_error))
                return@checkOnlineUser false
            }

        // The status is compared as the string "405"; that status ends playback and shows the
        // too-many-viewers dialog.
        if (JSON.parseObject(JSON.parseArray(r3.toString()).get(0).toString()).get("status") == "405") {
            // withCreated runs the UI changes on the main thread once the activity is at least
            // CREATED.
            withCreated {
                binding.loadingLayout.visibility = View.VISIBLE
                binding.loadingPb.visibility = View.GONE
                binding.loadingText.setText(R.string.play_end)
                IOTApplication.showDialog(
                    this@SdStorageActivity,
                    R.string.operation_failed, getString(R.string.outnumber_watch),
                    android.R.string.ok,null,null,null,Color.BLACK,Color.BLACK
                )
            }
            return false
        } else {
            return true
        }
    }

    companion object {
        var instance: SdStorageActivity? = null
    }

}
