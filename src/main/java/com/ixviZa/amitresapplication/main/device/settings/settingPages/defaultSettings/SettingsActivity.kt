package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivitySettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.UpdateVersionDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 設備設定主活動類別。
 * 實現了 ActivityInputDialogFragment.DialogCallback, DialogCallbackSettings, DeviceStateListener, DialogCallbackSettingList 接口。
 */
class SettingsActivity : AppCompatActivity() , ActivityInputDialogFragment.DialogCallback, DialogCallbackSettings,
    DeviceManager.DeviceStateListener ,DialogCallbackSettingList {
    lateinit var binding: ActivitySettingsBinding
    private var configs: baseModelConfig? = null
    private var warnCheckJob: Job? = null
    var devInfo: CameraDevInfoResponse? = null
    var devAllData: CameraDevInfoResponse? = null
    private var sysVer: String? = null//系統版本號
    private var mcuVer: String? = null//單片機版本號
    var screenFlipState: Boolean = false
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
     * Defaults to 1, so a device missing from the cache gets the restricted user layout.
     */
    private var permission: Int = 1
    private var settingTextCenterLightMode: TextView? = null
    private var settingTextCenterPowerMode: TextView? = null
    private var settingTextCenterVoiceLanguage: TextView? = null
    private var online = 0
    var device: Device? = null  // 從 CacheTools 中獲取對應的 Device 實體

    private val TAG: String? = this::class.simpleName // 使用類別的名稱作為日誌標籤
    private val REQUEST_CODE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        //先還原 flag ,確保正確才對
        super.onCreate(savedInstanceState)
        // 從 Intent 中獲取傳遞的 SN 和 Sign
        sn = intent.getStringExtra("sn").toString()
        // getStringExtra returns null when the extra is absent, and toString() turns that into the
        // text "null", so sn and sign are never Kotlin null here.
        sign = intent.getStringExtra("sign").toString()
        // 設置全局變量，指示當前是在設置設備
        GlobalFlags.settingSign=true
        // These flags are reset before the counter starts and before any wakeup callback, because
        // getDevInfoAndRender reads flag1 and resetSetting to decide what to run.
        GlobalFlags.flag1=false
        GlobalFlags.flag2=false
        GlobalFlags.resetSetting=false
        // 設置數據綁定
        binding =DataBindingUtil.setContentView(this, R.layout.activity_settings)
        // 設置設備 SN 文本框的長按監聽器，實現長按複製文本到剪貼板的功能
        binding.devSNRightText.setOnLongClickListener {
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
            // Returning true consumes the long press, so no normal click follows the copy.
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
        // The counter starts before resetData, so it is already running while the device is looked
        // up.
        warnCheck()
        binding.imageView8.setImageResource(devIcon)
        // 獲取設備並進行相關操作，設置設備信息
        resetData(sn)

    }
    private fun resetData(sn: String) {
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
        // Device info is requested here only when the device reports offline.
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
            // Only permission 0 gets the stripping button; any non-zero value gets the delete
            // button instead.
            if (permission == 0) {
                // 設置恢復設備按鈕的文本和點擊事件
                binding.removeVideoBtn.text = getString(R.string.strippingEquipment)
                binding.removeVideoBtn.visibility = View.VISIBLE
                // 設置點擊事件監聽器
                binding.removeVideoBtn.setOnClickListener { this.restoring(true)  }
            }
        }

        // Only permission 1 hides these sections; other non-zero values keep them but still get
        // the delete button.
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
        // Cancel any earlier counter first so only one loop ever posts prompts.
        warnCheckJob?.cancel()
        warnCheckJob = null
        warnCheckJob=lifecycleScope.launch {
            // inter starts at 1 and is raised before the check, so the first prompt comes at inter
            // 30, after 28 one-second delays, and then every 30 seconds.
            var inter = 1
            // The loop only ends when the job is cancelled by a wakeup success or when the
            // lifecycle scope is cancelled.
            while (true) {
                inter ++
                if (inter % 30 == 0){
                    this@SettingsActivity.runOnUiThread{
                        GlobalFlags.resetIndex=true
                        IOTApplication.showToast(this@SettingsActivity,getString(R.string.warnTitle5))
                        // This only leaves the lambda; the counting loop keeps going.
                        return@runOnUiThread
                    }
                }
                delay(1000)
            }
        }
    }
    // 顯示更新版本的彈窗
    private fun showUpdateVersionDialog(module: Int) {
        var updateVersionDialogFragment: UpdateVersionDialogFragment? = null
        // The dialog is created only when both versions are set; otherwise nothing is shown, but
        // flag2 is still set below.
        if (sysVer != null && mcuVer != null) {
            updateVersionDialogFragment = UpdateVersionDialogFragment.newInstance(sn,module,model,sysVer!!, mcuVer!!)
        }
        GlobalFlags.flag2=true
        updateVersionDialogFragment?.show(supportFragmentManager, "UpdateVersionDialog")
    }
    //喚醒是否成功
    override fun onWakeupSuccess(elapsedTime: Long) {
        // A successful wakeup stops the counter, so no further reset prompts appear.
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
        // resetSetting is cleared before the reset runs, so one request triggers only one reset.
        if(GlobalFlags.flag1&&GlobalFlags.resetSetting){
            GlobalFlags.resetSetting=false
            this.resetSetting()
        }
        // Device info is fetched only while flag1 is false, and always starts with try count 0.
        if(!GlobalFlags.flag1){
            lifecycleScope.launch {
                getDevInfoAndRender1(tryNumber,this@SettingsActivity)
            }
        }
    }
}
