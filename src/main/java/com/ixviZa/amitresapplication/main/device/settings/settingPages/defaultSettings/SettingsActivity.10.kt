package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogSettingListFragment
import com.ixviZa.amitresapplication.databinding.ActivitySettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.distributionNetwork.NetOnlineActivity
import kotlinx.coroutines.launch

class SettingsActivity : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback, DialogCallbackSettings,
    DialogCallbackSettingList,
    DeviceManager.DeviceStateListener{

    lateinit var binding : ActivitySettingsBinding
    /**
     * Empty until it is assigned. It goes into every camera command and into the networking
     * screen's extras.
     */
    var sn = ""

    private lateinit var settingTextCenterVoiceLanguage: TextView //语音语言
    private lateinit var settingTextCenterLightMode: TextView //光照模式

    private fun reqNewDevSysAndMCU() {
        // 2 is both, 0 is system and 1 is MCU. Any updateType not listed here does nothing.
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

    override fun onDialogSelected(selection: String,type:String) {
        when(type){
            "ReplacementNetwork"->{
                if (selection =="ONLineNet"){
                    GlobalFlags.flag2 = true
                    // onlineStatus 1 starts online networking, and 0 (below) starts the power-off,
                    // offline path.
                    val intent = Intent(this,NetOnlineActivity::class.java)
                    intent.putExtra("sn",sn)
                    intent.putExtra("onlineStatus",1)
                    startActivity(intent)
                }
                else if (selection =="OFFLineNet"){
                    GlobalFlags.oFFLineNet = false
                    val intent = Intent(this,NetOnlineActivity::class.java)
                    intent.putExtra("sn",sn)
                    intent.putExtra("onlineStatus",0)
                    startActivity(intent) //下电,离线联网
                }
            }
            "voiceLanguage"->{
                // selection must be a decimal integer string, since Integer.parseInt throws
                // otherwise. Only 0 and 1 are passed on as the language; any other number becomes
                // null.
                var language: Int? = Integer.parseInt(selection)
                when(language){
                    0->language = 0
                    1->language = 1
                    else ->language = null
                }
                // lifecycleScope cancels this coroutine when the activity is destroyed, so the
                // later label update never touches a dead view.
                lifecycleScope.launch {
                    val data = CameraTools.cameraSetVoice(this@SettingsActivity, sn, null, language, null, null, null)
                    // A null response counts as failure, just like a non-zero errcode.
                    if (data != null && data.errcode == 0){
                        IOTApplication.showToast(this@SettingsActivity,getString(R.string.modificationSuccess))
                        // The label is worked out from selection again: 0 shows Chinese and every
                        // other value shows English.
                        settingTextCenterVoiceLanguage.text = if (Integer.parseInt(selection) ==0) getString(R.string.Chinese) else getString(R.string.English)
                    }else{
                        IOTApplication.showToast(this@SettingsActivity,getString(R.string.modificationFail))
                        IOTApplication.showAlert(this@SettingsActivity,getString(R.string.cardSDFragment1),getString(R.string.voiceSettingFail))
                    }
                }
            }
            "ReplacementNetworkOff" ->{
                // Same as the OFFLineNet branch above: clear the flag, then open offline
                // networking.
                GlobalFlags.oFFLineNet = false
                val intent = Intent(this,NetOnlineActivity::class.java)
                intent.putExtra("sn",sn)
                intent.putExtra("onlineStatus",0)
                startActivity(intent)
            }
            "lightMode"->{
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
                        // Selections 0, 1 and 2 map to infrared, white light and no light. Any
                        // other number gets the fallback text.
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
                // The Int here is not nullable, so values outside 0 and 1 become -1 instead of
                // null. The raw selection is passed along as well.
                var cameraMode = Integer.parseInt(selection)
                when(cameraMode){
                    0-> cameraMode = 0
                    1-> cameraMode = 1
                    else-> {cameraMode = -1}
                }
                lifecycleScope.launch {
                    onDialogSelected1(cameraMode,this@SettingsActivity,selection)
                }
            }
        }
    }

    fun showNetworkDialog(type: String, valueData: List<String>) {
        val dialogFragment = DialogSettingListFragment() //设置弹窗列表
        dialogFragment.setDialogData(type,valueData, this)
        dialogFragment.show(supportFragmentManager, "SettingListDialog")
    }

    override fun onDialog(s: String, type: String) {
        if (type == "osdDateLocation"){
            binding.apply {
                // 0–5 are the six corner and centre positions, and any other number shows the "not
                // set" text.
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
     * Only the track tint changes: switch_open when checked, dev_color when not.
     */
    fun changeSwitch(compat: SwitchCompat, isChecked: Boolean){
        if (isChecked){
            compat.trackTintList = ContextCompat.getColorStateList(this, R.color.switch_open)
        }else {
            compat.trackTintList = ContextCompat.getColorStateList(this, R.color.dev_color)
        }
    }
}
