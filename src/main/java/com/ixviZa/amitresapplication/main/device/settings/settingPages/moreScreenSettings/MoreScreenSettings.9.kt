package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraLight
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.launch

/**
 * More screen settings activity
 */
class MoreScreenSettings : AppCompatActivity() , ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettingList, DialogCallbackSettings {

    lateinit var binding: ActivityMoreScreenSettingsBinding

    /**
     * Set alarm settings
     */
    private fun setAlarmSetting(settingData: CameraDevInfoResponse) {
            binding.settingListView15.visibility = View.VISIBLE
            // The section is wired only when light, voice and voice.alarmType are all non-null.
            // Otherwise the row is still shown, but it gets no click handler and its switches are
            // left as they are. The check also lets the lambdas below use light and voice without
            // null checks.
            if (settingData.light != null &&  settingData.voice != null && settingData.voice.alarmType != null) {
                binding.settingListView15.setOnClickListener {
                    // The arrow shows the new state: down after collapsing, up after expanding.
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

                // A missing alarmFlash counts as on; only an explicit 0 turns the switch off.
                val switchStateFlash = if (settingData.light.alarmFlash == null) {
                    true
                } else {
                    settingData.light.alarmFlash != 0
                }
                // The state is set before the listener is attached, so loading the screen does not
                // send a flash command back to the device.
                alarmFlashLampSwitch.isChecked = switchStateFlash

                changeSwitch(alarmFlashLampSwitch, alarmFlashLampSwitch.isChecked)

                // Each toggle starts a coroutine tied to the activity lifecycle, so a pending
                // request is cancelled if the screen is destroyed.
                alarmFlashLampSwitch.setOnCheckedChangeListener { _, isChecked ->
                    lifecycleScope.launch {
                        //send flash lamp control
                        setAlarmFlashLamp(this@MoreScreenSettings, if (isChecked){ 1 } else{ 0 }, alarmFlashLampSwitch, isChecked, settingData)
                    }
                }

                //Alarm sound
                val alarmSwitch = binding.alarmSwitch

                // As with the flash lamp, a missing alarm value shows as on.
                val switchStateSound = if (settingData.voice.alarm == null) {
                    true
                } else {
                    settingData.voice.alarm != 0
                }
                alarmSwitch.isChecked = switchStateSound

                changeSwitch(alarmSwitch, alarmSwitch.isChecked)

                alarmSwitch.setOnCheckedChangeListener { _, isChecked ->
                    lifecycleScope.launch {
                        setAlarmSound(this@MoreScreenSettings, if (isChecked){ 1 } else{ 0 }, alarmSwitch, isChecked, settingData)
                    }
                }

                //Alarm type
                binding.alarmTypeRightText.text = when (settingData.voice.alarmType) {
                    // Codes 0 to 2 map to a label, and any other code shows the fallback string.
                    0 -> getString(R.string.alarm_type_default)
                    1 -> getString(R.string.alarm_type_people)
                    2 -> getString(R.string.alarm_type_dog)
                    else -> getString(R.string.cardSDFragment7)
                }

                binding.alarmType.setOnClickListener {
                    // The entries follow the code order above: 0 is default, 1 is people, 2 is
                    // dog.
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

        // A missing status shows the pilot lamp as on, and only 0 shows it off.
        val switchStateFlash = if (light.status == null) {
            true
        }else {
            light.status != 0
        }
        // The switch is set before the listener is attached, so the initial state is not sent as a
        // change.
        pilotLampSwitch.isChecked = switchStateFlash

        changeSwitch(pilotLampSwitch, pilotLampSwitch.isChecked)

        pilotLampSwitch.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                setPilotLamp(this@MoreScreenSettings, if (isChecked)1 else 0, pilotLampSwitch, isChecked,light)
            }
        }

        //night vision mode
        binding.nightVisionModeSettingTextCenter.visibility = View.VISIBLE
        // Modes 0 to 3 map to a label, and anything else shows the fallback string.
        binding.nightVisionModeSettingTextCenter.text =  when (light.mode) {
            0 -> getString(R.string.noneLight)
            1 -> getString(R.string.infrared)
            2 -> getString(R.string.whiteLight)
            3 -> getString(R.string.intelligent_fill_light)
            else -> getString(R.string.cardSDFragment7)
        }

        //night vision mode
        binding.nightVisionMode.setOnClickListener{
            // The list order matches the mode codes 0 to 3 above.
            showNetworkDialog("MoreScreenLightMode", arrayListOf(
                getString(R.string.noneLight),
                getString(R.string.infrared),
                getString(R.string.whiteLight),
                getString(R.string.intelligent_fill_light)
            ))
        }

        //Light sensitivity
        val seekBar3 = binding.lightSensSeekBar

        // This is assigned before the listener is attached. SeekBar clamps it to its own range.
        seekBar3.progress = light.sens
        //Send the sensitivity when the user releases the slider
        seekBar3.setOnSeekBarChangeListener(object  : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                //No implementation required
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The value is read here, at release, so the coroutine sends the released position
                // even if the bar moves before it runs.
                val progressValue = seekBar.progress

                lifecycleScope.launch {
                    setLightSensitivity(this@MoreScreenSettings, progressValue)
                }
            }
        })

    }
}
