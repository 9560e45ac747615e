/*
 * Shows and edits the settings of one camera device, identified by the sn intent extra and looked
 * up in CacheTools. onCreate loads the cached Device and chooses a layout by permission: 0 gets
 * the admin rows and the strip-device button, 1 loses most rows, and any other value gets the
 * delete button. An offline device gets a reduced view at once. For an online device, onStart asks
 * DeviceManager to wake it, and onWakeupSuccess continues through getDevInfoAndRender.
 * settingBindingData wires each section (switches, seek bars, list dialogs) so that user changes
 * go out through CameraTools or ApiTools, and the UI is kept or reverted from the reply.
 * GlobalFlags carry state across screens: flag2 marks an intended trip to a child screen, flag1
 * marks loaded data, and resetSetting and resetIndex ask for reloads.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.annotation.SuppressLint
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
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMotion
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraNet
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraOSD
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraPower
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraRecord
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVideo
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVoice
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog.SelectedTimerDialog
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogSettingListFragment
import com.ixviZa.amitresapplication.databinding.ActivitySettingsBinding
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.management.shareDevice.ShareDeviceActivity
import com.ixviZa.amitresapplication.main.device.settings.CardSDActivity
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.DialogSettingBtnFragment
import com.ixviZa.amitresapplication.main.device.settings.MosaicActivity
import com.ixviZa.amitresapplication.main.device.settings.SettingListActivity
import com.ixviZa.amitresapplication.main.device.settings.TimeSleepActivity
import com.ixviZa.amitresapplication.main.device.settings.UpdateVersionDialogFragment
import com.ixviZa.amitresapplication.main.device.settings.distributionNetwork.NetOnlineActivity
import com.ixviZa.amitresapplication.main.device.settings.otherSetting.OthersSetting
import com.ixviZa.amitresapplication.management.FamilyManagementActivity
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 設備設定主活動類別。
 * 實現了 ActivityInputDialogFragment.DialogCallback, DialogCallbackSettings, DeviceStateListener, DialogCallbackSettingList 接口。
 */
