/*
 * Runs the settings screen for the one camera whose serial arrives as the "sn" intent extra.
 * onCreate calls resetData, which fills identity and version rows from the local device cache. An
 * offline device gets a reduced view through getDevInfo. When the cached device is online, onStart
 * calls resetSetting, which fetches the camera's full settings and hands them to
 * settingBindingData, and that fans out to one setX method per section depending on the user's
 * permission value. Each control sends its own change through CameraTools or ApiTools, and picker
 * dialogs report back through the three callback methods keyed by a type string.
 * GlobalFlags.updateType is written by getVersion and read by setSystemAll, startUpdate and
 * reqNewDevSysAndMCU, so the firmware rows depend on getVersion having finished.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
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
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraLight
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMosaic
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMotion
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraNet
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraSystem
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVideo
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVoice
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.loadingDialog.LoadingDialog
import com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog.SelectedTimerDialog
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogSettingListFragment
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSettingsBinding
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.management.shareDevice.ShareDeviceActivity
import com.ixviZa.amitresapplication.main.device.settings.CardSDActivity
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.DialogSettingBtnFragment
import com.ixviZa.amitresapplication.main.device.settings.SettingListActivity
import com.ixviZa.amitresapplication.main.device.settings.UpdateVersionDialogFragment
import com.ixviZa.amitresapplication.main.device.settings.distributionNetwork.NetOnlineActivity
import com.ixviZa.amitresapplication.main.device.settings.otherSetting.OthersSetting
import com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings.settingRecord.SettingRecordActivity
import com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings.settingSleepTimer.SettingSleepTimer
import com.ixviZa.amitresapplication.management.FamilyManagementActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as the callback target for three dialog kinds: text input results arrive in
 * onDialog(JSONObject, String), list pickers in onDialogSelected, and button pickers in
 * onDialog(String, String), each routed by the type string given when the dialog was opened.
 */
class MoreScreenSettings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettingList, DialogCallbackSettings {

    private val TAG = "MoreScreenSettings"
    /**
     * Assigned in onCreate before any other member reads it; every section below reaches its views
     * through this binding.
     */
    lateinit var binding: ActivityMoreScreenSettingsBinding
    /**
     * Assigned in resetData during onCreate, which must happen before onStart because onStart
     * reads device.online straight away.
     */
    lateinit var device: Device
    lateinit var sn: String
    private var configs: baseModelConfig? = null
    private var sign: String? = null
    /**
     * Subscription push interval in seconds, as returned by deviceSubscribeInfo or last picked in
     * the timer dialog; setSubscribeModify resends it whenever the subscribe switch changes.
     */
    var intervalTimer: Int = 0
    private var warnCheckJob: Job? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * True only while setSubscribeModify puts the subscribe switch back after a failed request, so
     * the switch listener does not send a second request for that rollback.
     */
    private var subscribeReverting = false
    /**
     * While true, the time-off detection switch listener returns at once, so code that resets that
     * switch does not trigger another request.
     */
    internal var timerReverting = false
    /**
     * Holds whether the camera reported video.flip == 1, refreshed on each settingBindingData
     * call.
     */
    var screenFlipState:Boolean=false
    /**
     * Three detection flags that mirror the bits of the camera's motion model. changeModeState
     * writes them from a model number and changeDetectMode reads them to build the next number.
     */
    private var detectMode: JSONObject = JSONObject().apply {
        put("people", false)
        put("car", false)
        put("animal", false)
    }

