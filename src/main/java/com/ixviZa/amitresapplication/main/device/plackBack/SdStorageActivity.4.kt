package com.ixviZa.amitresapplication.main.device.plackBack

import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.TcCsInfoResponse
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraBaseResponse
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class SdStorageActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener, CalendarView.OnSelectorListener,
    TimelineView.Listener, TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnCompletionListener, Xp2pTools.Listener, LittleTimelineView.Listener {

    companion object {
        private var instance: SdStorageActivity? = null

        fun getInstance(): SdStorageActivity? {
            return instance
        }

        fun setInstance(instance: SdStorageActivity) {
            this.instance = instance
        }
    }

    private lateinit var currentMonth: String
    private lateinit var newSn: String
    private var isInit: Boolean = false
    private var SDWarnState: Boolean = false

    private var wakeupJob : Job? = null
    private var xp2pState : Xp2pTools.State? = null

    // Wakes the camera, waits until it is online and the P2P link is ready,
    // then refreshes the SD records and repeats every 30 seconds.
    internal fun startWakeupProcess () {
        showLoadingLayout2()
        getDevTZ(newSn)
        ExtendTools.getTimeZone(GlobalFlags.devTZ)
        wakeupJob = CoroutineScope(Dispatchers.IO).launch {
            var lastTcCsInfoResponse : TcCsInfoResponse? = null
            var curTcCsInfoResponse : TcCsInfoResponse? = null

            while (isActive) {
                var cameraBaseResponse: CameraBaseResponse? = null
                // Retries the wakeup once per second until errcode is 0. With no response this
                // never gives up, and only cancelling the job stops it.
                while (isActive && (cameraBaseResponse == null || cameraBaseResponse.errcode != 0)) {
                    cameraBaseResponse = CameraTools.wakeup(this@SdStorageActivity, newSn)
                    if (isActive && (cameraBaseResponse == null || cameraBaseResponse.errcode != 0)) delay(1000)
                }
                if (!isActive) break
                // This runs in lifecycleScope, so cancelling wakeupJob does not stop it, and each
                // successful wakeup launches it again.
                lifecycleScope.launch(Dispatchers.IO) {
                    startWakeupProcessInner(this@SdStorageActivity)
                }
                // Polls the online status every 500 ms for up to 10 tries (about 5 s). If the
                // device is still not reported online, the cycle starts again from the wakeup
                // step.
                var count3 = 0
                while (isActive) {
                    curTcCsInfoResponse = ApiTools.tcCsInfo(this@SdStorageActivity, newSn)
                    if (!isActive) break
                    count3++
                    if (curTcCsInfoResponse == null || curTcCsInfoResponse.error != null || curTcCsInfoResponse.online == 0) {
                        if (!isActive) break
                        delay(500)
                        if (!isActive) break
                        count3 = if (count3 >= 10) 10 else count3
                        if (count3 == 10) break
                    } else break
                }
                if (!isActive) break
                if (count3 == 10) continue
                // Clearing the last response forces a P2P service restart on every cycle while
                // saveNetwork is set.
                if (saveNetwork) {
                    lastTcCsInfoResponse = null
                }
                // Reaching here means the poll ended on a response that is non-null, error-free
                // and online, so the `!!` holds. The service is restarted only when productId,
                // deviceName or xp2pInfo differ from the last start, and it is stopped first so
                // only one session runs.
                if (lastTcCsInfoResponse == null || lastTcCsInfoResponse.productId != curTcCsInfoResponse!!.productId || lastTcCsInfoResponse.deviceName != curTcCsInfoResponse.deviceName || lastTcCsInfoResponse.xp2pInfo != curTcCsInfoResponse.xp2pInfo) {
                    Xp2pTools.stopService()
                    Xp2pTools.startService(
                        this@SdStorageActivity,
                        curTcCsInfoResponse!!.productId,
                        curTcCsInfoResponse.deviceName,
                        curTcCsInfoResponse.xp2pInfo,
                        this@SdStorageActivity
                    )
                    lastTcCsInfoResponse = curTcCsInfoResponse
                }
                // Waits at most 40 × 50 ms = 2 s for the P2P link to report READY. On timeout the
                // whole cycle restarts from the wakeup step.
                var count7 = 0
                while (isActive && xp2pState != Xp2pTools.State.READY) {
                    if (count7 >= 40) break
                    delay(50)
                    if (!isActive) break
                    count7++
                }
                if (!isActive) break
                if (count7 == 40) continue
                if (isInit) {
                    hideLoadingLayout2()
                } else {
                    // A storage of exactly 0 adds a one-second pause. A null value does not.
                    if (storage == 0) {
                        delay(1000)
                        if (!isActive) break
                    }
                    // The SD warning check runs once per set of the flag. Status 0, 3 or anything
                    // other than 2 shows a toast and ends the whole wakeup loop. Only status 2
                    // goes on to load the month.
                    if (SDWarnState) {
                        SDWarnState = false
                        val cameraSDResponse = CameraTools.cameraSD(this@SdStorageActivity, newSn)
                        if(cameraSDResponse != null && isActive) {
                            if(cameraSDResponse.status == 0 ) {
                                IOTApplication.showToast(
                                    this@SdStorageActivity,
                                    getString(R.string.cardSDFragment5)
                                )
                                hideLoadingLayout2()
                                break
                            }else if(cameraSDResponse.status == 3 ) {
                                IOTApplication.showToast(
                                    this@SdStorageActivity,
                                    getString(R.string.SD_error)
                                )
                                hideLoadingLayout2()
                                break
                            }else if(cameraSDResponse.status != 2 ) {
                                IOTApplication.showToast(
                                    this@SdStorageActivity,
                                    getString(R.string.data_error)
                                )
                                hideLoadingLayout2()
                                break
                            }
                        }
                    }
                    queryByMonth(currentMonth)
                }
                // Pause between refresh cycles.
                delay(30000)
            }
        }
    }

    internal fun stopWakeupProcess () {
        // Cancel and join come first so the loop cannot start the P2P service again after it is
        // stopped here.
        CoroutineScope(Dispatchers.IO).launch {
            wakeupJob?.cancel()
            wakeupJob?.join()

            Xp2pTools.stopService()
            CameraTools.standby(this@SdStorageActivity, newSn)
        }
    }

    internal var saveNetwork = true

    internal var storage: Int? = null
}
