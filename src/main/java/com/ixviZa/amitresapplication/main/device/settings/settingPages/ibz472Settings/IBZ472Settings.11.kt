package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMosaic
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.powerWorkDialog.DialogCallbackPowerWork
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogPowerWorkFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogSettingListFragment
import com.ixviZa.amitresapplication.databinding.ActivityIbz472SettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.MosaicActivity
import com.ixviZa.amitresapplication.main.device.settings.distributionNetwork.NetOnlineActivity
import kotlinx.coroutines.launch

class IBZ472Settings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettings, DeviceManager.DeviceStateListener, DialogCallbackSettingList,
    DialogCallbackPowerWork {
    lateinit var binding: ActivityIbz472SettingsBinding

    private var powerDialog: DialogPowerWorkFragment? = null
    var screenFlipState = false

    private lateinit var settingTextCenterVoiceLanguage: TextView
    private lateinit var settingTextCenterLightMode: TextView

    var sn: String = ""

    // 定义请求码，用于startActivityForResult
    private val REQUEST_CODE: Int


    // Shows the mosaic switch state and opens the mosaic settings page on click
    private fun setMosaicEnable(mosaic: CameraMosaic) {
        binding.apply {
            // Any nonzero enable value shows the switch as on. Only 0 shows it off. This is set
            // before the change listener below is attached, so loading the device state does not
            // send a command back.
            switch13.isChecked = mosaic.enable != 0
            changeSwitch(switch13, switch13.isChecked)
            mosaicSetting.setOnClickListener {
                GlobalFlags.setFlag2(true)
                val intent = Intent(this@IBZ472Settings, MosaicActivity::class.java).apply {
                    putExtra("screenFlipState", screenFlipState)
                    putExtra("sn", sn)
                    putExtra("mosaicEnable", mosaic.enable)
                    putExtra("mosaicHeightPer", mosaic.heightPer)
                    putExtra("mosaicWidthPer", mosaic.widthPer)
                    putExtra("mosaicYPer", mosaic.yPer)
                    putExtra("mosaicXPer", mosaic.xPer)
                }
                // The result comes back to onActivityResult under REQUEST_CODE.
                startActivityForResult(intent,REQUEST_CODE)

            }
            // This only expands the layout. When the switch is off, the layout is left in whatever
            // state it is already in.
            if (switch13.isChecked) {
                expandableLayoutMosaic.expand()
            }

            // Every later toggle sends the new state to the device, including toggles made from
            // code.
            switch13.setOnCheckedChangeListener { _, isChecked ->
                when {
                    isChecked -> {
                        expandableLayoutMosaic.expand()
                    }

                    else -> {
                        expandableLayoutMosaic.collapse()
                    }
                }
                // The layout is expanded or collapsed at once. The device request runs afterwards
                // in the activity's lifecycle scope, so it is cancelled if the activity is
                // destroyed.
                lifecycleScope.launch {
                    setMosaicEnableState(
                        this@IBZ472Settings,
                        when (isChecked) {
                            true -> {
                                1
                            }

                            else -> {
                                0
                            }
                        },
                        switch13,
                        isChecked,
                        mosaic
                    )
                }
            }
        }
    }

    private fun reqNewDevSysAndMCU() {
        // Maps the update type to a dialog type: 2 for both, 0 for system, 1 for MCU. Any other
        // value shows nothing.
        when (GlobalFlags.updateType) {
            "bothUpdate" -> showUpdateVersionDialog(2)
            "sysUpdate" -> showUpdateVersionDialog(0)
            "mcuUpdate" -> showUpdateVersionDialog(1)
            "noneUpdate" -> {
                IOTApplication.showToast(
                    this@IBZ472Settings, getString(R.string.NewFirmware)
                )
            }
        }
    }

    override fun onDialogSelected(selection: String, type: String) {

        when (type) {
            "ReplacementNetwork" -> {
                // The online and offline choices both open NetOnlineActivity. They differ only in
                // onlineStatus (1 or 0) and in which GlobalFlags setter runs first.
                if (selection == "ONLineNet") {
                    GlobalFlags.setFlag2(true)
                    val intent = Intent(this@IBZ472Settings, NetOnlineActivity::class.java)
                    intent.putExtra("sn", sn)
                    intent.putExtra("onlineStatus", 1)
                    startActivity(intent)
                } else if (selection == "OFFLineNet") {
                    GlobalFlags.setOFFLineNet(false)
                    val intent = Intent(this@IBZ472Settings, NetOnlineActivity::class.java)
                    intent.putExtra("sn", sn)
                    intent.putExtra("onlineStatus", 0)
                    startActivity(intent)
                }
            }

            "ReplacementNetworkOff" -> {
                GlobalFlags.setOFFLineNet(false)
                val intent = Intent(this@IBZ472Settings, NetOnlineActivity::class.java)
                intent.putExtra("sn", sn)
                intent.putExtra("onlineStatus", 0)
                startActivity(intent)
            }

            "osdDateLocation" -> {
                // The selection must be a decimal integer string, because toInt throws otherwise.
                // 0 to 2 are the top row from left to right, 3 to 5 the bottom row, and anything
                // else shows notSetting.
                binding.SettingTextRight12.text = when (selection.toInt()) {
                    0 -> getString(R.string.topLeft)
                    1 -> getString(R.string.topCenter)
                    2 -> getString(R.string.topRight)
                    3 -> getString(R.string.bottomLeft)
                    4 -> getString(R.string.bottomCenter)
                    5 -> getString(R.string.bottomRight)
                    else -> getString(R.string.notSetting)
                }
            }

            "IBZLightMode" -> {
                // A selection outside 0 to 2 leaves ledMode null, and it is passed to
                // cameraSetLight as is.
                var ledMode: Int? = null
                when (selection.toInt()) {
                    0 -> {
                        ledMode = 0
                    }

                    1 -> {
                        ledMode = 1
                    }

                    2 -> {
                        ledMode = 2
                    }
                }
                lifecycleScope.launch {
                    val cameraSetLightState = CameraTools.cameraSetLight(
                        this@IBZ472Settings, sn, null, ledMode, null, null, null, null
                    )
                    // A null response and any nonzero errcode are both treated as failure.
                    when (cameraSetLightState?.errcode) {
                        0 -> {
                            IOTApplication.showToast(
                                this@IBZ472Settings,
                                getString(R.string.modificationSuccess)
                            )
                            // The label changes only after the device confirms with errcode 0, so
                            // the text follows the device rather than the choice.
                            settingTextCenterLightMode.text = when (selection.toInt()) {
                                0 -> getString(R.string.infrared)
                                1 -> getString(R.string.whiteLight)
                                2 -> getString(R.string.noneLight)
                                else -> getString(R.string.cardSDFragment7)
                            }
                        }

                        else -> {
                            IOTApplication.showToast(
                                this@IBZ472Settings, getString(R.string.modificationFail)
                            )
                        }
                    }
                }
            }

            "voiceLanguage" -> {
                // Only 0 and 1 are mapped. Any other selection leaves the value null.
                var ledMode: Int? = null
                when (selection.toInt()) {
                    0 -> {
                        ledMode = 0
                    }

                    1 -> {
                        ledMode = 1
                    }
                }
                lifecycleScope.launch {
                    val cameraSetLightState = CameraTools.cameraSetVoice(
                        this@IBZ472Settings,
                        sn,
                        null,
                        ledMode,
                        null,
                        null,
                        null
                    )
                    when (cameraSetLightState?.errcode) {
                        0 -> {
                            IOTApplication.showToast(
                                this@IBZ472Settings,
                                getString(R.string.modificationSuccess)
                            )
                            // 0 shows Chinese. Every other value shows English.
                            settingTextCenterVoiceLanguage.text = when (selection.toInt()) {
                                0 -> getString(R.string.Chinese)
                                else -> getString(R.string.English)
                            }
                        }

                        else -> {
                            IOTApplication.showToast(
                                this@IBZ472Settings, getString(R.string.modificationFail)
                            )
                            // A failed voice change shows an alert as well as the toast, unlike a
                            // failed light change.
                            IOTApplication.showAlert(
                                this@IBZ472Settings,
                                getString(R.string.cardSDFragment1),
                                getString(R.string.voiceSettingFail)
                            )
                        }
                    }
                }
            }
        }
    }

    fun showNetworkDialog(type: String, valueData: List<String>) {
        val dialogFragment = DialogSettingListFragment()
        dialogFragment.setDialogData(type, valueData, this)
        dialogFragment.show(supportFragmentManager, "SettingListDialog")
    }

    /**
     * Each call replaces powerDialog with a new fragment. This dialog and the list dialog both use
     * the "SettingListDialog" tag.
     */
    private fun showPowerWorkDialog(type: String, dialogObjectVal: JSONObject) {
        powerDialog = DialogPowerWorkFragment()
        powerDialog!!.setDialogData(type, dialogObjectVal, this)
        powerDialog!!.show(supportFragmentManager, "SettingListDialog")
    }

    /**
     * Only osdDateLocation is handled, with the same position mapping as in onDialogSelected.
     * Other types are ignored.
     */
    override fun onDialog(s: String, type: String) {
        when (type) {
            "osdDateLocation" -> {
                binding.SettingTextRight12.text = when (s.toInt()) {
                    0 -> getString(R.string.topLeft)
                    1 -> getString(R.string.topCenter)
                    2 -> getString(R.string.topRight)
                    3 -> getString(R.string.bottomLeft)
                    4 -> getString(R.string.bottomCenter)
                    5 -> getString(R.string.bottomRight)
                    else -> getString(R.string.notSetting)
                }
                return
            }
        }
    }
}
