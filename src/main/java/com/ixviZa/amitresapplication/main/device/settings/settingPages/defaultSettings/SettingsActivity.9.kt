package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMosaic
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivitySettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.MosaicActivity
import kotlinx.coroutines.launch

class SettingsActivity : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettings, DeviceManager.DeviceStateListener,
    DialogCallbackSettingList {

    private lateinit var binding: ActivitySettingsBinding

    private var sysVer: String? = null
    private var mcuVer: String? = null

    private var devInfo: CameraDevInfoResponse? = null
    private var device: Device? = null

    /**
     * Only the value 1 is treated as online. Every other value takes the offline branches.
     */
    private var online = 0  //是否联网
    private var permission = 1  // 表示没有任何权限

    // 屏幕翻转标志
    var screenFlipState: Boolean = false
    private val REQUEST_CODE = 0
    private var sn = ""

    //在线离线用的UI
    @SuppressLint("ClickableViewAccessibility")
    private fun setSystemAll(settingData: CameraDevInfoResponse) {
        LayoutInflater.from(this).inflate(R.layout.setting_list_text_new, null)
        // The update hint in the system row appears only when online, the device status is 1 and
        // permission is 0.
        if (online == 1 && settingData.base.status == 1) {
            if (permission == 0) {
                when(GlobalFlags.updateType){
                    "bothUpdate"  -> binding.updateContext18.visibility = View.VISIBLE
                    "sysUpdate" -> binding.updateContext18.visibility = View.VISIBLE
                    "mcuUpdate" -> binding.updateContext18.visibility = View.VISIBLE
                    "noneUpdate" ->  binding.SettingTextCenter18.text = getString(R.string.none_updata)
                }

            }
        } else {
            binding.SettingText18.text = getString(R.string.devInfo)

        }

        // The arrow tracks the panel: it points down when collapsed and up when expanded.
        binding.settingListView18.setOnClickListener{
            if (binding.expandableSystemAll.isExpanded) {
                binding.expandableSystemAll.collapse()
                binding.SettingTextRight18.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(this@SettingsActivity, R.drawable.baseline_keyboard_arrow_down_24),
                    null
                )
            } else {
                binding.expandableSystemAll.expand()
                binding.SettingTextRight18.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(this@SettingsActivity, R.drawable.baseline_keyboard_arrow_up_24),
                    null
                )
            }
        }


        if (online == 1) {
            when (settingData.base.status) {
                // Status values other than 0 and 1 leave the previous label in place.
                0 -> binding.devStatusRightText.text = getString(R.string.dormancy)
                1 -> binding.devStatusRightText.text = getString(R.string.rouse)
            }
            binding.WLANRightText.text = settingData.net.wlan
            binding.cameraIPRightText.text = settingData.net.ip
            binding.networkGatewayRightText.text = settingData.net.gw
            binding.networkMaskRightText.text = settingData.net.mask
            binding.wirelessMACRightText.text = settingData.net.mac

        } else {
            binding.devStatusRightText.text = getString(R.string.offline)
        }
        // Offline, the model label keeps whatever text it already had.
        if (online == 1) {
            binding.devTypeRightText.text = settingData.base.model
        }
        if (online == 1) {
            binding.devSNRightText.text = settingData.base.sn
        } else {
            // Offline, the serial shown is the sn field rather than the response.
            binding.devSNRightText.text = sn
        }
        // Versions are cached while online so an offline refresh in the same activity still shows
        // the last known values. They stay null if the device was never online here.
        if (online == 1) {
            binding.systemVersionRightText.text = settingData.base.sysVer
            sysVer = settingData.base.sysVer
        } else {
            binding.systemVersionRightText.text = sysVer
        }
        if (online == 1) {
            binding.MCUVersionRightText.text = settingData.base.mcuVer
            mcuVer = settingData.base.mcuVer
        } else {
            binding.MCUVersionRightText.text = mcuVer
        }
        // Permission 1 means no permission at all, so the upgrade section is left untouched in
        // that case.
        if (permission != 1) {
            if (GlobalFlags.updateType != "noneUpdate") {
                binding.firmwareUpgrade.visibility = View.VISIBLE
                when (GlobalFlags.updateType) {
                    "bothUpdate" -> binding.firmwareUpgradeSettingTextCenter.text =
                        getString(R.string.has_new_version)

                    "sysUpdate" -> binding.firmwareUpgradeSettingTextCenter.text =
                        getString(R.string.has_new_version)

                    "mcuUpdate" -> binding.firmwareUpgradeSettingTextCenter.text =
                        getString(R.string.has_new_version)

                    "noneUpdate" -> binding.firmwareUpgradeSettingTextCenter.text =
                        getString(R.string.none_updata)
                }

                binding.firmwareUpgrade.setOnClickListener {
                    startUpdate()
                }
            } else if (GlobalFlags.updateType == "noneUpdate") {
                binding.firmwareUpgradeSettingTextCenter.visibility = View.VISIBLE
                binding.firmwareUpgradeSettingTextCenter.text = getString(R.string.none_updata)
                binding.firmwareUpgradeSettingTextCenter.setTextColor(
                    ContextCompat.getColor(this@SettingsActivity, R.color.black)
                )
            } else {
                binding.firmwareUpgradeSettingTextCenter.visibility = View.GONE
            }

            if (online == 1) {
                when (settingData.base.status) {
                    0 -> binding.firmwareUpgrade.visibility = View.GONE
                    // Returning here leaves the upgrade entry shown; it stays visible only when
                    // online, the device status is 1 and the update type is not "noneUpdate".
                    // Every other case hides it.
                    1 -> return
                    else -> binding.firmwareUpgrade.visibility = View.GONE
                }
            } else {
                binding.firmwareUpgrade.visibility = View.GONE
            }
        }

    }

    private fun startUpdate() {
        lifecycleScope.launch {
            // With no device loaded, the update request is dropped without feedback.
            val device = this@SettingsActivity.device ?: return@launch
            // Firmware update is refused below 20 percent battery: 19 is blocked, 20 is allowed.
            if (device.battery < 20) {
                IOTApplication.showDialog(
                    this@SettingsActivity,
                    R.string.update_fail,
                    R.string.update_power_error,
                    android.R.string.ok,
                    { _, _ ->
                    },
                    null,
                    null,
                    Color.BLACK,
                    Color.BLACK
                )

                return@launch
            }
            // The request is sent only when the confirmation returns true.
            if (IOTApplication.showAlertExt(
                    this@SettingsActivity,
                    getString(R.string.cardSDFragment1),
                    getString(R.string.firmwareUpgrade_warn)
                )
            ) {
                // 前去固件升级
                reqNewDevSysAndMCU()
            }
        }
    }

    // 画面遮挡部分
    private fun setMosaicEnable(mosaic: CameraMosaic) {
        val switch = binding.switch13
        // Any non-zero enable value counts as on. The state is set before this call attaches its
        // listener, so the initial value does not go through the toggle path below.
        switch.isChecked = mosaic.enable != 0
        changeSwitch(switch, switch.isChecked)

        // 画面遮挡点击
        binding.mosaicSetting.setOnClickListener {
            GlobalFlags.setFlag2(true)
            val intent = Intent(this@SettingsActivity, MosaicActivity::class.java)
            intent.putExtra("screenFlipState", this@SettingsActivity.screenFlipState)
            intent.putExtra("sn", sn)
            intent.putExtra("mosaicEnable", mosaic.enable)
            intent.putExtra("mosaicHeightPer", mosaic.heightPer)
            intent.putExtra("mosaicWidthPer", mosaic.widthPer)
            intent.putExtra("mosaicYPer", mosaic.yPer)
            intent.putExtra("mosaicXPer", mosaic.xPer)
            // The extra keys carry the current mask rectangle as percentages and the enable flag.
            // They must match the keys the mosaic screen reads.
            this@SettingsActivity.startActivityForResult(intent, REQUEST_CODE)
        }


        val shouldBeVisible = switch.isChecked // 根据开关状态设置可见性
        if (shouldBeVisible) {
            binding.expandableLayoutMosaic.expand()
        }

        // 遮挡的开关
        switch.setOnCheckedChangeListener { _, isChecked ->
            val isValidOption = if (isChecked) 1 else 0

            if (isChecked) {
                binding.expandableLayoutMosaic.expand()
            } else {
                binding.expandableLayoutMosaic.collapse()
            }
            lifecycleScope.launch {
                changeSwitch(switch, isChecked)
                // The click listener above captures this same mosaic object, so opening the mosaic
                // screen afterwards passes the updated flag. This only changes the local object.
                mosaic.enable = isValidOption
            }
        }

    }

}
