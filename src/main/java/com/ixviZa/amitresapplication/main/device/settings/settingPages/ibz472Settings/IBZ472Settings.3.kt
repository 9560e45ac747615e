package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.powerWorkDialog.DialogCallbackPowerWork
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityIbz472SettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Settings screen for one device, identified by sn.
 */
class IBZ472Settings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback, DialogCallbackSettings,
    DeviceManager.DeviceStateListener, DialogCallbackSettingList, DialogCallbackPowerWork {

    lateinit var binding: ActivityIbz472SettingsBinding // 視窗
    var sn: String = ""
    var device: Device? = null // 設備
    var devAllData: CameraDevInfoResponse? = null
    private var warnCheckJob: Job? = null


    override fun onDestroy() {
        super.onDestroy()
        warnCheckJob?.cancel()
        warnCheckJob = null
        // Checked because destruction can come before the binding is assigned.
        if (::binding.isInitialized) {
            binding.unbind() // 釋放綁定資源
        }
    }

    private fun resetSetting() { // 重新讀取設備資訊
        lifecycleScope.launch {
            // Throws if device is null or the info request returns null.
            devAllData = CameraTools.devInfo(this@IBZ472Settings, device!!.sn)!!
            if (devAllData?.video != null) {
                withContext(Dispatchers.Main) {
                    // The stop request is keyed by serial number, and is sent only when the
                    // reloaded info carries video data.
                    val intent = Intent("ACTION_STOP_DEVICE_MANAGER").apply {
                        putExtra("EXTRA_DEVICE_SN", device!!.sn)
                    }
                    sendBroadcast(intent)

                    DilameteacMgr.reMainApp()
                }
            }
        }
    }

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
                // With no error but the activity finishing or the coroutine cancelled, neither
                // branch runs.
                if (data.error == null && !this@IBZ472Settings.isFinishing && this.isActive) {
                    hindLoading()

                    // File removal runs on the IO dispatcher so the main thread is not blocked.
                    launch(Dispatchers.IO) {
                        deleteVideoFiles(this@IBZ472Settings)
                    }
                } else if (data.error != null) {
                    // Only the exact "Unsupported operation" message maps to the unbind failure
                    // text; every other error shows the generic delete failure.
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

    private fun getVersion(settingData: CameraDevInfoResponse) { // 查詢韌體版本
        lifecycleScope.launch {
            val data = ApiTools.deviceFwInfo(this@IBZ472Settings, sn)
            // A null reply counts as no update and still fills the settings below.
            if (data == null) {
                GlobalFlags.updateType = "noneUpdate"
                binding.SettingTextCenter18.text = getString(R.string.none_updata)
            }
            if (data != null && data.error == null) {
                GlobalFlags.updateType = "noneUpdate"
                if (data.sysFwVer != null && data.sysFwVer != "") {
                    // The system check must run before the MCU check, because the MCU step reads
                    // the flag the system step may have set.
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
                        // Combines both results, for example a newer system and a newer MCU
                        // version give "bothUpdate", and only a newer MCU version gives
                        // "mcuUpdate".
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
            // Reached on a null reply or an error reply; an error reply leaves updateType as it
            // was.
            setSystemAll(settingData)
        }
    }

}
