package com.ixviZa.amitresapplication.main.device

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.TcCsInfoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * 主要是播放直播相关的
 */
class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener, ZoomTextureView.Listener,
        PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener, View.OnTouchListener, Xp2pTools.Listener,
        OfflineBottomSheet.OnSubmitClickListener, DialogCallbackSettingList {

    private val TAG = DeviceFragment::class.java.simpleName

    lateinit var lifecycleScope: LifecycleCoroutineScope
    internal lateinit var context: Context

    // player
    private var playState: PlayState? = null
    internal var currentPlayItem: ItemData? = null
    private var saveLiveSnapshotlistener = false
    private var currentPower = 0
    private var isFullscreen = false // 是否全屏
    private var xp2pState: Xp2pTools.State? = null
    private var job: Job? = null
    private var isSwitch = false

    private enum class PlayState { START, PLAYING, STOP, ERROR }

    private fun livePlayActivity() {
        if (currentPlayItem == null) return
        lifecycleScope.launch { currentPlayItem?.let { updatePlayUI(it, PlayState.START) } }
        // Runs on IO, so UI work is posted to lifecycleScope; the loop ends when the job is
        // cancelled or a failure returns.
        job = CoroutineScope(Dispatchers.IO).launch {
            val sn = currentPlayItem!!.device.sn
            // 唤醒、拉流、等待服务共用的计数
            var count = 0

            var isOk = false // 是否已经开始拉流了
            var percent = 0 // 记录唤醒完成的percent

            var percent0 = 0 // 记录完成startService的percent

            var temp = 30000 // N秒内没有回调，重试

            var noLastUpdate = false

            while (isActive) {
                // 1.唤醒设备 (失败3次，就直接结束)
                if (currentPower != 1) {
                    val result = CameraTools.wakeup(context, sn)
                    if (result == null || result.errcode != 0) {
                        // Wakeup retries at once; the third failed call ends the job.
                        count++
                        if (count == 3) {
                            this@DeviceFragment.lifecycleScope.launch {
                                notifyWakeupFailed(result)
                            }
                            return@launch
                        }
                        continue
                    }
                }
                // 唤醒完成30%进度
                if (percent == 0) {
                    updateLoadingPercent(currentPlayItem!!, 30)
                    percent = 30
                }

                // 开始拉流
                if (!isOk) {
                    // The same counter serves wakeup, polling and the READY wait, so each phase
                    // resets it before use.
                    count = 0
                    noLastUpdate = false

                    var response: TcCsInfoResponse? = null
                    while (isActive && count < 10) {
                        // 2.1 检查设备状态
                        val cameraState = CameraTools.state(this@DeviceFragment.requireContext(), sn)
                        // Status 0 with power 1 updates the UI only; otherwise the device's online
                        // flag is checked.
                        if (cameraState != null && cameraState.errcode == 0 && cameraState.status == 0 && currentPower == 1) {
                            this@DeviceFragment.updateObjectAndSleepUI()
                        } else {
                            val data = ApiTools.deviceInfo(this@DeviceFragment.requireContext(), sn)
                            if (data?.online != 1) {
                                this@DeviceFragment.requireContext().let {
                                    IOTApplication.showDialog(it,
                                        R.string.warn,
                                        getString(R.string.wakeup_err),
                                        android.R.string.ok,
                                        { dialog, _ ->
                                            this@DeviceFragment.lifecycleScope.launch {
                                                retryLivePlay()
                                            }
                                        },
                                        null,
                                        null,
                                        Color.BLACK,
                                        Color.BLACK)
                                }
                            }
                        }

                        // 2.2 ApiTools.tcCsInfo
                        response = ApiTools.tcCsInfo(context, sn)

                        // 2.3 判断两个时间合不合理
                        fun timeDiff(
                            response: TcCsInfoResponse?,
                            flag: Boolean,
                        ): Boolean {
                            var result = true
                            if (response != null) {
                                if (response.error == null && (response.online == null || response.online != 0)) {
                                    if (flag) {
                                        // Applied only after an earlier poll came back without
                                        // lastUpdate. Example: loginTime 100 with lastUpdate 95
                                        // gives dt -5 and is accepted; lastUpdate 90 gives -10 and
                                        // is rejected.
                                        val dt = response.lastUpdate!! - response.loginTime!!
                                        result = dt >= -8
                                    }
                                    if (result) {
                                        return true
                                    }
                                }
                            }
                            return false
                        }
                        if (timeDiff(response, noLastUpdate)) {
                            break
                        }
                        // Once set, it stays set for the remaining polls of this attempt, so later
                        // responses must also pass the time check.
                        if (response != null && response.lastUpdate == null) {
                            noLastUpdate = true
                        }
                        count++
                        delay(500)
                    }
                    // Only the last poll's response is checked here; a null from it ends the whole
                    // job instead of retrying.
                    if (response == null) {
                        this@DeviceFragment.lifecycleScope.launch { showLiveStartFailed() }
                        return@launch
                    }
                    // Ten polls (about 5 s) without a usable response restart the outer loop,
                    // including wakeup when power is not 1.
                    if (count == 10) continue

                    if (percent == 30) { // 30->60
                        updateLoadingPercent(currentPlayItem!!, 60)
                        percent = 60
                    }

                    // 重新start
                    Xp2pTools.stopService()
                    Xp2pTools.startService(
                        context,
                        response.productId!!,
                        response.deviceName!!,
                        response.xp2pInfo,
                        this@DeviceFragment)
                    // Progress moves 30 → 60 → 90 once. On a retry percent is already 90, so these
                    // steps are skipped and the bar does not move back.
                    percent0 = percent
                    count = 0 // 超过2000ms，失败
                    // Waits up to 40 × 50 ms = 2000 ms for xp2pState to become READY; on timeout
                    // the outer loop starts again.
                    while (isActive && xp2pState != Xp2pTools.State.READY && count < 40) {
                        delay(50)
                        count++
                    }
                    if (count == 40) continue

                    if (percent0 == 60) { // 60->90
                        updateLoadingPercent(currentPlayItem!!, 90)
                        percent0 = 90
                    }
                    percent = percent0

                    saveLiveSnapshotlistener = true
                    if (!isFullscreen) this@DeviceFragment.isSwitch = false
                    play()
                    isOk = true
                }

                // start之后，检测播放是否超时
                percent0 = percent
                count = 0
                temp = 30000
                // Watchdog over 500 ms ticks for 30 s. After tick 7 (temp 26500, i.e. 3.5 s) any
                // state other than PLAYING stops the player and restarts from wakeup. A full
                // window ends without a restart and the outer loop starts another, so playback
                // keeps being checked.
                while (temp > 0) {
                    temp -= 500
                    delay(500)
                    // 播放超时，重新走流程
                    if (temp < 27000 && playState != PlayState.PLAYING) {
                        Log.d(TAG, "播放超时，重走流程")
                        IJKPlayerHelper02.stopPlay()
                        isOk = false
                        percent = percent0
                        break
                    }
                }
            }
        }
    }

}
