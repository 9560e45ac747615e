package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.util.Log
import android.view.View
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
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivitySettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsActivity :
	AppCompatActivity(),
	ActivityInputDialogFragment.DialogCallback,
	DialogCallbackSettings,
	DeviceManager.DeviceStateListener,
	DialogCallbackSettingList {
	lateinit var binding: ActivitySettingsBinding
	lateinit var devAllData: CameraDevInfoResponse
	var devInfo: CameraDevInfoResponse? = null
	var device: Device? = null
	private var warnCheckJob: Job? = null
	var sn = ""
	private var devName = ""

	private fun renderSettings(
	) {
		lifecycleScope.launch {
			showLoading()
			val context = this@SettingsActivity

			val sn = device?.sn
			if (sn == null) {
				Log.e("SettingsActivity", "Device 为 null，无法继续执行")
				return@launch
			}

			devInfo = CameraTools.devInfo(context, sn) // 获取设置信息
			if (devInfo != null) {
				devAllData = devInfo!!
			} else {
				IOTApplication.showToast(context, getString(R.string.data_error))
			}

			// lifecycleScope cancels this coroutine on destroy, so the flag below is never set
			// after the activity is gone.
			if (!this.isActive) return@launch

			if (devAllData.video != null) {
				// While flag1 is true, onStart does not show the loading mask again.
				GlobalFlags.flag1 = true
				withContext(Dispatchers.Main) {
				}
			}
		}
	}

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

		// A "backMain" result of true stops wake-up for this sn before finishing.
		supportFragmentManager.setFragmentResultListener("backMain", this) { _, result ->
			val backMain = result.getBoolean("backMain")
			if (backMain) {
				DeviceManager.stopWakeUpProcess(this, sn, false)
				finish()
			}
		}

		binding.settingTitle.setText(devName)

		// Wake-up and the loading mask are only considered when online equals 1.
		if (online == 1) {
			if (!GlobalFlags.flag2) {
				val device = device
				if (device != null) {
					// Both this activity's online and the device's own online must equal 1 before
					// wake-up starts.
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
		// When flag2 is set, the wake-up process keeps running across this stop. The next onStart
		// clears flag2 instead of starting another one.
		if (GlobalFlags.flag2 == false) {
			DeviceManager.stopWakeUpProcess(this, sn, false)
		}
	}

	private var online = 0

	private fun resetSetting(
	) {
		lifecycleScope.launch {
			val sn = device!!.sn
			devAllData = CameraTools.devInfo(this@SettingsActivity, sn)!!
			if (devAllData.video != null) {
				withContext(Dispatchers.Main) {
				}
				return@launch
			}
		}
	}

	private fun toDeleteVideo(
	) {
		lifecycleScope.launch {
			val result = IOTApplication.showAlertExt(this@SettingsActivity,
				getString(R.string.cardSDFragment1),
				getString(R.string.confirmDeleteDev)
			)
			if (result) {
				val deleteRes = ApiTools.deviceDelete(
					this@SettingsActivity,
					sn
				)
				if (deleteRes == null) return@launch
				if (deleteRes.error == null && !isFinishing && isActive) {
					hindLoading()
					lifecycleScope.launch {
					}
					return@launch
				} else {
					// The exact message "Unsupported operation" selects the unbind failure text.
					// Any other error shows delete_fail.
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
			val res = ApiTools.deviceFwInfo(this@SettingsActivity, sn)

			// A null response and an error response both still reach setSystemAll. Only a null
			// response resets updateType and the label here.
			if (res == null)  {
				GlobalFlags.updateType = "noneUpdate"
				binding.SettingTextCenter18.text = getString(R.string.none_updata)
			}

			if(res != null && res.error == null) {
				GlobalFlags.updateType = "noneUpdate"
				// A check is skipped when its version is null or empty. If sys and mcu both need
				// updating, the result is "bothUpdate". If only the mcu does, it is "mcuUpdate".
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

			setSystemAll(settingData)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		warnCheckJob?.cancel()
		warnCheckJob = null
		// binding is lateinit, so this check avoids UninitializedPropertyAccessException if the
		// activity is destroyed before binding is assigned.
		if (::binding.isInitialized) {
			binding.unbind()
		}
	}
}
