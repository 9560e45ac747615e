package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.view.View
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraBase
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraNet
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraOSD
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraPower
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVideo
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivitySettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.CardSDActivity
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.DialogSettingBtnFragment
import com.ixviZa.amitresapplication.main.device.settings.SettingListActivity
import kotlinx.coroutines.launch

/**
 * Device settings screen. Applies camera settings to the screen and opens
 * the related dialogs or screens when a setting row is tapped.
 */
class SettingsActivity : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettings, DeviceManager.DeviceStateListener, DialogCallbackSettingList {
    lateinit var binding: ActivitySettingsBinding
    private var sn = ""
    /**
     * 1 means online. The default 0 is treated as offline.
     */
    private var online = 0

    private lateinit var settingTextCenterPowerMode: TextView
    /**
     * Forwarded as-is to `CardSDActivity`.
     */
    private var permission: Int = 1

    private fun setPowerMode(power: CameraPower) {
        // `settingTextCenterPowerMode` is only assigned here, so reading it before `setPowerMode`
        // runs throws for an uninitialized lateinit.
        settingTextCenterPowerMode = binding.SettingTextCenter14
        settingTextCenterPowerMode.visibility = View.VISIBLE
        // 获取低功耗模式  1 普通电量   0 低功耗模式
        settingTextCenterPowerMode.text = when (power.mode) {
            0 -> getString(R.string.energyConservation)
            else -> getString(R.string.normalElectricity)
        }
        binding.settingListView14.setOnClickListener { //低功耗设置
            // Low power comes first, at index 0, matching mode 0.
            val dialogData: MutableList<String> = ArrayList()
            dialogData.add(getString(R.string.energyConservation))//低功耗模式
            dialogData.add(getString(R.string.normalElectricity))// 普通电量模式
            this.showNetworkDialog("powerMode", dialogData)
        }
    }

    private fun setWifiSuYoI(value: CameraNet) {
        binding.SettingTextRight1.text = when {
            // Thresholds in dBm: -70 is weak, -55 is medium, and -40 (anything above -50) is
            // strong.
            value.strength <= -65 -> getString(R.string.WifiStrengthWeak)
            value.strength in -64..-50 -> getString(R.string.WifiStrengthMedium)
            else -> {
                getString(R.string.WifiStrengthStrong)
            }
        }
    }

    private fun setVideoRotate(video: CameraVideo) {
        val switch10 = binding.switch10
        // The checked state is set before the listener is attached, so loading the current value
        // does not send `setSysAttr` back to the device. `changeSwitch` is called directly because
        // no listener fires here.
        switch10.isChecked = video.rotate != 0
        changeSwitch(switch10, switch10.isChecked)
        switch10.setOnCheckedChangeListener { _, isChecked ->
            changeSwitch(switch10, isChecked)
            // `lifecycleScope` cancels the write if the activity is destroyed before it finishes.
            lifecycleScope.launch {
                // The device takes 1 or 0, while any non-zero `rotate` read from it counts as on.
                val ref = if (isChecked) 1 else 0
                val deviceRepository = DeviceRepository(applicationContext)
                deviceRepository.setSysAttr(this@SettingsActivity, sn, "video.rotate", ref)
            }

        }
    }

