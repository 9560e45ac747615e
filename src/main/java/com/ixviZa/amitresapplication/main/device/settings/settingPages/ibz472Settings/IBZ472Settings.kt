/*
 * Shows and edits the settings of one camera, chosen by the "sn" intent extra, and talks to it
 * through CameraTools, ApiTools and DeviceManager. onCreate resets the shared GlobalFlags, picks
 * the icon, starts the warning timer and calls resetData. resetData loads the cached Device and
 * sets which rows are visible from permission and online. When the device is offline, getDevInfo
 * builds a reduced page from cached values. When it is online, onStart starts a DeviceManager
 * wake-up, and onWakeupSuccess hands off to waitForDevInfo; settingBindingData then fills each
 * section from a CameraDevInfoResponse. GlobalFlags (flag1, flag2, resetSetting, resetIndex,
 * updateType) carry state between this screen, its dialogs and the screens it opens, so the order
 * in which they are set matters.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraBase
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraLight
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMosaic
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraNet
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraOSD
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraPower
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraRecord
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVideo
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVoice
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.loadingDialog.LoadingDialog
import com.ixviZa.amitresapplication.common.dialog.powerWorkDialog.DialogCallbackPowerWork
import com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog.SelectedTimerDialog
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogPowerWorkFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogSettingListFragment
import com.ixviZa.amitresapplication.databinding.ActivityIbz472SettingsBinding
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.management.shareDevice.ShareDeviceActivity
import com.ixviZa.amitresapplication.main.device.settings.CardSDActivity
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.DialogSettingBtnFragment
import com.ixviZa.amitresapplication.main.device.settings.MosaicActivity
import com.ixviZa.amitresapplication.main.device.settings.UpdateVersionDialogFragment
import com.ixviZa.amitresapplication.main.device.settings.distributionNetwork.NetOnlineActivity
import com.ixviZa.amitresapplication.main.device.settings.otherSetting.OthersSetting
import com.ixviZa.amitresapplication.management.FamilyManagementActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the input-dialog, setting-button, setting-list, power-work and DeviceManager state
 * callbacks, so every dialog it opens and the wake-up process report back to this one activity
 * instance.
 */
