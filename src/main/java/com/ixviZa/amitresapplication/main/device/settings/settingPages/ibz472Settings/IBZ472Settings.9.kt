package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.annotation.SuppressLint
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraLight
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.powerWorkDialog.DialogCallbackPowerWork
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityIbz472SettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IBZ472Settings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettings, DeviceManager.DeviceStateListener,
    DialogCallbackSettingList, DialogCallbackPowerWork {

    private val TAG = this::class.simpleName
    private lateinit var binding: ActivityIbz472SettingsBinding
    private var sn = ""
    private var baseModel = ""
    private var model = ""
    private var devName: String? = ""
    private var mac: String? = ""
    private var permission = 1
    private var device: Device? = null
    private var sysVer: String? = null
    private var mcuVer: String? = null
    private var online = 0
    private var pid: String? = null

    // 灯光模式的TextView
    private lateinit var settingTextCenterLightMode: TextView

    private fun deviceRename(sn: String, name: String) {
        lifecycleScope.launch {
            val deviceRenameResponse = ApiTools.deviceRename(this@IBZ472Settings, sn, name)
            // Stops before any toast or cache change if the request failed, returned an error, the
            // screen is closing, or the coroutine was cancelled.
            if (deviceRenameResponse == null || deviceRenameResponse.error != null || isFinishing || !isActive) return@launch
            IOTApplication.showToast(this@IBZ472Settings, getString(R.string.modificationSuccess))
            devName = name
            GlobalFlags.resetIndex = true
            binding.settingTitle.text = devName
            // Only the name changes here; every other field is copied from the current device, so
            // the cached entry keeps its other values.
            CacheTools.updateDevice(
                this@IBZ472Settings,
                device!!.sn,
                device!!.baseModel,
                device!!.model,
                devName,
                device!!.online,
                device!!.mac,
                device!!.permission,
                device!!.sysVer,
                device!!.mcuVer,
                device!!.pid,
                device!!.subState,
                device!!.status
            )
            GlobalFlags.resetIndex = true
            // 读取缓存
            val sharedPreferences = getSharedPreferences("IOTOrderDevicesList", MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            val orderDevices = mutableListOf<JSONObject>()
            val devicesJson = sharedPreferences.getString("orderDeviceList", null)
            // With no saved order list, the rename is kept only in the device cache and title.
            if (devicesJson != null) {
                val cachedDevices = mutableListOf<JSONObject>()
                try {
                    val devicesJsonArray = JSON.parseArray(devicesJson, JSONObject::class.java)
                    // Matches the first cached entry with this sn; if none matches, the list is
                    // written back unchanged.
                    val matchingDevice = devicesJsonArray.find { it.getString("sn") == sn }
                    matchingDevice?.put("name", devName)

                    // Saves the whole array back under the same key; apply() writes
                    // asynchronously.
                    editor.putString("orderDeviceList", devicesJsonArray.toString())
                    editor.apply()
                } catch (e: Exception) {
                    Log.d(TAG, "deviceRename: $e")
                }
            } else Log.d(TAG, "deviceRename: 获取不到i缓存")

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar back arrow closes this screen.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDialog(data: JSONObject, type: String) {
        // Only "changeDevName" results are handled; other dialog types are ignored.
        if (type == "changeDevName") {
            deviceRename(sn, data.getString("name"))
        }
    }

    override fun onScanResult(s: String, type: String) {
        TODO("Not yet implemented")
    }

    override fun onDialogPermission(s: String, type: String) {
        TODO("Not yet implemented")
    }


    /***********************************开始设置报警************************************/

    @SuppressLint("SetTextI18n")
    private fun setAlarmSetting(settingData: CameraDevInfoResponse) {
        // The alarm row and both switches are wired only when light and voice are both present;
        // otherwise none of them gets a listener.
        if (settingData.light != null && settingData.voice != null) {
            binding.settingListView15.setOnClickListener {
                // Each tap toggles the section, and the arrow shows the next action: down when
                // collapsed, up when expanded.
                if (binding.expandableAlarm.isExpanded) {
                    binding.expandableAlarm.collapse()
                    binding.SettingTextRight15.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.baseline_keyboard_arrow_down_24
                        ),
                        null
                    )
                } else {
                    binding.expandableAlarm.expand()
                    binding.SettingTextRight15.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.baseline_keyboard_arrow_up_24
                        ),
                        null
                    )
                }
            }

            binding.alarmFlashLampSwitch.let {
                // A missing alarmFlash value counts as on; any non-zero value also counts as on,
                // so only an explicit 0 shows the switch off.
                it.isChecked =
                    if (settingData.light!!.alarmFlash == null) {
                        true
                    } else settingData.light!!.alarmFlash != 0
                // isChecked is set before the listener is attached, so showing the stored state
                // never sends an update to the device.
                changeSwitch(it, it.isChecked)
                it.setOnCheckedChangeListener { _, newAlarm ->
                    lifecycleScope.launch {
                        updateAlarmFlashLamp(
                            this@IBZ472Settings,
                            if (newAlarm) 1 else 0,
                            it,
                            newAlarm,
                            settingData
                        )
                    }
                }
            }
            binding.alarmSwitch.let {
                it.isChecked =
                    if (settingData.voice!!.alarm == null) {
                        // Same rule as the flash lamp: a null alarm is shown as on, and only 0 is
                        // off.
                        true
                    } else settingData.voice!!.alarm != 0
                changeSwitch(it, it.isChecked)
                it.setOnCheckedChangeListener { _, newAlarm ->
                    lifecycleScope.launch {
                        updateAlarm(
                            this@IBZ472Settings,
                            if (newAlarm) 1 else 0,
                            it,
                            newAlarm,
                            settingData
                        )
                    }
                }
            }

        }
    }

    /***********************************开始设置灯光************************************/
    @SuppressLint("SetTextI18n")
    private fun setLightSetting(light: CameraLight) {
        binding.settingListView16.setOnClickListener {
            // Same toggle as the alarm section: down arrow when collapsed, up arrow when expanded.
            if (binding.expandableLight.isExpanded) {
                binding.expandableLight.collapse()
                binding.SettingTextRight16.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.baseline_keyboard_arrow_down_24
                    ),
                    null
                )
            } else {
                binding.expandableLight.expand()
                binding.SettingTextRight16.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.baseline_keyboard_arrow_up_24
                    ),
                    null
                )
            }
        }

        binding.pilotLampSwitch.let {
            // A null light status is shown as on; only 0 turns the switch off.
            it.isChecked = if (light.status == null) {
                true
            } else light.status != 0
            changeSwitch(it, it.isChecked)
            it.setOnCheckedChangeListener { _, newAlarm ->
                lifecycleScope.launch {
                    updateLight(
                        this@IBZ472Settings,
                        if (newAlarm) 1 else 0,
                        it,
                        newAlarm,
                        light
                    )
                }
            }
        }
        settingTextCenterLightMode = binding.nightVisionModeSettingTextCenter
        settingTextCenterLightMode.visibility = View.VISIBLE
        // Mode 0 is infrared, 1 is white light and 2 is no light; any other value, including null,
        // shows the fallback text.
        settingTextCenterLightMode.text = when (light.mode) {
            0 -> {
                getString(R.string.infrared)
            }

            1 -> {
                getString(R.string.whiteLight)
            }

            2 -> {
                getString(R.string.noneLight)
            }

            else -> {
                getString(R.string.cardSDFragment7)
            }
        }

        binding.nightVisionMode.setOnClickListener {
            // Options are listed in the same order as the mode numbers above (0, 1, 2).
            val valueData = mutableListOf(getString(R.string.infrared), getString(R.string.whiteLight), getString(R.string.noneLight))
            showNetworkDialog("IBZLightMode", valueData)
        }
    }

}
