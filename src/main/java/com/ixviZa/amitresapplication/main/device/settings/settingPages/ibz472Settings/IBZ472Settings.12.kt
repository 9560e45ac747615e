package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.powerWorkDialog.DialogCallbackPowerWork
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.launch

class IBZ472Settings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettings, DeviceManager.DeviceStateListener, DialogCallbackSettingList, DialogCallbackPowerWork {
    private lateinit var settingTextCenterPowerMode: TextView
    var device: Device? = null

    private var pid: String? = null
    private var mcuVer: String? = null
    private var sysVer: String? = null
    private var online = 0
    private var permission = 1
    private var powerDialogVal: JSONObject = JSONObject()
    var sn = ""
    private var baseModel = ""
    private var model = ""
    private var mac = ""
    private var oldPowerMode = 0
    private var oldPowerVal = 0

    /**
     * Tints the switch track according to its open or closed state.
     */
    fun changeSwitch(switch: SwitchCompat, isOpen: Boolean) {
        if (isOpen) {
            switch.trackTintList = ContextCompat.getColorStateList(this, R.color.switch_open)
        } else {
            switch.trackTintList = ContextCompat.getColorStateList(this, R.color.dev_color)
        }
    }

    override fun onDialogPowerWorkSelected(selection: String, type: Int, value: Int?) {
        when (selection) {
            "PowerWorkMode" -> {
                // The request runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed mid-call.
                lifecycleScope.launch {
                    // Skip the request when both the mode and the value match the last applied
                    // ones. A null value never equals the stored Int, so it falls through.
                    if (oldPowerMode == type) {
                        if (oldPowerVal == value) {
                            return@launch
                        }
                    }

                    // With a null value no request is sent, res stays null and the failure toast
                    // is shown.
                    val res = value?.let {
                        CameraTools.setCameraPower(
                            this@IBZ472Settings, sn, type,
                            it
                        )
                    }
                    if (res != null && res.errcode == 0) {
                        IOTApplication.showToast(
                            this@IBZ472Settings,
                            getString(R.string.modificationSuccess)
                        )
                        // Keeps the last successfully applied type and value for the power dialog.
                        powerDialogVal.put("powerType", type)
                        powerDialogVal.put("powerVal", value)

                        oldPowerMode = type
                        // Cannot throw: res is non-null only when value was non-null.
                        oldPowerVal = value!!

                        // Type 1 always shows power_work02. Any other type shows power_work06 when
                        // value is 100 and power_work04 otherwise, e.g. type 2 with 50 gives
                        // power_work04.
                        settingTextCenterPowerMode.text = when (type) {
                            1 -> getString(R.string.power_work02)
                            else -> if (value == 100) {
                                getString(R.string.power_work06)
                            } else {
                                getString(R.string.power_work04)
                            }
                        }
                        // Requires device to be set by now. The cached record is rewritten with
                        // the device's current fields and type as the last argument.
                        CacheTools.updateDevice(
                            this@IBZ472Settings,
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
                            type
                        )
                        GlobalFlags.resetIndex = true
                    } else {
                        IOTApplication.showToast(
                            this@IBZ472Settings,
                            getString(R.string.modificationFail)
                        )
                    }
                }
            }
        }
    }
}