    private fun setOSDDateLocation(osd: CameraOSD) {
        binding.SettingTextRight12.text = when (osd.dateLocation) {
            0 -> getString(R.string.topLeft)
            1 -> getString(R.string.topCenter)
            2 -> getString(R.string.topRight)
            3 -> getString(R.string.bottomLeft)
            4 -> getString(R.string.bottomCenter)
            5 -> getString(R.string.bottomRight)
            else -> getString(R.string.notSetting)
        }
        binding.settingListView12.setOnClickListener {
            // 0 左上 1 上中 2 右上 3 左下 4 中下 5 右下
            val dialogBtnFragment = DialogSettingBtnFragment(this, this)
            // Entries must stay in code order 0 to 5, matching the `when` above, so a list index
            // equals its `dateLocation` code.
            val dialogData: MutableList<String> = ArrayList()
            dialogData.add(getString(R.string.topLeft))
            dialogData.add(getString(R.string.topCenter))
            dialogData.add(getString(R.string.topRight))
            dialogData.add(getString(R.string.bottomLeft))
            dialogData.add(getString(R.string.bottomCenter))
            dialogData.add(getString(R.string.bottomRight))
            // The dialog's preselected index comes from matching the shown label, not from
            // `osd.dateLocation`. With the not-set label, no branch runs and the dialog is shown
            // without `setDialogData`.
            when (binding.SettingTextRight12.text) {
                getString(R.string.topLeft) -> {
                    dialogBtnFragment.setDialogData(
                        "osdDateLocation",
                        getString(R.string.dateDisplayPosition),
                        dialogData, 0, sn, "defaultType"
                    )
                }
                getString(R.string.topCenter) -> {
                    dialogBtnFragment.setDialogData(
                        "osdDateLocation",
                        getString(R.string.dateDisplayPosition),
                        dialogData, 1, sn, "defaultType"
                    )
                }
                getString(R.string.topRight) -> {
                    dialogBtnFragment.setDialogData(
                        "osdDateLocation",
                        getString(R.string.dateDisplayPosition), dialogData, 2, sn, "defaultType"
                    )
                }
                getString(R.string.bottomLeft) -> {
                    dialogBtnFragment.setDialogData(
                        "osdDateLocation",
                        getString(R.string.dateDisplayPosition), dialogData, 3, sn, "defaultType"
                    )
                }
                getString(R.string.bottomCenter) -> {
                    dialogBtnFragment.setDialogData(
                        "osdDateLocation",
                        getString(R.string.dateDisplayPosition), dialogData, 4, sn, "defaultType"
                    )
                }
                getString(R.string.bottomRight) -> {
                    dialogBtnFragment.setDialogData(
                        "osdDateLocation",
                        getString(R.string.dateDisplayPosition), dialogData, 5, sn, "defaultType"
                    )
                }
            }
            dialogBtnFragment.show(supportFragmentManager, "dialogTag")
        }
    }

    private fun setBaseBatLevel(value: CameraBase) {
        // The shown level is one above the reported value, capped at 100. For example, 0 shows 1%,
        // 98 shows 99%, and both 99 and 100 show 100%.
        val value2: Int = when {
            value.batLevel <= 99 -> {
                value.batLevel + 1
            }
            else -> {
                100
            }
        }
        // When fully charged (2), only the full text is shown and the percentage is dropped.
        binding.SettingTextRight2.text = when (value.batCharge) {
            // 充电状态：1 充电中，2 已充满
            1 -> {
                getString(R.string.charging_text) + "${value2}%"
            }
            2 -> {
                getString(R.string.charging_max_text)
            }
            else -> {
                "${value2}%"
            }
        }
    }

    private fun setSDCard() {
        binding.settingListView19.setOnClickListener {
            GlobalFlags.setFlag2(true)
            val builder = Intent(this, CardSDActivity::class.java)
            builder.putExtra("sn", sn)
            builder.putExtra("permission", permission)
            startActivity(builder)
        }
    }

    private fun setWifiSet() {
        binding.settingListView3.setOnClickListener {
            val dialogData: MutableList<String> = ArrayList()
            //无线网络替换
            if(online == 1) {
                dialogData.add(getString(R.string.onlineChangeWifi))
            }
            dialogData.add(getString(R.string.offlineChangeWifi))
            this.showNetworkDialog(
                if (online ==1 ) "ReplacementNetwork" else "ReplacementNetworkOff",
                dialogData
            )
        }
    }

    private fun setOSDShowDate(osd: CameraOSD) {
        val switch11 = binding.switch11
        // Same order as the rotate switch: the state is set before the listener, so the initial
        // value is not written back.
        switch11.isChecked = osd.showDate != 0
        changeSwitch(switch11, switch11.isChecked)
        switch11.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                val ref = if (isChecked) 1 else 0
                val deviceRepository = DeviceRepository(applicationContext)
                deviceRepository.setSysAttr(this@SettingsActivity, sn, "OSD.showDate", ref)
            }
        }
    }

    private fun setYunSavePay(settingData: CameraDevInfoResponse) {
        // The row starts hidden, so its click listener has effect only while the row is visible.
        binding.settingListView5.visibility = View.GONE

        binding.settingListView5.setOnClickListener {   //云存储套餐
            toSettingListActivity(settingData, "payYunSave")
        }
    }

    /**
     * @desc   跳转设置列表页
     */
    private fun toSettingListActivity(settingData: CameraDevInfoResponse, type: String) {
        GlobalFlags.setFlag2(true)
        val i = Intent(this, SettingListActivity::class.java)
        i.putExtra("sn", sn)
        i.putExtra("type", type)
        // The response is passed as its `toString()` text, so the receiver gets a string, not the
        // object.
        i.putExtra("settingData", settingData.toString())
        startActivity(i)
    }

    private fun setResetDev() {
        binding.settingListView20.setOnClickListener {
            lifecycleScope.launch {
                resetDevice(this@SettingsActivity)
            }
        }
    }
}
