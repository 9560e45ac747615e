package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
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
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.launch

class MoreScreenSettings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettingList, DialogCallbackSettings {

    lateinit var binding: ActivityMoreScreenSettingsBinding
    var intervalTimer: Int = 0
    lateinit var sn: String
    lateinit var device: Device

    private fun setOSDMessige() {
        lifecycleScope.launch {
            val response = ApiTools.deviceSubscribeInfo(this@MoreScreenSettings, sn)
            // A null response shows no message and leaves the rows without handlers.
            response?.let {
                if (it.error == null) {
                    // Click handlers are attached only after a successful query. Until then,
                    // tapping these rows does nothing.
                    binding.settingListView7.setOnClickListener {
                        if (binding.expandableLayout01.isExpanded) {
                            binding.expandableLayout01.collapse()
                            binding.SettingTextRight7.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(
                                    this@MoreScreenSettings,
                                    R.drawable.baseline_keyboard_arrow_down_24
                                ),
                                null
                            )
                        } else {
                            binding.expandableLayout01.expand()
                            binding.SettingTextRight7.setCompoundDrawablesWithIntrinsicBounds(
                                null, null,
                                ContextCompat.getDrawable(
                                    this@MoreScreenSettings,
                                    R.drawable.baseline_keyboard_arrow_up_24
                                ),
                                null
                            )
                        }
                    }
                    binding.frequencyLimitingSettingTextRight.text =
                        ExtendTools.formatTime(it.interval)
                    intervalTimer = it.interval
                    binding.frequencyLimiting.setOnClickListener {
                        showTimeDialog(binding.frequencyLimitingSettingTextRight)
                    }
                    // 访问按钮
                    val compat =
                        binding.subscribe.findViewById<androidx.appcompat.widget.SwitchCompat>(
                            R.id.subscribe_switch
                        )
                    // Any nonzero state counts as subscribed.
                    compat.isChecked = it.state != 0
                    // 设置初始状态的颜色
                    changeSwitch(compat, compat.isChecked)
                    // 设置点击事件监听器
                    compat.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            // The interval sent is the one returned by the subscribe-info query,
                            // not intervalTimer.
                            setSubscribeModify(1, it.interval, compat)
                        } else {
                            setSubscribeModify(0, it.interval, compat)
                        }
                        changeSwitch(compat, isChecked)
                    }
                } else {
                    Toast.makeText(
                        this@MoreScreenSettings,
                        getString(R.string.querysubscriptionFail),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun setSubscribeModify(state: Int, interval: Int, compat: SwitchCompat) {
        lifecycleScope.launch {
            val response =
                ApiTools.deviceSubscribeModify(this@MoreScreenSettings, sn, state, interval)
            if (response?.error == null) {
                // 显示Toast提示
                IOTApplication.showToast(
                    this@MoreScreenSettings, getString(R.string.modificationSuccess)
                )
                // 订阅状态修改成功后修改模型和表
                CacheTools.updateDevice(
                    this@MoreScreenSettings, device.sn, device.baseModel,
                    device.model, device.name, device.online, device.mac,
                    device.permission, device.sysVer, device.mcuVer, device.pid, state,
                    device.status
                )
                // Set only after the cached device has been updated with the new subscription
                // state.
                GlobalFlags.resetIndex = true
            } else {
                IOTApplication.showToast(
                    this@MoreScreenSettings, response?.error?.code.toString()
                )
                // Restores the switch to its previous position when the change fails: a failed
                // request to turn on (1) unchecks it, and a failed request to turn off (0) checks
                // it again.
                compat.isChecked = state != 1
            }
        }
    }


    private fun showTimeDialog(settingTextCenter: TextView) {
        // 初始化当前时间为倒计时初始时间
        val hours = intervalTimer / 60
        // intervalTimer holds seconds, so "hours" is actually whole minutes. For example, 5400
        // seconds gives 90, which splits into hour 1 and minute 30. Leftover seconds below a
        // minute are dropped.
        val hour = hours / 60
        val minute = hours % 60
        val timerDialog = SelectedTimerDialog.newInstance(hour, minute)
        timerDialog.setOnTimeSelectedListener(object : SelectedTimerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
                // selected time in seconds
                val seconds = hour * 3600 + minute * 60
                lifecycleScope.launch {
                    // Only the local value and its label change here. No request is sent when a
                    // time is picked.
                    intervalTimer = seconds
                    settingTextCenter.text = ExtendTools.formatTime(seconds)
                }
            }
        })
        timerDialog.show(supportFragmentManager, "TimerDialog")
    }

    private fun setWifiSet() {
        binding.settingListView3.visibility = View.VISIBLE
        binding.settingListView3.setOnClickListener {
            val data: MutableList<String> = mutableListOf()
            // The online option is offered only when online is exactly 1. The dialog type below
            // follows the same check.
            if (device.online == 1) {
                data.add((getString(R.string.onlineChangeWifi)))
            }
            data.add(getString(R.string.offlineChangeWifi))
            showNetworkDialog(
                if (device.online == 1) {
                    "ReplacementNetwork"
                } else {
                    "ReplacementNetworkOff"
                }, data
            )
        }
    }

    // 显示加载动画和遮罩层
    fun showLoading() {
        // The mask is shown together with the loading view and hidden together with it in
        // hindLoading.
        binding.loading.visibility = View.VISIBLE
        binding.maskLayer.visibility = View.VISIBLE
    }

    // 隐藏加载动画和遮罩层
    fun hindLoading() {
        binding.loading.visibility = View.GONE
        binding.maskLayer.visibility = View.GONE
    }

    override fun onDialog(data: JSONObject, type: String) {
        when (type) {
            "changeDevName" -> {
                // Only "changeDevName" is handled, and any other type is ignored.
                deviceRename(sn, data.getString("name")) // 设备重命名
            }

        }
    }
}