    /**
     * Holds the last devInfo response whose errcode was 0; only resetSetting assigns it, so
     * reading it before that fetch succeeds throws.
     */
    lateinit var devAllData: CameraDevInfoResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras go through string templates, so a missing extra becomes the four-letter text
        // "null" rather than a Kotlin null.
        sn = "${intent.getStringExtra("sn")}"
        sign = "${intent.getStringExtra("sign")}"
        binding = DataBindingUtil.setContentView<ActivityMoreScreenSettingsBinding>(
            this,
            R.layout.activity_more_screen_settings,
        )
        // 长按复制序列号
        binding.devSNRightText.setOnLongClickListener {
            ExtendTools.copyToClipboard(this, binding.devSNRightText.text.toString())
            Toast.makeText(this, getString(R.string.copy_text), Toast.LENGTH_SHORT).show()
            true
        }
        // Must run here rather than in onStart, because onStart reads device.online and device is
        // lateinit.
        resetData(sn)
    }

    /**
     * Refetches settings every time the screen becomes visible again, for example after returning
     * from a sub-screen, but only for a device cached as online; offline devices keep what
     * resetData and getDevInfo drew.
     */
    override fun onStart() {
        super.onStart()

        if (device.online == 1) {
            resetSetting()
        }
    }

    /**
     * The action bar's up arrow simply closes this screen; resetData enables that arrow.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shows the reboot row and runs confirmCameraReboot inside lifecycleScope, so the work is tied
     * to this activity's lifecycle.
     */
    private fun cameraREBOOT() {
        binding.cameraReboot.visibility = View.VISIBLE
        val nextBtn = binding.cameraReboot
        nextBtn.setOnClickListener {
            lifecycleScope.launch {
                confirmCameraReboot()
            }
        }
    }


    /**
     * 设备重启中弹窗和业务
     */
    internal fun devReLoading() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.progress_dialog, null)
        // 查找 TextView
        val loadingText = dialogLayout.findViewById<TextView>(R.id.LoadingText)
        builder.setView(dialogLayout)
        builder.setCancelable(false)
        val dialog = builder.create()
        // 设置弹窗的背景
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)
        // 显示弹窗
        dialog.show()

    // 设置弹窗宽度
        val layoutParams = dialog.window?.attributes
        layoutParams?.width = ExtendTools.dpToPx(this, 200)  // 设置弹窗的宽度，这里是 200dp
        dialog.window?.attributes = layoutParams
        loadingText.text = getString(R.string.DevRestarting)
        // 启动业务逻辑
        startDevReLoad(loadingText, dialog)
    }

    /**
     * Sends the reboot command. Only a non-null response with errcode 0 moves on to polling; a
     * null response or any other errcode closes the progress dialog and shows the restart-failed
     * alert.
     */
    private fun startDevReLoad(
        loadingText: TextView,
        dialog: AlertDialog
    ) {
        // 启动业务逻辑
        lifecycleScope.launch {
            // 执行摄像头重启操作
            val res = CameraTools.cameraREBOOT(this@MoreScreenSettings, sn)
            if (res != null && res.errcode == 0) {
                // 重启中检测重启状态
                reLoadStatus(loadingText,dialog)
            } else {
                dialog.dismiss()
                IOTApplication.showAlert(
                    this@MoreScreenSettings,
                    getString(R.string.cardSDFragment1),
                    getString(R.string.DevRestartFail),
                )
            }
        }
    }

    // 重启后设备状态检查
    private fun reLoadStatus(loadingText: TextView, dialog: AlertDialog) {
        lifecycleScope.launch {
            delay(10000L)
            var reloadIntervalTime = 0
            var reloading = false // 用于跟踪是否跳出了循环
            // reloadIntervalTime counts failed polls. The loop ends after the third failure or at
            // the first response whose errcode is 0.
            while (reloadIntervalTime < 3) {
                val getRes = CameraTools.cameraGetWIFI(this@MoreScreenSettings, sn)
                if (getRes?.errcode == 0) {
                    reloading = true // 设置为 true，表示成功
                    break // 跳出循环
                }
                delay(10000L)
                reloadIntervalTime++
            }
            // 根据循环结果设置文本
            if (reloading) {
                loadingText.text = getString(R.string.DevRestartSuccess)
                dialog.dismiss()
                // On success the user goes back to MainActivity with FLAG_ACTIVITY_CLEAR_TOP,
                // which removes activities stacked above an existing MainActivity, and
                // GlobalFlags.resetIndex is set before the jump.
                val intent = Intent(applicationContext, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                GlobalFlags.resetIndex = true
                startActivity(intent)
            } else {
                // On timeout a one-button dialog explains the failure; pressing OK sets
                // GlobalFlags.resetIndex and closes this screen.
                IOTApplication.showDialog(
                    this@MoreScreenSettings,
                    R.string.cardSDFragment1,
                    R.string.DevRestartFailWarn,
                    android.R.string.ok,
                    { _, _ ->
                        GlobalFlags.resetIndex = true
                        finish()
                    },
                    null,
                    null,
                    Color.BLACK,
                    Color.BLACK
                )
            }
        }
    }

    /**
     * Fills everything that the local cache alone can supply. The serial must exist in CacheTools,
     * since the !! throws on a missing device.
     */
    private fun resetData(sn: String) {
        device = CacheTools.getDevice(sn)!!

        // A version that is null, empty or exactly "0.0.0" counts as unknown, and its row is
        // hidden instead of showing a blank or zero value.
        if (device.mcuVer == null || device.mcuVer == "" || device.mcuVer == "0.0.0") {
            binding.MCUVersion.visibility = View.GONE
        }
        if (device.sysVer == null || device.sysVer == "" || device.sysVer == "0.0.0") {
            binding.systemVersion.visibility = View.GONE
        }

        // Looks up the product configuration that matches this device's base model in the global
        // product config.
        configs = CacheTools.checkSnAndPrintBaseModel(device.baseModel, GlobalFlags.producetConfig)

        binding.settingTitle.text = device.name

        binding.devSNText.text = sn
        binding.devSNRightText.text = sn

        binding.devTypeRightText.text = device.baseModel

        binding.MCUVersionRightText.text = device.mcuVer
        binding.systemVersionRightText.text = device.sysVer

        // Expands or collapses the system info block and swaps the arrow icon to match.
        // setSystemAll later installs an identical listener, and the newer one replaces this one.
        binding.settingListView18.setOnClickListener {
            if (binding.expandableSystemAll.isExpanded) {
                binding.expandableSystemAll.collapse()
                binding.SettingTextRight18.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(this, R.drawable.baseline_keyboard_arrow_down_24), null
                )
            } else {
                binding.expandableSystemAll.expand()
                binding.SettingTextRight18.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(this, R.drawable.baseline_keyboard_arrow_up_24), null
                )
            }
        }

        // A device cached as offline (online == 0) still gets a devInfo request, and its result
        // drives the reduced offline layout in getDevInfo.
        if (device.online == 0) { // 判断设备是否在线
            lifecycleScope.launch {
                getDevInfo(CameraTools.devInfo(this@MoreScreenSettings, sn))
            }
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.settings)

        loadingDialog = LoadingDialog(this)

        // 根据权限决定按钮是删除还是解绑
        if (device.permission != 0) {
            binding.removeVideoBtn.visibility = View.VISIBLE
            binding.removeVideoBtn.text = getString(R.string.deleteDev)
            binding.removeVideoBtn.setOnClickListener {
                toDeleteVideo()
            }
        } else{
            setDevName()
            binding.removeVideoBtn.text = getString(R.string.strippingEquipment)
            binding.removeVideoBtn.visibility = View.VISIBLE
            binding.removeVideoBtn.setOnClickListener {
                toRemoveVideo()
            }
        }

        // 判断权限
        if (device.permission == 1) {
            binding.aovSenseAovGap.visibility = View.GONE
            binding.aovSenseDuration.visibility = View.GONE
        }

        binding.settingModel.setOnClickListener {
            if (binding.settingModelTextExpandable.isExpanded) {
                binding.settingModelTextExpandable.collapse()
                binding.settingModelTextRight.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(this, R.drawable.baseline_keyboard_arrow_down_24), null
                )
            } else {
                binding.settingModelTextExpandable.expand()
                binding.settingModelTextRight.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(this, R.drawable.baseline_keyboard_arrow_up_24), null
                )
            }
        }

        // These switches use click listeners, not checked-change listeners. changeDetectMode
        // therefore builds the new model from detectMode and not from the switch state, and
        // changeModeState can set isChecked without sending a request.
        binding.peopleSwitch.setOnClickListener {
            changeDetectMode("people")
        }

        binding.carSwitch.setOnClickListener {
            changeDetectMode("car")
        }

        binding.animalSwitch.setOnClickListener {
            changeDetectMode("animal")
        }

    }

    // 设备信息返回后按权限更新设置项, 状态显示为离线
    private fun getDevInfo(settingData: CameraDevInfoResponse) {
        binding.settingListView1.visibility = View.GONE
        binding.settingListView3.visibility = View.GONE
        binding.aovSenseDuration.visibility = View.GONE
        binding.aovSenseAovGap.visibility = View.GONE
        binding.firmwareUpgrade.visibility = View.GONE

        if (device.permission != 1) {
            setWifiSet()
            setYunSavePay()
            binding.LinearLayout1.visibility = View.VISIBLE
        }
        // Subscription settings are loaded for every permission level, both here and in
        // settingBindingData.
        setOSDMessige()

        if (device.permission == 0) {
            binding.generalSetting.visibility = View.VISIBLE
            setShareDev()
            setDevName()
            setMigrantFamily()
        }

        if (device.permission != 0) {
            binding.firmwareUpgrade.visibility = View.GONE
            binding.imageView13.visibility = View.GONE
        }

        binding.devStatusRightText.text = getString(R.string.offline)

    }

    // Reloads the device settings and refreshes the screen with them
    private fun resetSetting(){
        // A null response is ignored without any message. A non-zero errcode shows a data error
        // toast. The screen is rebound only when the response includes a video section.
        lifecycleScope.launch {
            val response = CameraTools.devInfo(this@MoreScreenSettings, sn)
            if(response != null){
                if(response.errcode != 0){
                    IOTApplication.showToast(this@MoreScreenSettings, R.string.data_error)
                    return@launch
                }
                devAllData = response
                if(devAllData.video != null){
                    withContext(Dispatchers.Main){
                        settingBindingData(devAllData)
                    }
                }
            }
        }
    }

    /**
     * Public and run on the main thread. It covers the screen with the loading mask, fills every
     * section the permission allows from the camera's response, and removes the mask at the end. A
     * status of 0 shows dormant and 1 shows awake; any other value leaves the status text
     * unchanged.
     */
    fun settingBindingData(settingData: CameraDevInfoResponse){
        showLoading()
        if(device.online == 1){
            if(settingData.base.status == 0){
                binding.devStatusRightText.setText(getString(R.string.dormancy))
            }else if(settingData.base.status == 1){
                binding.devStatusRightText.setText(getString(R.string.rouse))
            }
        }else{
            binding.devStatusRightText.setText(getString(R.string.offline))
        }

        // The firmware lookup runs in its own coroutine, so setSystemAll below first works with
        // the previous updateType, and getVersion calls setSystemAll again once the lookup
        // returns.
        if(device.permission != 1){
            getVersion(settingData)
        }else{
            binding.firmwareUpgrade.visibility = View.GONE
        }
        
        screenFlipState = settingData.video.flip == 1

        //region  wifi settings
        if(settingData.net.strength != null){
            setWifiSuYoI(settingData.net)
        }
        //endregion

        if(device.permission == 0){
            binding.generalSetting.visibility = View.VISIBLE
            setMigrantFamily()
            setShareDev()
        }

        // Everything in this block needs a permission other than 1. Each section is only wired
        // when its part of the response is present, except the alarm section, which checks its own
        // inputs.
        if(device.permission != 1){
            othersSetting()

            binding.LinearLayout1.visibility = View.VISIBLE
            setYunSavePay()
            // The wake switch starts from the cached device status, not from
            // settingData.base.status.
            setDevAwaken(device.status)
            setSDCard()
            restoring()

            if(settingData.system != null){
                setMotionTimer(settingData.system)
            }

            //region  Motion detection settings
            if(settingData.motion != null){
                setDetectSens(settingData.motion)
                changeModeState(settingData.motion.model)
                setDetectMdSens(settingData.motion)
                setTrack(settingData.motion.track)
                setMD(settingData.motion.md)
            }
            //endregion

            //region   Recording
            if(settingData.record != null){
                setRecordEnable()
            }
            //endregion

            //region Video inversion and OSD settings
            if(settingData.video != null){
                setVideoRotate(settingData.video)
                setOSDShowDate(settingData.video)
                setOSDDateLocation(settingData.video)
            }
            //endregion

            //region  Privacy masking
            if(settingData.mosaic != null){
                setMosaicEnable(settingData.mosaic)
            }
            //endregion

            //region   Alarm settings
            setAlarmSetting(settingData)
            if(settingData.light != null){
                setLightSetting(settingData.light)
            }
            if(settingData.voice != null){
                setVoiceSetting(settingData.voice)
            }
            //endregion

            setSystemAll(settingData)
            // The network row is wired again here because the online path never goes through
            // getDevInfo.
            setWifiSet()
        }

        setOSDMessige()


        if(device.permission != 0){
            binding.imageView13.visibility = View.GONE
        }

        // The reboot row is offered to every permission except 1.
        if(device.permission != 1){
            cameraREBOOT()
        }

        hindLoading()
    }

    /**
     * Returns at once when getVersion found nothing newer. Otherwise it waits for the user to
     * confirm the firmware warning; showAlertExt returns true on confirmation, and only then does
     * reqNewDevSysAndMCU open the dialog for the matching update.
     */
    private fun startUpdate(){
        lifecycleScope.launch {
            if(GlobalFlags.updateType == "noneUpdate"){
                return@launch
            }

            val showAlert = IOTApplication.showAlertExt(
                this@MoreScreenSettings,
                getString(R.string.cardSDFragment1),
                getString(R.string.firmwareUpgrade_warn),
            )

            if(showAlert){
                reqNewDevSysAndMCU()
            }
        }
    }

    /**
     * The input dialog is typed "changeDevName" and prefilled with the current name; its result
     * comes back through onDialog(JSONObject, String), which calls deviceRename.
     */
    private fun setDevName(){
        binding.constraintLayout7.setOnClickListener {
            val input = ActivityInputDialogFragment(this,this)
            input.setDialogData(getString(R.string.xml_setting_title1),"changeDevName",device.name)
            input.showDialog()
        }
    }

    /**
     * Renames on the server first. Only when the response exists and carries no error, and the
     * screen and coroutine are still alive, does it change the in-memory device, the cached
     * device, the title and the stored device order list. A null result or an error response
     * changes nothing and shows nothing.
     */
    private fun deviceRename(sn: String,name : String) {//设备改名
        lifecycleScope.launch {
            val result = ApiTools.deviceRename(this@MoreScreenSettings,sn ,name)
            if (result!=null){
                if (result.error == null ){
                    if (isFinishing || !isActive) return@launch
                    IOTApplication.showToast(this@MoreScreenSettings,getString(R.string.modificationSuccess))
                    device.name = name
                    GlobalFlags.resetIndex = true
                    binding.settingTitle.text = device.name
                    CacheTools.updateDevice(this@MoreScreenSettings,device.sn,device.baseModel,device.model,device.name,device.online,device.mac,device.permission,device.sysVer,device.mcuVer,device.pid,device.subState,device.status)

                    // The order list is a JSON array of objects kept as one string under
                    // "orderDeviceList". Only the first entry whose "sn" matches gets the new
                    // name. With no match the array is written back as it was, and a parse failure
                    // is logged and leaves the stored string untouched.
                    val prefs = getSharedPreferences("IOTOrderDevicesList", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    val orderDeviceListString = prefs.getString("orderDeviceList", null)
                    if (orderDeviceListString != null){
                        try {
                            val devicesList = JSON.parseArray(orderDeviceListString, JSONObject::class.java)
                            devicesList.find {
                                it.getString("sn") == sn
                            }?.put("name", device.name)
                            editor.putString("orderDeviceList", devicesList.toString())
                            editor.apply()
                        }catch (e:Exception){
                            Log.d(TAG, "deviceRename: $e")
                        }

                    }
                }
            }
        }
    }

    /**
     * The local val named binding shadows the activity's binding field, so inside the listener it
     * refers to the wake switch only. clickedCount lives in the listener's closure, so it carries
     * over between clicks until setDevAwaken runs again and creates a fresh counter.
     */
    private fun setDevAwaken(devAwakeState: Int? = 0){//设备唤醒
        binding.openCamera.visibility = View.VISIBLE
        val binding = binding.openCameraSwitch
        var clickedCount = 0//点击次数
        // A null state or any non-zero state shows the camera as awake; only 0 shows it asleep.
        binding.isChecked = devAwakeState == null || devAwakeState != 0
        changeSwitch(binding,binding.isChecked)
        binding.setOnCheckedChangeListener { _, b ->
            changeSwitch(binding,b)
            //设置修改
            lifecycleScope.launch {
                // Switching on clears the count and wakes the camera. Switching off with a
                // count of 0 shows a tip and flips back on. Only a count of 1 puts it to sleep.
                var isOpenCamera = b
                if (isOpenCamera){//开启
                    clickedCount = 0
                    setDevAwakenSwitch(true, Ref.IntRef(), binding, devAwakeState)
                    isOpenCamera = binding.isChecked
                }else if (clickedCount == 1){//直接关闭
                    setDevAwakenSwitch(false, Ref.IntRef(), binding, devAwakeState)
                    isOpenCamera = binding.isChecked
                }else{//第一次点击
                    IOTApplication.showAlert(this@MoreScreenSettings,getString(R.string.doorbellArry4),getString(R.string.deviceWakeUpTip))
                    isOpenCamera = true
                    clickedCount++
                }
                // Assigns the decided state only when it differs from the switch, since assigning
                // isChecked fires the checked-change listener again.
                if (binding.isChecked != isOpenCamera) binding.isChecked = isOpenCamera
            }
        }
    }

    /**
     * Opens family management for this device, passing pageType "dev" and the serial;
     * GlobalFlags.flag2 is cleared before the jump.
     */
    private fun setMigrantFamily(){
        binding.settingListView4.visibility = View.VISIBLE
        binding.settingListView4.setOnClickListener {
            GlobalFlags.flag2 = false
            val intent = Intent(this,FamilyManagementActivity::class.java)
            intent.putExtra("pageType","dev")
            intent.putExtra("sn",sn)
            startActivity(intent)
        }
    }

    /**
     * Opens the share screen with the serial and the current device name, so a rename made earlier
     * on this screen is the one shown there.
     */
    private fun setShareDev(){
        binding.settingListView6.visibility = View.VISIBLE
        binding.settingListView6.setOnClickListener {
            val intent = Intent(this,ShareDeviceActivity::class.java)
            intent.putExtra("sn",sn)
            intent.putExtra("name",device.name)
            startActivity(intent)
        }
    }

    /**
     * Asks for confirmation and suspends until the user answers, then deletes the device. On
     * success, while the screen is still alive, it hides the loading mask and runs
     * DeleteVideoNotice. An error whose message is exactly "Unsupported operation" gets the
     * unbind-specific failure text, and any other error gets the generic delete failure. A null
     * result shows nothing.
     */
    private fun toDeleteVideo(){
        lifecycleScope.launch{
            val isConfirm = IOTApplication.showAlertExt(this@MoreScreenSettings, getString(R.string.cardSDFragment1),getString(R.string.confirmDeleteDev))
            if (!isConfirm) return@launch
            val runResult = ApiTools.deviceDelete(this@MoreScreenSettings,sn)
            if (runResult!=null){
                if(runResult.error == null && !isFinishing && isActive) {
                    hindLoading()
                    lifecycleScope.launch {
                        DeleteVideoNotice(this@MoreScreenSettings)()
                    }
                }else{
                    val msg =if (runResult.error?.message == "Unsupported operation") {
                        getString(R.string.unbind_operation_fail)
                    }else{
                        getString(R.string.delete_fail)
                    }
                    IOTApplication.showAlert(this@MoreScreenSettings,getString(R.string.cardSDFragment1),msg)
                    hindLoading()
                }
            }
        }
    }

    /**
     * Fetches the subscription settings and, only when the response carries no error, wires three
     * things: the expandable row, the interval row and the subscribe switch. Each set…Listener
     * call replaces the earlier one, so the repeated calls from getDevInfo and settingBindingData
     * do not pile up listeners.
     */
    private fun setOSDMessige() {
        lifecycleScope.launch {
            val response = ApiTools.deviceSubscribeInfo(this@MoreScreenSettings, sn)
            response?.let {
                if (it.error == null) {
                    binding.settingListView7.setOnClickListener {
                        if (binding.expandableLayout01.isExpanded) {
                            binding.expandableLayout01.collapse()
                            binding.SettingTextRight7.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(
                                    this@MoreScreenSettings,
                                    R.drawable.baseline_keyboard_arrow_down_24
                                ),
                                null
                            )
                        } else {
                            binding.expandableLayout01.expand()
                            binding.SettingTextRight7.setCompoundDrawablesWithIntrinsicBounds(
                                null, null,
                                ContextCompat.getDrawable(
                                    this@MoreScreenSettings,
                                    R.drawable.baseline_keyboard_arrow_up_24
                                ),
                                null
                            )
                        }
                    }
                    // ExtendTools.formatTime turns the interval into display text, and the raw
                    // value is kept in intervalTimer for the timer dialog and the switch requests.
                    binding.frequencyLimitingSettingTextRight.text =
                        ExtendTools.formatTime(it.interval)
                    intervalTimer = it.interval
                    binding.frequencyLimiting.setOnClickListener {
                        showTimeDialog(binding.frequencyLimitingSettingTextRight)
                    }
                    // 访问按钮
                    val compat =
                        binding.subscribe.findViewById<androidx.appcompat.widget.SwitchCompat>(
                            R.id.subscribe_switch
                        )
                    // The initial state is assigned before the listener is attached, so showing a
                    // stored state sends no request; any non-zero state counts as subscribed.
                    compat.isChecked = it.state != 0
                    // 设置初始状态的颜色
                    changeSwitch(compat, compat.isChecked)
                    // 设置点击事件监听器
                    compat.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked && !subscribeReverting) {
                            setSubscribeModify(1, intervalTimer, compat)
                        } else if (!isChecked && !subscribeReverting) {
                            setSubscribeModify(0, intervalTimer, compat)
                        }
                        changeSwitch(compat, isChecked)
                    }
                } else {
                    Toast.makeText(
                        this@MoreScreenSettings,
                        getString(R.string.querysubscriptionFail),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Sends the new subscription state together with the current interval. On success it writes
     * the state into the cached device as its subState and sets GlobalFlags.resetIndex. On failure
     * it toasts the server's error code, or a generic failure text when none is available, and
     * puts the switch back to the opposite of what was requested: a failed state 1 goes back to
     * unchecked, a failed state 0 back to checked.
     */
    private fun setSubscribeModify(state: Int, interval: Int, compat: SwitchCompat) {
        lifecycleScope.launch {
            val response =
                ApiTools.deviceSubscribeModify(this@MoreScreenSettings, sn, state, interval)
            if (response != null && response.error == null) {
                // 显示Toast提示
                IOTApplication.showToast(
                    this@MoreScreenSettings, getString(R.string.modificationSuccess)
                )
                // 订阅状态修改成功后修改模型和表
                CacheTools.updateDevice(
                    this@MoreScreenSettings, device.sn, device.baseModel,
                    device.model, device.name, device.online, device.mac,
                    device.permission, device.sysVer, device.mcuVer, device.pid, state,
                    device.status
                )
                GlobalFlags.resetIndex = true
            } else {
                IOTApplication.showToast(
                    this@MoreScreenSettings, response?.error?.code?.toString() ?: getString(R.string.modificationFail)
                )
                subscribeReverting = true
                compat.isChecked = state != 1
                subscribeReverting = false
            }
        }
    }

    /**
     * Converts the stored interval into the dialog's starting hour and minute; the local named
     * hours actually holds the total in minutes. For example, 5400 s gives 90, so the dialog opens
     * at 1 h 30 min. Leftover seconds are dropped, so 5430 s opens at the same 1 h 30 min.
     */
    private fun showTimeDialog(settingTextCenter: TextView) {
        // 初始化当前时间为倒计时初始时间
        val hours = intervalTimer / 60
        val hour = hours / 60
        val minute = hours % 60
        val timerDialog = SelectedTimerDialog.newInstance(hour, minute)
        timerDialog.setOnTimeSelectedListener(object : SelectedTimerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
                // selected time in seconds
                val seconds = hour * 3600 + minute * 60
                lifecycleScope.launch {
                    MoreScreenSettingsShowTimeDialogCoroutine(this@MoreScreenSettings, seconds, settingTextCenter, hour, minute).execute()
                }
            }
        })
        timerDialog.show(supportFragmentManager, "TimerDialog")
    }

    /**
     * An online device is offered the online WiFi change first and then the offline one; an
     * offline device gets only the offline option and a different dialog type. The choice returns
     * through onDialogSelected, where the online type is matched on the strings "ONLineNet" and
     * "OFFLineNet" rather than on the labels added here.
     */
    private fun setWifiSet() {
        binding.settingListView3.visibility = View.VISIBLE
        binding.settingListView3.setOnClickListener {
            val data: MutableList<String> = mutableListOf()
            if (device.online == 1) {
                data.add((getString(R.string.onlineChangeWifi)))
            }
            data.add(getString(R.string.offlineChangeWifi))
            showNetworkDialog(
                if (device.online == 1) {
                    "ReplacementNetwork"
                } else {
                    "ReplacementNetworkOff"
                }, data
            )
        }
    }

    // 显示加载动画和遮罩层
    fun showLoading() {
        binding.loading.visibility = View.VISIBLE
        binding.maskLayer.visibility = View.VISIBLE
    }

    // 隐藏加载动画和遮罩层
    fun hindLoading() {
        binding.loading.visibility = View.GONE
        binding.maskLayer.visibility = View.GONE
    }

    /**
     * Only "changeDevName" is handled, with the new name read from the "name" key; any other type
     * is ignored.
     */
    override fun onDialog(data: JSONObject, type: String) {
        when (type) {
            "changeDevName" -> {
                deviceRename(sn, data.getString("name")) // 设备重命名
            }

        }
    }

    //按开关状态设置轨道颜色
    internal fun changeSwitch(compat: SwitchCompat, isChecked: Boolean) {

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
            val devFwInfoResponse =
                ApiTools.deviceFwInfo(
                    this@MoreScreenSettings,
                    sn
                )
            //设置更新逻辑
            if (null == devFwInfoResponse) {
                GlobalFlags.updateType = "noneUpdate"
                binding.SettingTextCenter18.text = getString(R.string.none_updata)
            }
            if (null != devFwInfoResponse && null == devFwInfoResponse.error) {
                GlobalFlags.updateType = "noneUpdate"
                // A missing or empty offered version never counts as an update, whatever the
                // current version is.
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
                    if (GlobalFlags.updateType == "noneUpdate") GlobalFlags.updateType = "mcuUpdate"
                    else GlobalFlags.updateType = "bothUpdate"
                }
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
     * Draws the system block and the firmware row. The update hint shows only for an online device
     * whose reported status is 1, with permission 0 and an updateType other than noneUpdate. When
     * the device is not online or not awake, the block's title changes to the device info text
     * instead.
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
            binding.SettingText18.text = getString(R.string.devInfo)
        }
        //展开折叠按钮
        binding.settingListView18.setOnClickListener {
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
                // Tapping the row starts the confirmation and update flow in startUpdate.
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

    /**
     * Turns the update type into the number the update dialog expects: bothUpdate is 2, sysUpdate
     * is 0 and mcuUpdate is 1. With noneUpdate only a toast appears.
     */
    private fun reqNewDevSysAndMCU() {
        when (GlobalFlags.updateType) {
            "bothUpdate" -> {
                showUpdateVersionDialog(2)
            }
            "sysUpdate" -> {
                showUpdateVersionDialog(0)
            }
            "mcuUpdate" -> {
                showUpdateVersionDialog(1)
            }
            "noneUpdate" -> {
                IOTApplication.showToast(this, getString(R.string.NewFirmware))
            }
        }
    }

    /**
     * The dialog is built only when both the system and the MCU versions are known. If either is
     * null, nothing is shown, but GlobalFlags.flag2 is still set.
     */
    private fun showUpdateVersionDialog(type: Int) {
        val dialog: UpdateVersionDialogFragment? = device.sysVer?.let { sysVer ->
            device.mcuVer?.let { mcuVer ->
                UpdateVersionDialogFragment.newInstance(
                    sn,
                    type,
                    device.model,
                    sysVer,
                    mcuVer
                )
            }
        }
        GlobalFlags.flag2 = true
        dialog?.show(supportFragmentManager, "UpdateVersionDialog")
    }

    /**
     * The stored state is applied before the listener is attached, so binding sends nothing. Each
     * user change recolors the track and hands 1 or 0, the switch and the new state to
     * MoreScreenSettingsSetTrackCoroutine.
     */
    private fun setTrack(track: Int) {
        binding.trackSwitch.apply {
            isChecked = track != 0
            val isShow = track != 0
            changeSwitch(this, isShow)
            setOnCheckedChangeListener { _, isChecked ->
                val isOpen = if (isChecked) {
                    changeSwitch(this, true)
                    1
                } else {
                    changeSwitch(this, false)
                    0
                }
                lifecycleScope.launch {
                    MoreScreenSettingsSetTrackCoroutine(this@MoreScreenSettings, isOpen, this@apply, isChecked).execute()
                }
            }
        }
    }

    /**
     * Reveals the detection and sensitivity rows, then binds the motion switch the same way
     * setTrack does, sending 1 or 0 through MotionDetectSwitchUpdater.
     */
    private fun setMD(md: Int) {
        binding.aovSenseAovGap.visibility = View.VISIBLE
        binding.humanoidDetection.visibility = View.VISIBLE
        binding.aovSenseDuration.visibility = View.VISIBLE
        binding.mdSwitch.apply {
            isChecked = md != 0
            val isShow = md != 0
            changeSwitch(this, isShow)
            setOnCheckedChangeListener { _, isChecked ->
                val isOpen = if (isChecked) {
                    changeSwitch(this, true)
                    1
                } else {
                    changeSwitch(this, false)
                    0
                }
                lifecycleScope.launch {
                    MotionDetectSwitchUpdater(this@MoreScreenSettings, isOpen, this@apply, isChecked).update()
                }
            }
        }
    }

    /**
     * Decodes the motion model number into the three detection switches. Bit 0 is people, bit 1 is
     * car and bit 2 is animal. For example, 5 becomes "101", which turns animal and people on and
     * car off. Higher bits are dropped by takeLast, so 9 ("1001") becomes "001", which is people
     * only. A model of 0 also sets the summary text to not open.
     */
    private fun changeModeState(model: Int) {
        binding.settingModelTextCenter.text = if (model == 0) {
            getString(R.string.no_open_text)
        } else {
            getString(R.string.already_open_text)
        }
        // Bits from high to low: animal, car, people
        var modeBin = model.toString(2)
        modeBin = modeBin.padStart(3, '0').takeLast(3)
        detectMode.apply {
            put("animal", modeBin[0].toString().toInt() != 0)
            put("car", modeBin[1].toString().toInt() != 0)
            put("people", modeBin[2].toString().toInt() != 0)
        }
        // The flags are stored as JSON booleans and read back as strings, then parsed; the colors
        // are set first and the checked states after.
        changeSwitch(binding.animalSwitch, detectMode.getString("animal").toBoolean())
        changeSwitch(binding.carSwitch, detectMode.getString("car").toBoolean())
        changeSwitch(binding.peopleSwitch, detectMode.getString("people").toBoolean())
        binding.animalSwitch.isChecked = detectMode.getString("animal").toBoolean()
        binding.carSwitch.isChecked = detectMode.getString("car").toBoolean()
        binding.peopleSwitch.isChecked = detectMode.getString("people").toBoolean()
    }

    /**
     * Binds the detection sensitivity slider on a 0 to 100 scale. The reported sens must not be
     * null, since the !! throws. The label follows the thumb on every move, but nothing is sent
     * until the user lets go; then setDetectSensOnStopTrackingTouch gets the new value, the slider
     * and the value reported at bind time.
     */
    private fun setDetectSens(detect: CameraMotion) {
        val detectSens = detect.sens
        binding.aovSenseDurationSeekBar.apply {
            max = 100
            progress = 0
            progress = detectSens!!
            binding.aovSenseDurationSettingTextRight.text = detectSens.toString()
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    binding.aovSenseDurationSettingTextRight.text = progress.toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    val newProgress = seekBar.progress
                    lifecycleScope.launch {
                        setDetectSensOnStopTrackingTouch(newProgress, seekBar, detectSens)
                    }
                }
            })
        }
    }

    /**
     * Works like setDetectSens, for the mdSens value. The label is set before the progress, so the
     * two agree at bind time, and the change is sent on release through
     * setDetectMdSensOnStopTrackingTouch.
     */
    private fun setDetectMdSens(detect: CameraMotion) {
        val detectMdSens = detect.mdSens
        val detectMdSeekBar = binding.aovSenseAovGapSeekBar
        binding.aovSenseAovGapSettingTextRight.text = detectMdSens.toString()
        detectMdSeekBar.max = 100
        detectMdSeekBar.progress = detectMdSens!!
        detectMdSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.aovSenseAovGapSettingTextRight.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val newProgress = seekBar.progress
                lifecycleScope.launch {
                    setDetectMdSensOnStopTrackingTouch(newProgress, seekBar, detectMdSens)
                }
            }
        })
    }

    /**
     * Flips one detection flag and sends the resulting model. For example, people on with car and
     * animal off gives model 1, and tapping car gives 1 + 2 = 3. An unknown mode returns without a
     * request. detectMode and the switches are only updated when errcode is 0; a null response or
     * any other errcode leaves both as the click left them and shows no message.
     */
    private fun changeDetectMode(mode: String) {
        var people = detectMode.getString("people").toBoolean()
        var car = detectMode.getString("car").toBoolean()
        var animal = detectMode.getString("animal").toBoolean()

        when (mode) {
            "animal" -> {
                animal = !animal
            }

            "car" -> {
                car = !car
            }

            "people" -> {
                people = !people
            }

            else -> return
        }

        // people is bit 0, car bit 1, animal bit 2
        val detectModel = (if (people) 1 else 0) +
                (if (car) 1 else 0) * 2 +
                (if (animal) 1 else 0) * 4
        lifecycleScope.launch {
            val response = CameraTools.setDetct(
                this@MoreScreenSettings, sn, detectModel, null, null, null, null
            )
            response?.let {
                if (response.errcode == 0) {
                    IOTApplication.showToast(
                        this@MoreScreenSettings,
                        getString(R.string.modificationSuccess)
                    )
                    detectMode.apply {
                        put("people", people)
                        put("car", car)
                        put("animal", animal)
                    }
                    changeModeState(detectModel)
                }
            }
        }
    }

    /**
     * Shows the factory reset row; each tap runs restoreFactoryReset in lifecycleScope.
     */
    private fun restoring() {
        binding.settingListView20.visibility = View.VISIBLE
        binding.settingListView20.setOnClickListener {
            lifecycleScope.launch {
                restoreFactoryReset()
            }
        }
    }

    /**
     * Opens the shared list picker with this activity as its callback, so the picked item comes
     * back to onDialogSelected under the same type string.
     */
    private fun showNetworkDialog(type:String,valueData: List<String>){
        val dialog=DialogSettingListFragment()
        dialog.setDialogData(type,valueData,this)
        dialog.show(supportFragmentManager,"SettingListDialog")
    }

    /**
     * Asks for confirmation with a message chosen by permission: the unbind text for 0, the delete
     * text otherwise. Only the OK button acts, running RemoveVideoRequest in lifecycleScope; the
     * cancel button has no handler.
     */
    private fun toRemoveVideo(){
        IOTApplication.showDialog(
            this,
            R.string.warn,
            if (device.permission == 0) R.string.confirmStrippingEquipment else R.string.confirmDeleteDev,
            android.R.string.ok,
            { di: DialogInterface, i: Int -> lifecycleScope.launch { RemoveVideoRequest(this@MoreScreenSettings)(this) } },
            R.string.xml_changembl_btnN,
            null,
            Color.BLACK,
            Color.BLACK,
        )
    }

    private fun setYunSavePay(){
        binding.settingListView5.visibility = View.VISIBLE
        binding.settingListView5.setOnClickListener {
            toSettingListActivity()
        }
    }

    /**
     * Sets GlobalFlags.flag2 and opens SettingListActivity with this serial and the list type
     * "payYunSave".
     */
    private fun toSettingListActivity(){
        GlobalFlags.flag2 = true
        val toSettingListActivity=Intent(this@MoreScreenSettings, SettingListActivity::class.java)
        toSettingListActivity.putExtra("sn",sn)
        toSettingListActivity.putExtra("type","payYunSave")
        startActivity(toSettingListActivity)
    }

    /**
     * Opens the storage card screen with the serial and the user's permission value, after setting
     * GlobalFlags.flag2.
     */
    private fun setSDCard(){
        binding.settingListView19.visibility= View.VISIBLE
        binding.settingListView19.setOnClickListener {
            GlobalFlags.flag2 = true
        val int= Intent(this@MoreScreenSettings,CardSDActivity::class.java)
        int.putExtra("sn",sn)
        int.putExtra("permission",device.permission)
        startActivity(int)
        }
    }

    /**
     * A null timer or any non-zero timer counts as on. The expandable schedule block follows that
     * state at bind time, and the schedule row opens SettingSleepTimer for this serial. Switch
     * changes send 1 or 0 through MotionTimerSwitchUpdater unless timerReverting is set.
     */
    private fun setMotionTimer(system: CameraSystem){
        binding.timeOffDetectionSettingListView.visibility= View.VISIBLE
        binding.timeOffDetectionSwitch.isChecked = system.timer == null || system.timer != 0
        changeSwitch(binding.timeOffDetectionSwitch, binding.timeOffDetectionSwitch.isChecked)

        if(binding.timeOffDetectionSwitch.isChecked){
            binding.expandableMotionExpandable.expand()
        }else{
            binding.expandableMotionExpandable.collapse()
        }
        binding.timingSettingConstraintLayout.setOnClickListener {
            val intent=Intent(this@MoreScreenSettings,SettingSleepTimer::class.java)
            intent.putExtra("sn",sn)
            startActivity(intent)
        }

        binding.timeOffDetectionSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (timerReverting) return@setOnCheckedChangeListener
            lifecycleScope.launch { MotionTimerSwitchUpdater(this@MoreScreenSettings, if (isChecked)1 else 0,binding.timeOffDetectionSwitch).update() }
        }
    }

    private fun setRecordEnable(){
        binding.openRecord.visibility= View.VISIBLE
        binding.openRecord.setOnClickListener {
            val intent=Intent(this@MoreScreenSettings,SettingRecordActivity::class.java)
            intent.putExtra("sn",sn)
            startActivity(intent)
        }
    }

    /**
     * A null flip or any non-zero flip shows the switch on. Each change recolors the track and
     * passes the new value, wrapped in a fresh IntRef, to
     * MoreScreenSettingsSetVideoRotateCoroutine together with the switch, its new state and the
     * video model.
     */
    private fun setVideoRotate(video: CameraVideo){
        var rotate=0
        binding.settingListView10.visibility= View.VISIBLE
        binding.switch10.isChecked = video.flip == null || video.flip != 0
        changeSwitch(binding.switch10, binding.switch10.isChecked)
        binding.switch10.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            rotate = if (isChecked) 1 else 0
            changeSwitch(binding.switch10, isChecked)
            lifecycleScope.launch { MoreScreenSettingsSetVideoRotateCoroutine(this@MoreScreenSettings, Ref.IntRef().apply { element = rotate },binding.switch10,isChecked,video).execute() }
        }
    }

    /**
     * Binds the on-screen date switch the same way as setVideoRotate: a null or non-zero date is
     * on, and changes go to OsdShowDateSwitchUpdater.
     */
    private fun setOSDShowDate(osd: CameraVideo){
        var value=0
        binding.settingListView11.visibility= View.VISIBLE
        binding.switch11.isChecked = osd.date == null || osd.date != 0
        changeSwitch(binding.switch11, binding.switch11.isChecked)
        binding.switch11.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            value=if(isChecked)1 else 0
            lifecycleScope.launch { OsdShowDateSwitchUpdater(this@MoreScreenSettings, Ref.IntRef().apply { element = value },binding.switch11,isChecked,osd).update() }
        }
    }

    private fun setOSDDateLocation(osd: CameraVideo){
        binding.settingListView12.visibility= View.VISIBLE
        // Positions 0 to 5 run top-left, top-center, top-right, then bottom-left, bottom-center,
        // bottom-right; any other value shows the not-set text.
        binding.SettingTextRight12.text=when(osd.dateLoc){
            0->getString(R.string.topLeft)
            1->getString(R.string.topCenter)
            2->getString(R.string.topRight)
            3->getString(R.string.bottomLeft)
            4->getString(R.string.bottomCenter)
            5->getString(R.string.bottomRight)
            else ->getString(R.string.notSetting)
        }
        binding.settingListView12.setOnClickListener {
            val dialogSettingList= DialogSettingBtnFragment(this,this)
            val btnValue=arrayListOf<String>()
            btnValue.add(getString(R.string.topLeft))
            btnValue.add(getString(R.string.topCenter))
            btnValue.add(getString(R.string.topRight))
            btnValue.add(getString(R.string.bottomLeft))
            btnValue.add(getString(R.string.bottomCenter))
            btnValue.add(getString(R.string.bottomRight))
            // The picker is preselected by matching the current label back to its index, so
            // position 4 opens with bottom-center selected. When the label is the not-set text, no
            // branch matches and setDialogData is not called before the dialog is shown.
            when(binding.SettingTextRight12.text){
                getString(R.string.topLeft)->dialogSettingList.setDialogData("osdDateLocation",getString(R.string.dateDisplayPosition),btnValue,0,sn,"normalElectricity")
                getString(R.string.topCenter)->dialogSettingList.setDialogData("osdDateLocation",getString(R.string.dateDisplayPosition),btnValue,1,sn,"normalElectricity")
                getString(R.string.topRight)->dialogSettingList.setDialogData("osdDateLocation",getString(R.string.dateDisplayPosition),btnValue,2,sn,"normalElectricity")
                getString(R.string.bottomLeft)->dialogSettingList.setDialogData("osdDateLocation",getString(R.string.dateDisplayPosition),btnValue,3,sn,"normalElectricity")
                getString(R.string.bottomCenter)->dialogSettingList.setDialogData("osdDateLocation",getString(R.string.dateDisplayPosition),btnValue,4,sn,"normalElectricity")
                getString(R.string.bottomRight)->dialogSettingList.setDialogData("osdDateLocation",getString(R.string.dateDisplayPosition),btnValue,5,sn,"normalElectricity")
            }
                dialogSettingList.show(supportFragmentManager,"dialogTag")
        }

    }

    /**
     * Set alarm settings
     */
    private fun setAlarmSetting(settingData: CameraDevInfoResponse) {
            binding.settingListView15.visibility = View.VISIBLE
            if (settingData.light != null &&  settingData.voice != null && settingData.voice.alarmType != null) {
                binding.settingListView15.setOnClickListener {
                    if (binding.expandableAlarm.isExpanded) {
                        binding.expandableAlarm.collapse()
                        binding.SettingTextRight15.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(
                                this@MoreScreenSettings, R.drawable.baseline_keyboard_arrow_down_24
                            ), null
                        )
                    } else {
                        binding.expandableAlarm.expand()
                        binding.SettingTextRight15.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(
                                this@MoreScreenSettings, R.drawable.baseline_keyboard_arrow_up_24
                            ), null
                        )
                    }
                }
                //Alarm flash lamp
                val alarmFlashLampSwitch = binding.alarmFlashLampSwitch

                val switchStateFlash = if (settingData.light.alarmFlash == null) {
                    true
                } else {
                    settingData.light.alarmFlash != 0
                }
                alarmFlashLampSwitch.isChecked = switchStateFlash

                changeSwitch(alarmFlashLampSwitch, alarmFlashLampSwitch.isChecked)

                // Changes go to setAlarmFlash with 1 or 0, the switch, the new state and the full
                // response.
                alarmFlashLampSwitch.setOnCheckedChangeListener { _, isChecked ->
                    lifecycleScope.launch {
                        //send flash lamp control
                        setAlarmFlash(if (isChecked){ 1 } else{ 0 }, alarmFlashLampSwitch, isChecked, settingData)
                    }
                }

                //Alarm sound
                val alarmSwitch = binding.alarmSwitch

                val switchStateSound = if (settingData.voice.alarm == null) {
                    true
                } else {
                    settingData.voice.alarm != 0
                }
                alarmSwitch.isChecked = switchStateSound

                changeSwitch(alarmSwitch, alarmSwitch.isChecked)

                alarmSwitch.setOnCheckedChangeListener { _, isChecked ->
                    lifecycleScope.launch {
                        setAlarmVoice(if (isChecked){ 1 } else{ 0 }, alarmSwitch, isChecked, settingData)
                    }
                }

                //Alarm type
                binding.alarmTypeRightText.text = when (settingData.voice.alarmType) {
                    0 -> getString(R.string.alarm_type_default)
                    1 -> getString(R.string.alarm_type_people)
                    2 -> getString(R.string.alarm_type_dog)
                    else -> getString(R.string.cardSDFragment7)
                }

                // The three labels are listed in type order, and the picked index comes back to
                // onDialogSelected as "MoreScreenAlarmType".
                binding.alarmType.setOnClickListener {
                    val valueDataTemp = ArrayList<String>()
                    valueDataTemp.add(getString(R.string.alarm_type_default))
                    valueDataTemp.add(getString(R.string.alarm_type_people))
                    valueDataTemp.add(getString(R.string.alarm_type_dog))
                    showNetworkDialog("MoreScreenAlarmType", valueDataTemp)
                }
            }
    }

    /**
     * Set the light setting data
     */
    private fun setLightSetting(light: CameraLight) {
        binding.settingListView16.visibility = View.VISIBLE
        binding.settingListView16.setOnClickListener {
            if (binding.expandableLight.isExpanded) {
                binding.expandableLight.collapse()
                binding.SettingTextRight16.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        this@MoreScreenSettings, R.drawable.baseline_keyboard_arrow_down_24
                    ), null
                )
            } else {
                binding.expandableLight.expand()
                binding.SettingTextRight16.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        this@MoreScreenSettings, R.drawable.baseline_keyboard_arrow_up_24
                    ), null
                )
            }
        }

        //Pilot lamp
        val pilotLampSwitch = binding.pilotLampSwitch

        val switchStateFlash = if (light.status == null) {
            true
        }else {
            light.status != 0
        }
        pilotLampSwitch.isChecked = switchStateFlash

        changeSwitch(pilotLampSwitch, pilotLampSwitch.isChecked)

        pilotLampSwitch.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                setLightSettingSwitch(if (isChecked)1 else 0, pilotLampSwitch, isChecked,light)
            }
        }

        //night vision mode
        binding.nightVisionModeSettingTextCenter.visibility = View.VISIBLE
        // Modes 0 to 3 are none, infrared, white light and intelligent fill light; any other value
        // shows the fallback text.
        binding.nightVisionModeSettingTextCenter.text =  when (light.mode) {
            0 -> getString(R.string.noneLight)
            1 -> getString(R.string.infrared)
            2 -> getString(R.string.whiteLight)
            3 -> getString(R.string.intelligent_fill_light)
            else -> getString(R.string.cardSDFragment7)
        }

        //night vision mode
        binding.nightVisionMode.setOnClickListener{
            // The picker result returns through onDialogSelected as "MoreScreenLightMode".
            showNetworkDialog("MoreScreenLightMode", arrayListOf(
                getString(R.string.noneLight),
                getString(R.string.infrared),
                getString(R.string.whiteLight),
                getString(R.string.intelligent_fill_light)
            ))
        }

        //Light sensitivity
        val seekBar3 = binding.lightSensSeekBar

        // The slider shows no value label; the chosen sensitivity is sent once, when the thumb is
        // released, through LightSettingVolumeUpdater.
        seekBar3.progress = light.sens
        //Send the sensitivity when the user releases the slider
        seekBar3.setOnSeekBarChangeListener(object  : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                //No implementation required
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progressValue = seekBar.progress

                lifecycleScope.launch {
                    LightSettingVolumeUpdater(this@MoreScreenSettings, progressValue).update()
                }
            }
        })

    }

    /**
     * Binds the voice section: the expand toggle, the language label and picker, and the two
     * volume sliders. Each slider label shows a percentage, so an outVol of 60 reads "60%". Each
     * slider sends only when released, passing the new value and the voice model to its own
     * coroutine class.
     */
    private fun setVoiceSetting(voice: CameraVoice) {
        binding.settingListView17.visibility = View.VISIBLE
        binding.settingListView17.setOnClickListener {

            if (binding.expandableVoice.isExpanded) {

                binding.expandableVoice.collapse()
                binding.SettingTextRight17.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        this@MoreScreenSettings,
                        R.drawable.baseline_keyboard_arrow_down_24
                    ),
                    null
                )

            } else {
                binding.expandableVoice.expand()
                binding.SettingTextRight17.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(
                        this@MoreScreenSettings, R.drawable.baseline_keyboard_arrow_up_24,
                    ), null
                )
            }
        }

        // Language 0 is Chinese, anything else is English
        binding.cameraSpeechSettingTextCenter.text =
            if (voice.lang != null && voice.lang == 0) {
                getString(R.string.Chinese)
            } else {
                getString(R.string.English)
            }

        // The list puts Chinese at index 0 and English at index 1, which matches how
        // onDialogSelected reads the "voiceLanguage" result.
        binding.cameraSpeech.setOnClickListener {

            val valueData: MutableList<String> = mutableListOf()

            valueData.add(getString(R.string.Chinese))
            valueData.add(getString(R.string.English))

            showNetworkDialog("voiceLanguage",valueData)
        }
        binding.speechOutVolSettingTextCenter.text = "${voice.outVol}%"
        binding.outVolSeekBar.progress = voice.outVol
        binding.outVolSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.speechOutVolSettingTextCenter.text = "$progress%"

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {

                val progress = seekBar.progress
                lifecycleScope.launch {
                    MoreScreenSettingsSetOutVolCoroutine(
                        this@MoreScreenSettings,
                        progress,voice
                    ).execute()
                }

            }

        })

        binding.speechIntVolSettingTextCenter.text = "${voice.inVol}%"
        binding.inVolSeekBar.progress = voice.inVol
        binding.inVolSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.speechIntVolSettingTextCenter.text = "$progress%"

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {

                val progress = seekBar.progress
                lifecycleScope.launch {
                    MoreScreenSettingsSetInVolCoroutine(
                        this@MoreScreenSettings,
                        progress,voice
                    ).execute()
                }

            }

        })

    }

    /**
     * Shows the other settings row, which opens OthersSetting for this serial.
     */
    private fun othersSetting() {
        binding.otherSettings.visibility = View.VISIBLE
        binding.otherSettings.setOnClickListener {
            val intent = Intent(this@MoreScreenSettings, OthersSetting::class.java)
            intent.putExtra("sn", sn)
            startActivity(intent)
        }
    }

    /**
     * Any non-zero enable value shows the mask switch on and expands the mask block at bind time.
     * Changes go to MosaicEnableSwitchUpdater with 1 or 0, the new state, the switch and the
     * mosaic model.
     */
    private fun setMosaicEnable(mosaic: CameraMosaic) {

        binding.settingListView13.visibility = View.VISIBLE
        binding.switch13.isChecked = mosaic.enable != 0
        changeSwitch(binding.switch13, binding.switch13.isChecked)
        if (binding.switch13.isChecked) {
            binding.expandableLayoutMosaic.expand()
        }

        binding.switch13.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                MosaicEnableSwitchUpdater(this@MoreScreenSettings, if (isChecked) 1 else 0, isChecked, binding.switch13, mosaic).update()
            }
        }

    }

    /**
     * Handles list picker results by type. Apart from the network types, selection is the picked
     * index as text and is parsed with toInt, which throws on non-numeric text. Each device
     * request runs in lifecycleScope, and its label changes only when errcode is 0.
     */
    override fun onDialogSelected(selection: String, type: String) {
        when (type) {
            // 更换网络
            "ReplacementNetwork"->{
                when (selection) {
                    "ONLineNet" -> { // 更换WiFi
                        GlobalFlags.flag2 = true
                        val intent=Intent(this@MoreScreenSettings, NetOnlineActivity::class.java)
                        intent.putExtra("sn", sn)
                        intent.putExtra("onlineStatus", 1)
                        startActivity(intent)
                    }
                    "OFFLineNet" -> { // 离线使用
                        // GlobalFlags.OFFLineNet is cleared before NetOnlineActivity opens with
                        // onlineStatus 0, while the online path sets GlobalFlags.flag2 and passes
                        // onlineStatus 1.
                        GlobalFlags.OFFLineNet = false
                        val intent=Intent(this@MoreScreenSettings, NetOnlineActivity::class.java)
                        intent.putExtra("sn", sn)
                        intent.putExtra("onlineStatus", 0)
                        startActivity(intent)
                    }
                }
            }
            // 移动侦测报警类型
            "MoreScreenAlarmType"->{
                // Indexes 0 to 2 are sent unchanged as the alarm type; any other index sends a
                // null type, and after a successful response the label falls back to the generic
                // text.
                val itemType = when(selection.toInt()) {
                    0 -> 0 // 默认
                    1 -> 1 // 人
                    2 -> 2 // 狗
                    else -> null
                }
                lifecycleScope.launch {
                    // 设置报警类型
                   val result =   CameraTools.cameraSetVoice(this@MoreScreenSettings, sn,
                        null,
                        null,
                        null,
                        null,
                        itemType,
                        null,
                        null,
                        null)
                    if (result != null && result.errcode == 0) {
                        IOTApplication.showToast(this@MoreScreenSettings, getString(R.string.modificationSuccess))
                        binding.alarmTypeRightText.text = when (selection.toInt()) {
                            0 -> getString(R.string.alarm_type_default)
                            1 -> getString(R.string.alarm_type_people)
                            2 -> getString(R.string.alarm_type_dog)
                            else -> getString(R.string.cardSDFragment7)
                        }
                    } else {
                        IOTApplication.showToast(this@MoreScreenSettings, getString(R.string.modificationFail))
                    }
                }
            }
            // 语言设置
            "voiceLanguage"->{
                // Index 0 sends language 0 and index 1 sends language 1. On success the label
                // reads Chinese only for index 0. On failure a toast and an alert are both shown.
                val itemType = when(selection.toInt()) {
                    0 -> 0       // 中
                    1 -> 1      // 英
                    else -> null
                }
                lifecycleScope.launch {
                    // 设置语言
                    val result =  CameraTools.cameraSetVoice(this@MoreScreenSettings, sn,
                        null,
                        null,
                        null,
                        null,
                        null,
                        itemType,
                        null,
                        null)
                    if (result != null && result.errcode == 0) {
                        IOTApplication.showToast(this@MoreScreenSettings, getString(R.string.modificationSuccess))
                        binding.cameraSpeechSettingTextCenter.text = if(selection.toInt() == 0) {
                            getString(R.string.Chinese)
                        } else {
                            getString(R.string.English)
                        }
                    } else {
                        IOTApplication.showToast(this@MoreScreenSettings, getString(R.string.modificationFail))
                        IOTApplication.showAlert(this@MoreScreenSettings, getString(R.string.cardSDFragment1),
                            getString(R.string.voiceSettingFail))
                    }
                }
            }
            // 离线使用
            "ReplacementNetworkOff"->{
                // The offline-only network dialog skips the choice and goes straight to the
                // offline flow with onlineStatus 0.
                GlobalFlags.OFFLineNet = false
                val intent=Intent(this@MoreScreenSettings, NetOnlineActivity::class.java)
                intent.putExtra("sn", sn)
                intent.putExtra("onlineStatus", 0)
                startActivity(intent)
            }
            // 夜视模式设置
            "MoreScreenLightMode"->{
                val itemType = when(selection.toInt()) {
                    0 -> 1       // 红外
                    1 -> 2       // 白光
                    2 -> 3       // 智能补光
                    3 -> 0       // 无
                    else -> null
                }
                lifecycleScope.launch {
                    // 设置夜视模式
                   val result =  CameraTools.cameraSetLight(this@MoreScreenSettings, sn,
                        null,
                        itemType,
                        null,
                        null,
                        null,
                        null)

                    if (result != null && result.errcode == 0) {
                        IOTApplication.showToast(this@MoreScreenSettings, getString(R.string.modificationSuccess))
                        binding.nightVisionModeSettingTextCenter.text =  when (selection.toInt()) {
                            0 -> getString(R.string.infrared)  // 红外
                            1 -> getString(R.string.whiteLight)       // 白光
                            2 -> getString(R.string.intelligent_fill_light)       // 智能补光
                            3 -> getString(R.string.noneLight)  // 无
                            else -> getString(R.string.cardSDFragment7)
                        }
                    }else {
                        IOTApplication.showToast(this@MoreScreenSettings, getString(R.string.modificationFail))
                    }
                }
            }

        }
    }

    /**
     * Only "osdDateLocation" is handled, and only the label changes: indexes 0 to 5 map to the
     * same six positions setOSDDateLocation uses, and any other number shows the not-set text.
     */
    override fun onDialog(s: String, type: String) {
        when(type){
            // osd日期位置
            "osdDateLocation"->{
                binding.SettingTextRight12.text = when (s.toInt()) {
                    0 -> getString(R.string.topLeft) // 左上角
                    1 -> getString(R.string.topCenter) // 中上
                    2 -> getString(R.string.topRight) // 右上
                    3 -> getString(R.string.bottomLeft) // 左下
                    4 -> getString(R.string.bottomCenter) // 中下
                    5 -> getString(R.string.bottomRight) // 右下
                    else -> getString(R.string.notSetting) // 不设置
                }
            }
        }
    }
}
