/*
 * Repeatedly wakes a camera device in the background and reports each outcome to a shared
 * DeviceStateListener. startWakeUpProcess stores the listener and launched job in this singleton.
 * stopWakeUpProcess cancels that job, waits for it, then may send standby and notify the same
 * listener. Both loops run only while the coroutine is active and GlobalFlags.settingSign is true.
 */
package com.ixviZa.amitresapplication.main.device.settings

import android.content.Context
import android.util.Log

import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object DeviceManager {

    /**
     * Only the latest started loop; isActive and stopWakeUpProcess act on this job.
     */
    private var job:Job?=null
    internal var listener: DeviceStateListener? = null

    /**
     * With hasState true, the loop ends at the first wake-up whose errcode is 0; otherwise it
     * keeps cycling and reports success once per 30 s pause.
     */
    fun startWakeUpProcess(context: Context,deviceSn: String, listener: DeviceStateListener?, hasState: Boolean){
        DeviceManager.listener = listener
        job = CoroutineScope(Dispatchers.IO).launch {
            var time = System.currentTimeMillis()
            if (hasState){
                while (isActive && GlobalFlags.settingSign) {
                    val result = CameraTools.wakeup(context,deviceSn)
                    // 处理唤醒结果，成功则退出循环
                    if (result != null && result.errcode == 0) {
                        time = System.currentTimeMillis() - time
                        listener?.onWakeupSuccess(time)
                        return@launch
                    }
                    // 失败：通知并等待后重试
                    listener?.onWakeupFailed()
                    delay(5000L)
                }
            }else{
                while (isActive && GlobalFlags.settingSign) {
                    // Missing device, base model or config anywhere in the chain yields 0.
                    val ablity = CacheTools.getDevice(deviceSn)?.baseModel?.let { CacheTools.checkSnAndPrintBaseModel(it, GlobalFlags.producetConfig)?.cameraConfig?.mobile } ?: 0
                    // With nonzero ablity and autoManage on, no wake-up call is made and success
                    // is reported directly.
                    if (ablity == 0||ablity != 0 && !GlobalFlags.autoManage) {
                        val success = CameraTools.wakeup(context,deviceSn)
                        if (success == null || success.errcode != 0) {
                            Log.d("DeviceManager", "Wakeup failed, retrying...")
                            listener?.onWakeupFailed()
                            delay(5000L)
                            continue
                        }
                    }
                    // Counted from start or the last pause's end, so retries add time, e.g. two
                    // failures add about 10 s.
                    val elapsedTime = System.currentTimeMillis() - time
                    Log.d("DeviceManager", "Wakeup successful: $elapsedTime ms")
                    listener?.onWakeupSuccess(elapsedTime)
                    delay(30000L)
                    time = System.currentTimeMillis()
                }
            }
        }
    }

    fun stopWakeUpProcess(context: Context,deviceSn:String, hasState: Boolean) {
        job?.let {
            it.cancel()
            CoroutineScope(Dispatchers.IO).launch {
                // Waiting ensures the loop has finished before standby is sent.
                it.join()
                val ablity = CacheTools.getDevice(deviceSn)?.baseModel?.let { CacheTools.checkSnAndPrintBaseModel(it, GlobalFlags.producetConfig)?.cameraConfig?.mobile } ?: 0
                // Mirrors the loop's skip rule: no standby command and no onDeviceStandby
                // callback.
                if(ablity != 0&&GlobalFlags.autoManage)return@launch
                if (!hasState){
                    CameraTools.standby(context,deviceSn)
                }
                DeviceManager.listener?.onDeviceStandby()
            }
        }
    }

    fun isActive(): Boolean = job?.isActive == true

    interface DeviceStateListener {
        /**
         * 设备唤醒成功时的回调
         * @param elapsedTime 唤醒耗时(毫秒)
         */
        fun onWakeupSuccess(elapsedTime: Long)

        /**
         * 设备唤醒失败时的回调 (可用于处理暂时性失败)
         */
        fun onWakeupFailed()

        /**
         * 设备进入待机状态时的回调
         */
        fun onDeviceStandby()
    }
}
