package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraNet
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.launch

class MoreScreenSettings : AppCompatActivity(),
    ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettingList, DialogCallbackSettings {

    private lateinit var binding: ActivityMoreScreenSettingsBinding

    private lateinit var device: Device
    private lateinit var sn: String


    //按开关状态设置轨道颜色
    private fun changeSwitch(compat: SwitchCompat, isChecked: Boolean) {

        // The track tint follows the checked state, and callers pass the new state on every
        // toggle.
        if (isChecked) {
            compat.trackTintList =
                ContextCompat.getColorStateList(this@MoreScreenSettings, R.color.switch_open)
        } else {
            compat.trackTintList =
                ContextCompat.getColorStateList(this@MoreScreenSettings, R.color.dev_color)
        }


    }

    //网络获取设备版本
    @SuppressLint("SetTextI18n")
    private fun getVersion(settingData: CameraDevInfoResponse) {
        //更新操作
        lifecycleScope.launch {
            // The request runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed and no views are touched afterwards.
            val devFwInfoResponse =
                ApiTools.deviceFwInfo(
                    this@MoreScreenSettings,
                    sn
                )
            //设置更新逻辑
            if (null == devFwInfoResponse) {
                // With no response, no update is offered. When the response carries an error,
                // updateType is left at whatever value it already held.
                GlobalFlags.updateType = "noneUpdate"
                binding.SettingTextCenter18.text = getString(R.string.none_updata)
            }
            // The result starts from "noneUpdate" on each successful response, so a flag left over
            // from an earlier device or check cannot leak into this one.
            if (null != devFwInfoResponse && null == devFwInfoResponse.error) {
                GlobalFlags.updateType = "noneUpdate"
                // A missing or empty latest version never counts as an update, whatever
                // comparePriority would say.
                if (null != devFwInfoResponse.sysFwVer && "" != devFwInfoResponse.sysFwVer &&
                    CacheTools.comparePriority(
                        settingData.base.sysVer,
                        devFwInfoResponse.sysFwVer
                    )
                ) {
                    GlobalFlags.updateType = "sysUpdate"
                }
                if (null != devFwInfoResponse.mcuFwVer && "" != devFwInfoResponse.mcuFwVer &&
                    CacheTools.comparePriority(
                        settingData.base.mcuVer,
                        devFwInfoResponse.mcuFwVer
                    )
                ) {
                    // The system check runs first, so an MCU update found after a system update
                    // becomes "bothUpdate" and an MCU update alone becomes "mcuUpdate".
                    if (GlobalFlags.updateType == "noneUpdate") GlobalFlags.updateType = "mcuUpdate"
                    else GlobalFlags.updateType = "bothUpdate"
                }
                // setSystemAll runs on every path only after updateType is settled, because it
                // builds both the update hint and the upgrade row from that flag.
                setSystemAll(settingData)
            } else {
                setSystemAll(settingData)
            }

        }


    }


    //输入弹窗回调
    override fun onScanResult(s: String, type: String) {
        TODO("Not yet implemented")
    }

    override fun onDialogPermission(s: String, type: String) {
        TODO("Not yet implemented")
    }

    //设置wifi信号强度文字
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setWifiSuYoI(value: CameraNet) {
        // Thresholds on strength: -70 and -65 give Weak, -60 and -50 give Medium, -49 gives
        // Strong. The ranges do not overlap, so exactly one text is set.
        if (value.strength <= -65)
            binding.SettingTextRight1.text = getString(R.string.WifiStrengthWeak)
        if (value.strength > -65 && value.strength <= -50)
            binding.SettingTextRight1.text = getString(R.string.WifiStrengthMedium)
        if (value.strength > -50)
            binding.SettingTextRight1.text = getString(R.string.WifiStrengthStrong)

    }

    //系统版本 设置条目
    @SuppressLint("SetTextI18n", "CheckResult", "NotifyDataSetChanged",
        "UseCompatLoadingForDrawables"
    )
    /**
     * Fills the system-version section from settingData and GlobalFlags.updateType, and is meant
     * to be called after updateType is computed.
     */
    private fun setSystemAll(
        settingData: CameraDevInfoResponse,
    ) {
        val view1: View =
            LayoutInflater.from(this@MoreScreenSettings)
                .inflate(R.layout.setting_list_text_new, null)

        //创建更新按钮提示
        if (device.online == 1 && settingData.base.status == 1) {
            if (device.permission == 0) {
                when (GlobalFlags.updateType) {
                    "bothUpdate" -> {
                        binding.updateContext18
                            .visibility = View.VISIBLE
                    }
                    "sysUpdate" -> {
                        binding.updateContext18
                            .visibility = View.VISIBLE
                    }
                    "mcuUpdate" -> {
                        binding.updateContext18
                            .visibility = View.VISIBLE
                    }
                    "noneUpdate" -> {
                        binding.SettingTextCenter18.text =
                            getString(R.string.none_updata)
                    }
                }
            }
        } else {
            // Without an online device in base status 1, the section title shows device info
            // instead of an update hint.
            binding.SettingText18.text = getString(R.string.devInfo)
        }
        //展开折叠按钮
        binding.settingListView18.setOnClickListener {
            // The arrow icon is swapped with each expand or collapse, so it always matches the
            // panel's state.
            if (binding.expandableSystemAll.isExpanded) {
                binding.expandableSystemAll.collapse()
                binding.SettingTextRight18.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        this@MoreScreenSettings,
                        R.drawable.baseline_keyboard_arrow_down_24
                    ),
                    null
                )

            } else {
                binding.expandableSystemAll.expand()
                binding.SettingTextRight18.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        this@MoreScreenSettings,
                        R.drawable.baseline_keyboard_arrow_up_24
                    ),
                    null
                )
            }
        }

        /**设备型号，设备sn，mcu版本号和系统版本号*/

        //设备如果在线 就使用设备的版本信息
        if (device.online == 1) {
            binding.devTypeRightText.text =
                settingData.base.model
            binding.devSNRightText.text = settingData.base.sn
            binding.systemVersionRightText.text =
                settingData.base.sysVer
            device.sysVer = settingData.base.sysVer
            binding.MCUVersionRightText.text =
                settingData.base.mcuVer
            device.mcuVer = settingData.base.mcuVer
        } else {
            binding.devSNRightText.text = sn
            binding.MCUVersionRightText.text = device.mcuVer
            binding.systemVersionRightText.text = device.sysVer
        }


        //创建固件升级按钮
        if (device.permission != 1) {
            if (GlobalFlags.updateType != "noneUpdate") {
                binding.firmwareUpgrade.visibility = View.VISIBLE

                when (GlobalFlags.updateType) {
                    "bothUpdate" -> {
                        binding
                            .firmwareUpgradeSettingTextCenter.text =
                            getString(R.string.has_new_version)
                    }
                    "sysUpdate" -> {

                        binding
                            .firmwareUpgradeSettingTextCenter.text =
                            getString(R.string.has_new_version)
                    }
                    "mcuUpdate" -> {
                        binding
                            .firmwareUpgradeSettingTextCenter.text =
                            getString(R.string.has_new_version)
                    }
                    "noneUpdate" -> {
                        binding
                            .firmwareUpgradeSettingTextCenter.text =
                            getString(R.string.none_updata)
                    }
                }
                binding
                    .firmwareUpgrade.setOnClickListener {
                        //实质升级事件

                        startUpdate()
                    }

            } else {

                binding
                    .firmwareUpgradeSettingTextCenter.visibility = View.VISIBLE
                binding
                    .firmwareUpgradeSettingTextCenter.text =
                    getString(R.string.none_updata)
                binding
                    .firmwareUpgradeSettingTextCenter.setTextColor(
                        ContextCompat.getColor(
                            this@MoreScreenSettings,
                            R.color.black
                        )
                    )
            }
            //未检测到设备或者设备离线,则直接隐藏升级条目
            if (device.online != 1 || !(settingData.base.status != null && settingData.base.status == 1)) {
                binding
                    .firmwareUpgrade.visibility = View.GONE
            }
        }

    }


}
