package com.ixviZa.amitresapplication.main.device

import android.content.Context
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.main.device.settings.SmoothTopScroller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.chromium.base.ThreadUtils
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener, ZoomTextureView.Listener,
    PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener, View.OnTouchListener, Xp2pTools.Listener,
    OfflineBottomSheet.OnSubmitClickListener, DialogCallbackSettingList {
    private lateinit var videoStream: VideoStream
    private lateinit var adapter: Adapter
    private var currentPlayItem: ItemData? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var context: Context
    private var isFullscreen = false
    private val TAG = ""
    private var flag = 0
    private var showLittleState = false
    private var playState = PlayState.START
    private var isSwitchingStream = false
    private var currentPower = 1
    private var isSwitchState = false
    private var lightOpen = false
    private var volumeUp = false
    private var voiceOpen = false
    private var isRecording = false
    var lastScrollTime = 0L
    /**
     * isSwitchState is set whenever this runs, but the switching overlay is shown only while
     * isSwitchingStream is true.
     */
    private suspend fun showSwitchingState() {
        withContext(Dispatchers.Main) {
            ThreadUtils.runOnUiThread {
                isSwitchState = true
                if (isSwitchingStream) {
                    currentPlayItem?.holder?.let { holder ->
                        holder.switchingLayout?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
    /**
     * The overlay is hidden unconditionally, whatever isSwitchingStream holds.
     */
    private suspend fun hideSwitchingState() {
        withContext(Dispatchers.Main) {
            isSwitchState = false
            currentPlayItem?.holder?.let { holder ->
                holder.switchingLayout?.visibility = View.GONE
            }
        }
    }

    private enum class PlayState {
        START, PLAYING, STOP, ERROR
    }
    override fun onClick(v: View?) {
        if (v == null) return
        // The view is disabled while its handler runs and re-enabled after the when block.
        v.isEnabled = false
        when (v.id) {
            R.id.group_menu -> {
                showGroupWindow(v)
            }

            R.id.add_device -> {
                gotoAddDevice()
            }

            R.id.order_list -> {
                orderDevList()
            }

            R.id.group_manage -> {
                gotoHomeManage()
            }

            R.id.dormancy_btn -> {
                devSleep()
            }

            // Portrait and landscape controls share one handler. The matching state flag decides
            // which way each one toggles.
            R.id.portrait_volume, R.id.landscape_volume -> {
                if (volumeUp) {
                    volumeOff()
                } else {
                    volumeUp()
                }
            }

            R.id.portrait_light, R.id.landscape_light -> {
                if (lightOpen) {
                    lightOff()
                } else {
                    lightOn()
                }
            }

            R.id.portrait_voice, R.id.landscape_voice -> {
                if (voiceOpen) {
                    stopVoice()
                } else {
                    startVoice()
                }
            }

            R.id.portrait_record, R.id.landscape_record -> {
                if (isRecording) {
                    stopRecord()
                } else {
                    startRecord()
                }
            }

            R.id.portrait_screenshot, R.id.landscape_screenshot -> {
                screenshot()
            }
        }
        v.isEnabled = true
    }

    override fun onItemClick(item: ItemData, view: View) {
        view.isEnabled = false
        // flag is reset on every item click. It stays 1 only for settings and 2 only for playback,
        // and every other branch leaves it 0.
        flag = 0
        // Every path, including the early returns below, ends in the finally block, so the tapped
        // view is always re-enabled.
        try {
            when (view.id) {
                R.id.settings -> {
                    flag = 1
                    gotoDeviceSettings(item.device)
                }

                R.id.notification -> {
                    changeNotification(item.device)
                }

                R.id.playback -> {
                    flag = 2
                    gotoPlayback(item.device)
                }

                R.id.back_btn -> {
                    // This acts on the playing item, not the clicked one, and does nothing when
                    // nothing is playing.
                    currentPlayItem?.let { exitFullscreen(it) }
                }

                R.id.share -> {
                    gotoShare(item.device)
                }

                R.id.play -> {
                    // This condition reduces to "same item and not fullscreen". Tapping play on
                    // the item already playing stops it, but in fullscreen the same tap falls
                    // through and starts the live process again.
                    if ((item == currentPlayItem) && (item != currentPlayItem || !isFullscreen)) {
                        stopLivePlayProcess()
                        return
                    }
                    if (!ApiTools.isNetworkAvailable(requireContext())) {
                        IOTApplication.showToast(
                            requireContext(), getString(R.string.net_error)
                        )
                        return
                    }
                    // A device whose sleep mask is showing is never played. Clearing
                    // currentPlayItem here means a later tap on this item is not taken for the
                    // playing one.
                    if (item.holder.sleepMask.visibility == View.VISIBLE){
                        flag = 0
                        view.isEnabled = true
                        currentPlayItem = null
                        return
                    }
                    // With currentPower 1 in fullscreen, the second video layout is forced visible
                    // and both toggle icons are reset before playback starts.
                    if (currentPower == 1 && isFullscreen) {
                        item.holder.videoLayout2.visibility = View.VISIBLE
                        item.holder.littleShowLittleWindow.setImageResource(R.drawable.show_windows)
                        item.holder.mainLittleShowLittleWindow.setImageResource(R.drawable.show_windows)
                    }
                    startLivePlayProcess(item)
                }

                R.id.fullscreen -> {
                    if (isFullscreen) {
                        exitFullscreen(item)
                    } else {
                        enterFullscreen(item)
                    }
                }

                R.id.fullscreen2 -> {
                    if (isFullscreen) {
                        exitFullscreen(item)
                    } else {
                        enterFullscreen(item)
                    }
                }

                R.id.little_showLittleWindow, R.id.main_little_showLittleWindow -> {
                    Log.d(TAG, "onItemClick: 触发小屏切换事件")
                    switchLittleWindows(item)
                }

                R.id.video_stream2 -> {
                    // With currentPower 1 a quality dialog is offered, with its entries in the
                    // order standard, high, ultra. Otherwise the stream is handled directly by
                    // videoStream(item).
                    if (currentPower == 1) {
                        val netWorkList: MutableList<String> = ArrayList<String>()
                        netWorkList.add(getString(R.string.stream_standard))
                        netWorkList.add(getString(R.string.stream_high))
                        netWorkList.add(getString(R.string.stream_ultra))
                        showNetworkDialog("QualityMode", netWorkList)
                    } else {
                        videoStream(item)
                    }
                }

                R.id.video_stream -> {
                    if (currentPower == 1) {
                        val netWorkList: MutableList<String> = ArrayList<String>()
                        netWorkList.add(getString(R.string.stream_standard))
                        netWorkList.add(getString(R.string.stream_high))
                        netWorkList.add(getString(R.string.stream_ultra))
                        showNetworkDialog("QualityMode", netWorkList)
                    } else {
                        videoStream(item)
                    }
                }

                R.id.offline_layout -> {
                    gotoPlayback(item.device)
                }

                R.id.waken_up -> {
                    wakeUpNormalElectricity(item)
                }

                R.id.refresh_fullscreen -> {
                    currentPlayItem?.let {
                        exitFullscreen(it)
                    }
                }
            }
        } finally {
            view.isEnabled = true
        }
    }

    private fun switchLittleWindows(item: ItemData) {
        // The little window toggles only in fullscreen. It can be hidden only while PLAYING, but
        // it can be shown again in any state.
        if (!isFullscreen) return
        // When showLittleState is true, videoLayout2 is gone and both toggle icons show
        // hind_windows.
        if (showLittleState) {
            item.holder.videoLayout2.visibility = View.VISIBLE
            item.holder.littleShowLittleWindow.setImageResource(R.drawable.show_windows)
            item.holder.mainLittleShowLittleWindow.setImageResource(R.drawable.show_windows)
            showLittleState = false
        } else {
            if (playState != PlayState.PLAYING) return
            item.holder.videoLayout2.visibility = View.GONE
            item.holder.littleShowLittleWindow.setImageResource(R.drawable.hind_windows)
            item.holder.mainLittleShowLittleWindow.setImageResource(R.drawable.hind_windows)
            showLittleState = true
        }
    }

    /**
     * INVISIBLE keeps each button's layout space. Passing isSaveFullScreen leaves fullscreen2
     * visible, and the work is posted through ThreadUtils.runOnUiThread.
     */
    private fun hideSecondBtn(currentItem: ItemData, isSaveFullScreen: Boolean = false) {
        ThreadUtils.runOnUiThread {
            if (!isSaveFullScreen){
                currentItem.holder.fullscreen2.visibility = View.INVISIBLE
            }
            currentItem.holder.littleShowLittleWindow.visibility = View.INVISIBLE
            currentItem.holder.videoStream2.visibility = View.INVISIBLE
        }
    }

    /**
     * Passing false for isSaveShowLittleWindow leaves the little-window button's visibility
     * unchanged.
     */
    private fun showSecondBtn(currentItem: ItemData, isSaveShowLittleWindow: Boolean = true) {
        ThreadUtils.runOnUiThread {
            if (isSaveShowLittleWindow){
                currentItem.holder.littleShowLittleWindow.visibility = View.VISIBLE
            }
            currentItem.holder.fullscreen2.visibility = View.VISIBLE
            currentItem.holder.videoStream2.visibility = View.VISIBLE
        }
    }

    private fun hideMainBtn(currentItem: ItemData, isSaveFullScreen: Boolean = false) {
        ThreadUtils.runOnUiThread {
            if (!isSaveFullScreen){
                currentItem.holder.fullscreen.visibility = View.INVISIBLE
            }
            currentItem.holder.mainLittleShowLittleWindow.visibility = View.INVISIBLE
            currentItem.holder.videoStream.visibility = View.INVISIBLE
        }
    }

    private fun showMainBtn(currentItem: ItemData, isSaveShowLittleWindow: Boolean = true) {
        ThreadUtils.runOnUiThread {
            if (isSaveShowLittleWindow){
                currentItem.holder.mainLittleShowLittleWindow.visibility = View.VISIBLE
            }
            currentItem.holder.fullscreen.visibility = View.VISIBLE
            currentItem.holder.videoStream.visibility = View.VISIBLE
        }
    }

    fun scrollToItemTopIfAllowed(item: ItemData) {
        val currentTime = System.currentTimeMillis()
        // Throttle with a strict 500 ms gap. Calls that come too soon are dropped, not deferred.
        // With calls at 0, 300 and 600 ms, only the first and last scroll, and a call at exactly
        // 500 ms would also be dropped.
        if (currentTime - lastScrollTime > 500) { // Only allow scroll every 500ms
            // The timestamp is taken before the post, so the gap counts from the request, not from
            // when the scroll runs.
            lastScrollTime = currentTime
            recyclerView.post {
                scrollToItemTop(item)
            }
        }
    }

    fun scrollToItemTop(item: ItemData) {
        val itemPosition = adapter.getPositionForItem(item)
        // Only a LinearLayoutManager is handled. Any other layout manager makes this a no-op.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            ?: return

        val smoothScroller = SmoothTopScroller(recyclerView.context).apply {
            targetPosition = itemPosition
        }

        layoutManager.startSmoothScroll(smoothScroller)
    }
}
