package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.loadingDialog.LoadingDialog
import com.ixviZa.amitresapplication.common.dialog.powerWorkDialog.DialogCallbackPowerWork
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityIbz472SettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.UpdateVersionDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class IBZ472Settings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettings, DeviceManager.DeviceStateListener, DialogCallbackSettingList,
    DialogCallbackPowerWork {
    //布局绑定及数据类
    lateinit var binding: ActivityIbz472SettingsBinding

    var sn = ""
    var device: Device? = null
    private var configs: baseModelConfig? = null
    private var baseModel = ""
    private var model = ""
    private var sysVer: String? = null
    private var mcuVer: String? = null
    private var devName: String? = ""
    private var mac: String? = ""
    private var pid: String? = null
    private var online = 0
    private var permission = 1
    private var loadingDialog: LoadingDialog? = null
    var fromMasaic = false
    private val TAG = this::class.simpleName
    private var warnCheckJob: Job? = null

    /**
     * Reads the cached device for sn. A device missing from the cache keeps the field defaults:
     * online 0 and permission 1, which gives the restricted layout.
     */
    private fun resetData(sn: String) {
        device = CacheTools.getDevice(sn)
        configs = CacheTools.checkSnAndPrintBaseModel(baseModel, GlobalFlags.producetConfig)
        device?.let {
            devName = it.name
            // String templates turn a null version into the text "null". sysVer and mcuVer are
            // therefore non-null after this, and showUpdateVersionDialog will build its dialog.
            sysVer = "${it.sysVer}"
            mcuVer = "${it.mcuVer}"
            permission = it.permission
            online = it.online
            pid = it.pid
            baseModel = it.baseModel
            mac = it.mac
            model = it.model
        }
        // Runs for an offline device and also when no cached device was found.
        if (online == 0) {
            getDevInfo()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        loadingDialog = LoadingDialog(this)
        // Any permission other than 0 gets the delete action. Only permission 0 gets the stripping
        // action.
        if (permission != 0) {
            binding.settingListView4.visibility = View.GONE
            binding.settingListView6.visibility = View.GONE
            binding.removeVideoBtn.visibility = View.VISIBLE
            binding.removeVideoBtn.text = getString(R.string.deleteDev)
            binding.removeVideoBtn.setOnClickListener {
                toDeleteVideo()
            }
        } else {
            binding.removeVideoBtn.text = getString(R.string.strippingEquipment)
            binding.removeVideoBtn.visibility = View.VISIBLE
            binding.removeVideoBtn.setOnClickListener {
                toRemoveVideo()
            }
        }
        // Permission 1 additionally hides the advanced, alarm, light, voice, AOV and firmware
        // rows.
        if (permission == 1) {
            binding.settingListView4.visibility = View.GONE
            binding.settingListView6.visibility = View.GONE
            binding.settingListView9.visibility = View.GONE
            binding.line3.visibility = View.GONE
            binding.settingListView10.visibility = View.GONE
            binding.settingListView11.visibility = View.GONE
            binding.settingListView12.visibility = View.GONE
            binding.settingListView13.visibility = View.GONE
            binding.expandableLayoutMosaic.visibility = View.GONE
            binding.line4.visibility = View.GONE
            binding.settingListView14.visibility = View.GONE
            binding.settingListView15.visibility = View.GONE
            binding.expandableAlarm.visibility = View.GONE
            binding.settingListView16.visibility = View.GONE
            binding.expandableLight.visibility = View.GONE
            binding.settingListView17.visibility = View.GONE
            binding.expandableVoice.visibility = View.GONE
            binding.settingListView19.visibility = View.GONE
            binding.settingListView20.visibility = View.GONE
            binding.settingListView21.visibility = View.GONE
            binding.firmwareUpgrade.visibility = View.GONE
            binding.aovSenseDuration.visibility = View.GONE
            binding.settingModel.visibility = View.GONE
            binding.settingModelTextExpandable.visibility = View.GONE
            binding.aovSenseAovGap.visibility = View.GONE
        }
        // Keeps the arrow icon in step with the expanded state: up when expanded, down when
        // collapsed.
        binding.settingModel.setOnClickListener {
            if (binding.settingModelTextExpandable.isExpanded) {
                binding.settingModelTextExpandable.collapse()
                binding.settingModelTextRight.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(this, R.drawable.baseline_keyboard_arrow_down_24), null
                )
            } else {
                binding.settingModelTextExpandable.expand()
                binding.settingModelTextRight.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(this, R.drawable.baseline_keyboard_arrow_up_24), null
                )
            }
        }

        binding.peopleSwitch.setOnClickListener {
            changeAOVMode("people")
        }
        binding.carSwitch.setOnClickListener {
            changeAOVMode("car")
        }
        binding.animalSwitch.setOnClickListener {
            changeAOVMode("animal")
        }

    }

    private fun showUpdateVersionDialog(module: Int) {
        var dialog: UpdateVersionDialogFragment? = null
        if (sysVer != null && mcuVer != null)
            dialog = UpdateVersionDialogFragment.newInstance(
                sn,
                module,
                model,
                sysVer!!,
                mcuVer!!
            )
        // Set even when no dialog is built. While it is true, onStop keeps the wake-up process
        // running, and the next onStart clears it instead of starting a new wake-up.
        GlobalFlags.flag2 = true
        dialog?.show(supportFragmentManager, "UpdateVersionDialog")
    }

    /**
     * 唤醒成功回调
     */
    override fun onWakeupSuccess(elapsedTime: Long) {
        // Wake-up has succeeded, so the pending warning check is no longer needed.
        warnCheckJob?.cancel()
        warnCheckJob = null
        Log.d(TAG, "onWakeupStatus: Wakeup successful in $elapsedTime ms")
        var isError = 0
        // resetSetting is cleared before resetSetting() runs, so a repeated wake-up callback
        // performs the reset only once.
        if (GlobalFlags.flag1 && GlobalFlags.resetSetting) {
            GlobalFlags.resetSetting = false
            resetSetting()
        }
        if (!GlobalFlags.flag1) {
            // Launched in lifecycleScope so the follow-up work is cancelled if the activity is
            // destroyed.
            lifecycleScope.launch {
                onWakeupSuccessAction(isError,this@IBZ472Settings)
            }
        }
    }

    /**
     * 唤醒失败回调
     */
    override fun onWakeupFailed() {
        Log.d("onWakeupStatus", "Wakeup failed")
    }

    internal fun showLoading() {
        binding.loading.visibility = View.VISIBLE
        binding.maskLayer.visibility = View.VISIBLE
    }

    internal fun hindLoading() {
        binding.loading.visibility = View.GONE
        binding.maskLayer.visibility = View.GONE
    }

    /**
     * 设备进入待机回调
     */
    override fun onDeviceStandby() {
        Log.d("onWakeupStatus", "Device is now in standby mode")
        // Wake-up is restarted on standby only when the screen was opened with fromMasaic.
        if (fromMasaic) {
            DeviceManager.startWakeUpProcess(this, sn, this,false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Another screen can ask to return to the main page. The wake-up process is stopped before
        // finishing so it does not outlive this activity.
        supportFragmentManager.setFragmentResultListener(
            "backMain",
            this
        ) { backMain, bundle ->
            val result = bundle.getBoolean("backMain")
            if (result == true) {
                DeviceManager.stopWakeUpProcess(this, sn, false)
                finish()
            }
        }
        binding.settingTitle.text = devName
        // Uses the online value copied in resetData. The cached device's own online flag is
        // checked again before waking it.
        if (online == 1) {
            if (!GlobalFlags.flag2) {
                device?.let {
                    if (it.online == 1) {
                        DeviceManager.startWakeUpProcess(this, sn, this,false)
                    }
                    // The loading mask is shown only when neither flag1 nor resetSetting is set.
                    if (!GlobalFlags.flag1 && !GlobalFlags.resetSetting) {
                        showLoading()
                    }
                }
            } else {
                GlobalFlags.flag2 = false
            }
        }
    }

    override fun onStop() {
        super.onStop()
        warnCheckJob?.cancel()
        warnCheckJob = null
        // Skipped while flag2 is set, so the device stays awake while the update dialog covers
        // this screen.
        if (!GlobalFlags.flag2) {
            DeviceManager.stopWakeUpProcess(this, sn, false)
        }
    }

}
