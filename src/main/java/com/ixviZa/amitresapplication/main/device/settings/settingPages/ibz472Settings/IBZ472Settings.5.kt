package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.content.Intent
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraBase
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraNet
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraOSD
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraRecord
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVideo
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.powerWorkDialog.DialogCallbackPowerWork
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityIbz472SettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.CardSDActivity
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.DialogSettingBtnFragment
import kotlinx.coroutines.launch

/**
 * Settings screen of the IBZ472 device.
 */
class IBZ472Settings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback, DialogCallbackSettings,
    DeviceManager.DeviceStateListener, DialogCallbackSettingList, DialogCallbackPowerWork {
    lateinit var binding: ActivityIbz472SettingsBinding
    var device: Device? = null
    var sn: String = ""
    private var devName:String = ""
    private var permission : Int = 1

    //調整設定內容
    //更新
    private fun startUpdate() {
        lifecycleScope.launch {
            // With no device loaded, the coroutine ends without any message.
            val device = this@IBZ472Settings.device ?: return@launch
            // Firmware update is refused below 20% battery. The error dialog has only an OK
            // button, with an empty handler.
            if (device.battery < 20) {
                IOTApplication.showDialog(
                    this@IBZ472Settings,
                    R.string.update_fail,
                    R.string.update_power_error,
                    android.R.string.ok,
                    { _, _ -> },
                    null,
                    null,
                    Color.BLACK,
                    Color.BLACK
                )
                return@launch
            }
            // The update request is sent only when the confirmation returns true.
            if (IOTApplication.showAlertExt(this@IBZ472Settings, getString(R.string.cardSDFragment1), getString(R.string.firmwareUpgrade_warn)))
                reqNewDevSysAndMCU()
        }
    }

    //設備名稱
    private fun setDevName(){
        // Only permission 0 gets a rename handler. With the default of 1, tapping the row does
        // nothing.
        if(permission == 0){
                binding.constraintLayout7.setOnClickListener {
                    val dialog = ActivityInputDialogFragment(this,this)
                    // The "changeDevName" key identifies this input in the dialog callback, and
                    // the current name is prefilled.
                    dialog.setDialogData(getString(R.string.xml_setting_title1),"changeDevName",devName)
                    dialog.showDialog()
                }
            }
    }

    private fun setRecordEnable(record: CameraRecord) {
        var switch : Int

        // 初始顯示開關狀態
        binding.switch9.isChecked = record.enable != 0

        changeSwitch(binding.switch9, binding.switch9.isChecked)
        binding.switch9.setOnCheckedChangeListener { _, isChecked ->
            changeSwitch(binding.switch9, isChecked)
            switch = if(isChecked) 1 else 0
            lifecycleScope.launch {
                record.enable = switch
            }
        }
    }

    private fun setWifiSuYoI(value : CameraNet){
        if(value.strength!! <= 16) {
            binding.SettingTextRight1.text = getString(R.string.WifiStrengthNone)
        }
        // Bands: up to 16 is none, 17 to 19 weak, 20 to 25 medium, 26 to 31 strong. A reading of
        // 99 shows unknown, and any other value leaves the previous text in place. A null strength
        // throws.
        if(17 <= value.strength!! && value.strength!! < 20) {
            binding.SettingTextRight1.text = getString(R.string.WifiStrengthWeak)
        }
        if(20 <= value.strength!! && value.strength!!< 26) {
            binding.SettingTextRight1.text = getString(R.string.WifiStrengthMedium)
        }
        if(26 <= value.strength!!&& value.strength!!< 32) {
            binding.SettingTextRight1.text = getString(R.string.WifiStrengthStrong)
        }
        if(value.strength == 99){
            binding.SettingTextRight1.text = getString(R.string.unknown)
        }
    }

    private fun setVideoRotate(video:CameraVideo) {
        var rotateValue: Int // 動態開/關切換
        val switch10 = binding.switch10
        // 初始顯示開關狀態
        switch10.isChecked = video.rotate != 0
        changeSwitch(switch10, switch10.isChecked)
        switch10.setOnCheckedChangeListener { _, isChecked ->
            rotateValue = if (isChecked) 1 else 0
            changeSwitch(switch10, isChecked)
            lifecycleScope.launch {
                video.rotate = rotateValue
            }
        }
    }

    private fun setOSDDateLocation(osd:CameraOSD){
        binding.SettingTextRight12.text =
            when (osd.dateLocation) {
            0-> getString(R.string.topLeft)
            1-> getString(R.string.topCenter)
            2-> getString(R.string.topRight)
            3-> getString(R.string.bottomLeft)
            4-> getString(R.string.bottomCenter)
            5-> getString(R.string.bottomRight)
            else-> getString(R.string.notSetting)
        }
        binding.settingListView12.setOnClickListener {
            val dialog = DialogSettingBtnFragment(this, this)
            val sList = mutableListOf<String>()
            sList.add(getString(R.string.topLeft))
            sList.add(getString(R.string.topCenter))
            sList.add(getString(R.string.topRight))
            sList.add(getString(R.string.bottomLeft))
            sList.add(getString(R.string.bottomCenter))
            sList.add(getString(R.string.bottomRight))
            // The preselected index comes from matching the current label against sList, so the
            // order of sList must stay aligned with the 0 to 5 dateLocation codes. When the label
            // is notSetting, no branch runs and the dialog opens without setDialogData.
            when (binding.SettingTextRight12.text) {
                getString(R.string.topLeft) -> dialog.setDialogData(
                    "osdDateLocation",
                    getString(R.string.dateDisplayPosition),
                    sList,
                    0,
                    sn,
                    "defaultType"
                )

                getString(R.string.topCenter) -> dialog.setDialogData(
                    "osdDateLocation",
                    getString(R.string.dateDisplayPosition),
                    sList,
                    1,
                    sn,
                    "defaultType"
                )

                getString(R.string.topRight) -> dialog.setDialogData(
                    "osdDateLocation",
                    getString(R.string.dateDisplayPosition),
                    sList,
                    2,
                    sn,
                    "defaultType"
                )

                getString(R.string.bottomLeft) -> dialog.setDialogData(
                    "osdDateLocation",
                    getString(R.string.dateDisplayPosition),
                    sList,
                    3,
                    sn,
                    "defaultType"
                )

                getString(R.string.bottomCenter) -> dialog.setDialogData(
                    "osdDateLocation",
                    getString(R.string.dateDisplayPosition),
                    sList,
                    4,
                    sn,
                    "defaultType"
                )

                getString(R.string.bottomRight) -> dialog.setDialogData(
                    "osdDateLocation",
                    getString(R.string.dateDisplayPosition),
                    sList,
                    5,
                    sn,
                    "defaultType"
                )
            }
            dialog.show(supportFragmentManager, "dialogTag")
        }
    }

    private fun setBaseBatLevel(base : CameraBase){
        var i = base.batLevel!!
        // The displayed level is one more than the reported value, capped at 100. For example, 45
        // shows as 46% and 120 shows as 100%. A null batLevel throws.
        if (i <= 99) {i += 1} else {i = 100}
        // A batCharge of 1 shows the charging text with the percentage, 2 shows only the
        // full-charge text, and any other value shows the bare percentage.
        if (base.batCharge == 1) {
            binding.SettingTextRight2.text = getString(R.string.charging_text) + i + "%"
        } else if (base.batCharge == 2) {
            binding.SettingTextRight2.text = getString(R.string.charging_max_text)
        } else
            binding.SettingTextRight2.text = "$i%"
    }

    private fun setSDCard(){
        binding.settingListView19.setOnClickListener {
            // The flag is set before CardSDActivity starts, and the activity receives the serial
            // number and permission level.
            GlobalFlags.setFlag2(true)
            val intent = Intent(this, CardSDActivity::class.java)
            intent.putExtra("sn",sn)
            intent.putExtra("permission", permission)
            startActivity(intent)
        }
    }
}
