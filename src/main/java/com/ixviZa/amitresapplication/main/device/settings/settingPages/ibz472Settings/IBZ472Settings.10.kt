package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVoice
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.powerWorkDialog.DialogCallbackPowerWork
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityIbz472SettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.launch

class IBZ472Settings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettings, DeviceManager.DeviceStateListener, DialogCallbackSettingList,DialogCallbackPowerWork {

    // View binding
    lateinit var binding: ActivityIbz472SettingsBinding

    // UI and other attributes
    private lateinit var settingTextCenterVoiceLanguage: TextView
    /**
     * Only 1 counts as online; every other value takes the offline branches below.
     */
    private var online: Int = 0
    private var sysVer: String? = null
    private var mcuVer: String? = null
    var sn: String? = ""
    private var permission: Int = 1

    private fun setVoiceSetting(voice: CameraVoice) {
        // The arrow icon follows the panel: down when collapsed, up when expanded.
        binding.settingListView17.setOnClickListener {
            if (binding.expandableVoice.isExpanded) {
                binding.expandableVoice.collapse()
                binding.SettingTextRight17.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.baseline_keyboard_arrow_down_24
                    ), null
                )
            } else {
                binding.expandableVoice.expand()
                binding.SettingTextRight17.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.baseline_keyboard_arrow_up_24
                    ), null
                )
            }
        }
        settingTextCenterVoiceLanguage = binding.cameraSpeechSettingTextCenter
        // Only code 0 is shown as Chinese; every other value is shown as English.
        when (voice.language) {
            0 -> settingTextCenterVoiceLanguage.text = getString(R.string.Chinese)
            else -> settingTextCenterVoiceLanguage.text = getString(R.string.English)
        }
        binding.cameraSpeech.setOnClickListener {
            val languageValueData: MutableList<String> = ArrayList()
            // Chinese is listed first, in line with code 0 meaning Chinese above.
            languageValueData.add(getString(R.string.Chinese))
            languageValueData.add(getString(R.string.English))
            showNetworkDialog(
                "voiceLanguage",
                languageValueData
            )
        }
        binding.speechVolumeSettingTextCenter.text = "${voice.volume}%"
        // Requires voice.volume to be set.
        binding.seekBar.progress = voice.volume!!
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.speechVolumeSettingTextCenter.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // The volume goes to the device only when the thumb is released; onProgressChanged
            // just updates the label, so a drag sends one value, not one per step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Read before launching so the coroutine uses the value at release time.
                val progress = seekBar.progress
                lifecycleScope.launch {
                    onVoiceStopTracking(
                        this@IBZ472Settings,
                        volume = progress
                    )
                }
            }
        })
    }

    private fun setSystemAll(settingData: CameraDevInfoResponse) {
        val inflater: LayoutInflater = LayoutInflater.from(this)
        inflater.inflate(R.layout.setting_list_text_new, null)
        // Update hints appear only when the device is online, awake (status 1) and permission is
        // 0; otherwise the header falls back to the device-info label.
        if (online == 1 && settingData.base.status == 1) {
            if(permission == 0) {
                when (GlobalFlags.updateType) {
                    "sysUpdate" -> {
                        binding.updateContext18.visibility = View.VISIBLE
                    }
                    "mcuUpdate" -> {
                        binding.updateContext18.visibility = View.VISIBLE
                    }
                    "bothUpdate" -> {
                        binding.updateContext18.visibility = View.VISIBLE
                    }
                    "noneUpdate" -> {
                        binding.SettingTextCenter18.text = getString(R.string.none_updata)
                    }
                }
            }
        }else {
            binding.SettingText18.text = getString(R.string.devInfo)
        }
        // Same toggle as the voice panel: the arrow points up while the panel is expanded.
        binding.settingListView18.setOnClickListener {
            if (binding.expandableSystemAll.isExpanded) {
                binding.expandableSystemAll.collapse()
                binding.SettingTextRight18.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.baseline_keyboard_arrow_down_24
                    ), null
                )
            } else {
                binding.expandableSystemAll.expand()
                binding.SettingTextRight18.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.baseline_keyboard_arrow_up_24
                    ), null
                )
            }
        }
        // 设备状态  0-休眠中，1-唤醒中
        if (online == 1) {
            // Status 0 is sleeping and 1 is awake; any other value leaves the previous text in
            // place.
            when (settingData.base.status) {
                0 -> binding.devStatusRightText.text = getString(R.string.dormancy)
                1 -> binding.devStatusRightText.text = getString(R.string.rouse)
            }
        } else {
            binding.devStatusRightText.text = getString(R.string.offline)
        }
        /** 设备型号 */
        if (online == 1) {
            binding.devTypeRightText.text = settingData.base.model
        }
        /** ICCID */
        if (online == 1 && settingData.net.iccid != null) {
            binding.ICCIDRightText.text = settingData.net.iccid
        }
        /** 设备序列号 */
        if (online == 1) {
            binding.devSNRightText.text = settingData.base.sn
        } else {
            // Offline there is no fresh data, so the serial number held by this screen is shown
            // instead.
            binding.devSNRightText.text = sn
        }
        /** 系统版本 */
        if (online == 1) {
            binding.systemVersionRightText.text = settingData.base.sysVer
            // Kept so a later refresh while offline can still show the last known version; it
            // stays null until one online refresh has happened.
            sysVer = settingData.base.sysVer
        } else {
            binding.systemVersionRightText.text = sysVer
        }
        /** MCU版本 */
        if (online == 1) {
            binding.MCUVersionRightText.text = settingData.base.mcuVer
            // Same caching as sysVer, for the MCU version.
            mcuVer = settingData.base.mcuVer
        } else {
            binding.MCUVersionRightText.text = mcuVer
        }
        /** 权限检查 */
        if (permission != 1) {
            if (GlobalFlags.updateType != "noneUpdate") {
                binding.firmwareUpgrade.visibility = View.VISIBLE
                when (GlobalFlags.updateType) {
                    "sysUpdate" -> {
                        binding.firmwareUpgradeSettingTextCenter.text =
                            getString(R.string.has_new_version)
                    }
                    "mcuUpdate" -> {
                        binding.firmwareUpgradeSettingTextCenter.text =
                            getString(R.string.has_new_version)
                    }
                    "bothUpdate" -> {
                        binding.firmwareUpgradeSettingTextCenter.text =
                            getString(R.string.has_new_version)
                    }
                    "noneUpdate" -> {
                        binding.firmwareUpgradeSettingTextCenter.text =
                            getString(R.string.none_updata)
                    }
                }
                binding.firmwareUpgrade.setOnClickListener {
                    startUpdate()
                }
            }else if (GlobalFlags.updateType == "noneUpdate") {
                binding.firmwareUpgradeSettingTextCenter.visibility = View.VISIBLE
                binding.firmwareUpgradeSettingTextCenter.text = getString(R.string.none_updata)
                binding.firmwareUpgradeSettingTextCenter.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black
                    )
                )
            } else {
                binding.firmwareUpgradeSettingTextCenter.visibility = View.GONE
            }
            // Runs after the row may have been made visible above, so an offline or sleeping
            // device never shows the upgrade entry, even when an update is pending.
            if (online != 1 || settingData.base.status != 1 ) {
                binding.firmwareUpgrade.visibility = View.GONE
            }
        }
    }

}