class IBZ472Settings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback, DialogCallbackSettings,
    DeviceManager.DeviceStateListener, DialogCallbackSettingList, DialogCallbackPowerWork {

    /**
     * Log tag, taken from the runtime class's simple name.
     */
    private val TAG = this::class.simpleName
    /**
     * Request code used when MosaicActivity is started for a result; onActivityResult only reacts
     * when this code comes back.
     */
    private val REQUEST_CODE = 1
    internal lateinit var binding: ActivityIbz472SettingsBinding
    /**
     * Cached device record for sn, or null when CacheTools has none; several later methods
     * dereference it with !!, so those paths need a cached device.
     */
    internal var device: Device? = null
    /**
     * Full device snapshot; in this class it is assigned only inside resetSetting, so reading it
     * before that call throws because it is lateinit.
     */
    internal lateinit var devAllData: CameraDevInfoResponse
    private var powerDialog: DialogPowerWorkFragment? = null
    private var loadingDialog: LoadingDialog? = null
    private lateinit var settingTextCenterLightMode: TextView
    private lateinit var settingTextCenterPowerMode: TextView
    private lateinit var settingTextCenterVoiceLanguage: TextView

    /**
     * True only when the device reports video.rotate == 1; MosaicActivity receives it as an extra.
     */
    internal var screenFlipState = false
    /**
     * Copied from the cached device; 0 sends resetData to the offline layout, and 1 enables
     * wake-up in onStart and the full online path in settingBindingData.
     */
    private var online: Int = 0
    private var sysVer: String? = null
    private var mcuVer: String? = null
    private var pid: String? = null
    /**
     * Subscription push interval in seconds, as returned by the subscribe-info API; showTimeDialog
     * splits it into hours and minutes, and setSubscribeModify resends it when the switch changes.
     */
    internal var intervalTimer = 0
    /**
     * Last power mode and level that the device accepted; onDialogPowerWorkSelected compares
     * against both and sends nothing when neither changed.
     */
    private var oldPowerMode = 0
    private var oldPowerVal = 0
    private var configs: baseModelConfig? = null
    private lateinit var sign: String
    internal var sn = ""
    private var devIcon: Int = 0
    internal var fromMasaic : Boolean = false
    private var warnCheckJob: Job? = null
    /**
     * Two-digit, zero-padded hour and minute strings rebuilt by showTimeDialog each time a time is
     * picked, e.g. 7 becomes "07".
     */
    private var hourText = "00"
    private var minuteText = "00"
    /**
     * Upper bound used to invert the AOV sensitivity slider: the slider shows 100 minus the
     * sensitivity, so a higher sensitivity appears further left.
     */
    internal var aovMaxSens = 100
    /**
     * Payload handed to the power-work dialog, with keys "powerType" and "powerVal"; it is
     * refreshed after each accepted change so the dialog reopens on the current values.
     */
    private var powerDialogVal = JSONObject()
    /**
     * Holds three booleans, "people", "car" and "animal", mirroring bits 0, 1 and 2 of the
     * device's AOV mode; changeAOVMode reads and writes it.
     */
    private var AOVMode = JSONObject()
    private var baseModel = ""
    private var model = ""
    private var devName = ""
    private var mac = ""
    /**
     * Defaults to 1, the most restricted view, until a cached device supplies its value. 0 enables
     * rename, sharing, family move and removal ("stripping"). 1 hides almost every device control.
     * Any other value hides only sharing and family.
     */
    private var permission = 1
    /**
     * Set only while setSubscribeModify puts the switch back after a failed request, so the switch
     * listener repaints without sending another request.
     */
    private var subscribeReverting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resets the cross-screen flags before anything reads them. onStart, onStop and
        // onWakeupSuccess decide whether to wake the device, stop it or reload from these values.
        GlobalFlags.flag1 = false
        GlobalFlags.flag2 = false
        GlobalFlags.settingSign = true
        GlobalFlags.resetSetting = false

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_ibz472_settings
        )
        // The string template turns a missing extra into the text "null" rather than a Kotlin
        // null, so sn and sign are always non-null strings.
        sn = "${intent.getStringExtra("sn")}"
        sign = "${intent.getStringExtra("sign")}"
        fromMasaic = false
        binding.devSNText.text = sn
        // Long-pressing the serial or ICCID value copies its current text to the clipboard and
        // confirms with a toast.
        binding.devSNRightText.setOnLongClickListener {
            ExtendTools.copyToClipboard(this, binding.devSNRightText.text.toString())
            Toast.makeText(this, getString(R.string.copy_text), Toast.LENGTH_SHORT).show()
            true
        }
        binding.ICCIDRightText.setOnLongClickListener {
            ExtendTools.copyToClipboard(this, binding.ICCIDRightText.text.toString())
            Toast.makeText(this, getString(R.string.copy_text), Toast.LENGTH_SHORT).show()
            true
        }
        // Chooses the header icon by serial-number prefix; for example, a serial beginning "IBG32"
        // gets icon_32, and anything unmatched gets the generic camera icon.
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

        // The timer starts before any device data is loaded and keeps running until
        // onWakeupSuccess, onStop or onDestroy cancels it.
        warnCheck()
        resetData(sn);
        // Row 13 is hidden here whatever the permission; resetData and getDevInfo hide it again in
        // their own branches.
        binding.settingListView13.visibility = View.GONE
    }

    /**
     * A RESULT_OK reply to REQUEST_CODE that carries backSetting = true marks the return from the
     * mosaic page, and onDeviceStandby then restarts the wake-up. The local sn here is that
     * Boolean extra and shadows the field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val sn = data.extras?.getBoolean("backSetting") ?: false
            if (sn) {
                fromMasaic = true
            }
        }
    }

    // Every 30 seconds, flags a reset and shows a warning toast.
    private fun warnCheck() {
        // Cancels any earlier loop first, so calling warnCheck again never leaves two timers
        // raising the toast.
        warnCheckJob?.cancel()
        warnCheckJob = null
        warnCheckJob = lifecycleScope.launch {
            // count starts at 1 and is incremented before the test, so the first toast comes at
            // count 30, after 28 one-second delays (about 28 s). After that it comes every 30
            // iterations.
            var count = 1
            while (true) {
                count++
                if (count % 30 == 0) {
                    runOnUiThread {
                        GlobalFlags.resetIndex = true
                        IOTApplication.showToast(this@IBZ472Settings,getString(R.string.warnTitle5))
                    }
                }
                delay(1000L)
            }
        }
    }

    private fun resetData(sn: String) {
        // Reads the cached record; everything below in resetData is derived from the fields copied
        // out of it.
        device = CacheTools.getDevice(sn)
        configs = CacheTools.checkSnAndPrintBaseModel(baseModel, GlobalFlags.producetConfig)
        // When no device is cached, the fields keep their defaults: online 0 and permission 1.
        // That gives the offline page with nearly every control hidden.
        device?.let {
            devName = it.name
            sysVer = "${it.sysVer}"
            mcuVer = "${it.mcuVer}"
            permission = it.permission
            online = it.online
            pid = it.pid
            baseModel = it.baseModel
            mac = it.mac
            model = it.model
        }
        // An offline device cannot be queried, so the page is built from cached values instead of
        // waiting for a wake-up.
        if (online == 0) {
            getDevInfo()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        loadingDialog = LoadingDialog(this)
        // Any nonzero permission gets a delete button that goes through toDeleteVideo. Permission
        // 0 gets the stripping button, which goes through toRemoveVideo.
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
        // Permission 1 additionally hides all device-control rows and panels. A permission of,
        // say, 2 passes the branch above but skips this one, so it keeps those controls.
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
        // Toggles the AOV mode panel and swaps the arrow icon to match its new expanded state.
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

        // Each switch flips one bit of the AOV mode through changeAOVMode. AOVMode and the
        // switches are redrawn from the new value only once the device answers with errcode 0.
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

    /**
     * module is 0 for system firmware, 1 for MCU and 2 for both, matching reqNewDevSysAndMCU. The
     * dialog is built only when both versions are known. flag2 is raised even when nothing is
     * shown.
     */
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
        GlobalFlags.flag2 = true
        dialog?.show(supportFragmentManager, "UpdateVersionDialog")
    }

    /**
     * 唤醒成功回调
     */
    override fun onWakeupSuccess(elapsedTime: Long) {
        warnCheckJob?.cancel()
        warnCheckJob = null
        Log.d(TAG, "onWakeupStatus: Wakeup successful in $elapsedTime ms")
        var isError = 0
        if (GlobalFlags.flag1 && GlobalFlags.resetSetting) {
            GlobalFlags.resetSetting = false
            resetSetting()
        }
        if (!GlobalFlags.flag1) {
            lifecycleScope.launch {
                waitForDevInfo(this, Ref.IntRef().apply { element = isError })
            }
        }
    }

    /**
     * 唤醒失败回调
     */
    override fun onWakeupFailed() {
        Log.d("onWakeupStatus", "Wakeup failed")
    }

    /**
     * Shows the spinner and the mask view over the page; hindLoading hides both again.
     */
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
        if (fromMasaic) {
            DeviceManager.startWakeUpProcess(this, sn, this,false)
        }
    }

    /**
     * A "backMain" fragment result of true stops the wake-up for sn and closes the page. With
     * online == 1 and flag2 clear, a wake-up starts if the cached device is online, and the
     * loading mask is shown unless flag1 or resetSetting is set. With flag2 set, the flag is only
     * cleared; onStop skipped stopping the wake-up in that case, so starting another one is not
     * needed.
     */
    override fun onStart() {
        super.onStart()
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
        if (online == 1) {
            if (!GlobalFlags.flag2) {
                device?.let {
                    if (it.online == 1) {
                        DeviceManager.startWakeUpProcess(this, sn, this,false)
                    }
                    if (!GlobalFlags.flag1 && !GlobalFlags.resetSetting) {
                        showLoading()
                    }
                }
            } else {
                GlobalFlags.flag2 = false
            }
        }
    }

    /**
     * The wake-up process is stopped when the page stops, unless flag2 says this screen opened a
     * child screen or dialog that still needs the device awake.
     */
    override fun onStop() {
        super.onStop()
        warnCheckJob?.cancel()
        warnCheckJob = null
        if (!GlobalFlags.flag2) {
            DeviceManager.stopWakeUpProcess(this, sn, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        warnCheckJob?.cancel()
        warnCheckJob = null
        // binding is lateinit, so the check covers a destroy that happens before setContentView
        // ran.
        if (::binding.isInitialized) {
            binding.unbind() // 釋放綁定資源
        }
    }

    /**
     * Re-reads the device after a factory reset. Both device and the devInfo result must be
     * non-null, or the !! throws. When video data comes back, the device manager for sn is told to
     * stop by broadcast and the app returns to the main activity.
     */
    private fun resetSetting() { // 重新讀取設備資訊
        lifecycleScope.launch {
            devAllData = CameraTools.devInfo(this@IBZ472Settings, device!!.sn)!!
            if (devAllData?.video != null) {
                withContext(Dispatchers.Main) {
                    val intent = Intent("ACTION_STOP_DEVICE_MANAGER").apply {
                        putExtra("EXTRA_DEVICE_SN", device!!.sn)
                    }
                    sendBroadcast(intent)

                    ExtendTools.returnMainActivity(this@IBZ472Settings)
                }
            }
        }
    }

    /**
     * Waits for the user to confirm, then calls the delete API. A null response ends silently.
     * Success, while the page is still alive, hands off to deleteVideo on the IO dispatcher. An
     * API error "Unsupported operation" shows the unbind-failure text, and any other error shows
     * the generic delete failure.
     */
    private fun toDeleteVideo() { // 確認後刪除設備
        lifecycleScope.launch {
            val confirmed = IOTApplication.showAlertExt(
                this@IBZ472Settings,
                getString(R.string.cardSDFragment1),
                getString(R.string.confirmDeleteDev)
            )

            if (confirmed) {
                // 確認後才執行刪除邏輯
                val data = ApiTools.deviceDelete(this@IBZ472Settings, sn)
                if (data == null) return@launch
                if (data.error == null && !this@IBZ472Settings.isFinishing && this.isActive) {
                    hindLoading()

                    launch(Dispatchers.IO) {
                        deleteVideo()
                    }
                } else if (data.error != null) {
                    val errorString = when (data.error?.message) {
                        "Unsupported operation" -> getString(R.string.unbind_operation_fail)
                        else -> getString(R.string.delete_fail)
                    }

                    IOTApplication.showAlert(
                        this@IBZ472Settings,
                        getString(R.string.cardSDFragment1),
                        errorString
                    )
                    hindLoading()
                }
            }
        }
    }

    /**
     * Sets GlobalFlags.updateType by comparing the device's versions with the server's. A newer
     * system build gives "sysUpdate"; a newer MCU build then turns that into "bothUpdate", or into
     * "mcuUpdate" when the system build was not newer. A null response gives "noneUpdate". An
     * error response leaves updateType as it was. setSystemAll runs in every case, after the
     * network call.
     */
    private fun getVersion(settingData: CameraDevInfoResponse) { // 查詢韌體版本
        lifecycleScope.launch {
            val data = ApiTools.deviceFwInfo(this@IBZ472Settings, sn)
            if (data == null) {
                GlobalFlags.updateType = "noneUpdate"
                binding.SettingTextCenter18.text = getString(R.string.none_updata)
            }
            if (data != null && data.error == null) {
                GlobalFlags.updateType = "noneUpdate"
                if (data.sysFwVer != null && data.sysFwVer != "") {
                    val thisSysVerVs =
                        CacheTools.comparePriority(settingData.base.sysVer, data.sysFwVer!!)
                    if (thisSysVerVs) {
                        GlobalFlags.updateType = "sysUpdate"
                    }
                }
                if (data.mcuFwVer != null && data.mcuFwVer != "") {
                    val thisMcuVerVs =
                        CacheTools.comparePriority(settingData.base.mcuVer, data.mcuFwVer!!)
                    if (thisMcuVerVs) {
                        if (GlobalFlags.updateType == "noneUpdate") {
                            GlobalFlags.updateType = "mcuUpdate"
                        } else {
                            GlobalFlags.updateType = "bothUpdate"
                        }
                    }
                }
                setSystemAll(settingData)
                return@launch
            }
            setSystemAll(settingData)
        }
    }

    /**
     * Builds the offline page: hides every live-data section, wires rename, share and family rows
     * for permission 0, and fills the info rows from the cached device instead of querying it.
     */
    private fun getDevInfo() {
        binding.firmwareUpgrade.setVisibility(View.GONE)
        binding.settingListView19.setVisibility(View.GONE)
        binding.settingListView20.setVisibility(View.GONE)
        binding.settingListView21.setVisibility(View.GONE)
        binding.expandableVoice.setVisibility(View.GONE)
        binding.settingListView17.setVisibility(View.GONE)
        binding.expandableLight.setVisibility(View.GONE)
        binding.settingListView16.setVisibility(View.GONE)
        binding.expandableAlarm.setVisibility(View.GONE)
        binding.settingListView15.setVisibility(View.GONE)
        binding.settingListView14.setVisibility(View.GONE)
        binding.line4.setVisibility(View.GONE)
        binding.expandableLayoutMosaic.setVisibility(View.GONE)
        binding.settingListView13.setVisibility(View.GONE)
        binding.settingListView12.setVisibility(View.GONE)
        binding.settingListView11.setVisibility(View.GONE)
        binding.settingListView10.setVisibility(View.GONE)
        binding.line3.setVisibility(View.GONE)
        binding.settingListView9.setVisibility(View.GONE)
        binding.aovSenseAovGap.setVisibility(View.GONE)
        binding.settingModel.setVisibility(View.GONE)
        binding.settingModelTextExpandable.setVisibility(View.GONE)
        binding.aovSenseDuration.setVisibility(View.GONE)
        binding.line2.setVisibility(View.GONE)
        binding.expandableLayout01.setVisibility(View.GONE)
        binding.settingListView2.setVisibility(View.GONE)
        binding.settingListView1.setVisibility(View.GONE)
        binding.devType.setVisibility(View.GONE)


        setOSDMessige()

        if (permission == 0) {
            setShareDev()
            setDevName()
            setMigrantFamily()
        }
        if (permission != 0) {
            binding.settingListView6.setVisibility(View.GONE)
            binding.settingListView4.setVisibility(View.GONE)
            binding.imageView13.setVisibility(View.GONE)
        }

        // Toggles the system-info panel. setSystemAll replaces this listener if it runs later.
        binding.settingListView18.setOnClickListener {
            if (binding.expandableSystemAll.isExpanded) {
                binding.expandableSystemAll.collapse()
                binding.SettingTextRight18
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null, ContextCompat.getDrawable(
                            this@IBZ472Settings,
                            R.drawable.baseline_keyboard_arrow_up_24
                        ), null
                    )
            } else {
                binding.expandableSystemAll.expand()
                binding.SettingTextRight18
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null, ContextCompat.getDrawable(
                            this@IBZ472Settings,
                            R.drawable.baseline_keyboard_arrow_up_24
                        ), null
                    )
            }
        }
        // With no live snapshot, status is forced to offline, and model and versions come from the
        // cached record copied in resetData.
        binding.devStatusRightText.setText(getString(R.string.offline))
        binding.devTypeRightText.setText(model)
        binding.devSNRightText.text = sn
        binding.systemVersionRightText.setText(sysVer)
        binding.MCUVersionRightText.setText(mcuVer)
    }

    /**
     * Entry point for a fresh device snapshot; it is internal so it can be called from outside
     * this class. getVersion runs first but finishes asynchronously, so the firmware and system
     * rows fill in after the rest. The online branch wires each section by permission. The offline
     * branch only refreshes the version fields and may start an update. The loading mask is hidden
     * at the end in both branches.
     */
    internal fun settingBindingData(settingData: CameraDevInfoResponse) {
        getVersion(settingData)

        // A null rotate counts as not flipped.
        val rotate = settingData.video.rotate
        screenFlipState = rotate != null && rotate == 1

        // setDevName only attaches a listener for permission 0, and each call replaces the
        // previous listener, so calling it more than once is harmless.
        setDevName()

        if (online == 1) {
            setDevName()
            // A missing signal strength leaves the Wi-Fi row text unchanged.
            if (settingData.net.strength != null) {
                setWifiSuYoI(settingData.net)
            }

            if (permission == 0) {
                setMigrantFamily()
            }
            setBaseBatLevel(settingData.base)

            if (permission == 0) {
                setShareDev()
            }

            setOSDMessige()

            if (permission != 0) {
                binding.settingListView6.setVisibility(View.GONE)
                binding.settingListView4.setVisibility(View.GONE)
                binding.imageView13.setVisibility(View.GONE)
            }

            // Permission 1 skips every device-control section below. Each section is also skipped
            // when the snapshot lacks its part, through the ?.let calls.
            if (permission != 1) {
                setAOVSens(settingData.aov.sens)
                changeModeState(settingData.aov.mode)
                setAOVGap(settingData.aov.AOVgap)
                othersSetting()
            }

            if (permission != 1) {
                settingData.record?.let { setRecordEnable(it) }
            }
            if (permission != 1) {
                settingData.video?.let { setVideoRotate(it) }
            }
            if (permission != 1) {
                settingData.osd?.let { setOSDShowDate(it) }
            }
            if (permission != 1) {
                settingData.osd?.let { setOSDDateLocation(it) }
            }

            if (permission != 1) {
                settingData.mosaic?.let { setMosaicEnable(it) }
            }
            if (permission != 1) {
                settingData.power?.let { setPowerMode(it) }
            }
            if (permission != 1) {
                setAlarmSetting(settingData)
            }
            if (permission != 1) {
                settingData.light?.let { setLightSetting(it) }
            }
            if (permission != 1) {
                settingData.voice?.let { setVoiceSetting(it) }
            }

            // The SD card row is wired only when the snapshot reports an SD block.
            if (settingData.sd != null && permission != 1) {
                setSDCard()
            }

            if (permission != 1) {
                // Factory reset is offered only when base.status is 1; any other status, or null,
                // leaves the row without a handler.
                val status = settingData.base.status
                if (status != null && status == 1) {
                    setResetDev()
                }
            }
            if (permission != 1) {
                setReLoad()
            }
        } else {
            setDevName()
            if (settingData.base != null) {
                mcuVer = settingData.base.mcuVer
            }
            if (settingData.base != null) {
                sysVer = settingData.base.sysVer
            }
            if (permission == 0) {
                setShareDev()
            }

            setOSDMessige()

            // sign comes from the "sign" intent extra; "PushUp" makes an offline snapshot go
            // straight into the firmware update prompt.
            if (sign == "PushUp") {
                startUpdate()
            }
        }
        hindLoading()
    }

    /**
     * Shows the row that opens OthersSetting for the same serial number.
     */
    private fun othersSetting() {
        binding.otherSettings.visibility = View.VISIBLE

        binding.otherSettings.setOnClickListener(View.OnClickListener { view: View? ->
            val intent = Intent(
                this@IBZ472Settings,
                OthersSetting::class.java
            )
            intent.putExtra("sn", sn)
            startActivity(intent)
        })
    }

    //調整設定內容
    //更新
    private fun startUpdate() {
        lifecycleScope.launch {
            val device = this@IBZ472Settings.device ?: return@launch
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
            if (IOTApplication.showAlertExt(this@IBZ472Settings, getString(R.string.cardSDFragment1), getString(R.string.firmwareUpgrade_warn)))
                reqNewDevSysAndMCU()
        }
    }

    //設備名稱
    private fun setDevName(){
        if(permission == 0){
                binding.constraintLayout7.setOnClickListener {
                    val dialog = ActivityInputDialogFragment(this,this)
                    dialog.setDialogData(getString(R.string.xml_setting_title1),"changeDevName",devName)
                    dialog.showDialog()
                }
            }
    }

    /**
     * The initial check state is set before the listener is attached, so showing the stored value
     * does not send it back to the device. Later toggles hand the new 0 or 1 to applyRecordEnable
     * with the original record.
     */
    private fun setRecordEnable(record: CameraRecord) {
        var switch : Int

        // 初始顯示開關狀態
        binding.switch9.isChecked = record.enable != 0

        changeSwitch(binding.switch9, binding.switch9.isChecked)
        binding.switch9.setOnCheckedChangeListener { _, isChecked ->
            changeSwitch(binding.switch9, isChecked)
            switch = if(isChecked) 1 else 0
            lifecycleScope.launch {
                applyRecordEnable(Ref.IntRef().apply { element = switch }, isChecked, record)
            }
        }
    }

    /**
     * Maps the reported strength to a label: 16 or less is none, 17–19 weak, 20–25 medium, 26–31
     * strong, and 99 unknown. For example, 22 reads medium. Values of 32 and above other than 99
     * match no branch and leave the text unchanged. strength must be non-null, which
     * settingBindingData checks before calling.
     */
    private fun setWifiSuYoI(value : CameraNet){
        if(value.strength!! <= 16) {
            binding.SettingTextRight1.text = getString(R.string.WifiStrengthNone)
        }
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

    /**
     * Shows whether the picture is rotated (any nonzero rotate counts as on) and sends each user
     * toggle, as 1 or 0, to applyVideoRotate with the switch so it can be handled there.
     */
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
                applyVideoRotate(Ref.IntRef().apply { element = rotateValue }, switch10, isChecked, video)
            }
        }
    }

    /**
     * Indices 0–5 map to top-left, top-centre, top-right, bottom-left, bottom-centre and
     * bottom-right. On click, the label currently shown is mapped back to its index, so the list
     * dialog opens with that entry selected.
     */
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

    /**
     * Shows the battery as the reported level plus one, capped at 100: 0 shows 1%, 99 and 100 both
     * show 100%. batCharge 1 adds the charging prefix, 2 shows the full-charge text, and anything
     * else shows only the percentage. batLevel must be non-null.
     */
    private fun setBaseBatLevel(base : CameraBase){
        var i = base.batLevel!!
        if (i <= 99) {i += 1} else {i = 100}
        if (base.batCharge == 1) {
            binding.SettingTextRight2.text = getString(R.string.charging_text) + i + "%"
        } else if (base.batCharge == 2) {
            binding.SettingTextRight2.text = getString(R.string.charging_max_text)
        } else
            binding.SettingTextRight2.text = "$i%"
    }

    /**
     * Raises flag2 before opening the SD card page, so onStop keeps the device awake while that
     * page is in front.
     */
    private fun setSDCard(){
        binding.settingListView19.setOnClickListener {
            GlobalFlags.flag2 = true
            val intent = Intent(this, CardSDActivity::class.java)
            intent.putExtra("sn",sn)
            intent.putExtra("permission", permission)
            startActivity(intent)
        }
    }

    /**
     * A single IntRef is shared by every toggle of the switch and overwritten each time, then
     * passed to osdShowDateUpdate with the switch and the original OSD settings.
     */
    private fun setOSDShowDate(cameraOSD: CameraOSD) {
        binding.run {
            switch11.isChecked = !(cameraOSD.showDate == 0)
            changeSwitch(switch11, switch11.isChecked)
            val currentChecked = Ref.IntRef()

            switch11.setOnCheckedChangeListener { _, isChecked ->
                currentChecked.element = if (isChecked) 1 else 0

                lifecycleScope.launch {
                    osdShowDateUpdate(currentChecked, switch11, isChecked, cameraOSD)
                }
            }
        }
    }

    /**
     * Worked cases for the label: mode 0 with powerVal 100 shows power_work06, mode 0 with
     * powerVal 50 shows power_work04, and mode 0 with no powerVal shows "AOV". mode must be
     * non-null because of the !! below. A missing powerVal is remembered as 0.
     */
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

        oldPowerMode = settingDataCameraToDev.mode!!
        oldPowerVal = if (settingDataCameraToDev.powerVal != null) {
            settingDataCameraToDev.powerVal!!
        } else {
            0
        }

        // Keeps the dialog payload in step with what the device reported, so the power dialog
        // opens on the current mode and level.
        powerDialogVal.put("powerType", settingDataCameraToDev.mode)
        powerDialogVal.put("powerVal", settingDataCameraToDev.powerVal)

        binding.settingListView14.setOnClickListener {
            showPowerWorkDialog("PowerWorkMode", powerDialogVal)
        }

    }

    /**
     * Wires the factory-reset row to resetDevice, run in the activity's coroutine scope.
     */
    private fun setResetDev() {
        binding.settingListView20.setOnClickListener {
            lifecycleScope.launch {
                resetDevice()
            }
        }
    }

    /**
     * Public entry for a factory reset; it stops at once if the user declines. On errcode 0 with
     * removeVideo false, resetSetting is raised so the next successful wake-up with flag1 set
     * re-reads the device through resetSetting. With removeVideo true, the removal flow runs
     * whether or not the reset succeeded. A failed plain reset returns RESULT_OK and closes the
     * page.
     */
    fun restoring(removeVideo: Boolean) {
        lifecycleScope.launch {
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

            if (cameraRESET != null && cameraRESET.errcode == 0) {

                if (removeVideo) {
                    toRemoveVideo()
                } else {
                    IOTApplication.showAlert(
                        this@IBZ472Settings,
                        getString(R.string.cardSDFragment1),
                        getString(R.string.factoryDataResetSuccess)
                    )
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
                    setResult(RESULT_OK, returnIntent)
                    overridePendingTransition(0, 0)
                    finish()
                    hindLoading()
                }

            }
        }
    }

    /**
     * The confirmation text depends on the cached device's permission; with no cached device it
     * uses the delete text. Confirming launches removeVideo with that coroutine's scope.
     */
    private fun toRemoveVideo() {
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
            { _, _ -> lifecycleScope.launch { removeVideo(this) } },
            R.string.xml_changembl_btnN, null, Color.BLACK,
            Color.BLACK
        )
    }

    /**
     * Wires the restart row to reLoadConfirm in the activity's coroutine scope.
     */
    private fun setReLoad() {

        binding.settingListView21.setOnClickListener {
            lifecycleScope.launch {
                reLoadConfirm()
            }
        }
    }

    /**
     * Shows a restart progress dialog that cannot be cancelled and is 200 dp wide, then starts the
     * reboot; the dialog is closed by startDevReLoad or reLoadStatus.
     */
    fun devReLoading() {

        var loadingText: TextView
        var alertDialog: AlertDialog

        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.progress_dialog, null)
        loadingText = dialogView.findViewById(R.id.LoadingText)

        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(false)
        alertDialog = dialogBuilder.create()
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)
        alertDialog.show()

        var lp: WindowManager.LayoutParams? = alertDialog.window?.attributes
        lp?.width = ExtendTools.dpToPx(this, 200)
        alertDialog.window?.attributes = lp

        loadingText.text = getString(R.string.DevRestarting)
        startDevReLoad(loadingText, alertDialog)
    }

    /**
     * Sends the reboot command. On errcode 0 it waits 5 seconds to let the device go down before
     * polling. Otherwise it closes the dialog and reports the failure.
     */
    private fun startDevReLoad(loadingText: TextView, alertDialog: AlertDialog) {

        lifecycleScope.launch {
            val cameraREBOOT = CameraTools.cameraREBOOT(this@IBZ472Settings, sn)

            println("重启的状态码"+cameraREBOOT)

            if (cameraREBOOT != null && cameraREBOOT.errcode == 0) {
                delay(5000)
                reLoadStatus(loadingText, alertDialog)

            } else {
                alertDialog.dismiss()
                IOTApplication.showAlert(
                    this@IBZ472Settings,
                    getString(R.string.cardSDFragment1),
                    getString(R.string.DevRestartFail)
                )
            }

        }
    }

    /**
     * Polls the Wi-Fi query up to three times, one second apart (i = 0, 1, 2). The first errcode 0
     * closes the dialog and returns to MainActivity with CLEAR_TOP. A third failure closes the
     * dialog and shows the restart warning. Counting the 5-second wait, the worst case is about 7
     * seconds plus the request times.
     */
    private fun reLoadStatus(loadingText:TextView,dialog:AlertDialog){
        lifecycleScope.launch {
            for (i:Int in 0..2) {
                val data = CameraTools.cameraGetWIFI(this@IBZ472Settings, sn)
                if (data?.errcode == 0) {
                    loadingText.setText(getString(R.string.DevRestartSuccess))
                    dialog.dismiss()
                    val intent = Intent(applicationContext, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    break
                }else{
                    if(i==2){
                        dialog.dismiss()
                        IOTApplication.showAlert(this@IBZ472Settings,
                            getString(R.string.cardSDFragment1),getString(R.string.DevRestartFailWarn))
                        break
                    }
                    delay(1000)
                    continue
                }
            }
        }
    }

    private fun setDemoDevUp(){
        binding.firmwareUpgrade.setOnClickListener{
            val updateType=GlobalFlags.updateType
            when(updateType){
                "bothUpdate"->{
                    binding.firmwareUpgradeSettingTextCenter.setText(getString(R.string.has_new_mcu_and_sys))
                    showUpdateVersionDialog(2)

                }
                "sysUpdate"->{
                    binding.firmwareUpgradeSettingTextCenter.setText(getString(R.string.has_new_sys))
                    showUpdateVersionDialog(0)

                }
                "mcuUpdate"->{
                    binding.firmwareUpgradeSettingTextCenter.setText(getString(R.string.has_new_mcu))
                    showUpdateVersionDialog(1)

                }
                "noneUpdate"->{
                    binding.firmwareUpgradeSettingTextCenter.setText(getString(R.string.has_new_mcu_and_sys))
                    showUpdateVersionDialog(2)
                }
            }

        }
    }

    /**
     * Loads the push-subscription settings and wires the panel toggle, the interval row and the
     * on/off switch only when the API returns no error. A null response does nothing. An error
     * response shows a toast. interval must be present on success because of the !!.
     */
    private fun setOSDMessige() {
        lifecycleScope.launch {
            val data = ApiTools.deviceSubscribeInfo(this@IBZ472Settings, sn)
            if(data!=null){
                if (data.error == null) {
                    binding.settingListView7.setOnClickListener {
                        if (binding.expandableLayout01.isExpanded) {
                            binding.expandableLayout01.collapse()
                            binding.SettingTextRight7.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(
                                    this@IBZ472Settings,
                                    R.drawable.baseline_keyboard_arrow_down_24
                                ),
                                null
                            )
                        } else {
                            binding.expandableLayout01.expand()
                            binding.SettingTextRight7.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(
                                    this@IBZ472Settings,
                                    R.drawable.baseline_keyboard_arrow_up_24
                                ),
                                null
                            )
                        }
                    }
                    binding.frequencyLimitingSettingTextRight.setText(
                        ExtendTools.formatTime(
                            data.interval
                        )
                    )
                    intervalTimer=data.interval!!
                    binding.frequencyLimiting.setOnClickListener{
                        val settingTextCenter=binding.frequencyLimitingSettingTextRight
                        showTimeDialog(settingTextCenter)
                    }

                    val title7Compat=binding.subscribe.findViewById<SwitchCompat>(R.id.subscribe_switch)
                    // Any state other than 0 counts as subscribed. The tint is set before the
                    // listener is attached, so showing the stored state sends nothing.
                    title7Compat.isChecked=!(data.state==0)
                    changeSwitch(title7Compat,title7Compat.isChecked)
                    title7Compat.setOnCheckedChangeListener { _, isChecked ->
                        if (subscribeReverting) {
                            changeSwitch(title7Compat,isChecked)
                            return@setOnCheckedChangeListener
                        }
                        if (isChecked) {
                            setSubscribeModify(1,intervalTimer,title7Compat)
                        }else{
                            setSubscribeModify(0,intervalTimer,title7Compat)
                        }
                        changeSwitch(title7Compat,isChecked)
                    }
                }else{
                    Toast.makeText(
                        this@IBZ472Settings,
                        getString(R.string.querysubscriptionFail),
                        Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    //切换时间对话窗口
    private fun showTimeDialog(settingTextCenter:TextView) {
        val hour=(intervalTimer/60)/60
        val minute=(intervalTimer/60)%60
        val timerDialog = SelectedTimerDialog.newInstance(hour,minute)
        timerDialog.setOnTimeSelectedListener(object : SelectedTimerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
                if(hour<10){
                    hourText="0"+hour.toString()
                }else{
                    hourText=hour.toString()
                }
                if(minute<10){
                    minuteText="0"+minute.toString()
                }else{
                    minuteText=minute.toString()
                }
                println("Selected time: $hour:$minute")
                // Interval in seconds
                val interval = (hour*3600)+(minute*60)
                lifecycleScope.launch {
                    applyTimeSubscription(interval, settingTextCenter, hour, minute)
                }

            }
        })
        timerDialog.show(supportFragmentManager, "TimerDialog")
    }

    /**
     * Sends the new subscription state with the current interval. On success, the cached device is
     * rewritten with the new state as its subscription field, and resetIndex is raised. On
     * failure, the error code is shown (or the generic failure text when there is none), and the
     * switch is put back to the opposite of the requested state.
     */
    private fun setSubscribeModify(
        state: Int,
        interval: Int,
        compat: SwitchCompat
    ) {
        lifecycleScope.launch {
            val axcVideoOverview =
                ApiTools.deviceSubscribeModify(this@IBZ472Settings, sn, state, interval)
            if (axcVideoOverview != null && axcVideoOverview.error == null) {
                IOTApplication.showToast(this@IBZ472Settings, getString(R.string.modificationSuccess))
                CacheTools.updateDevice(
                    this@IBZ472Settings,
                    device!!.sn,
                    device!!.baseModel,
                    device!!.model,
                    device!!.name,
                    device!!.online,
                    device!!.mac,
                    device!!.permission,
                    device!!.sysVer,
                    device!!.mcuVer,
                    device!!.pid,
                    state,
                    device!!.status
                )
                GlobalFlags.resetIndex = true
            } else {
                IOTApplication.showToast(this@IBZ472Settings, axcVideoOverview?.error?.code?.toString() ?: getString(R.string.modificationFail))
                // The flag must be set before isChecked changes and cleared afterwards, because
                // setting isChecked calls the listener synchronously.
                subscribeReverting = true
                compat.isChecked = state != 1
                subscribeReverting = false
            }
        }
    }

    /**
     * Clears flag2 before opening family management, so onStop stops the wake-up while that page
     * is in front.
     */
    private fun setMigrantFamily() {
        binding.settingListView4.setOnClickListener {
            GlobalFlags.flag2 = false
            val intent = Intent(this@IBZ472Settings, FamilyManagementActivity::class.java)
            intent.putExtra("pageType", "dev")
            intent.putExtra("sn", sn)
            startActivity(intent)
        }
    }

    /**
     * Opens the share page with the cached device's serial number and name; both extras are null
     * when no device is cached.
     */
    private fun setShareDev() {
        binding.settingListView6.setOnClickListener {
            val intent = Intent(this@IBZ472Settings, ShareDeviceActivity::class.java)
            intent.putExtra("sn", device?.sn)
            intent.putExtra("name", device?.name)
            startActivity(intent)
        }
    }

    /**
     * Decodes the mode from its binary string, padded to at least three digits, keeping the last
     * three. Mode 5 is "101": animal and people on, car off. Mode 9 is "1001", whose last three
     * digits "001" switch on people only. The tint is set before isChecked, because the switches'
     * listeners are click listeners and do not repaint.
     */
    private fun changeModeState(mode: Int) {
        val bin = mode.toString(2)
        val bin3 = (bin.padStart(3, '0'))
        val rightmost5Chars = bin3.takeLast(3)
        AOVMode.put("animal", rightmost5Chars[0].toString().toInt() != 0)
        AOVMode.put("car", rightmost5Chars[1].toString().toInt() != 0)
        AOVMode.put("people", rightmost5Chars[2].toString().toInt() != 0)
        changeSwitch(binding.animalSwitch, AOVMode.getString("animal").toBoolean())
        changeSwitch(binding.carSwitch, AOVMode.getString("car").toBoolean())
        changeSwitch(binding.peopleSwitch, AOVMode.getString("people").toBoolean())
        binding.animalSwitch.isChecked = AOVMode.getString("animal").toBoolean()
        binding.carSwitch.isChecked = AOVMode.getString("car").toBoolean()
        binding.peopleSwitch.isChecked = AOVMode.getString("people").toBoolean()
    }

    /**
     * Flips one target and rebuilds the mode with people = 1, car = 2 and animal = 4. For example,
     * with people and animal on (5), clicking car sends 7. An unknown type returns before anything
     * is sent. AOVMode and the switches are updated only on errcode 0.
     */
    private fun changeAOVMode(type: String) {
        var people: Boolean = AOVMode.getString("people").toBoolean()
        var car: Boolean = AOVMode.getString("car").toBoolean()
        var animal: Boolean = AOVMode.getString("animal").toBoolean()
        when (type) {
            "car" -> {
                car = !car
            }

            "people" -> {
                people = !people
            }

            "animal" -> {
                animal = !animal
            }

            else -> return
        }
        val byteData = (if (people) 0x01 else 0x00) + (if (car) 0x02 else 0x00) + (if (animal) 0x04 else 0x00)
        lifecycleScope.launch {
            val result = CameraTools.AOVUPDATE(this@IBZ472Settings, sn, null, byteData, null)
            if(result != null){
                if(result.errcode == 0){
                    IOTApplication.showToast(this@IBZ472Settings, getString(R.string.modificationSuccess))
                    AOVMode.put("people", people)
                    AOVMode.put("car", car)
                    AOVMode.put("animal", animal)
                    changeModeState(byteData)
                }
            }
        }
    }

    /**
     * The slider runs from 0 to 100, inverted against aovMaxSens: a sensitivity of 30 shows at 70,
     * and releasing at 80 sends 20. Progress is reset to 0 before being set, and the value text is
     * hidden. Only the release sends to the device, through applyAovSens, with the previous
     * sensitivity.
     */
    private fun setAOVSens(aovSens: Int) {
        val aovSenseDurationSP = binding.aovSenseDurationSeekBar
        aovSenseDurationSP.max = 100
        aovSenseDurationSP.progress = 0
        aovSenseDurationSP.progress = aovMaxSens - aovSens
        binding.aovSenseDurationSettingTextRight.visibility = View.GONE
        aovSenseDurationSP.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val aovSensStopLight = (aovMaxSens - seekBar.progress)
                lifecycleScope.launch { applyAovSens(aovSensStopLight, seekBar, aovSens) }
            }
        })
    }

    /**
     * Slider positions 0–29 stand for 1–30 seconds; moving to position 9 shows and sends 10 s. The
     * label follows the slider while dragging, but only the release calls applyAovGap, with the
     * gap the device reported.
     */
    private fun setAOVGap(aovGap: Int) {
        val aovSenseAOVGapSP = binding.aovSenseAovGapSeekBar
        aovSenseAOVGapSP.max = 30 - 1
        aovSenseAOVGapSP.progress = aovGap
        binding.aovSenseAovGapSettingTextRight.text = "$aovGap${getString(R.string.seconds)}"

        aovSenseAOVGapSP.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.aovSenseAovGapSettingTextRight.text =
                    "${progress + 1}${getString(R.string.seconds)}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val aovGapStopLight = seekBar.progress + 1
                lifecycleScope.launch { applyAovGap(aovGapStopLight, seekBar, aovGap) }
            }
        })
    }

    /**
     * Returns silently on a null or error response, or when the page is finishing. On success, it
     * updates devName, the title and the cached device. It then patches the saved device-order
     * list in the "IOTOrderDevicesList" preferences so the new name also shows in that ordered
     * list.
     */
    private fun deviceRename(sn: String, name: String) {
        lifecycleScope.launch {
            val deviceRenameResponse = ApiTools.deviceRename(this@IBZ472Settings, sn, name)
            if (deviceRenameResponse == null || deviceRenameResponse.error != null || isFinishing || !isActive) return@launch
            IOTApplication.showToast(this@IBZ472Settings, getString(R.string.modificationSuccess))
            devName = name
            GlobalFlags.resetIndex = true
            binding.settingTitle.text = devName
            CacheTools.updateDevice(
                this@IBZ472Settings,
                device!!.sn,
                device!!.baseModel,
                device!!.model,
                devName,
                device!!.online,
                device!!.mac,
                device!!.permission,
                device!!.sysVer,
                device!!.mcuVer,
                device!!.pid,
                device!!.subState,
                device!!.status
            )
            GlobalFlags.resetIndex = true
            // 读取缓存
            val sharedPreferences = getSharedPreferences("IOTOrderDevicesList", MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            val orderDevices = mutableListOf<JSONObject>()
            val devicesJson = sharedPreferences.getString("orderDeviceList", null)
            if (devicesJson != null) {
                val cachedDevices = mutableListOf<JSONObject>()
                try {
                    // An entry whose "sn" matches is renamed. If none matches, the list is written
                    // back unchanged. Parse errors are only logged, and the stored list stays as
                    // it was.
                    val devicesJsonArray = JSON.parseArray(devicesJson, JSONObject::class.java)
                    val matchingDevice = devicesJsonArray.find { it.getString("sn") == sn }
                    matchingDevice?.put("name", devName)

                    editor.putString("orderDeviceList", devicesJsonArray.toString())
                    editor.apply()
                } catch (e: Exception) {
                    Log.d(TAG, "deviceRename: $e")
                }
            } else Log.d(TAG, "deviceRename: 获取不到i缓存")

        }
    }

    /**
     * The action-bar back arrow only closes this page; onStop then decides whether to stop the
     * wake-up.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only the rename dialog is handled here, and it reads the new name from the "name" key.
     */
    override fun onDialog(data: JSONObject, type: String) {
        if (type == "changeDevName") {
            deviceRename(sn, data.getString("name"))
        }
    }

    override fun onScanResult(s: String, type: String) {
        TODO("Not yet implemented")
    }

    override fun onDialogPermission(s: String, type: String) {
        TODO("Not yet implemented")
    }

    /***********************************开始设置报警************************************/

    @SuppressLint("SetTextI18n")
    private fun setAlarmSetting(settingData: CameraDevInfoResponse) {
        if (settingData.light != null && settingData.voice != null) {
            binding.settingListView15.setOnClickListener {
                if (binding.expandableAlarm.isExpanded) {
                    binding.expandableAlarm.collapse()
                    binding.SettingTextRight15.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.baseline_keyboard_arrow_down_24
                        ),
                        null
                    )
                } else {
                    binding.expandableAlarm.expand()
                    binding.SettingTextRight15.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.baseline_keyboard_arrow_up_24
                        ),
                        null
                    )
                }
            }

            binding.alarmFlashLampSwitch.let {
                it.isChecked =
                    if (settingData.light!!.alarmFlash == null) {
                        true
                    } else settingData.light!!.alarmFlash != 0
                changeSwitch(it, it.isChecked)
                it.setOnCheckedChangeListener { _, newAlarm ->
                    lifecycleScope.launch {
                        applyAlarmSetting(
                            if (newAlarm) 1 else 0,
                            it,
                            newAlarm,
                            settingData
                        )
                    }
                }
            }
            binding.alarmSwitch.let {
                it.isChecked =
                    if (settingData.voice!!.alarm == null) {
                        true
                    } else settingData.voice!!.alarm != 0
                changeSwitch(it, it.isChecked)
                it.setOnCheckedChangeListener { _, newAlarm ->
                    lifecycleScope.launch {
                        alarmSettingUpdate(
                            if (newAlarm) 1 else 0,
                            it,
                            newAlarm,
                            settingData
                        )
                    }
                }
            }

        }
    }

    /***********************************开始设置灯光************************************/
    @SuppressLint("SetTextI18n")
    private fun setLightSetting(light: CameraLight) {
        binding.settingListView16.setOnClickListener {
            if (binding.expandableLight.isExpanded) {
                binding.expandableLight.collapse()
                binding.SettingTextRight16.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.baseline_keyboard_arrow_down_24
                    ),
                    null
                )
            } else {
                binding.expandableLight.expand()
                binding.SettingTextRight16.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.baseline_keyboard_arrow_up_24
                    ),
                    null
                )
            }
        }

        binding.pilotLampSwitch.let {
            it.isChecked = if (light.status == null) {
                true
            } else light.status != 0
            changeSwitch(it, it.isChecked)
            it.setOnCheckedChangeListener { _, newAlarm ->
                lifecycleScope.launch {
                    lightSettingUpdate(
                        if (newAlarm) 1 else 0,
                        it,
                        newAlarm,
                        light
                    )
                }
            }
        }
        settingTextCenterLightMode = binding.nightVisionModeSettingTextCenter
        settingTextCenterLightMode.visibility = View.VISIBLE
        settingTextCenterLightMode.text = when (light.mode) {
            0 -> {
                getString(R.string.infrared)
            }

            1 -> {
                getString(R.string.whiteLight)
            }

            2 -> {
                getString(R.string.noneLight)
            }

            else -> {
                getString(R.string.cardSDFragment7)
            }
        }

        binding.nightVisionMode.setOnClickListener {
            val valueData = mutableListOf(getString(R.string.infrared), getString(R.string.whiteLight), getString(R.string.noneLight))
            showNetworkDialog("IBZLightMode", valueData)
        }
    }

    /**
     * Language 0 shows Chinese and every other value English; the choice returns through
     * onDialogSelected as "voiceLanguage". volume must be non-null. The percentage label follows
     * the slider live, while only the release sends the volume through applyVoiceVolume.
     */
    private fun setVoiceSetting(voice: CameraVoice) {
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
        when (voice.language) {
            0 -> settingTextCenterVoiceLanguage.text = getString(R.string.Chinese)
            else -> settingTextCenterVoiceLanguage.text = getString(R.string.English)
        }
        binding.cameraSpeech.setOnClickListener {
            val languageValueData: MutableList<String> = ArrayList()
            languageValueData.add(getString(R.string.Chinese))
            languageValueData.add(getString(R.string.English))
            showNetworkDialog(
                "voiceLanguage",
                languageValueData
            )
        }
        binding.speechVolumeSettingTextCenter.text = "${voice.volume}%"
        binding.seekBar.progress = voice.volume!!
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.speechVolumeSettingTextCenter.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = seekBar.progress
                lifecycleScope.launch {
                    applyVoiceVolume(
                        volumeValue = progress
                    )
                }
            }
        })
    }

    /**
     * Runs after getVersion has set updateType. The update hint is shown only for an online, awake
     * device (status 1) with permission 0; otherwise the section title becomes the device-info
     * label. The info rows use live values when online and cached ones when offline. For online
     * devices, live versions are also written back to sysVer and mcuVer.
     */
    private fun setSystemAll(settingData: CameraDevInfoResponse) {
        val inflater: LayoutInflater = LayoutInflater.from(this)
        inflater.inflate(R.layout.setting_list_text_new, null)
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
            // Status 0 shows the dormant text and 1 the awake text; other values leave the row
            // unchanged.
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
            binding.devSNRightText.text = sn
        }
        /** 系统版本 */
        if (online == 1) {
            binding.systemVersionRightText.text = settingData.base.sysVer
            sysVer = settingData.base.sysVer
        } else {
            binding.systemVersionRightText.text = sysVer
        }
        /** MCU版本 */
        if (online == 1) {
            binding.MCUVersionRightText.text = settingData.base.mcuVer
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
            if (online != 1 || settingData.base.status != 1 ) {
                binding.firmwareUpgrade.visibility = View.GONE
            }
        }
    }

    // Shows the mosaic switch state and opens the mosaic settings page on click
    private fun setMosaicEnable(mosaic: CameraMosaic) {
        binding.apply {
            switch13.isChecked = mosaic.enable != 0
            changeSwitch(switch13, switch13.isChecked)
            mosaicSetting.setOnClickListener {
                GlobalFlags.flag2 = true
                val intent = Intent(this@IBZ472Settings, MosaicActivity::class.java).apply {
                    putExtra("screenFlipState", screenFlipState)
                    putExtra("sn", sn)
                    putExtra("mosaicEnable", mosaic.enable)
                    putExtra("mosaicHeightPer", mosaic.heightPer)
                    putExtra("mosaicWidthPer", mosaic.widthPer)
                    putExtra("mosaicYPer", mosaic.yPer)
                    putExtra("mosaicXPer", mosaic.xPer)
                }
                startActivityForResult(intent,REQUEST_CODE)

            }
            if (switch13.isChecked) {
                expandableLayoutMosaic.expand()
            }

            switch13.setOnCheckedChangeListener { _, isChecked ->
                when {
                    isChecked -> {
                        expandableLayoutMosaic.expand()
                    }

                    else -> {
                        expandableLayoutMosaic.collapse()
                    }
                }
                lifecycleScope.launch {
                    mosaicEnableUpdate(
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

    /**
     * Maps updateType to the firmware module: both is 2, system 0 and MCU 1. "noneUpdate" only
     * tells the user the firmware is current, and an unset type does nothing.
     */
    private fun reqNewDevSysAndMCU() {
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

    /**
     * List-dialog results arrive here keyed by type. The network choices open NetOnlineActivity
     * with onlineStatus 1 or 0; only the online route raises flag2 to keep the device awake. The
     * OSD, light and language selections are decimal index strings, so toInt throws a
     * NumberFormatException on anything else.
     */
    override fun onDialogSelected(selection: String, type: String) {

        when (type) {
            "ReplacementNetwork" -> {
                if (selection == "ONLineNet") {
                    GlobalFlags.flag2 = true
                    val intent = Intent(this@IBZ472Settings, NetOnlineActivity::class.java)
                    intent.putExtra("sn", sn)
                    intent.putExtra("onlineStatus", 1)
                    startActivity(intent)
                } else if (selection == "OFFLineNet") {
                    GlobalFlags.OFFLineNet = false
                    val intent = Intent(this@IBZ472Settings, NetOnlineActivity::class.java)
                    intent.putExtra("sn", sn)
                    intent.putExtra("onlineStatus", 0)
                    startActivity(intent)
                }
            }

            "ReplacementNetworkOff" -> {
                GlobalFlags.OFFLineNet = false
                val intent = Intent(this@IBZ472Settings, NetOnlineActivity::class.java)
                intent.putExtra("sn", sn)
                intent.putExtra("onlineStatus", 0)
                startActivity(intent)
            }

            "osdDateLocation" -> {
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
                // An index outside 0–2 leaves ledMode null, and it is still sent; the label is
                // changed only when the device answers with errcode 0.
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
                    when (cameraSetLightState?.errcode) {
                        0 -> {
                            IOTApplication.showToast(
                                this@IBZ472Settings,
                                getString(R.string.modificationSuccess)
                            )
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
                // Language index 0 or 1 becomes the mode sent to cameraSetVoice. A failure shows
                // both a toast and an alert, and leaves the label on its old value.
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
                            settingTextCenterVoiceLanguage.text = when (selection.toInt()) {
                                0 -> getString(R.string.Chinese)
                                else -> getString(R.string.English)
                            }
                        }

                        else -> {
                            IOTApplication.showToast(
                                this@IBZ472Settings, getString(R.string.modificationFail)
                            )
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

    /**
     * Opens the shared list dialog with this activity as its callback; the chosen entry comes back
     * through onDialogSelected under the same type.
     */
    fun showNetworkDialog(type: String, valueData: List<String>) {
        val dialogFragment = DialogSettingListFragment()
        dialogFragment.setDialogData(type, valueData, this)
        dialogFragment.show(supportFragmentManager, "SettingListDialog")
    }

    /**
     * Keeps a reference to the power dialog and passes the current payload, so the dialog opens on
     * the last accepted mode and level.
     */
    private fun showPowerWorkDialog(type: String, dialogObjectVal: JSONObject) {
        powerDialog = DialogPowerWorkFragment()
        powerDialog!!.setDialogData(type, dialogObjectVal, this)
        powerDialog!!.show(supportFragmentManager, "SettingListDialog")
    }

    /**
     * Result from the setting-button dialog; only "osdDateLocation" is handled, turning the 0–5
     * index back into its label.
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

    /**
     * Tints the switch track according to its open or closed state.
     */
    fun changeSwitch(switch: SwitchCompat, isOpen: Boolean) {
        if (isOpen) {
            switch.trackTintList = ContextCompat.getColorStateList(this, R.color.switch_open)
        } else {
            switch.trackTintList = ContextCompat.getColorStateList(this, R.color.dev_color)
        }
    }

    /**
     * Returns early when both mode and level match the last accepted values. A null value means no
     * request is sent, and it is reported as a failure. On errcode 0, the dialog payload, the
     * remembered values and the label are updated: type 1 shows power_work02, otherwise a level of
     * 100 shows power_work06 and any other level power_work04. The cached device is then refreshed
     * and resetIndex raised.
     */
    override fun onDialogPowerWorkSelected(selection: String, type: Int, value: Int?) {
        when (selection) {
            "PowerWorkMode" -> {
                lifecycleScope.launch {
                    if (oldPowerMode == type) {
                        if (oldPowerVal == value) {
                            return@launch
                        }
                    }

                    val res = value?.let {
                        CameraTools.setCameraPower(
                            this@IBZ472Settings, sn, type,
                            it
                        )
                    }
                    if (res != null && res.errcode == 0) {
                        IOTApplication.showToast(
                            this@IBZ472Settings,
                            getString(R.string.modificationSuccess)
                        )
                        powerDialogVal.put("powerType", type)
                        powerDialogVal.put("powerVal", value)

                        oldPowerMode = type
                        oldPowerVal = value!!

                        settingTextCenterPowerMode.text = when (type) {
                            1 -> getString(R.string.power_work02)
                            else -> if (value == 100) {
                                getString(R.string.power_work06)
                            } else {
                                getString(R.string.power_work04)
                            }
                        }
                        CacheTools.updateDevice(
                            this@IBZ472Settings,
                            device!!.sn,
                            device!!.baseModel,
                            device!!.model,
                            device!!.name,
                            device!!.online,
                            device!!.mac,
                            device!!.permission,
                            device!!.sysVer,
                            device!!.mcuVer,
                            device!!.pid,
                            device!!.subState,
                            type
                        )
                        GlobalFlags.resetIndex = true
                    } else {
                        IOTApplication.showToast(
                            this@IBZ472Settings,
                            getString(R.string.modificationFail)
                        )
                    }
                }
            }
        }
    }
}
