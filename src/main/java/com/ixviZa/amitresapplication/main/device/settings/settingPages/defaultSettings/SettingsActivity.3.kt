package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraRecord
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivitySettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.otherSetting.OthersSetting
import kotlinx.coroutines.launch

class SettingsActivity : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback, DialogCallbackSettings,
    DeviceManager.DeviceStateListener, DialogCallbackSettingList {

    internal lateinit var binding: ActivitySettingsBinding
    private var permission: Int = 1

    private var devName: String = ""

    private var model: String = ""

    private var mcuVer: String? = null

    private var sysVer: String? = null

    private var online: Int = 0

    internal var sn: String = ""

    private var sign: String? = null

    internal var screenFlipState = false

    /**
     * 离线状态：隐藏在线设置项，只显示基础信息
     */
    private fun getDevInfo() {
        // Views are hidden before any entry is re-shown below, so only the permission-allowed
        // offline entries stay visible.
        binding.firmwareUpgrade.visibility = View.GONE
        binding.WLAN.visibility = View.GONE
        binding.cameraIP.visibility = View.GONE
        binding.networkGateway.visibility = View.GONE
        binding.networkMask.visibility = View.GONE
        binding.wirelessMAC.visibility = View.GONE
        binding.settingListView19.visibility = View.GONE
        binding.settingListView20.visibility = View.GONE
        binding.settingListView21.visibility = View.GONE
        binding.expandableVoice.visibility = View.GONE
        binding.settingListView17.visibility = View.GONE
        binding.expandableLight.visibility = View.GONE
        binding.settingListView16.visibility = View.GONE
        binding.expandableAlarm.visibility = View.GONE
        binding.settingListView15.visibility = View.GONE
        binding.settingListView14.visibility = View.GONE
        binding.line4.visibility = View.GONE
        binding.expandableLayoutMosaic.visibility = View.GONE
        binding.settingListView13.visibility = View.GONE
        binding.settingListView12.visibility = View.GONE
        binding.settingListView11.visibility = View.GONE
        binding.settingListView10.visibility = View.GONE
        binding.line3.visibility = View.GONE
        binding.settingListView9.visibility = View.GONE
        binding.settingListView8.visibility = View.GONE
        binding.line2.visibility = View.GONE
        binding.expandableLayout01.visibility = View.GONE
        binding.settingListView5.visibility = View.GONE
        binding.settingListView2.visibility = View.GONE
        binding.settingListView1.visibility = View.GONE
        binding.devType.visibility = View.GONE
        if (permission != 1) {
            setWifiSet()
        }
        setOSDMessige()
        if (permission == 0) {
            setShareDev()
            setDevName()
            setMigrantFamily()
        }
        // Removes entries reserved for permission 0, which both the online and offline paths may
        // have left visible.
        if (permission != 0) {
            binding.settingListView6.visibility = View.GONE
            binding.settingListView4.visibility = View.GONE
            binding.imageView13.visibility = View.GONE
        }
        binding.settingListView18.setOnClickListener {
            if (binding.expandableSystemAll.isExpanded) {
                binding.expandableSystemAll.collapse()
                binding.SettingTextRight18.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(this, R.drawable.baseline_keyboard_arrow_up_24), null
                )
            } else {
                binding.expandableSystemAll.expand()
                binding.SettingTextRight18.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(this, R.drawable.baseline_keyboard_arrow_up_24), null
                )
            }
        }
        // Offline labels come from the cached fields, so they stay empty until a response has
        // filled them.
        binding.devStatusRightText.text = getString(R.string.offline)
        binding.devTypeRightText.text = model
        binding.devSNRightText.text = sn
        binding.systemVersionRightText.text = sysVer
        binding.MCUVersionRightText.text = mcuVer
    }

    /**
     * Binds a device-info response. An online value of 1 reveals the full settings; any other
     * value shows only name, Wi-Fi, sharing and OSD entries. Loading is dismissed at the end of
     * either branch.
     */
    internal fun settingBindingData(settingData: CameraDevInfoResponse) {
        getVersion(settingData)
        // Only a rotate value of exactly 1 counts as flipped; 0 or any other value reads as not
        // flipped.
        screenFlipState = settingData.video.rotate == 1

        // Permission 0 gets every entry, including rename, sharing and the family entry.
        // Permission 1 gets none of the editable device settings. Any other value gets those
        // settings but not the permission-0 entries.
        if (this.online == 1) {
            setDevName()
            if (settingData.net.strength != null) {
                setWifiSuYoI(settingData.net)
            }
            if (permission == 0) {
                setMigrantFamily()
            }
            if (permission != 1) {
                setWifiSet()
            }
            setBaseBatLevel(settingData.base)
            if (permission != 1) {
                setYunSavePay(settingData)
            }
            if (permission == 0) {
                setShareDev()
            }
            setOSDMessige()
            if (permission != 0) {
                binding.settingListView6.visibility = View.GONE
                binding.settingListView4.visibility = View.GONE
                binding.imageView13.visibility = View.GONE
            }
            if (permission != 1 && settingData.motion != null) {
                setOSDAllSetting(settingData)
            }
            if (permission != 1 && settingData.record != null) {
                settingData.record?.let { setRecordEnable(it) }
            }
            if (permission != 1 && settingData.video != null) {
                settingData.video?.let { setVideoRotate(it) }
            }
            if (permission != 1 && settingData.osd != null) {
                settingData.osd?.let { setOSDShowDate(it) }
            }
            if (permission != 1 && settingData.osd != null) {
                settingData.osd?.let { setOSDDateLocation(it) }
            }
            if (permission != 1 && settingData.mosaic != null) {
                settingData.mosaic?.let { setMosaicEnable(it) }
            }
            if (permission != 1 && settingData.power != null) {
                settingData.power?.let { setPowerMode(it) }
            }
            if (permission != 1) {
                setAlarmSetting(settingData)
            }
            if (permission != 1) {
                othersSetting()
            }
            if (permission != 1 && settingData.light != null) {
                settingData.light?.let { setLightSetting(it) }
            }
            if (permission != 1 && settingData.voice != null) {
                settingData.voice?.let { setVoiceSetting(it) }
            }
            if (settingData.sd != null && permission != 1) {
                setSDCard()
            }
            // The reset entry appears only while base.status is 1.
            if (permission != 1 && settingData.base.status == 1) {
                setResetDev()
            }
            if (permission != 1) {
                setReLoad()
            }
        } else {
            setDevName()

            if (settingData.base != null) {
                // Versions are cached here so the offline screen can still show them.
                this.mcuVer = settingData.base.mcuVer
            }
            if (settingData.base != null) {
                this.sysVer = settingData.base.sysVer
            }
            if (permission != 1) {
                setWifiSet()
            }
            if (permission == 0) {
                setShareDev()
            }
            setOSDMessige()
        }
        // A sign of "PushUp" starts the update only after all entries are bound for this response.
        if (sign == "PushUp") {
            startUpdate()
        }
        hindLoading()
    }

    /**
     * 其他设置
     */
    private fun othersSetting() {
        binding.otherSettings.visibility = View.VISIBLE
        binding.otherSettings.setOnClickListener {
            // The serial number is the only extra passed on, under the key "sn".
            val intent = Intent(this, OthersSetting::class.java).apply {
                putExtra("sn", sn)
            }
            startActivity(intent)
        }
    }

    /**
     * 设备名称
     */
    private fun setDevName() {
        // For any permission other than 0, the name row gets no click listener and the name cannot
        // be edited.
        if (permission == 0) {
            binding.constraintLayout7.setOnClickListener {
                ActivityInputDialogFragment(this, this).apply {
                    // The "changeDevName" tag identifies this input when the dialog calls back,
                    // and the field is prefilled with the current name.
                    setDialogData(getString(R.string.xml_setting_title1), "changeDevName", devName)
                }.showDialog()
            }
        }
    }

    /**
     *   录制文件开关
     */

    private fun setRecordEnable(record: CameraRecord) {
        var state = 0
        // Any nonzero enable value shows the switch as on. The switch is set before the listener
        // is attached, so this initial state does not trigger the change handler.
        binding.switch9.isChecked = record.enable != 0
        // Styles the switch to match its starting state, because the listener only restyles it on
        // later changes.
        changeSwitch(binding.switch9, binding.switch9.isChecked)
        binding.switch9.setOnCheckedChangeListener { _, isChecked ->
            changeSwitch(binding.switch9, isChecked)
            // Maps the switch back to 1 or 0, never keeping any other nonzero value read from the
            // device.
            state = if (isChecked) 1 else 0
            lifecycleScope.launch {
                record.enable = state
            }
        }
    }
}
