/*
 * Keeps background wakeup jobs in step with a given list of device serials. A first pass cancels
 * the job of each tracked serial that is missing from the list and drops it from
 * GlobalFlags.onlinePowerDevArr and GlobalFlags.activeWakeupMap. A second pass starts a job
 * through IOTApplication.autoAwakeDev for each listed camera whose product config has a non-zero
 * mobile value. For a camera that is already tracked, it restarts the job when the state query
 * does not return 1.
 */
package com.ixviZa.amitresapplication.main.device

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools

internal suspend fun DeviceFragment.awakeUpDevices(dev:ArrayList<String>){
    // Serials are collected first and removed after the loop, so onlinePowerDevArr is not changed
    // while forEach walks it.
    val cancelList = mutableListOf<String>()
    GlobalFlags.onlinePowerDevArr.forEach {
        if (!dev.contains(it)){
            val job = GlobalFlags.activeWakeupMap[it]
            job?.cancel()
            GlobalFlags.activeWakeupMap.remove(it)
            cancelList.add(it)
        }
    }
    GlobalFlags.onlinePowerDevArr.removeAll(cancelList.toSet())
    dev.forEach {
        val device = CacheTools.getDevice(it)
        // This skips devices that are missing from the cache or have no baseModel, which the
        // baseModel!! call below relies on.
        if (device?.baseModel ==null)
            return@forEach
        val productConfig = CacheTools.checkSnAndPrintBaseModel(device.baseModel!!,GlobalFlags.producetConfig)
        val mobile = productConfig?.cameraConfig?.mobile
        if (mobile != null) {
            // A mobile value of 0 skips the device, and a null value does nothing either.
            if (mobile ==0)
                return@forEach
            if (GlobalFlags.onlinePowerDevArr.contains(it)){
                var state :Int? =null
                try {
                    val result = CameraTools.state(requireContext(), it)
                    state =result?.status
                }catch (ex:Exception){
                    ex.printStackTrace()
                }
                // A failed query leaves state null, which is not 1, so an exception also restarts
                // the job.
                if (state !=1){
                    //取消之前的任务重新启动一个
                    val job = GlobalFlags.activeWakeupMap[it]
                    job?.cancel()
                    GlobalFlags.activeWakeupMap.remove(it)
                    GlobalFlags.activeWakeupMap[it] = IOTApplication.autoAwakeDev(it)
                }
            }else{
                // A serial seen for the first time gets a job and is tracked from now on.
                GlobalFlags.activeWakeupMap[it] = IOTApplication.autoAwakeDev(it)
                GlobalFlags.onlinePowerDevArr.add(it)
            }
        }
    }
}
