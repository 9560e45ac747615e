/*
 * Puts the camera into standby or wakes it according to the switch's new state. The requested
 * state is written into the shared radio reference, 0 for standby and 1 for awake. On success the
 * status label, the device cache and GlobalFlags.resetIndex are updated; on failure the switch is
 * reset from devAwakeState.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import androidx.appcompat.widget.SwitchCompat

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.R

import kotlin.jvm.internal.Ref

/**
 * 描述：切换设备休眠/唤醒状态，成功时更新界面和设备缓存，失败时恢复开关
 */
suspend fun MoreScreenSettings.setDevAwakenSwitch(
    isChecked: Boolean,
    radio: Ref.IntRef,
    switch: SwitchCompat,
    devAwakeState: Int?
){
    // radio is set before the command is sent, so the success branch and the caller can read the
    // requested state from it.
    val cmdResp = if (!isChecked) {
        radio.element = 0
        CameraTools.standby(this, sn)
    } else {
        radio.element = 1
        CameraTools.wakeup(this, sn)
    }
    //成功
    if (cmdResp != null && cmdResp.errcode == 0) {
        // 根据radio的值更新UI
        if (radio.element == 0) {
            binding.devStatusRightText.text = getString(R.string.dormancy)
        } else if (radio.element == 1) {
            binding.devStatusRightText.text = getString(R.string.rouse)
        }

        // 更新设备缓存
        if ((cmdResp.errcode == 0)) {
            // Passes the current device fields unchanged, with radio.element as the final
            // argument.
            CacheTools.updateDevice(
                this,
                device.sn,
                device.baseModel,
                device.model,
                device.name,
                device.online,
                device.mac,
                device.permission,
                device.sysVer,
                device.mcuVer,
                device.pid,
                device.subState,
                radio.element
            )
            GlobalFlags.resetIndex = true
            changeSwitch(switch, isChecked)
            IOTApplication.showToast(this, getString(R.string.modificationSuccess))
        }
    } else { //失败
        switch.apply {
            // A null devAwakeState counts as awake, so the switch is turned on; only an explicit 0
            // turns it off.
            this.isChecked = devAwakeState == null || devAwakeState != 0
        }
        changeSwitch(switch, switch.isChecked)
        // The error code is shown only when a response came back; a null response shows just the
        // generic failure message.
        if (cmdResp != null) {
            IOTApplication.showToast(this, cmdResp.errcode.toString())
        }
        IOTApplication.showToast(this, R.string.modificationFail)
    }


}
