package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.loadingDialog.LoadingDialog
import com.ixviZa.amitresapplication.common.dialog.powerWorkDialog.DialogCallbackPowerWork
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogPowerWorkFragment
import com.ixviZa.amitresapplication.databinding.ActivityIbz472SettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IBZ472Settings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback, DialogCallbackSettings,
    DeviceManager.DeviceStateListener, DialogCallbackSettingList, DialogCallbackPowerWork {

    private val TAG = this::class.simpleName
    private val REQUEST_CODE = 1
    private lateinit var binding: ActivityIbz472SettingsBinding
    private lateinit var device: Device
    private lateinit var devAllData: CameraDevInfoResponse
    private var powerDialog: DialogPowerWorkFragment? = null
    private var loadingDialog: LoadingDialog? = null
    private lateinit var settingTextCenterLightMode: TextView
    private lateinit var settingTextCenterPowerMode: TextView
    private lateinit var settingTextCenterVoiceLanguage: TextView

    private var screenFlipState = false
    private var online: Int = 0
    private var sysVer: String? = null
    private var mcuVer: String? = null
    private var pid: String? = null
    private var intervalTimer = 0
    private var oldPowerMode = 0
    private var oldPowerVal = 0
    private lateinit var configs: baseModelConfig
    private lateinit var sign: String
    private var sn = ""
    private var devIcon: Int = 0
    private var fromMasaic : Boolean = false
    private var warnCheckJob: Job? = null
    private var hourText = "00"
    private var minuteText = "00"
    private var aovMaxSens = 100
    private var powerDialogVal = JSONObject()
    private var AOVMode = JSONObject()
    private var baseModel = ""
    private var model = ""
    private var devName = ""
    private var mac = ""
    private var permission = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These shared flags are reset every time this screen is created, before any data loads.
        GlobalFlags.flag1 = false
        GlobalFlags.flag2 = false
        GlobalFlags.settingSign = true
        GlobalFlags.resetSetting = false

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_ibz472_settings
        )
        // A missing extra becomes the literal text "null" through the string template, so sn is
        // never null but may not be a real serial.
        sn = "${intent.getStringExtra("sn")}"
        sign = "${intent.getStringExtra("sign")}"
        fromMasaic = false
        binding.devSNText.text = sn
        binding.devSNRightText.setOnLongClickListener {
            ExtendTools.copyToClipboard(this, binding.devSNRightText.text.toString())
            Toast.makeText(this, getString(R.string.copy_text), Toast.LENGTH_SHORT).show()
            // Returning true consumes the long press, so no normal click follows it.
            true
        }
        binding.ICCIDRightText.setOnLongClickListener {
            ExtendTools.copyToClipboard(this, binding.ICCIDRightText.text.toString())
            Toast.makeText(this, getString(R.string.copy_text), Toast.LENGTH_SHORT).show()
            true
        }
        // Prefixes are checked in order. Any serial matching none of them gets the generic camera
        // icon.
        if (sn.startsWith("IBZ472")) {
            devIcon = R.drawable.icon_472
        } else if (sn.startsWith("IBG31")) {
            devIcon = R.drawable.icon_31
        } else if (sn.startsWith("IBG32")) {
            devIcon = R.drawable.icon_32
        } else {
            devIcon = R.drawable.camera_icon
        }
        binding.imageView8.setImageResource(devIcon)

        warnCheck()
        resetData(sn);
        binding.settingListView13.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A missing "backSetting" extra counts as false.
            val sn = data.extras?.getBoolean("backSetting") ?: false
            // This only ever sets the flag. onCreate is what sets it back to false.
            if (sn) {
                fromMasaic = true
            }
        }
    }

    // Every 30 seconds, flags a reset and shows a warning toast.
    private fun warnCheck() {
        // Cancel any earlier ticker first so only one loop counts and toasts at a time.
        warnCheckJob?.cancel()
        warnCheckJob = null
        // lifecycleScope cancels this job when the activity is destroyed, so the ticker does not
        // outlive the screen.
        warnCheckJob = lifecycleScope.launch {
            var count = 1
            while (true) {
                // The counter starts at 1 and is incremented before the check, so the first toast
                // comes at count 30, after 29 one-second delays, and then every 30 ticks.
                count++
                if (count % 30 == 0) {
                    runOnUiThread {
                        GlobalFlags.resetIndex = true
                        IOTApplication.showToast(this@IBZ472Settings,getString(R.string.warnTitle5))
                    }
                }
                // The loop never exits by itself. It stops only when the job is cancelled, and
                // this delay is the suspension point where that cancellation takes effect.
                delay(1000L)
            }
        }
    }
}
