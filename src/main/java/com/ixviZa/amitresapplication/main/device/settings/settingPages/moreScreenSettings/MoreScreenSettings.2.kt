package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.loadingDialog.LoadingDialog
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.launch

class MoreScreenSettings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback, DialogCallbackSettingList, DialogCallbackSettings {
    lateinit var binding: ActivityMoreScreenSettingsBinding
    private var configs: baseModelConfig? = null
    lateinit var device: Device
    private var loadingDialog: LoadingDialog? = null

    private fun resetData(sn: String) {
        // Throws if no cached device exists for sn, so the device must be cached before this
        // screen opens.
        device = CacheTools.getDevice(sn)!!

        // Null, blank and "0.0.0" are all treated as no version, and the row is hidden rather than
        // showing a placeholder.
        if (device.mcuVer == null || device.mcuVer == "" || device.mcuVer == "0.0.0") {
            binding.MCUVersion.visibility = View.GONE
        }
        if (device.sysVer == null || device.sysVer == "" || device.sysVer == "0.0.0") {
            binding.systemVersion.visibility = View.GONE
        }

        // May stay null when the base model is not found in the product config.
        configs = CacheTools.checkSnAndPrintBaseModel(device.baseModel, GlobalFlags.producetConfig)

        binding.settingTitle.text = device.name

        binding.devSNText.text = sn
        binding.devSNRightText.text = sn

        binding.devTypeRightText.text = device.baseModel

        binding.MCUVersionRightText.text = device.mcuVer
        binding.systemVersionRightText.text = device.sysVer

        // The arrow icon is set from the state before toggling, so it stays in step with the
        // panel: down means collapsed, up means expanded.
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

        if (device.online == 0) { // 判断设备是否在线
            // Tied to the activity lifecycle, so the request is cancelled if the screen is
            // destroyed first.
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
            // With permission 0 the button unbinds instead of deleting.
            setDevName()
            binding.removeVideoBtn.text = getString(R.string.strippingEquipment)
            binding.removeVideoBtn.visibility = View.VISIBLE
            binding.removeVideoBtn.setOnClickListener {
                toRemoveVideo()
            }
        }

        // 判断权限
        if (device.permission == 1) {
            // These two AOV rows are hidden only for permission 1; getDevInfo later hides them for
            // every permission.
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
        // These rows are hidden for every permission first, and the blocks below then show only
        // what the permission allows.
        binding.settingListView1.visibility = View.GONE
        binding.settingListView3.visibility = View.GONE
        binding.aovSenseDuration.visibility = View.GONE
        binding.aovSenseAovGap.visibility = View.GONE
        binding.firmwareUpgrade.visibility = View.GONE

        // Permission 1 never gets the Wi-Fi and cloud storage items; 0 and any other value do.
        if (device.permission != 1) {
            setWifiSet()
            setYunSavePay()
            binding.LinearLayout1.visibility = View.VISIBLE
        }
        setOSDMessige()

        if (device.permission == 0) {
            binding.generalSetting.visibility = View.VISIBLE
            setShareDev()
            setDevName()
            setMigrantFamily()
        }

        // Any permission other than 0 also loses imageView13.
        if (device.permission != 0) {
            binding.firmwareUpgrade.visibility = View.GONE
            binding.imageView13.visibility = View.GONE
        }

        binding.devStatusRightText.text = getString(R.string.offline)

    }

}
