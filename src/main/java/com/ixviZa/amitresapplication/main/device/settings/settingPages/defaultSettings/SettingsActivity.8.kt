package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraLight
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVoice
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivitySettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.launch

class SettingsActivity : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback, DialogCallbackSettings,
    DeviceManager.DeviceStateListener, DialogCallbackSettingList {
    lateinit var binding: ActivitySettingsBinding

    /**
     * Every device request on this screen is addressed with this serial number.
     */
    var sn = ""

    private lateinit var settingTextCenterLightMode: TextView

    private lateinit var settingTextCenterVoiceLanguage: TextView

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button closes this screen. Other items go to the default handling.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDialog(data: JSONObject, type: String) {
        when (type) {
            "changeDevName" -> {
                // Only "changeDevName" is handled. The new name is read from the "name" key and
                // applied to the current sn.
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
        // If either light or voice is missing, the whole alarm section is left without click or
        // switch listeners.
        if (settingData.light!=null && settingData.voice!=null)
        {


            // toggle the alarm section open or closed
            binding.settingListView15.setOnClickListener {
                // The arrow points down while the section is collapsed and up while it is
                // expanded.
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
            // A missing alarmFlash value counts as on. Only an explicit 0 shows the switch off.
            alarmFlashLampSwitch.isChecked = settingData.light.alarmFlash == null || settingData.light.alarmFlash != 0
            // This runs before the listener below is attached, so setting the initial state sends
            // nothing to the device.
            changeSwitch(alarmFlashLampSwitch, alarmFlashLampSwitch.isChecked)

            alarmFlashLampSwitch.setOnCheckedChangeListener{ _, isChecked ->
                val value = if (isChecked) 1 else 0
                lifecycleScope.launch {
                    val param = JSONObject().apply {
                        put("alarmFlash", value)
                    }. toJSONString()
                    // The request body holds the single changed key, e.g. {"alarmFlash":1} when
                    // switched on.
                    val res = IntelligentProduct.setDeviceSet(sn, param)
                    res?.let {
                        if (it) {
                            changeSwitch(alarmFlashLampSwitch, isChecked)
                            // The local copy is updated only after the device confirms. A false
                            // result flips the switch back, and a null result leaves the switch
                            // where the user put it with the stored value unchanged.
                            settingData.light.alarmFlash = value
                        } else {
                            alarmFlashLampSwitch.isChecked = !isChecked
                        }
                    }
                }
            }

            val alarmSwitch = binding.alarmSwitch
            // A missing alarm value counts as on. Only an explicit 0 shows the switch off.
            alarmSwitch.isChecked = settingData.voice.alarm == null || settingData.voice.alarm != 0
            changeSwitch(alarmSwitch, alarmSwitch.isChecked)

            alarmSwitch.setOnCheckedChangeListener{ _, isChecked ->
                val value = if (isChecked) 1 else 0
                lifecycleScope.launch {
                    val param = JSONObject().apply {
                        put("alarm", value)
                    }. toJSONString()
                    val res = IntelligentProduct.setVoiceSet(sn, param)
                    res?.let {
                        if (it) {
                            changeSwitch(alarmSwitch, isChecked)
                            // This is written back only on a confirmed true result, so the cached
                            // settings follow the device and not the UI.
                            settingData.voice.alarm = value
                        } else {
                            alarmSwitch.isChecked = !isChecked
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
        // A null status shows the lamp as on. Only 0 is off.
        pilotLampSwitch.isChecked = light.status == null || light.status != 0
        changeSwitch(pilotLampSwitch, pilotLampSwitch.isChecked)

        pilotLampSwitch.setOnCheckedChangeListener{ _, isChecked ->
            val value = if (isChecked) 1 else 0
            lifecycleScope.launch {
                val param = JSONObject().apply {
                    put("status", value)
                }. toJSONString()
                val res = IntelligentProduct.setLightSet(sn, param)
                res?.let {
                    if (it) {
                        changeSwitch(pilotLampSwitch, isChecked)
                        // The stored status changes only after the device accepts the write.
                        light.status = value
                    } else {
                        pilotLampSwitch.isChecked = !isChecked
                    }
                }
            }
        }

        settingTextCenterLightMode = binding.nightVisionModeSettingTextCenter
        settingTextCenterLightMode.visibility = View.VISIBLE
        // Mode 0, 1 and 2 map to these labels. Any other value, including null, gets the fallback
        // text.
        settingTextCenterLightMode.text = when (light.mode) {
            0 -> getString(R.string.infrared)
            1 -> getString(R.string.whiteLight)
            2 -> getString(R.string.noneLight)
            else -> getString(R.string.cardSDFragment7)
        }

        binding.nightVisionMode.setOnClickListener {
            val valueData: ArrayList<String> = ArrayList()
            // The entries are added in the same order as the mode numbers 0, 1, 2 used for the
            // label above.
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
        // Language 0 shows Chinese. Null or any other value shows English.
        settingTextCenterVoiceLanguage.text =
            if (voice.language==null || voice.language != 0) getString(R.string.English) else getString(R.string.Chinese)
        binding.cameraSpeech.setOnClickListener {

            val valueData2: ArrayList<String> = ArrayList()
            // Chinese comes first and English second, matching language 0 and non-zero above.
            valueData2.add( getString(R.string.Chinese))
            valueData2.add(getString(R.string.English))
            showNetworkDialog("voiceLanguage", valueData2)
        }

        // The volume is shown as a percentage, e.g. 40 becomes "40%".
        binding.speechVolumeSettingTextCenter.text = "${voice.volume}%"
        // The progress is set before the listener is attached, so this initial value triggers no
        // callback and no request.
        binding.seekBar.progress = voice.volume
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label follows the thumb while dragging, but nothing is sent until the touch
                // ends.
                binding.speechVolumeSettingTextCenter.text = "${progress}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // One request is sent per drag, carrying only the final position.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val volume = seekBar.progress
                lifecycleScope.launch {
                    val param = JSONObject().apply {
                        put("volume", volume)
                    }. toJSONString()
                    val res = IntelligentProduct.setVoiceSet(sn, param)
                    res?.let {
                        // The label is reset on any non-null result, true or false. voice.volume
                        // is not updated here.
                        binding.speechVolumeSettingTextCenter.text = "${volume}%"
                    }
                }
            }
        })

    }

    //---------------------------------Other Setting End-----------------------------------------------------------------------------------------------------



}
