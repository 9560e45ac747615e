/*
 * Sends powerValue to the camera for sn and, when the reply has errcode 0 while scope is still
 * active, stores selection in the cached device, sets resetIndex and updates the power label; any
 * other outcome shows the failure toast.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun SettingsActivity.applyPowerSelection(scope: CoroutineScope, powerValue: Int, selection: String) {
    if (powerValue == 1) {
        // Only powerValue 1 asks for confirmation; if this returns false, the function ends before
        // any request is sent.
        if (!IOTApplication.permissiomPopup(
                this,
                getString(R.string.warn),
                getString(R.string.power_mode_warn)
            )
        ) return
    }
    // 调用设备
    val response = CameraTools.setCameraPower(this, sn, powerValue, 0)
    if (response != null && response.errcode == 0 && scope.isActive) {
        // Rewrites the cached device from its current fields, changing only the last argument to
        // selection, which must parse as an Int.
        CacheTools.updateDevice(
            this,
            device!!.sn,
            device!!.baseModel,
            device!!.model,
            device!!.name,
            device!!.online,
            device!!.mac,
            device!!.permission,
            device!!.sysVer,
            device!!.mcuVer,
            device!!.pid,
            device!!.subState,
            selection.toInt()
        )
        GlobalFlags.resetIndex = true
        IOTApplication.showToast(this, getString(R.string.modificationSuccess))
        // A selection of 0 shows the energyConservation text; any other number shows
        // normalElectricity.
        binding.SettingTextCenter14.text =
            if (selection.toInt() == 0) getString(R.string.energyConservation) else getString(R.string.normalElectricity)

    } else {
        IOTApplication.showToast(this, getString(R.string.modificationFail))
    }

}
