package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraOSD
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraPower
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.powerWorkDialog.DialogCallbackPowerWork
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityIbz472SettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Settings screen for the IBZ472 device: OSD date switch, power mode, factory reset,
// device reboot and the related confirmation and progress dialogs.
class IBZ472Settings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettings, DeviceManager.DeviceStateListener, DialogCallbackSettingList,
    DialogCallbackPowerWork {
    private lateinit var binding: ActivityIbz472SettingsBinding
    private var device: Device? = null

    private var oldPowerMode = 0
    private var oldPowerVal = 0
    private lateinit var settingTextCenterPowerMode: TextView
    private var sn: String = ""
    private var powerDialogVal = JSONObject()


    private fun setOSDShowDate(cameraOSD: CameraOSD) {
        binding.run {
            // The state is set before the listener is attached below, so loading the device value
            // does not launch osdShowDateFlow. showDate 0 means off; any other value means on.
            switch11.isChecked = !(cameraOSD.showDate == 0)
            changeSwitch(switch11, switch11.isChecked)
            // One holder is shared by every toggle of this switch and holds the latest choice as 1
            // (on) or 0 (off) for osdShowDateFlow to read.
            val currentChecked = Ref.IntRef()

            switch11.setOnCheckedChangeListener { _, isChecked ->
                currentChecked.element = if (isChecked) 1 else 0

                lifecycleScope.launch {
                    osdShowDateFlow(this@IBZ472Settings, currentChecked, switch11, isChecked, cameraOSD)
                }
            }
        }
    }

    private fun setPowerMode(settingDataCameraToDev: CameraPower) {
        settingTextCenterPowerMode = binding.SettingTextCenter14
        settingTextCenterPowerMode.visibility = View.VISIBLE

        // With a battery level reported the label reflects the power work mode,
        // otherwise it only tells AOV from normal power supply.
        if (settingDataCameraToDev.powerVal != null) {

            if (settingDataCameraToDev.mode == 1) {
                settingTextCenterPowerMode.text = getString(R.string.power_work02)
            } else if (settingDataCameraToDev.powerVal == 100) {
                settingTextCenterPowerMode.text = getString(R.string.power_work06)
            } else {
                settingTextCenterPowerMode.text = getString(R.string.power_work04)
            }

        } else {

            if (settingDataCameraToDev.mode == 0) {
                settingTextCenterPowerMode.text = "AOV"
            } else {
                settingTextCenterPowerMode.text = getString(R.string.normalElectricity)
            }
        }

        // Precondition: mode must be non-null here, or this throws.
        oldPowerMode = settingDataCameraToDev.mode!!
        // A missing battery level is stored as 0.
        oldPowerVal = if (settingDataCameraToDev.powerVal != null) {
            settingDataCameraToDev.powerVal!!
        } else {
            0
        }

        // The raw values are passed on unchanged, so powerVal may be null in the dialog data.
        powerDialogVal.put("powerType", settingDataCameraToDev.mode)
        powerDialogVal.put("powerVal", settingDataCameraToDev.powerVal)

        binding.settingListView14.setOnClickListener {
            showPowerWorkDialog("PowerWorkMode", powerDialogVal)
        }

    }

    private fun setResetDev() {
        binding.settingListView20.setOnClickListener {
            lifecycleScope.launch {
                resetDevFlow(this@IBZ472Settings)
            }
        }
    }

    /**
     * Asks for confirmation, then resets the device identified by sn. removeVideo chooses between
     * the removal prompt and a result alert.
     */
    fun restoring(removeVideo: Boolean) {
        lifecycleScope.launch {
            // Only an explicit false from the confirmation stops the reset.
            if (IOTApplication.showAlertExt(
                    this@IBZ472Settings,
                    getString(R.string.cardSDFragment1),
                    getString(R.string.dialog_warn)
                ) == false
            ) {
                return@launch
            }
            showLoading()
            val cameraRESET = CameraTools.cameraRESET(this@IBZ472Settings, sn)

            // A null response counts as a failed reset. With removeVideo, the removal prompt
            // follows whether or not the reset succeeded.
            if (cameraRESET != null && cameraRESET.errcode == 0) {

                if (removeVideo) {
                    toRemoveVideo()
                } else {
                    IOTApplication.showAlert(
                        this@IBZ472Settings,
                        getString(R.string.cardSDFragment1),
                        getString(R.string.factoryDataResetSuccess)
                    )
                    // Set only after a successful reset without removal.
                    GlobalFlags.resetSetting = true

                }

            } else {

                if (removeVideo) {
                    toRemoveVideo()
                } else {
                    IOTApplication.showAlert(
                        this@IBZ472Settings,
                        getString(R.string.cardSDFragment1),
                        getString(R.string.factoryDataResetFail)
                    )
                    val returnIntent: Intent = Intent()
                    // A failed reset still returns RESULT_OK and closes this screen.
                    setResult(RESULT_OK, returnIntent)
                    overridePendingTransition(0, 0)
                    finish()
                    hindLoading()
                }

            }
        }
    }

    private fun toRemoveVideo() {
        // Permission 0 selects the stripping text. Any other value, or no device, selects the
        // delete text.
        val message = if (device?.permission == 0) {
            R.string.confirmStrippingEquipment
        } else {
            R.string.confirmDeleteDev
        }

        IOTApplication.showDialog(
            this,
            R.string.warn,
            message,
            android.R.string.ok,
            { _, _ -> lifecycleScope.launch { removeVideoFlow(this@IBZ472Settings) } },
            R.string.xml_changembl_btnN, null, Color.BLACK,
            Color.BLACK
        )
    }

    private fun setReLoad() {

        binding.settingListView21.setOnClickListener {
            lifecycleScope.launch {
                reLoadFlow(this@IBZ472Settings)
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog and starts the reboot.
     */
    fun devReLoading() {

        var loadingText: TextView
        var alertDialog: AlertDialog

        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.progress_dialog, null)
        loadingText = dialogView.findViewById(R.id.LoadingText)

        dialogBuilder.setView(dialogView)
        // Not cancelable, so the user cannot dismiss it while the reboot is pending.
        dialogBuilder.setCancelable(false)
        alertDialog = dialogBuilder.create()
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)
        alertDialog.show()

        // The window width is changed after show(), fixed at 200 dp converted to pixels.
        var lp: WindowManager.LayoutParams? = alertDialog.window?.attributes
        lp?.width = ExtendTools.dpToPx(this, 200)
        alertDialog.window?.attributes = lp

        loadingText.text = getString(R.string.DevRestarting)
        startDevReLoad(loadingText, alertDialog)
    }


    private fun startDevReLoad(loadingText: TextView, alertDialog: AlertDialog) {

        lifecycleScope.launch {
            val cameraREBOOT = CameraTools.cameraREBOOT(this@IBZ472Settings, sn)

            println("重启的状态码"+cameraREBOOT)

            if (cameraREBOOT != null && cameraREBOOT.errcode == 0) {
                // Waits 5 seconds after the reboot is accepted before checking the device status.
                delay(5000)
                reLoadStatus(loadingText, alertDialog)

            } else {
                IOTApplication.showAlert(
                    this@IBZ472Settings,
                    getString(R.string.cardSDFragment1),
                    getString(R.string.DevRestartFail)
                )
            }

        }
    }

}
