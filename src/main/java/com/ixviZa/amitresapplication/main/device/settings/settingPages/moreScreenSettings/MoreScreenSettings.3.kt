package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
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
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoreScreenSettings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettingList, DialogCallbackSettings {
    /**
     * sn and device must be assigned before resetSetting or settingBindingData runs; reading an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var devAllData: CameraDevInfoResponse
    lateinit var sn: String
    lateinit var device: Device

    lateinit var binding: ActivityMoreScreenSettingsBinding

    var screenFlipState: Boolean = false

    // Reloads the device settings and refreshes the screen with them
    private fun resetSetting(){
        // Failures are not rolled back: a null response does nothing, and a non-zero errcode only
        // shows a toast, so the screen keeps the last data it loaded.
        lifecycleScope.launch {
            val response = CameraTools.devInfo(this@MoreScreenSettings, sn)
            if(response != null){
                if(response.errcode != 0){
                    IOTApplication.showToast(this@MoreScreenSettings, R.string.data_error)
                    return@launch
                }
                devAllData = response
                // This check guards settingBindingData, which reads settingData.video.flip without
                // a null check.
                if(devAllData.video != null){
                    withContext(Dispatchers.Main){
                        settingBindingData(devAllData)
                    }
                }
            }
        }
    }

    /**
     * Sections depend on device.permission: 0 adds the general and sharing settings, 1 hides
     * firmware upgrade and skips most device settings, and any non-zero value hides imageView13.
     */
    fun settingBindingData(settingData: CameraDevInfoResponse){
        // The loading indicator is shown and hidden in one synchronous pass, so every setter below
        // must run on the main thread.
        showLoading()
        // The status text changes only for an online device with base.status 0 or 1; any other
        // status leaves the previous text.
        if(device.online == 1){
            if(settingData.base.status == 0){
                binding.devStatusRightText.setText(getString(R.string.dormancy))
            }else if(settingData.base.status == 1){
                binding.devStatusRightText.setText(getString(R.string.rouse))
            }
        }else{
            binding.devStatusRightText.setText(getString(R.string.offline))
        }

        if(device.permission != 1){
            getVersion(settingData)
        }else{
            binding.firmwareUpgrade.visibility = View.GONE
        }
        
        // Only flip == 1 counts as flipped; any other value resets the state to false.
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

        if(device.permission != 1){
            othersSetting()

            binding.LinearLayout1.visibility = View.VISIBLE
            setYunSavePay()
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
            setWifiSet()
        }

        setOSDMessige()


        if(device.permission != 0){
            binding.imageView13.visibility = View.GONE
        }

        if(device.permission != 1){
            cameraREBOOT()
        }

        hindLoading()
    }

    private fun startUpdate(){
        lifecycleScope.launch {
            // When the update type is "noneUpdate", no prompt is shown and nothing is requested.
            if(GlobalFlags.updateType == "noneUpdate"){
                return@launch
            }

            val showAlert = IOTApplication.showAlertExt(
                this@MoreScreenSettings,
                getString(R.string.cardSDFragment1),
                getString(R.string.firmwareUpgrade_warn),
            )

            // The upgrade request is sent only when showAlertExt returns true.
            if(showAlert){
                reqNewDevSysAndMCU()
            }
        }
    }

    private fun setDevName(){
        binding.constraintLayout7.setOnClickListener {
            // The result returns to this activity's DialogCallback; the "changeDevName" key marks
            // the request, and the current name is filled in first.
            val input = ActivityInputDialogFragment(this,this)
            input.setDialogData(getString(R.string.xml_setting_title1),"changeDevName",device.name)
            input.showDialog()
        }
    }
}
