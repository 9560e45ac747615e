/*
 * Fetches device info with CameraTools.devInfo into devAllData and retries once per second while
 * its video field is null, until retryCount reaches 10. Loading shows during each attempt and
 * hides on the give-up returns, but not on the returns taken when the Activity is finishing. Once
 * video is present it sets GlobalFlags.flag1, binds the data on the main thread and clears
 * fromMasaic.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.util.Log
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 1.获取设备信息
 */
internal suspend fun IBZ472Settings.waitForDevInfo(scope: CoroutineScope, retryCount: Ref.IntRef) {
    // retryCount is a shared Ref, so the count carries across calls; a count already at 10 means
    // no fetch at all.
    if (retryCount.element >= 10 || !scope.isActive) {
        hindLoading()
        return
    }
    showLoading()
    // 获取设备SN
    val deviceSN = device?.sn ?: run {
        Log.e("SettingsActivity", "Device 为 null，无法继续执行")
        hindLoading()
        return
    }

    // 检查当前协程是否已被取消或Activity已销毁
    if (!scope.isActive || isFinishing) return

    // 获取设备信息
    var response = CameraTools.devInfo(this@waitForDevInfo, deviceSN)

    // 数据不为空时才更新
    if (response != null) {
        // A null response keeps the earlier data, so data from a previous fetch that already has
        // video ends the loop at once.
        devAllData = response
    } else {
        // 显示错误信息
        IOTApplication.showToast(this, getString(R.string.data_error))
    }

    // 检查协程状态和数据完整性
    if (!scope.isActive) {
        hindLoading()
        return
    }
    // The loop tests devAllData, not the latest response; starting from 0, the tenth retry raises
    // retryCount to 10 and exits.
    while (devAllData?.video == null) {
        // 视频字段为空时
        retryCount.element++
        delay(1000) // 1秒后重试
        // 检查重试次数或Activity状态
        if (retryCount.element >= 10 || !scope.isActive) {
            hindLoading()
            return
        }
        showLoading()
        val deviceSN = device?.sn ?: run {
            Log.e("SettingsActivity", "Device 为 null，无法继续执行")
            hindLoading()
            return
        }
        // 再次检查Activity状态
        if (!scope.isActive || isFinishing) return
        response = CameraTools.devInfo(this, deviceSN)
        if (response != null) {
            devAllData = response
        } else {
            IOTApplication.showToast(this, getString(R.string.data_error))
        }
        if (!scope.isActive) {
            hindLoading()
            return
        }
    }
    // 设置标志位
    GlobalFlags.flag1 = true
    // 切换到主线程更新UI
    withContext(Dispatchers.Main) {
        bindDevAllDataAfterWakeup()
    }
    fromMasaic = false
    hindLoading()
}
