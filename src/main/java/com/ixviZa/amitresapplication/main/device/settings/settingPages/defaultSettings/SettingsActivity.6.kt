package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.content.Intent
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog.SelectedTimerDialog
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivitySettingsBinding
import com.ixviZa.amitresapplication.main.device.management.shareDevice.ShareDeviceActivity
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.management.FamilyManagementActivity
import kotlinx.coroutines.launch
import kotlin.math.floor

class SettingsActivity : AppCompatActivity(),
    ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettings,
    DeviceManager.DeviceStateListener, DialogCallbackSettingList {
    lateinit var binding: ActivitySettingsBinding
    var device: Device? = null
    var intervalTimer = 0
    private var mcuVer: String? = null
    private var online = 0
    private var pid: String? = null
    private var sysVer: String? = null
    var sn = ""
    private var baseModel = ""
    private var model = ""
    private var mac = ""
    private var permission = 1

    private fun setDemoDevUp() {
        binding.firmwareUpgrade.setOnClickListener {
            // Values 0, 1 and 2 pick a system, MCU or combined update dialog. "noneUpdate" only
            // changes the label, and any other value does nothing.
            when (GlobalFlags.updateType) {
                "sysUpdate" -> {
                    binding.firmwareUpgradeSettingTextCenter.text =
                        getString(R.string.has_new_version)
                    showUpdateVersionDialog(0) //1、如果用户触发系统升级，
                }

                "mcuUpdate" -> {
                    binding.firmwareUpgradeSettingTextCenter.text =
                        getString(R.string.has_new_version)
                    showUpdateVersionDialog(1)
                }

                "bothUpdate" -> {
                    binding.firmwareUpgradeSettingTextCenter.text =
                        getString(R.string.has_new_version)
                    showUpdateVersionDialog(2)
                }

                "noneUpdate" -> {
                    binding.firmwareUpgradeSettingTextCenter.text =
                        getString(R.string.has_new_version)
                }

                else -> {
                }
            }
        }
    }

    private fun setOSDMessige() {
        lifecycleScope.launch {
            // A null result returns without a toast. The failure toast is shown only when the
            // response carries an error.
            val deviceSubscribeInfo =
                ApiTools.deviceSubscribeInfo(this@SettingsActivity, sn) ?: return@launch
            if (deviceSubscribeInfo.error == null) {
                val setting_list_view7: ConstraintLayout = binding.settingListView7
                setting_list_view7.setOnClickListener {
                    // Each tap flips the section and swaps the arrow icon to match its new state.
                    if (binding.expandableLayout01.isExpanded) {
                        binding.expandableLayout01.collapse()
                        binding.SettingTextRight7.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(
                                this@SettingsActivity,
                                R.drawable.baseline_keyboard_arrow_down_24
                            ), null
                        )
                    } else {
                        binding.expandableLayout01.expand()
                        binding.SettingTextRight7.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(
                                this@SettingsActivity,
                                R.drawable.baseline_keyboard_arrow_up_24
                            ), null
                        )
                    }
                }

                binding.frequencyLimitingSettingTextRight.text =
                    ExtendTools.formatTime(deviceSubscribeInfo.interval!!)
                // The interval is kept in seconds, the same unit the timer dialog writes back.
                intervalTimer = deviceSubscribeInfo.interval!!
                binding.frequencyLimiting.setOnClickListener {
                        showTimeDialog(binding.frequencyLimitingSettingTextRight)
                }
                val findViewById: SwitchCompat =
                    binding.subscribe.findViewById(R.id.subscribe_switch)
                // A missing state counts as subscribed, so the switch is off only when the server
                // reports exactly 0.
                findViewById.isChecked =
                    deviceSubscribeInfo.state == null || deviceSubscribeInfo.state != 0
                // The checked state is set and styled before the listener is attached, so loading
                // the screen sends no modify request.
                changeSwitch(findViewById, findViewById.isChecked)
                findViewById.setOnCheckedChangeListener { _: CompoundButton?, z: Boolean ->
                    if (z) {
                        setSubscribeModify(1, deviceSubscribeInfo.interval!!, findViewById)
                    } else {
                        setSubscribeModify(0, deviceSubscribeInfo.interval!!, findViewById)
                    }
                    changeSwitch(findViewById, z)
                }
                // Returning here skips the failure toast below.
                return@launch
            }
            Toast.makeText(
                this@SettingsActivity,
                getString(R.string.querysubscriptionFail),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private var hourText = "00"
    private var minuteText = "00"
    private fun showTimeDialog(settingTextRight8: TextView) {
        // Integer division already rounds down for non-negative values, so for 5400 seconds this
        // gives 1 hour and 30 minutes.
        val selectedHour = floor((intervalTimer / 60 / 60).toDouble()).toInt()
        val selectedMinute = floor((intervalTimer / 60 % 60).toDouble()).toInt()
        val dialog = SelectedTimerDialog.newInstance(selectedHour, selectedMinute)
        dialog.setOnTimeSelectedListener(object : SelectedTimerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
                // Pads to two digits, so 7 becomes "07" and 12 stays "12".
                hourText = if (hour < 10) "0$hour" else hour.toString()
                minuteText = if (minute < 10) "0$minute" else minute.toString()
                println("Selected time: $hour:$minute")
                // The new interval is hours times 3600 plus minutes times 60, so 1:30 becomes 5400
                // seconds.
                lifecycleScope.launch {
                    // 更新时间逻辑
                    val seconds = hour * 3600 + minute * 60
                    val subscribeSwitch: SwitchCompat =
                        binding.subscribe.findViewById(R.id.subscribe_switch)
                    // The current switch state is sent with the new interval, so changing the
                    // interval leaves the subscription state as it is.
                    val response = ApiTools.deviceSubscribeModify(
                        this@SettingsActivity, sn,
                        if (subscribeSwitch.isChecked) 1 else 0, seconds
                    )
                    // A null response also passes this check, because `?.` yields null, so it is
                    // treated as success just like a response with no error.
                    if (response?.error == null) {
                        // The stored interval and its label change only after the server accepts
                        // the request, so a failed request leaves both unchanged.
                        intervalTimer = seconds
                        settingTextRight8.text = ExtendTools.formatTime(seconds)
                        IOTApplication.showToast(
                            this@SettingsActivity,
                            getString(R.string.modificationSuccess)
                        )
                    } else {
                        IOTApplication.showToast(
                            this@SettingsActivity,
                            getString(R.string.modificationFail)
                        )
                    }
                }
            }
        })
        dialog.show(supportFragmentManager, "TimerDialog")
    }

    private fun setSubscribeModify(state: Int, interval: Int, findViewById: SwitchCompat) {
        lifecycleScope.launch {
            val deviceSubscribeModify = ApiTools.deviceSubscribeModify(
                this@SettingsActivity, sn,
                state, interval
            )
            // As in the timer dialog, a null response passes this check and counts as success.
            if (deviceSubscribeModify?.error == null) {
                IOTApplication.showToast(
                    this@SettingsActivity,
                    getString(R.string.modificationSuccess)
                )
                // 更新设备信息
                device!!.let {
                    // The cached device is rewritten with every field as before except the
                    // subscribe state. `device!!` throws if no device is set.
                    CacheTools.updateDevice(
                        this@SettingsActivity,
                        it.sn, it.baseModel, it.model, it.name, it.online, it.mac,
                        it.permission, it.sysVer, it.mcuVer, it.pid, state, it.status
                    )
                    GlobalFlags.resetIndex = true
                }
                return@launch
            }
            IOTApplication.showToast(
                this@SettingsActivity,
                getString(R.string.modificationFail)
            )
            // Puts the switch back to its state before the toggle, since the server did not accept
            // the change.
            findViewById.isChecked = if (state == 1) false else true
        }
    }

    private fun setMigrantFamily() {
        binding.settingListView4.setOnClickListener {
            GlobalFlags.flag2 = false

            val intent = Intent(this@SettingsActivity, FamilyManagementActivity::class.java)
            intent.putExtra("pageType", "dev")  // 传递 pageType 为 "dev"
            intent.putExtra("sn", sn)  // 传递设备的序列号
            startActivity(intent)
        }
    }

    private fun setShareDev() {
        binding.settingListView6.setOnClickListener {
            val intent = Intent(this@SettingsActivity, ShareDeviceActivity::class.java)
            // If no device is set, both extras are null.
            intent.putExtra("sn", device?.sn)
            intent.putExtra("name", device?.name)
            startActivity(intent)
        }
    }
}