@Suppress("KDocUnresolvedReference")
@SuppressLint("CustomSplashScreen","InvalidWakeLockTag")
class SettingsActivity : AppCompatActivity() , ActivityInputDialogFragment.DialogCallback, DialogCallbackSettings,
    DeviceManager.DeviceStateListener ,DialogCallbackSettingList {
    lateinit var binding: ActivitySettingsBinding
    private var configs: baseModelConfig? = null
    /**
     * Handle of the repeating reminder started by warnCheck. It is cancelled and cleared in
     * onWakeupSuccess, onStop and onDestroy.
     */
    private var warnCheckJob: Job? = null
    var devInfo: CameraDevInfoResponse? = null
    /**
     * devInfo keeps the last nullable reply from CameraTools.devInfo, and devAllData is the
     * non-null copy used by setMotionSens and the reload path. Reading devAllData before
     * renderSettings or resetSetting has assigned it throws UninitializedPropertyAccessException.
     */
    lateinit var devAllData: CameraDevInfoResponse
    private var sysVer: String? = null//系統版本號
    private var mcuVer: String? = null//單片機版本號
    /**
     * True only when the loaded video.rotate equals 1. It is passed to MosaicActivity as the
     * screenFlipState extra.
     */
    var screenFlipState: Boolean = false
    /**
     * Subscription interval in seconds, as returned by deviceSubscribeInfo. It is replaced after a
     * successful change in the time dialog and sent again with every subscribe switch change.
     */
    var intervalTimer: Int = 0
    var sn = ""
    private var sign: String? = null// 從 Intent 傳遞來的 Sign
    private var devIcon: Int = 0//設備圖標
    private var hourText: String = "00"
    private var minuteText: String = "00"
    private var pid: String? = null//PID
    private var baseModel: String = ""
    private var model: String = ""//設備配置
    private var devName: String = ""//設備名稱
    private var mac: String = ""//設備 mac
    /**
     * Role of the current account for this device: 0 is treated as admin and 1 as an ordinary
     * user. It stays 1 when the cache has no device, so an unknown device gets the most restricted
     * layout.
     */
    private var permission: Int = 1
    private lateinit var settingTextCenterLightMode: TextView
    private lateinit var settingTextCenterPowerMode: TextView
    private lateinit var settingTextCenterVoiceLanguage: TextView
    /**
     * Online flag copied from the cached device, where 1 means online. It stays 0 when the device
     * is missing from the cache, which sends resetData into the offline layout.
     */
    private var online = 0
    /**
     * True only while revertSwitch runs. Listeners that test it then ignore the programmatic
     * isChecked change instead of sending the reverted value back to the device.
     */
    private var switchReverting = false
    var device: Device? = null  // 從 CacheTools 中獲取對應的 Device 實體

    private val TAG: String? = this::class.simpleName // 使用類別的名稱作為日誌標籤
    /**
     * Request code used when MosaicActivity is started for a result.
     */
    private val REQUEST_CODE = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        //先還原 flag ,確保正確才對
        super.onCreate(savedInstanceState)
        // 從 Intent 中獲取傳遞的 SN 和 Sign
        sn = intent.getStringExtra("sn").toString()
        // getStringExtra returns null when the extra is absent, and the template turns that into the
        // text "null", so sn and sign are never Kotlin null here.
        sign = "${intent.getStringExtra("sign")}"
        // 設置全局變量，指示當前是在設置設備
        GlobalFlags.settingSign=true
        // Clearing flag1 means data counts as not yet loaded. Clearing flag2 keeps onStart from
        // treating this launch as a return from a child screen, and clearing resetSetting keeps an
        // earlier factory reset from forcing an extra reload.
        GlobalFlags.flag1=false
        GlobalFlags.flag2=false
        GlobalFlags.resetSetting=false
        // 設置數據綁定
        binding =DataBindingUtil.setContentView(this, R.layout.activity_settings)
        // 設置設備 SN 文本框的長按監聽器，實現長按複製文本到剪貼板的功能
        binding.devSNRightText.setOnLongClickListener {
            // The text is read when the press happens, so the copy matches whatever setSystemAll
            // or getDevInfo last wrote into the SN field.
            ExtendTools.copyToClipboard(
                this@SettingsActivity,
                binding.devSNRightText.text.toString()
            )
            // 顯示複製成功的 Toast 訊息
            Toast.makeText(
                this@SettingsActivity,
                getString(R.string.copy_text),
                Toast.LENGTH_SHORT
            )
                .show()
            true
        }
        binding.devSNText.text = sn
        // 根據 SN 設置不同的設備圖標
        devIcon = if (sn.startsWith("IBG31")) {
            R.drawable.icon_31
        } else if (sn.startsWith("IBG32")) {
            R.drawable.icon_32
        } else {
            R.drawable.camera_icon
        }
        // The reminder starts before any wake-up attempt and keeps running until wake-up succeeds
        // or the screen stops.
        warnCheck()
        binding.imageView8.setImageResource(devIcon)
        // 獲取設備並進行相關操作，設置設備信息
        resetData(sn)

    }
    private fun resetData(sn: String) {
        // If CacheTools has no entry for this SN, device and configs stay null and every copied
        // field keeps its default (online 0, permission 1). The screen then falls through to the
        // offline, user-level layout.
        device = CacheTools.getDevice(sn)
        // 使用配置緩存或從全局文件中獲取

        configs = device?.let { CacheTools.checkSnAndPrintBaseModel(it.baseModel, GlobalFlags.producetConfig) }
        device?.let {
            devName = it.name
            sysVer = it.sysVer.toString()
            mcuVer = it.mcuVer.toString()
            permission = it.permission
            online = it.online
            pid = it.pid
            baseModel = it.baseModel
            mac=it.mac
            model=it.model
        }
        // An offline device gets the reduced layout right away. An online device waits for the
        // wake-up that onStart requests.
        if (online==0){
            getDevInfo()
        }
        // 設置支持 Action Bar 返回按鈕功能
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // 設置設備設置頁面標題
        supportActionBar?.title = getString(R.string.settings)
         //設置設備設定頁面
        if (permission!=0){//用戶不能見
            // 設置設備設定為不可見和可見的元素
            binding.settingListView6.visibility  = View.GONE
            binding.settingListView4.visibility  = View.GONE
            binding.removeVideoBtn.visibility  = View.VISIBLE
            // 設置移除設備按鈕的文本為删除設備
            binding.removeVideoBtn.text = getString(R.string.deleteDev)
            // 設置移除設備按鈕的點擊事件處理程序
            binding.removeVideoBtn.setOnClickListener {
                toDeleteVideo()
            }
        }
        else{//管理員
            // Admins get the strip button, which runs restoring(true): a factory reset followed by
            // unbinding. The unbind also runs when the reset fails.
            if (permission == 0) {
                // 設置恢復設備按鈕的文本和點擊事件
                binding.removeVideoBtn.text = getString(R.string.strippingEquipment)
                binding.removeVideoBtn.visibility = View.VISIBLE
                // 設置點擊事件監聽器
                binding.removeVideoBtn.setOnClickListener { this.restoring(true)  }
            }
        }

        // Permission 1 also hides every configurable section, including video, recording, mosaic,
        // alarm, light, voice, SD card and firmware. settingBindingData and setSystemAll skip the
        // matching setters for this role.
        if(permission==1){//如果為用戶,則不能操作管理員可見的一些功能
            // 設置設備設定為隱藏的元素
            binding.settingListView3.visibility  = View.GONE
            //分享
            binding.settingListView4.visibility  = View.GONE
            binding.settingListView5.visibility  = View.GONE
            binding.settingListView6.visibility   = View.GONE
            //管理ip攝像頭
            binding.settingListView8.visibility   = View.GONE
            //管理mqtt
            binding.settingListView9.visibility   = View.GONE
            //視頻
            binding.line3.visibility = View.GONE
            //錄影
            binding.settingListView10.visibility    = View.GONE
            binding.settingListView11.visibility   = View.GONE
            binding.settingListView12.visibility   = View.GONE
            binding.settingListView13.visibility   = View.GONE
            //馬賽克
            binding.expandableLayoutMosaic.visibility = View.GONE
            binding.line4.visibility = View.GONE
            //安防警报
            binding.settingListView14.visibility   = View.GONE
            binding.settingListView15.visibility   = View.GONE
            binding.expandableAlarm.visibility = View.GONE
            //燈光
            binding.settingListView16.visibility   = View.GONE
            binding.expandableLight.visibility = View.GONE
            //聲音整合
            binding.settingListView17.visibility   = View.GONE
            binding.expandableVoice.visibility = View.GONE
            binding.settingListView19.visibility  = View.GONE
            //其他設置整合
            binding.settingListView20.visibility = View.GONE
            //SD 卡
            binding.settingListView21.visibility = View.GONE
            // 隱藏固件升級區域
            binding.firmwareUpgrade.visibility = View.GONE
        }
    }
    // 每秒計數一次，每滿 30 秒提示一次並標記需要重置
    private fun warnCheck(){
        warnCheckJob?.cancel()
        warnCheckJob = null
        // The loop never ends by itself. delay is where cancellation from warnCheckJob or from
        // lifecycleScope at destroy takes effect.
        warnCheckJob=lifecycleScope.launch {
            // Trace: inter goes 2, 3, … once per loop. The first reminder fires when inter reaches
            // 30, roughly 28 seconds after launch, and then every 30 loops. Each reminder also
            // sets GlobalFlags.resetIndex.
            var inter = 1
            while (true) {
                inter ++
                if (inter % 30 == 0){
                    // lifecycleScope runs on the main thread, so the block passed to runOnUiThread
                    // runs immediately on that same thread.
                    this@SettingsActivity.runOnUiThread{
                        GlobalFlags.resetIndex=true
                        IOTApplication.showToast(this@SettingsActivity,getString(R.string.warnTitle5))
                        return@runOnUiThread
                    }
                }
                delay(1000)
            }
        }
    }
    // 顯示更新版本的彈窗
    private fun showUpdateVersionDialog(module: Int) {
        // module is 0 for a system update, 1 for an MCU update and 2 for both, matching the
        // mapping in reqNewDevSysAndMCU. No dialog is created unless both version strings are
        // known.
        var updateVersionDialogFragment: UpdateVersionDialogFragment? = null
        if (sysVer != null && mcuVer != null) {
            updateVersionDialogFragment = UpdateVersionDialogFragment.newInstance(sn,module,model,sysVer!!, mcuVer!!)
        }
        // flag2 is set even when no dialog is created. This makes onStop leave the wake-up running
        // and the next onStart clear the flag instead of waking the device again.
        GlobalFlags.flag2=true
        updateVersionDialogFragment?.show(supportFragmentManager, "UpdateVersionDialog")
    }
    //喚醒是否成功
    override fun onWakeupSuccess(elapsedTime: Long) {
        // The device has answered, so the offline reminder is stopped before data is requested.
        warnCheckJob?.cancel()
        warnCheckJob = null
        Log.d(TAG, "onWakeupStatus: Wakeup successful in $elapsedTime ms")
        getDevInfoAndRender()
    }
    override fun onWakeupFailed() {
        Log.d("onWakeupStatus","Wakeup failed")
    }
    private fun getDevInfoAndRender() {
        var tryNumber:Int = 0
        // Data already loaded (flag1) plus a pending factory reset triggers one reload through
        // resetSetting. The flag is consumed first so the reload does not repeat on the next
        // wake-up.
        if(GlobalFlags.flag1&&GlobalFlags.resetSetting){
            GlobalFlags.resetSetting=false
            this.resetSetting()
        }
        // Only when nothing has been loaded yet is devInfoRetryLoop started. It gets a counter
        // starting at 0 wrapped in an IntRef, together with the launched coroutine's scope.
        if(!GlobalFlags.flag1){
            lifecycleScope.launch {
                devInfoRetryLoop(Ref.IntRef().apply { element = tryNumber }, this)
            }
        }
    }

	private fun renderSettings(
	) {
		// The overlay is shown before the request. A missing cached device stops the coroutine
		// before any request and leaves the overlay visible.
		lifecycleScope.launch {
			showLoading()
			val context = this@SettingsActivity

			val sn = device?.sn
			if (sn == null) {
				Log.e("SettingsActivity", "Device 为 null，无法继续执行")
				return@launch
			}

			devInfo = CameraTools.devInfo(context, sn) // 获取设置信息
			// A null reply only shows a toast, and devAllData keeps whatever value it had before.
			if (devInfo != null) {
				devAllData = devInfo!!
			} else {
				IOTApplication.showToast(context, getString(R.string.data_error))
			}

			if (!this.isActive) return@launch

			// flag1 is set only when the reply carries video data. getDevInfoAndRender and onStart
			// read it to tell whether loading has finished.
			if (devAllData.video != null) {
				GlobalFlags.flag1 = true
				withContext(Dispatchers.Main) {
				}
			}
		}
	}

	/**
	 * The spinner and the mask layer are always toggled together, here and in hindLoading.
	 */
	fun showLoading() {
		binding.loading.visibility = View.VISIBLE
		binding.maskLayer.visibility = View.VISIBLE
	}

	fun hindLoading() {
		binding.loading.visibility = View.GONE
		binding.maskLayer.visibility = View.GONE
	}

	override fun onDeviceStandby() {
		Log.d("onWakeupStatus", "Device is now in standby mode")
	}

	override fun onStart() {
		super.onStart()

		// A child fragment can post the "backMain" result. A true value ends the wake-up and
		// closes this screen.
		supportFragmentManager.setFragmentResultListener("backMain", this) { _, result ->
			val backMain = result.getBoolean("backMain")
			if (backMain) {
				DeviceManager.stopWakeUpProcess(this, sn, false)
				finish()
			}
		}

		// devName comes from the cache and is replaced after a successful rename, so a restart
		// shows the latest name.
		binding.settingTitle.setText(devName)

		// For an online device, flag2 false means a fresh start: the wake-up is requested if the
		// cached device is online, and the overlay is shown until data arrives. flag2 true means a
		// return from a child screen that kept the device awake, so the flag is only cleared.
		if (online == 1) {
			if (!GlobalFlags.flag2) {
				val device = device
				if (device != null) {
					if (device.online == 1) {
						DeviceManager.startWakeUpProcess(this, sn, this, false)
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

	override fun onStop() {
		super.onStop()
		warnCheckJob?.cancel()
		warnCheckJob = null
		// flag2 true means a child screen was opened deliberately, so the device stays awake for
		// it. Any other stop ends the wake-up.
		if (GlobalFlags.flag2 == false) {
			DeviceManager.stopWakeUpProcess(this, sn, false)
		}
	}

	private fun resetSetting(
	) {
		lifecycleScope.launch {
			// Used after a factory reset. It needs a cached device and a non-null reply, and it
			// passes the data to bindDevAllData on the main thread only when video data is
			// present.
			val sn = device!!.sn
			devAllData = CameraTools.devInfo(this@SettingsActivity, sn)!!
			if (devAllData.video != null) {
				withContext(Dispatchers.Main) {
					bindDevAllData()
				}
				return@launch
			}
		}
	}

	private fun toDeleteVideo(
	) {
		lifecycleScope.launch {
			// The delete request is sent only after the user confirms the dialog.
			val result = IOTApplication.showAlertExt(this@SettingsActivity,
				getString(R.string.cardSDFragment1),
				getString(R.string.confirmDeleteDev)
			)
			if (result) {
				val deleteRes = ApiTools.deviceDelete(
					this@SettingsActivity,
					sn
				)
				// A null response ends silently, with no message and no change to the loading
				// state.
				if (deleteRes == null) return@launch
				// On success the coroutine only proceeds to the success flow while the activity is
				// not finishing and the coroutine is still active. showDeleteSuccess runs in a new
				// coroutine.
				if (deleteRes.error == null && !isFinishing && isActive) {
					hindLoading()
					lifecycleScope.launch { showDeleteSuccess() }
					return@launch
				} else if (deleteRes.error != null) {
					// The server message "Unsupported operation" gets its own text. Every other
					// error shows the generic delete failure.
					val msg =
						if (deleteRes.error!!.message == "Unsupported operation") getString(R.string.unbind_operation_fail)
						else getString(R.string.delete_fail)
					IOTApplication.showAlert(
						this@SettingsActivity,
						getString(R.string.cardSDFragment1),
						msg
					)
					hindLoading()
					return@launch
				}
			}
		}
	}

	private fun getVersion(settingData: CameraDevInfoResponse) {
		lifecycleScope.launch {
			// The firmware check runs in the background. Both outcome paths end in setSystemAll,
			// which reads the updateType decided here.
			val res = ApiTools.deviceFwInfo(this@SettingsActivity, sn)

			// A missing reply counts as no update available.
			if (res == null)  {
				GlobalFlags.updateType = "noneUpdate"
				binding.SettingTextCenter18.text = getString(R.string.none_updata)
			}

			// Trace: with both comparisons true, updateType goes noneUpdate, then sysUpdate, then
			// bothUpdate. With only the MCU comparison true it ends as mcuUpdate. comparePriority
			// gets the installed version first and the server version second. An empty or null
			// server version skips that comparison.
			if(res != null && res.error == null) {
				GlobalFlags.updateType = "noneUpdate"
				if (res.sysFwVer != null && res.sysFwVer != "" && CacheTools.comparePriority(settingData.base.sysVer, res.sysFwVer)) {
					GlobalFlags.updateType = "sysUpdate"
				}

				if (res.mcuFwVer != null && res.mcuFwVer != "" && CacheTools.comparePriority(settingData.base.mcuVer, res.mcuFwVer)) {
					if (GlobalFlags.updateType == "noneUpdate") GlobalFlags.updateType = "mcuUpdate"
					else GlobalFlags.updateType = "bothUpdate"
				}

				setSystemAll(settingData)
				return@launch
			}

			// Reached when the reply has an error. updateType keeps the value GlobalFlags already
			// held before setSystemAll reads it.
			setSystemAll(settingData)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		warnCheckJob?.cancel()
		warnCheckJob = null
		// binding is lateinit, and this check avoids an UninitializedPropertyAccessException if it
		// was never assigned.
		if (::binding.isInitialized) {
			binding.unbind()
		}
	}

    /**
     * 离线状态：隐藏在线设置项，只显示基础信息
     */
    private fun getDevInfo() {
        // Builds the offline view. Every row that needs live data is hidden, and only cached
        // identity data and the rows an offline device can still use are wired: network change for
        // non-users, subscription for everyone, and share, rename and family for admins.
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
        if (permission != 0) {
            binding.settingListView6.visibility = View.GONE
            binding.settingListView4.visibility = View.GONE
            binding.imageView13.visibility = View.GONE
        }
        // Tapping the system-info row opens or closes its expandable section.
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
        // With no device connection, status, model, SN and versions all come from the cached
        // device copied in resetData.
        binding.devStatusRightText.text = getString(R.string.offline)
        binding.devTypeRightText.text = model
        binding.devSNRightText.text = sn
        binding.systemVersionRightText.text = sysVer
        binding.MCUVersionRightText.text = mcuVer
    }

    internal fun settingBindingData(settingData: CameraDevInfoResponse) {
        // getVersion runs in its own coroutine, so the firmware section is filled after the rest
        // of this method has returned.
        getVersion(settingData)
        // rotate 1 means flipped, and any other value counts as not flipped.
        screenFlipState = settingData.video.rotate == 1

        // Online: each section is wired only when the role allows it and the reply contains that
        // section. A missing section leaves its row exactly as the layout defined it.
        if (this.online == 1) {
            setDevName()
            // A null signal strength leaves the Wi-Fi strength text unchanged.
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
            // The factory-reset row is wired only when the device reports status 1, which
            // setSystemAll shows as awake.
            if (permission != 1 && settingData.base.status == 1) {
                setResetDev()
            }
            if (permission != 1) {
                setReLoad()
            }
        } else {
            // Offline branch: only identity and network rows are wired. The version fields are
            // taken from the reply so the system info can show them.
            setDevName()

            if (settingData.base != null) {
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
        // When opened with sign "PushUp", the screen goes straight into the firmware update flow
        // once the settings are bound.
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
        // The row is made visible here. Tapping it opens OthersSetting for the same SN.
        binding.otherSettings.setOnClickListener {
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
        // Only admins get a rename dialog. Its result comes back through onDialog(JSONObject,
        // String) under the type "changeDevName".
        if (permission == 0) {
            binding.constraintLayout7.setOnClickListener {
                ActivityInputDialogFragment(this, this).apply {
                    setDialogData(this@SettingsActivity.getString(R.string.xml_setting_title1), "changeDevName", devName)
                }.showDialog()
            }
        }
    }

    /**
     *   录制文件开关
     */

    private fun setRecordEnable(record: CameraRecord) {
        // state is shared by all invocations of the listener below, and each toggle rewrites it
        // before starting the update.
        var state = 0
        // The checked state is set before the listener exists, so loading the current value sends
        // nothing back to the device.
        binding.switch9.isChecked = record.enable != 0
        changeSwitch(binding.switch9, binding.switch9.isChecked)
        binding.switch9.setOnCheckedChangeListener { _, isChecked ->
            changeSwitch(binding.switch9, isChecked)
            state = if (isChecked) 1 else 0
            lifecycleScope.launch {
                recordEnableUpdate(Ref.IntRef().apply { element = state }, isChecked, record)
                // enable is written after recordEnableUpdate returns, so later reads of this
                // record object see the new value.
                record.enable = state
            }
        }
    }

    private fun setPowerMode(power: CameraPower) {
        settingTextCenterPowerMode = binding.SettingTextCenter14
        settingTextCenterPowerMode.visibility = View.VISIBLE
        // 获取低功耗模式  1 普通电量   0 低功耗模式
        settingTextCenterPowerMode.text = when (power.mode) {
            0 -> getString(R.string.energyConservation)
            else -> getString(R.string.normalElectricity)
        }
        binding.settingListView14.setOnClickListener { //低功耗设置
            val dialogData: MutableList<String> = ArrayList()
            dialogData.add(getString(R.string.energyConservation))//低功耗模式
            dialogData.add(getString(R.string.normalElectricity))// 普通电量模式
            this.showNetworkDialog("powerMode", dialogData)
        }
    }

    private fun setWifiSuYoI(value: CameraNet) {
        // Trace: −70 dBm gives weak, −55 gives medium, and −40 gives strong. Anything above −50
        // counts as strong.
        binding.SettingTextRight1.text = when {
            value.strength <= -65 -> getString(R.string.WifiStrengthWeak)
            value.strength in -64..-50 -> getString(R.string.WifiStrengthMedium)
            else -> {
                getString(R.string.WifiStrengthStrong)
            }
        }
    }

    private fun setVideoRotate(video: CameraVideo) {
        val switch10 = binding.switch10
        // The checked state is set before the listener is attached, so loading the current value
        // does not send `videoRotateUpdate` back to the device. `changeSwitch` is called directly because
        // no listener fires here.
        switch10.isChecked = video.rotate != 0
        changeSwitch(switch10, switch10.isChecked)
        switch10.setOnCheckedChangeListener { _, isChecked ->
            changeSwitch(switch10, isChecked)
            lifecycleScope.launch {
                val ref = if (isChecked) 1 else 0
                videoRotateUpdate(Ref.IntRef().apply { element = ref }, switch10, isChecked, video)
            }

        }
    }

    private fun setOSDDateLocation(osd: CameraOSD) {
        // Codes 0–5 run top-left, top-center, top-right, bottom-left, bottom-center, bottom-right.
        // Any other code shows the not-set text.
        binding.SettingTextRight12.text = when (osd.dateLocation) {
            0 -> getString(R.string.topLeft)
            1 -> getString(R.string.topCenter)
            2 -> getString(R.string.topRight)
            3 -> getString(R.string.bottomLeft)
            4 -> getString(R.string.bottomCenter)
            5 -> getString(R.string.bottomRight)
            else -> getString(R.string.notSetting)
        }
        binding.settingListView12.setOnClickListener {
            // 0 左上 1 上中 2 右上 3 左下 4 中下 5 右下
            val dialogBtnFragment = DialogSettingBtnFragment(this, this)
            val dialogData: MutableList<String> = ArrayList()
            dialogData.add(getString(R.string.topLeft))
            dialogData.add(getString(R.string.topCenter))
            dialogData.add(getString(R.string.topRight))
            dialogData.add(getString(R.string.bottomLeft))
            dialogData.add(getString(R.string.bottomCenter))
            dialogData.add(getString(R.string.bottomRight))
            // The dialog is preselected by matching the current label to its index. For example, a
            // label showing bottom-left opens with index 3. onDialog rewrites the label after a
            // change, so the next opening follows it.
            when (binding.SettingTextRight12.text) {
                getString(R.string.topLeft) -> {
                    dialogBtnFragment.setDialogData(
                        "osdDateLocation",
                        getString(R.string.dateDisplayPosition),
                        dialogData, 0, sn, "defaultType"
                    )
                }
                getString(R.string.topCenter) -> {
                    dialogBtnFragment.setDialogData(
                        "osdDateLocation",
                        getString(R.string.dateDisplayPosition),
                        dialogData, 1, sn, "defaultType"
                    )
                }
                getString(R.string.topRight) -> {
                    dialogBtnFragment.setDialogData(
                        "osdDateLocation",
                        getString(R.string.dateDisplayPosition), dialogData, 2, sn, "defaultType"
                    )
                }
                getString(R.string.bottomLeft) -> {
                    dialogBtnFragment.setDialogData(
                        "osdDateLocation",
                        getString(R.string.dateDisplayPosition), dialogData, 3, sn, "defaultType"
                    )
                }
                getString(R.string.bottomCenter) -> {
                    dialogBtnFragment.setDialogData(
                        "osdDateLocation",
                        getString(R.string.dateDisplayPosition), dialogData, 4, sn, "defaultType"
                    )
                }
                getString(R.string.bottomRight) -> {
                    dialogBtnFragment.setDialogData(
                        "osdDateLocation",
                        getString(R.string.dateDisplayPosition), dialogData, 5, sn, "defaultType"
                    )
                }
            }
            dialogBtnFragment.show(supportFragmentManager, "dialogTag")
        }
    }

    private fun setBaseBatLevel(value: CameraBase) {
        // Shown percentage is batLevel + 1, capped at 100. For example, 49 shows 50%, 99 shows
        // 100%, and 120 shows 100%.
        val value2: Int = when {
            value.batLevel <= 99 -> {
                value.batLevel + 1
            }
            else -> {
                100
            }
        }
        // batCharge 1 prefixes the charging text to the percentage, 2 shows only the full text,
        // and any other value shows the bare percentage.
        binding.SettingTextRight2.text = when (value.batCharge) {
            // 充电状态：1 充电中，2 已充满
            1 -> {
                getString(R.string.charging_text) + "${value2}%"
            }
            2 -> {
                getString(R.string.charging_max_text)
            }
            else -> {
                "${value2}%"
            }
        }
    }

    private fun setSDCard() {
        binding.settingListView19.setOnClickListener {
            // flag2 keeps the device awake while the SD card screen is open. The permission extra
            // lets that screen know the role.
            GlobalFlags.flag2 = true
            val builder = Intent(this, CardSDActivity::class.java)
            builder.putExtra("sn", sn)
            builder.putExtra("permission", permission)
            startActivity(builder)
        }
    }

    private fun setWifiSet() {
        // Online devices get two choices, online change first and offline change second. Offline
        // devices get only the offline one. The dialog type tells onDialogSelected which list it
        // came from.
        binding.settingListView3.setOnClickListener {
            val dialogData: MutableList<String> = ArrayList()
            //无线网络替换
            if(online == 1) {
                dialogData.add(getString(R.string.onlineChangeWifi))
            }
            dialogData.add(getString(R.string.offlineChangeWifi))
            this.showNetworkDialog(
                if (online ==1 ) "ReplacementNetwork" else "ReplacementNetworkOff",
                dialogData
            )
        }
    }

    private fun setOSDShowDate(osd: CameraOSD) {
        val switch11 = binding.switch11
        // The checked state is applied before the listener is attached, so loading does not send
        // an update.
        switch11.isChecked = osd.showDate != 0
        changeSwitch(switch11, switch11.isChecked)
        switch11.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                val ref = if (isChecked) 1 else 0
                // The new value, the switch and the osd object are passed to OsdShowDateUpdater,
                // which is given this activity.
                OsdShowDateUpdater(this@SettingsActivity, Ref.IntRef().apply { element = ref }, switch11, isChecked, osd).run()
            }
        }
    }

    private fun setYunSavePay(settingData: CameraDevInfoResponse) {
        // The cloud-storage row is hidden here. Its click handler only matters if something else
        // makes the row visible.
        binding.settingListView5.visibility = View.GONE

        binding.settingListView5.setOnClickListener {   //云存储套餐
            toSettingListActivity(settingData, "payYunSave")
        }
    }

    /**
     * @desc   跳转设置列表页
     */
    private fun toSettingListActivity(settingData: CameraDevInfoResponse, type: String) {
        // flag2 keeps the device awake while SettingListActivity is open. settingData is passed as
        // its toString text.
        GlobalFlags.flag2 = true
        val i = Intent(this, SettingListActivity::class.java)
        i.putExtra("sn", sn)
        i.putExtra("type", type)
        i.putExtra("settingData", settingData.toString())
        startActivity(i)
    }

    private fun setResetDev() {
        // The reset row only starts resetDeviceConfirm, inside a coroutine.
        binding.settingListView20.setOnClickListener {
            lifecycleScope.launch {
                resetDeviceConfirm()
            }
        }
    }

    // -------------------------------
    // 恢复出厂设置
    // -------------------------------
    internal fun restoring(removeVideo: Boolean) {
        lifecycleScope.launch {
            // Nothing is sent unless the user confirms the warning.
            val confirm = IOTApplication.showAlertExt(
                this@SettingsActivity,
                getString(R.string.cardSDFragment1),
                getString(R.string.dialog_warn)
            )
            if (!confirm) return@launch

            showLoading()
            val re = CameraTools.cameraRESET(this@SettingsActivity, sn)

            // A null reply or a non-zero errcode counts as failure. In strip mode the device is
            // still unbound. Otherwise the screen shows an alert, returns RESULT_OK and closes
            // without an animation.
            if (re == null || re.errcode != 0) {
                // 恢复失败
                if (removeVideo) {
                    toRemoveVideo()
                } else {
                    IOTApplication.showAlert(
                        this@SettingsActivity,
                        getString(R.string.cardSDFragment1),
                        getString(R.string.factoryDataResetFail)
                    )
                    val intent = Intent()
                    setResult(RESULT_OK, intent)
                    overridePendingTransition(0, 0)
                    finish()
                    hindLoading()
                }
                return@launch
            }

            // 恢复成功
            if (removeVideo) {
                // In strip mode a successful reset is followed by unbinding the device from the
                // account.
                toRemoveVideo()
            } else {
                // After a plain reset, the flags ask for a settings reload and an index reload.
                // The overlay stays up for 5 seconds before the screen closes.
                GlobalFlags.resetSetting = true
                GlobalFlags.resetIndex = true
                showLoading()
                delay(5000)
                hindLoading()
                finish()
            }
        }
    }

    // -------------------------------
    // 移除视频设备 (unbind)
    // -------------------------------
    private fun toRemoveVideo() {
        // The unbind request runs on the IO dispatcher. device must be non-null here, which holds
        // on the admin path that leads to this call.
        lifecycleScope.launch(Dispatchers.IO) {
            val rsp = ApiTools.deviceUnbind(this@SettingsActivity, device!!.sn)
            if (rsp == null) return@launch

            if (rsp.error == null && !isFinishing && isActive) {
                // On success the delete-success flow runs in a new lifecycleScope coroutine, which
                // is on the main thread.
                lifecycleScope.launch { showDeleteSuccess() }
            } else {
                // Any other outcome is shown on the main thread. An error shows the error view,
                // and a success with the activity finishing or the coroutine inactive shows the
                // plain unbind success.
                withContext(Dispatchers.Main) { if (rsp.error == null) showUnbindSuccess() else showUnbindError(rsp) }
            }
        }
    }

    // -------------------------------
    // 重启设备
    // -------------------------------
    private fun setReLoad() {
        binding.settingListView21.setOnClickListener {
            lifecycleScope.launch {
                // The reboot row only starts ReloadConfirmer for this activity, inside a
                // coroutine.
                ReloadConfirmer(this@SettingsActivity).run()
            }
        }
    }

    internal fun devReLoading() {
        // Builds a non-cancelable progress dialog, so the back button cannot close it while the
        // device restarts.
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.progress_dialog, null)
        val loadingtv: TextView = dialogLayout.findViewById(R.id.LoadingText)
        builder.setView(dialogLayout)
        builder.setCancelable(false)
        val dialog = builder.create()

        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)
        dialog.show()
        // The 200 dp width is applied to the window attributes after show.
        val lp: WindowManager.LayoutParams? = dialog.window?.attributes
        lp?.width = ExtendTools.dpToPx(this, 200)
        dialog.window?.attributes = lp

        loadingtv.text = getString(R.string.DevRestarting)

        startDevReLoad(loadingtv, dialog)
    }

    private fun startDevReLoad(loadingText: TextView, dialog: AlertDialog) {
        lifecycleScope.launch {
            val resp = CameraTools.cameraREBOOT(this@SettingsActivity, sn)
            println("重启的状态码${resp}")
            // A null reply or a non-zero errcode closes the progress dialog and shows the restart
            // failure. Otherwise the code waits 5 seconds before polling the device.
            if (resp == null || resp.errcode != 0) {
                dialog.dismiss()
                IOTApplication.showAlert(
                    this@SettingsActivity,
                    getString(R.string.cardSDFragment1),
                    getString(R.string.DevRestartFail)
                )
                return@launch
            }
            delay(5000)
            reLoadStatus(loadingText, dialog)
        }
    }

    private fun reLoadStatus(loadingText: TextView, dialog: AlertDialog) {
        lifecycleScope.launch {
            // Trace: polls run at count 0, 1 and 2, about one second apart. The first poll with
            // errcode 0 reports success and returns to MainActivity with CLEAR_TOP. If the poll at
            // count 2 also fails, the dialog closes with a warning, so there are at most three
            // polls.
            var count = 0
            while (count < 3) {
                val res = CameraTools.cameraGetWIFI(this@SettingsActivity, sn)
                if (res?.errcode == 0) {
                    loadingText.text = getString(R.string.DevRestartSuccess)
                    dialog.dismiss()
                    val intent = Intent(applicationContext, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    return@launch
                }
                if (count == 2) {
                    dialog.dismiss()
                    IOTApplication.showAlert(
                        this@SettingsActivity,
                        getString(R.string.cardSDFragment1),
                        getString(R.string.DevRestartFailWarn)
                    )
                    return@launch
                }
                delay(1000)
                count++
            }
        }
    }

    private fun setDemoDevUp() {
        binding.firmwareUpgrade.setOnClickListener {
            // sysUpdate, mcuUpdate and bothUpdate open the update dialog with module 0, 1 or 2
            // after setting the label. noneUpdate only sets the label, and an unknown value does
            // nothing.
            when (GlobalFlags.updateType) {
                "sysUpdate" -> {
                    binding.firmwareUpgradeSettingTextCenter.text =
                        getString(R.string.has_new_version)
                    showUpdateVersionDialog(0) //1、如果用户触发系统升级，
                }

                "mcuUpdate" -> {
                    binding.firmwareUpgradeSettingTextCenter.text =
                        getString(R.string.has_new_version)
                    showUpdateVersionDialog(1)
                }

                "bothUpdate" -> {
                    binding.firmwareUpgradeSettingTextCenter.text =
                        getString(R.string.has_new_version)
                    showUpdateVersionDialog(2)
                }

                "noneUpdate" -> {
                    binding.firmwareUpgradeSettingTextCenter.text =
                        getString(R.string.has_new_version)
                }

                else -> {
                }
            }
        }
    }

    private fun setOSDMessige() {
        lifecycleScope.launch {
            // A null reply ends the coroutine silently. A reply with an error shows the
            // query-failure toast at the end.
            val deviceSubscribeInfo =
                ApiTools.deviceSubscribeInfo(this@SettingsActivity, sn) ?: return@launch
            if (deviceSubscribeInfo.error == null) {
                val setting_list_view7: ConstraintLayout = binding.settingListView7
                // The row toggles the subscription section and flips the arrow icon to match.
                setting_list_view7.setOnClickListener {
                    if (binding.expandableLayout01.isExpanded) {
                        binding.expandableLayout01.collapse()
                        binding.SettingTextRight7.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(
                                this@SettingsActivity,
                                R.drawable.baseline_keyboard_arrow_down_24
                            ), null
                        )
                    } else {
                        binding.expandableLayout01.expand()
                        binding.SettingTextRight7.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(
                                this@SettingsActivity,
                                R.drawable.baseline_keyboard_arrow_up_24
                            ), null
                        )
                    }
                }

                // A successful reply must carry interval, because the non-null assertion would
                // throw otherwise. The value is formatted for display and kept in intervalTimer.
                binding.frequencyLimitingSettingTextRight.text =
                    ExtendTools.formatTime(deviceSubscribeInfo.interval!!)
                intervalTimer = deviceSubscribeInfo.interval!!
                binding.frequencyLimiting.setOnClickListener {
                        showTimeDialog(binding.frequencyLimitingSettingTextRight)
                }
                val findViewById: SwitchCompat =
                    binding.subscribe.findViewById(R.id.subscribe_switch)
                // A missing state counts as subscribed, and only an explicit 0 turns the switch
                // off.
                findViewById.isChecked =
                    deviceSubscribeInfo.state == null || deviceSubscribeInfo.state != 0
                changeSwitch(findViewById, findViewById.isChecked)
                // The tint follows the user's choice immediately. setSubscribeModify reverts the
                // switch if the server rejects the change, and the switchReverting guard keeps
                // that revert from being sent again.
                findViewById.setOnCheckedChangeListener { _: CompoundButton?, z: Boolean ->
                    if (switchReverting) return@setOnCheckedChangeListener
                    if (z) {
                        setSubscribeModify(1, intervalTimer, findViewById)
                    } else {
                        setSubscribeModify(0, intervalTimer, findViewById)
                    }
                    changeSwitch(findViewById, z)
                }
                return@launch
            }
            Toast.makeText(
                this@SettingsActivity,
                getString(R.string.querysubscriptionFail),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showTimeDialog(settingTextRight8: TextView) {
        // Trace: intervalTimer 5400 gives 5400 / 3600 = 1 hour and 5400 / 60 % 60 = 30 minutes.
        // Integer division already drops the remainder, so floor does not change the value.
        val selectedHour = floor((intervalTimer / 60 / 60).toDouble()).toInt()
        val selectedMinute = floor((intervalTimer / 60 % 60).toDouble()).toInt()
        val dialog = SelectedTimerDialog.newInstance(selectedHour, selectedMinute)
        dialog.setOnTimeSelectedListener(object : SelectedTimerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
                hourText = if (hour < 10) "0$hour" else hour.toString()
                minuteText = if (minute < 10) "0$minute" else minute.toString()
                println("Selected time: $hour:$minute")
                lifecycleScope.launch {
                    // 更新时间逻辑
                    val seconds = hour * 3600 + minute * 60
                    val subscribeSwitch: SwitchCompat =
                        binding.subscribe.findViewById(R.id.subscribe_switch)
                    // The switch's current state is sent with the new interval, so changing the
                    // interval never changes whether the subscription is on.
                    val response = ApiTools.deviceSubscribeModify(
                        this@SettingsActivity, sn,
                        if (subscribeSwitch.isChecked) 1 else 0, seconds
                    )
                    // Only a non-null, error-free reply updates intervalTimer and the label.
                    // Otherwise both keep their old values.
                    if (response != null && response.error == null) {
                        intervalTimer = seconds
                        settingTextRight8.text = ExtendTools.formatTime(seconds)
                        IOTApplication.showToast(
                            this@SettingsActivity,
                            getString(R.string.modificationSuccess)
                        )
                    } else {
                        IOTApplication.showToast(
                            this@SettingsActivity,
                            getString(R.string.modificationFail)
                        )
                    }
                }
            }
        })
        dialog.show(supportFragmentManager, "TimerDialog")
    }

    private fun setSubscribeModify(state: Int, interval: Int, findViewById: SwitchCompat) {
        lifecycleScope.launch {
            val deviceSubscribeModify = ApiTools.deviceSubscribeModify(
                this@SettingsActivity, sn,
                state, interval
            )
            // On success the cached device is rewritten with subState set to the new state, and
            // resetIndex asks the index to reload. device must be non-null here.
            if (deviceSubscribeModify != null && deviceSubscribeModify.error == null) {
                IOTApplication.showToast(
                    this@SettingsActivity,
                    getString(R.string.modificationSuccess)
                )
                // 更新设备信息
                device!!.let {
                    CacheTools.updateDevice(
                        this@SettingsActivity,
                        it.sn, it.baseModel, it.model, it.name, it.online, it.mac,
                        it.permission, it.sysVer, it.mcuVer, it.pid, state, it.status
                    )
                    GlobalFlags.resetIndex = true
                }
                return@launch
            }
            IOTApplication.showToast(
                this@SettingsActivity,
                getString(R.string.modificationFail)
            )
            // On failure the switch goes back to the opposite of the requested state, without
            // triggering the listener, and its tint is recalculated.
            revertSwitch(findViewById, if (state == 1) false else true)
            changeSwitch(findViewById, findViewById.isChecked)
        }
    }

    private fun setMigrantFamily() {
        binding.settingListView4.setOnClickListener {
            // Clearing flag2 means onStop ends the wake-up when family management opens.
            GlobalFlags.flag2 = false

            val intent = Intent(this@SettingsActivity, FamilyManagementActivity::class.java)
            intent.putExtra("pageType", "dev")  // 传递 pageType 为 "dev"
            intent.putExtra("sn", sn)  // 传递设备的序列号
            startActivity(intent)
        }
    }

    private fun setShareDev() {
        binding.settingListView6.setOnClickListener {
            val intent = Intent(this@SettingsActivity, ShareDeviceActivity::class.java)
            // The extras come from the cached device and are null when no device was found.
            intent.putExtra("sn", device?.sn)
            intent.putExtra("name", device?.name)
            startActivity(intent)
        }
    }

    // 运动设置
    @SuppressLint("SetTextI18n")
    private fun setOSDAllSetting(settingData: CameraDevInfoResponse) {
        // Sensitivity, duration and the timer switch are set up before the master switch.
        setMotionSens(settingData.motion)
        setMotionDuration(settingData.motion)
        setMotionTimer(settingData.motion)
        // A missing enable counts as on, and only an explicit 0 turns detection off. When on, the
        // sensitivity section starts expanded.
        binding.switchOSDAll.isChecked = settingData.motion.enable==null || settingData.motion.enable != 0
        changeSwitch(binding.switchOSDAll,binding.switchOSDAll.isChecked)
        if (binding.switchOSDAll.isChecked){
            binding.intrusionDetectionSensitivity.expand()
        }
        //点击事件数据
        val data = JSONObject().apply {
            put("cmd", 107)
        }
        var value = 0
        // Toggling expands or collapses the sensitivity section and recolors the switch. It then
        // passes value 1 or 0, the switch state and the full settings to OsdAllUpdater.
        binding.switchOSDAll.setOnCheckedChangeListener { _, o ->
            if (o) {
                value = 1
                binding.intrusionDetectionSensitivity.expand()
            } else {
                value = 0
                binding.intrusionDetectionSensitivity.collapse()
            }
            changeSwitch(binding.switchOSDAll,o)

            lifecycleScope.launch {
                OsdAllUpdater(this@SettingsActivity, Ref.IntRef().apply { element = value }, o, settingData).run()
            }
        }
    }

    // 移动灵敏度
    @SuppressLint("ResourceAsColor")
    private fun setMotionSens(motion: CameraMotion) {
        // Eight thresholds are used, from 150 down to 15, and the seek bar range is 0..7 on either
        // branch. This needs devAllData to be assigned first.
        val motionSensData:IntArray
        if (devAllData.base.sn!!.contains("IBG322")){
            motionSensData = intArrayOf(150,120,90,70,50,35,25,15)
            binding.intrusionDetectionSensitivitySeekBar.max = 7
        }else {
            motionSensData = intArrayOf(150,120,90,70,50,35,25,15)
            binding.intrusionDetectionSensitivitySeekBar.max = 7
        }
        runOnUiThread {
            // Trace: the band i < 7 covers values with motionSensData[i + 1] <= sens <
            // motionSensData[i]. For example, sens 100 lies between 90 and 120, so i = 1 and the
            // progress is 2. A sens of 150 or more matches no band and leaves the progress
            // unchanged.
            for (i in motionSensData.indices) {
                val temp = motionSensData[i]
                if (i<motionSensData.size-1) {
                    if (motionSensData[i + 1] <= motion!!.sens!! && motion.sens!! < temp) {
                        runOnUiThread {
                            binding.intrusionDetectionSensitivitySeekBar.progress = i + 1
                        }
                    }
                }else if (i == motionSensData.size-1){
                    // The last slot covers sens values at or below 15. The target i + 1 is 8, and
                    // SeekBar clamps progress to its max of 7.
                    if (motion!!.sens!! <= temp) {
                        runOnUiThread {
                            binding.intrusionDetectionSensitivitySeekBar.progress = i + 1
                        }
                    }
                }
            }
        }
        binding.intrusionDetectionSensitivitySeekBar.setOnSeekBarChangeListener(object :
            OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                seekBar.progress = progress
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (this@SettingsActivity.isFinishing) return
                // On release the seek bar position picks the threshold to send. For example,
                // progress 2 sends 90. motion and the table go to MotionSensUpdater.
                val temp = motionSensData[seekBar.progress]
                lifecycleScope.launch {
                    MotionSensUpdater(this@SettingsActivity,temp,motion,motionSensData,seekBar).run()
                }
            }
        })
    }

    // 移动时长
    @SuppressLint("ResourceAsColor")
    private fun setMotionDuration(motion: CameraMotion) {
        binding.minimumRecordingDurationSettingTextRight.text =
            "${motion.duration}${getString(R.string.seconds)}"

        //设置秒
        binding.minimumRecordingDurationSeekBar.min = 6
        binding.minimumRecordingDurationSeekBar.max = 30
        //设置拖动条
        binding.minimumRecordingDurationSeekBar.progress = motion.duration!!
        // 录制时长拖动监听
        binding.minimumRecordingDurationSeekBar.setOnSeekBarChangeListener(object :
            OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                seekBar.progress = progress
                // The label follows the drag live. Only the released value is sent, through
                // SetMotionDuration.
                binding.minimumRecordingDurationSettingTextRight.text =
                    "$progress${getString(R.string.seconds)}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val temp = seekBar.progress
                lifecycleScope.launch {
                    SetMotionDuration(temp,seekBar,motion)
                }
            }
        })
    }

    // 设置开始
    private fun setMotionTimer(settingData: CameraMotion) {
        // A missing timer counts as on. The timer section is expanded or collapsed to match the
        // switch.
        binding.timeOffDetectionSwitch.isChecked = (settingData.timer == null || settingData.timer != 0)
        changeSwitch(binding.timeOffDetectionSwitch,binding.timeOffDetectionSwitch.isChecked)
        if (binding.timeOffDetectionSwitch.isChecked){
            binding.expandableMotionExpandable.expand()
        }else{
            binding.expandableMotionExpandable.collapse()
        }

        // 定时休眠
        binding.expandableMotionTimer.setOnClickListener {
            // The schedule row opens TimeSleepActivity for this SN.
            val intent = Intent(this, TimeSleepActivity::class.java)
            intent.putExtra("sn", sn)
            startActivity(intent)
        }
        //定时休眠开关
        binding.timeOffDetectionSwitch.setOnCheckedChangeListener { _, b ->
            if (switchReverting) return@setOnCheckedChangeListener
            val value = if (b) 1 else 0
            lifecycleScope.launch {
                MotionTimerUpdater(this@SettingsActivity,value,binding.timeOffDetectionSwitch).run()
            }
        }
    }

    // 设备重命名
    private fun deviceRename(sn: String, devName: String) {

        lifecycleScope.launch {
            // A null reply or an error leaves the name, title and caches untouched and shows
            // nothing.
            val data = ApiTools.deviceRename(this@SettingsActivity, sn, devName)
            if (null != data) {
                if (data.error == null) {
                    // The local name, title, cache and index-reload flag are updated only while
                    // the activity is not finishing and the coroutine is active.
                    if (!this@SettingsActivity.isFinishing) {
                        if(!this.isActive)return@launch
                        IOTApplication.showToast(
                            this@SettingsActivity,
                            getString(R.string.modificationSuccess)
                        )
                        //重命名成功
                        this@SettingsActivity.devName = devName
                        GlobalFlags.resetIndex = true
                        binding.settingTitle.text = this@SettingsActivity.devName
//                        将修改后的设备更新到缓存
                        CacheTools.updateDevice(this@SettingsActivity,device!!.sn,device!!.baseModel,device!!.model,this@SettingsActivity.devName,device!!.online,device!!.mac,device!!.permission,device!!.sysVer,device!!.mcuVer,device!!.pid,device!!.subState,device!!.status)
//                        修改i缓访数据里的内容,让数据同步然后针对device中的本地设备列表缓存进行对应设备名的替换


                        val sharedPreferences =
                            getSharedPreferences("IOTOrderDevicesList", Context.MODE_PRIVATE)
                        val editor = sharedPreferences.edit()
                        val jsonString = sharedPreferences.getString("orderDeviceList", null)
                        if(jsonString != null)
                        {
                            try {
                                val jsonArray = JSON.parseArray(jsonString, JSONObject::class.java)
                                for(tmpDev in jsonArray)
                                {
                                    if(tmpDev.getString("sn") == sn)
                                    {
                                        tmpDev.put("name",this@SettingsActivity.devName)
                                        break
                                    }
                                }
                                editor.putString("orderDeviceList", jsonArray.toString())
                                editor.apply()
                            }catch (e: Exception) {
                                Log.d(TAG, "deviceRename: $e" )
                            }
                        }else{
                            Log.d(TAG, "deviceRename: 获取不到i缓存")
                        }
                    }
                }

            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action-bar Up button just closes this screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDialog(data: JSONObject, type: String) {
        // Only "changeDevName" is handled. Its JSON carries the new name under "name".
        when (type) {
            "changeDevName" -> {
                deviceRename(sn, data.getString("name"))
            }
        }
    }

    override fun onScanResult(s: String, type: String) {
        TODO("Not yet implemented")
    }

    override fun onDialogPermission(s: String, type: String) {
        TODO("Not yet implemented")
    }

    //---------------------------------Other Setting Start-----------------------------------------------------------------------------------------------------

    //setting for alarm
    private fun setAlarmSetting(settingData: CameraDevInfoResponse)
    {
        // The alarm section is wired only when the reply has both light and voice data, because
        // the flash switch uses light and the sound switch uses voice.
        if (settingData.light!=null && settingData.voice!=null)
        {


            // toggle the alarm section open or closed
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


            val alarmFlashLampSwitch = binding.alarmFlashLampSwitch
            // A missing alarmFlash counts as on.
            alarmFlashLampSwitch.isChecked = settingData.light.alarmFlash == null || settingData.light.alarmFlash != 0
            changeSwitch(alarmFlashLampSwitch, alarmFlashLampSwitch.isChecked)

            alarmFlashLampSwitch.setOnCheckedChangeListener{ _, isChecked ->
                if (switchReverting) return@setOnCheckedChangeListener
                val value = if (isChecked) 1 else 0
                lifecycleScope.launch {
                    // Success recolors the switch and stores the value in settingData. A rejection
                    // reverts the switch silently. A null reply changes nothing, so the switch
                    // keeps the user's position with its old tint.
                    val res = CameraTools.cameraSetLight(this@SettingsActivity, sn, alarmFlash = value)?.let { it.errcode == 0 }
                    res?.let {
                        if (it) {
                            changeSwitch(alarmFlashLampSwitch, isChecked)
                            settingData.light.alarmFlash = value
                        } else {
                            revertSwitch(alarmFlashLampSwitch, !isChecked)
                        }
                    }
                }
            }

            val alarmSwitch = binding.alarmSwitch
            // A missing alarm value counts as on. The handling below follows the same success,
            // reject and null rules as the flash switch.
            alarmSwitch.isChecked = settingData.voice.alarm == null || settingData.voice.alarm != 0
            changeSwitch(alarmSwitch, alarmSwitch.isChecked)

            alarmSwitch.setOnCheckedChangeListener{ _, isChecked ->
                if (switchReverting) return@setOnCheckedChangeListener
                val value = if (isChecked) 1 else 0
                lifecycleScope.launch {
                    val res = CameraTools.cameraSetVoice(this@SettingsActivity, sn, alarm = value)?.let { it.errcode == 0 }
                    res?.let {
                        if (it) {
                            changeSwitch(alarmSwitch, isChecked)
                            settingData.voice.alarm = value
                        } else {
                            revertSwitch(alarmSwitch, !isChecked)
                        }
                    }
                }
            }

        }
    }

    //setting for light
    private fun setLightSetting(light: CameraLight)
    {
        // toggle the light section open or closed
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


        val pilotLampSwitch = binding.pilotLampSwitch
        // A missing status counts as on. The pilot-lamp switch uses the same confirm-or-revert
        // pattern as the alarm switches.
        pilotLampSwitch.isChecked = light.status == null || light.status != 0
        changeSwitch(pilotLampSwitch, pilotLampSwitch.isChecked)

        pilotLampSwitch.setOnCheckedChangeListener{ _, isChecked ->
            if (switchReverting) return@setOnCheckedChangeListener
            val value = if (isChecked) 1 else 0
            lifecycleScope.launch {
                val res = CameraTools.cameraSetLight(this@SettingsActivity, sn, status = value)?.let { it.errcode == 0 }
                res?.let {
                    if (it) {
                        changeSwitch(pilotLampSwitch, isChecked)
                        light.status = value
                    } else {
                        revertSwitch(pilotLampSwitch, !isChecked)
                    }
                }
            }
        }

        settingTextCenterLightMode = binding.nightVisionModeSettingTextCenter
        settingTextCenterLightMode.visibility = View.VISIBLE
        // Mode 0 is infrared, 1 is white light and 2 is no light. The dialog lists them in that
        // index order, so a selected index maps straight back to the mode.
        settingTextCenterLightMode.text = when (light.mode) {
            0 -> getString(R.string.infrared)
            1 -> getString(R.string.whiteLight)
            2 -> getString(R.string.noneLight)
            else -> getString(R.string.cardSDFragment7)
        }

        binding.nightVisionMode.setOnClickListener {
            val valueData: ArrayList<String> = ArrayList()
            valueData.add( getString(R.string.infrared))
            valueData.add(getString(R.string.whiteLight))
            valueData.add( getString(R.string.noneLight))
            showNetworkDialog("lightMode", valueData)
        }
    }

    //setting voice
    private fun setVoiceSetting(voice: CameraVoice)
    {
        // toggle the voice section open or closed
        binding.settingListView17.setOnClickListener {
            if (binding.expandableVoice.isExpanded) {
                binding.expandableVoice.collapse()
                binding.SettingTextRight17.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.baseline_keyboard_arrow_down_24
                    ),
                    null
                )

            } else {
                binding.expandableVoice.expand()
                binding.SettingTextRight17.setCompoundDrawablesWithIntrinsicBounds(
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


        settingTextCenterVoiceLanguage = binding.cameraSpeechSettingTextCenter
        // A missing language or any non-zero value shows English, and only 0 shows Chinese. The
        // dialog lists Chinese first (index 0), then English (index 1).
        settingTextCenterVoiceLanguage.text =
            if (voice.language==null || voice.language != 0) getString(R.string.English) else getString(R.string.Chinese)
        binding.cameraSpeech.setOnClickListener {

            val valueData2: ArrayList<String> = ArrayList()
            valueData2.add( getString(R.string.Chinese))
            valueData2.add(getString(R.string.English))
            showNetworkDialog("voiceLanguage", valueData2)
        }

        // The percentage label follows the drag live, and only the released volume is sent.
        binding.speechVolumeSettingTextCenter.text = "${voice.volume}%"
        binding.seekBar.progress = voice.volume
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.speechVolumeSettingTextCenter.text = "${progress}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val volume = seekBar.progress
                lifecycleScope.launch {
                    val res = CameraTools.cameraSetVoice(this@SettingsActivity, sn, volume = volume)?.let { it.errcode == 0 }
                    // The label is rewritten whenever a reply arrives, whatever its errcode. It is
                    // skipped only when cameraSetVoice returns null.
                    res?.let {
                        binding.speechVolumeSettingTextCenter.text = "${volume}%"
                    }
                }
            }
        })

    }

    //---------------------------------Other Setting End-----------------------------------------------------------------------------------------------------

    //在线离线用的UI
    @SuppressLint("ClickableViewAccessibility")
    private fun setSystemAll(settingData: CameraDevInfoResponse) {
        LayoutInflater.from(this).inflate(R.layout.setting_list_text_new, null)
        // For an awake, online device, admins see the update marker when any update type is
        // pending, or the no-update text for noneUpdate. Otherwise the section title switches to
        // device info.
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


        // Status 0 shows dormant and 1 shows awake. Any other value leaves the text as it was. The
        // network fields come from the reply's net section.
        if (online == 1) {
            when (settingData.base.status) {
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
        if (online == 1) {
            binding.devTypeRightText.text = settingData.base.model
        }
        if (online == 1) {
            binding.devSNRightText.text = settingData.base.sn
        } else {
            binding.devSNRightText.text = sn
        }
        // Online versions from the reply also replace sysVer and mcuVer, which
        // showUpdateVersionDialog needs before it creates its dialog.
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
        if (permission != 1) {
            // A pending update shows the firmware row and makes a tap start the update flow.
            // noneUpdate shows the no-update text in black.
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

            // Trace: an online device with status 1 returns here and keeps the firmware row.
            // Status 0, any other status, or an offline device hides it again.
            if (online == 1) {
                when (settingData.base.status) {
                    0 -> binding.firmwareUpgrade.visibility = View.GONE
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
            val device = this@SettingsActivity.device ?: return@launch
            // Updates are refused below 20 % battery. For example, battery 15 shows the power
            // error and stops. At 20 or more the user must confirm the warning before
            // reqNewDevSysAndMCU runs.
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
        // The switch is set from enable before its listener is attached. The mosaic section starts
        // expanded when the switch is on.
        switch.isChecked = mosaic.enable != 0
        changeSwitch(switch, switch.isChecked)

        // 画面遮挡点击
        binding.mosaicSetting.setOnClickListener {
            // flag2 keeps the device awake while MosaicActivity edits the area. The current
            // rectangle, enable flag and flip state are passed as extras.
            GlobalFlags.flag2 = true
            val intent = Intent(this@SettingsActivity, MosaicActivity::class.java)
            intent.putExtra("screenFlipState", this@SettingsActivity.screenFlipState)
            intent.putExtra("sn", sn)
            intent.putExtra("mosaicEnable", mosaic.enable)
            intent.putExtra("mosaicHeightPer", mosaic.heightPer)
            intent.putExtra("mosaicWidthPer", mosaic.widthPer)
            intent.putExtra("mosaicYPer", mosaic.yPer)
            intent.putExtra("mosaicXPer", mosaic.xPer)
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
                SetMosaicEnable(isValidOption, switch, isChecked, mosaic)
                // The click listener above captures this same mosaic object, so opening the mosaic
                // screen afterwards passes the updated flag.
                mosaic.enable = isValidOption
            }
        }

    }

    private fun reqNewDevSysAndMCU() {
        // Same mapping as setDemoDevUp: bothUpdate opens module 2, sysUpdate module 0 and
        // mcuUpdate module 1. noneUpdate shows the already-newest toast, and an unknown value does
        // nothing.
        when (GlobalFlags.updateType){
            "bothUpdate"->{
                showUpdateVersionDialog(2)
            }
            "sysUpdate"->{
                showUpdateVersionDialog(0)
            }
            "mcuUpdate"->{
                showUpdateVersionDialog(1)
            }
            "noneUpdate"->{
                IOTApplication.showToast(this,this.getString(R.string.NewFirmware))
            }
        }
    }

    /**
     * Receives list-dialog choices tagged with the type given to showNetworkDialog. Apart from the
     * network types, selection is a numeric index, and a non-numeric selection would throw
     * NumberFormatException in parseInt.
     */
    override fun onDialogSelected(selection: String,type:String) {
        when(type){
            "ReplacementNetwork"->{
                // The online change keeps the device awake (flag2) and opens NetOnlineActivity
                // with onlineStatus 1. The offline change clears GlobalFlags.OFFLineNet and opens
                // it with onlineStatus 0.
                if (selection =="ONLineNet"){
                    GlobalFlags.flag2 = true
                    val intent = Intent(this,NetOnlineActivity::class.java)
                    intent.putExtra("sn",sn)
                    intent.putExtra("onlineStatus",1)
                    startActivity(intent)
                }
                else if (selection =="OFFLineNet"){
                    GlobalFlags.OFFLineNet = false
                    val intent = Intent(this,NetOnlineActivity::class.java)
                    intent.putExtra("sn",sn)
                    intent.putExtra("onlineStatus",0)
                    startActivity(intent) //下电,离线联网
                }
            }
            "voiceLanguage"->{
                // Indexes 0 and 1 pass through unchanged, and anything else becomes null before
                // being sent. On success the label is reset from the same index.
                var language: Int? = Integer.parseInt(selection)
                when(language){
                    0->language = 0
                    1->language = 1
                    else ->language = null
                }
                lifecycleScope.launch {
                    val data = CameraTools.cameraSetVoice(this@SettingsActivity, sn, null, language, null, null, null)
                    if (data != null && data.errcode == 0){
                        IOTApplication.showToast(this@SettingsActivity,getString(R.string.modificationSuccess))
                        settingTextCenterVoiceLanguage.text = if (Integer.parseInt(selection) ==0) getString(R.string.Chinese) else getString(R.string.English)
                    }else{
                        IOTApplication.showToast(this@SettingsActivity,getString(R.string.modificationFail))
                        IOTApplication.showAlert(this@SettingsActivity,getString(R.string.cardSDFragment1),getString(R.string.voiceSettingFail))
                    }
                }
            }
            "ReplacementNetworkOff" ->{
                GlobalFlags.OFFLineNet = false
                val intent = Intent(this,NetOnlineActivity::class.java)
                intent.putExtra("sn",sn)
                intent.putExtra("onlineStatus",0)
                startActivity(intent)
            }
            "lightMode"->{
                // Indexes 0–2 pass through as the light mode, and anything else becomes null. On
                // success the label uses the same mapping as setLightSetting.
                var cameraMode: Int? = Integer.parseInt(selection)
                when(cameraMode){
                    0-> cameraMode = 0
                    1-> cameraMode = 1
                    2-> cameraMode = 2
                    else-> {cameraMode = null}
                }
                lifecycleScope.launch {
                    val data = CameraTools.cameraSetLight(this@SettingsActivity, sn, null, cameraMode, null, null, null, null)
                    if (data != null && data.errcode == 0){
                        IOTApplication.showToast(this@SettingsActivity,getString(R.string.modificationSuccess))
                        settingTextCenterLightMode.text = when(Integer.parseInt(selection)){
                            0-> getString(R.string.infrared)
                            1-> getString(R.string.whiteLight)
                            2-> getString(R.string.noneLight)
                            else -> getString(R.string.cardSDFragment7)
                        }
                    }else {
                        IOTApplication.showToast(this@SettingsActivity,getString(R.string.modificationFail))
                    }
                }
            }
            "powerMode"->{
                // Indexes 0 and 1 pass through as the power mode, and anything else becomes −1.
                // The selection string is handed on as well.
                var cameraMode = Integer.parseInt(selection)
                when(cameraMode){
                    0-> cameraMode = 0
                    1-> cameraMode = 1
                    else-> {cameraMode = -1}
                }
                lifecycleScope.launch {
                    applyPowerSelection(this, cameraMode, selection)
                }
            }
        }
    }

    /**
     * This activity is the callback, so the user's choice comes back to onDialogSelected with the
     * same type string.
     */
    fun showNetworkDialog(type: String, valueData: List<String>) {
        val dialogFragment = DialogSettingListFragment() //设置弹窗列表
        dialogFragment.setDialogData(type,valueData, this)
        dialogFragment.show(supportFragmentManager, "SettingListDialog")
    }

    override fun onDialog(s: String, type: String) {
        if (type == "osdDateLocation"){
            binding.apply {
                // s is the chosen index. For example, "3" shows bottom-left. Any other number
                // shows the not-set text.
                this.SettingTextRight12.text = when(Integer.parseInt(s)){
                    0->getString(R.string.topLeft)
                    1->getString(R.string.topCenter)
                    2->getString(R.string.topRight)
                    3->getString(R.string.bottomLeft)
                    4->getString(R.string.bottomCenter)
                    5->getString(R.string.bottomRight)
                    else-> getString(R.string.notSetting)}
            }
        }
    }

    /**
     * CompoundButton calls its checked-change listener synchronously inside setChecked. Raising
     * the flag around the assignment therefore lets guarded listeners ignore this change. Only
     * listeners that test switchReverting are affected.
     */
    internal fun revertSwitch(compat: SwitchCompat, checked: Boolean) {
        switchReverting = true
        compat.isChecked = checked
        switchReverting = false
    }

    /**
     * The track tint alone shows the state: the switch_open color when checked and dev_color when
     * not. Callers must invoke this after every state change, because setting isChecked does not
     * recolor the track.
     */
    fun changeSwitch(compat: SwitchCompat, isChecked: Boolean){
        if (isChecked){
            compat.trackTintList = ContextCompat.getColorStateList(this, R.color.switch_open)
        }else {
            compat.trackTintList = ContextCompat.getColorStateList(this, R.color.dev_color)
        }
    }
}
