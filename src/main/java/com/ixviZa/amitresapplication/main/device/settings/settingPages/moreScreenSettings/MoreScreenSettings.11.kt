package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.distributionNetwork.NetOnlineActivity
import kotlinx.coroutines.launch

class MoreScreenSettings: AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
DialogCallbackSettingList, DialogCallbackSettings{

    private lateinit var binding: ActivityMoreScreenSettingsBinding
    /**
     * This must be assigned before any dialog callback runs. Every branch reads it, and reading it
     * unassigned throws UninitializedPropertyAccessException.
     */
    private lateinit var sn: String

    /**
     * type picks the setting and selection is the chosen index as text. Unknown types are ignored.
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
                        // onlineStatus is 1 for the Wi-Fi change path and 0 for both offline
                        // paths. Both open the same screen.
                        intent.putExtra("onlineStatus", 1)
                        startActivity(intent)
                    }
                    "OFFLineNet" -> { // 离线使用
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
                // Here the dialog index is passed through unchanged as the device code. Any index
                // outside 0..2 becomes null. A selection that is not a number throws
                // NumberFormatException before any call is made.
                val itemType = when(selection.toInt()) {
                    0 -> 0 // 默认
                    1 -> 1 // 人
                    2 -> 2 // 狗
                    else -> null
                }
                // lifecycleScope cancels this coroutine when the activity is destroyed, so the
                // result handling never touches binding after that point.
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
                    // The label changes only on a non-null result with errcode 0. On failure the
                    // old text stays, so the screen keeps showing the last confirmed value.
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
                // Only 0 and 1 are valid language codes. Other indexes send null.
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
                        // Every non-zero selection shows the English label, including indexes that
                        // sent null.
                        binding.cameraSpeechSettingTextCenter.text = if(selection.toInt() == 0) {
                            getString(R.string.Chinese)
                        } else {
                            getString(R.string.English)
                        }
                    } else {
                        IOTApplication.showToast(this@MoreScreenSettings, getString(R.string.modificationFail))
                        // Language failures show an alert as well as the toast, unlike the other
                        // settings here.
                        IOTApplication.showAlert(this@MoreScreenSettings, getString(R.string.cardSDFragment1),
                            getString(R.string.voiceSettingFail))
                    }
                }
            }
            // 离线使用
            "ReplacementNetworkOff"->{
                // This does the same as the "OFFLineNet" choice under "ReplacementNetwork".
                GlobalFlags.OFFLineNet = false
                val intent=Intent(this@MoreScreenSettings, NetOnlineActivity::class.java)
                intent.putExtra("sn", sn)
                intent.putExtra("onlineStatus", 0)
                startActivity(intent)
            }
            // 夜视模式设置
            "MoreScreenLightMode"->{
                // Dialog index and device code differ here: indexes 0..3 send 1, 2, 3, 0, so
                // picking "none" (index 3) sends 0. Any other index sends null for the mode.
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
     * This only updates the label and sends nothing to the device. Indexes outside 0..5 show the
     * "not set" text.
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
