package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.TcCsInfoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.main.device.plackBack.SdItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class MoreScreenSdActivity : AppCompatActivity() , SdItem.OnItemClickListener,View.OnClickListener, CalendarView.OnSelectorListener, TimelineView.Listener
    , TextureView.SurfaceTextureListener
    , IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, Xp2pTools.Listener
    , ZoomTextureView.Listener, LittleTimelineView.Listener {

    private lateinit var newSn:String                   //透传参数（改变）

    private var SDWarnState = false //当前设备是否存在sdwarn

    //加载必要参数(开始)
    private var storage:Int? = null
    private var saveNetwork = false
    private lateinit var currentMonth:String
    //加载必要参数(结束)

    private var status:Int? = null //失败、成功唤醒状态
    private var xp2pState: Xp2pTools.State? = null
    //加载需要参数(开始)
    private var isInit = false
    //加载需要参数(结束)
    private var wakeupJob: Job? = null
    //唤醒用于异步操作的self方法(开始)
    //开始唤醒程序(XP2P)
    internal fun startWakeupProcess() {
        showLoadingLayout2()

        // 启动一个协程
        wakeupJob = CoroutineScope(Dispatchers.IO).launch {
            // 是否已完成首次唤醒流程
            var initWakeup = false

            var response4: TcCsInfoResponse? = null
            var tempResponse1 : TcCsInfoResponse? = null

            while (isActive) {
                // 只有 status 为 0 时才需要发送唤醒命令
                if (status == 0) {
                    val response = CameraTools.wakeup(
                        this@MoreScreenSdActivity,
                        newSn
                    )

                    // Cancellation during the wakeup request is checked before anything else runs.
                    if (isActive.not()){
                        break
                    }

                    if (response == null || response.errcode != 0) { //唤醒失败
                        delay(1000)
                        continue
                    }
                }

                //启动播放线程
                lifecycleScope.launch(Dispatchers.IO) { //启动线程
                    if (status == 0 || status == 1) {
                        return@launch
                    }
                    //发送NET
                    val response2 = CameraTools.NetControl(
                        this@MoreScreenSdActivity,
                        newSn,
                        1
                    )
                    if (response2 != null && isActive) {
                        if (response2.errcode != 0) {
                            hideLoadingLayout2() //关闭服务器加载框
                            IOTApplication.showToast(
                                this@MoreScreenSdActivity,
                                response2.message
                            )
                        }
                    } else {
                        hideLoadingLayout2() //关闭服务器加载框
                        IOTApplication.showToast(
                            this@MoreScreenSdActivity,
                            "初始化失败！！"
                        )
                    }
                }

                // The lookup, XP2P start and READY wait run only until one pass gets through.
                // Later passes only send the wakeup and reach the 30 s delay.
                if (!initWakeup) {
                    var i = 0
                    // Cleared so that a result from an earlier pass cannot count.
                    response4 = null

                    // Polls up to 10 times, 500 ms apart, which is about 5 s plus request time. It
                    // stops early once the device reports online.
                    while (isActive && i < 10) {
                        i++
                        // 在这里执行网络请求，等待网络结果，而不会阻塞主线程

                        response4 = ApiTools.tcCsInfo(
                            this@MoreScreenSdActivity,
                            newSn
                        )
                        if (response4 != null && response4!!.error == null) {//请求服务器可用
                            if (response4!!.online != 0) { //设备在线
                                break
                            }
                        }
                        delay(500) // 延迟0.5s
                    }

                    if (!isActive){
                        break
                    }

                    // A failed lookup restarts the pass at once, wakeup included, without the 30 s
                    // wait.
                    if (response4 == null || i == 10) {
                        continue
                    }

                    // With saveNetwork set the cache is dropped, so every first-pass attempt
                    // restarts the service.
                    if (saveNetwork) {
                        tempResponse1 = null
                    }

                    //比较deviceId是否相同
                    if (tempResponse1 == null ||
                        tempResponse1!!.productId != response4!!.productId ||
                        tempResponse1!!.deviceName != response4!!.deviceName ||
                        tempResponse1!!.xp2pInfo != response4!!.xp2pInfo
                    ) {
                        // tempResponse1 keeps the values the running service was started with. The
                        // service restarts only when productId, deviceName or xp2pInfo differ.
                        Xp2pTools.stopService()
                        tempResponse1 = response4
                        Xp2pTools.startService(
                            this@MoreScreenSdActivity,
                            response4!!.productId,
                            response4!!.deviceName,
                            response4!!.xp2pInfo,
                            this@MoreScreenSdActivity
                        )
                    }

                    //等待登录完成
                    var j = 0
                    // Waits at most 40 × 50 ms = 2 s for READY before retrying the pass.
                    while (isActive && xp2pState != Xp2pTools.State.READY && j < 40) {
                        j++
                        delay(50)
                    }

                    if (!isActive){
                        break
                    }

                    if (j == 40) {
                        continue
                    }
                }

                if (!isActive){
                    break
                }

                initWakeup = true

                // Otherwise queryByMonth reads currentMonth, which must already be initialised.
                if (isInit) {
                    hideLoadingLayout2() //关闭服务器加载框
                } else {
                    // Storage 0 adds a 500 ms wait before the SD check or the calendar query.
                    if (storage == 0) {
                        delay(500) // 等待固件层处理
                        if (!isActive) {
                            break
                        }
                    }

                    // The flag is cleared before the request, so the SD check runs once per time
                    // the flag is set.
                    if (SDWarnState) {
                        SDWarnState = false

                        val response2 = CameraTools.cameraSD(
                            this@MoreScreenSdActivity,
                            newSn
                        )
                        if (response2 != null && isActive) {
                            // Status 0 and 3 break out of the whole loop, so no more periodic
                            // wakeups follow. Status 2 is ignored, and any other value only shows
                            // a toast before the loop goes on.
                            when (response2.status) {
                                0 -> {
                                    IOTApplication.showToast(
                                        this@MoreScreenSdActivity,
                                        this@MoreScreenSdActivity.getString(R.string.cardSDFragment5)
                                    )
                                    hideLoadingLayout2()
                                    break
                                }
                                2 -> {
                                }
                                3 -> {
                                    IOTApplication.showToast(
                                        this@MoreScreenSdActivity,
                                        this@MoreScreenSdActivity.getString(R.string.SD_error)
                                    )
                                    hideLoadingLayout2()
                                    break
                                }
                                else -> {
                                    IOTApplication.showToast(
                                        this@MoreScreenSdActivity,
                                        this@MoreScreenSdActivity.getString(R.string.data_error)
                                    )
                                }
                            }
                        }
                    } else {
                        //初始化日历(开始)
                        queryByMonth(currentMonth)
                        //初始化日历(结束)
                    }
                }

                // 每 30 秒重复一次唤醒流程
                delay(30000)
            }
        }
    }

    //结束唤醒程序(XP2P)
    internal fun stopWakeupProcess() {
        // Cancel and join run in their own coroutine, so the caller returns at once. Joining
        // before stopService means the loop cannot start the XP2P service again after it has been
        // stopped.
        CoroutineScope(Dispatchers.IO).launch {
            wakeupJob?.cancel() //取消协程
            wakeupJob?.join()
            Xp2pTools.stopService()
        }
    }
    //唤醒用于异步操作的self方法(结束)


    companion object{

        /**
         * Holds whatever setInstance last stored, and stays null until it is set.
         */
        private var instance: MoreScreenSdActivity? = null  //存储单例对象

        fun getInstance(): MoreScreenSdActivity? {
            return instance
        }

        fun setInstance(activity: MoreScreenSdActivity?){
            instance = activity
        }
    }

}
