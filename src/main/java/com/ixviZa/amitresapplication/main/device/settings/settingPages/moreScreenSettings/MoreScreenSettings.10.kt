package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMosaic
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVoice
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.otherSetting.OthersSetting
import kotlinx.coroutines.launch

class MoreScreenSettings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettingList, DialogCallbackSettings {

    /***
     * Variable
     */

    private lateinit var binding: ActivityMoreScreenSettingsBinding
    private lateinit var sn: String

    private fun setVoiceSetting(voice: CameraVoice) {
        binding.settingListView17.visibility = View.VISIBLE
        binding.settingListView17.setOnClickListener {

            // The arrow icon is swapped with each toggle so it points the way the section will
            // move next.
            if (binding.expandableVoice.isExpanded) {

                binding.expandableVoice.collapse()
                binding.SettingTextRight17.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        this@MoreScreenSettings,
                        R.drawable.baseline_keyboard_arrow_down_24
                    ),
                    null
                )

            } else {
                binding.expandableVoice.expand()
                binding.SettingTextRight17.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(
                        this@MoreScreenSettings, R.drawable.baseline_keyboard_arrow_up_24,
                    ), null
                )
            }
        }

        // Language 0 is Chinese, anything else is English
        binding.cameraSpeechSettingTextCenter.text =
            if (voice.lang != null && voice.lang == 0) {
                getString(R.string.Chinese)
            } else {
                getString(R.string.English)
            }

        binding.cameraSpeech.setOnClickListener {

            val valueData: MutableList<String> = mutableListOf()

            valueData.add(getString(R.string.Chinese))
            valueData.add(getString(R.string.English))

            // Chinese is listed before English, the same order as the lang check above.
            showNetworkDialog("voiceLanguage",valueData)
        }
        binding.speechOutVolSettingTextCenter.text = "${voice.outVol}%"
        binding.outVolSeekBar.progress = voice.outVol
        binding.outVolSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // This also fires for programmatic progress changes, so it only updates the label
                // and never saves.
                binding.speechOutVolSettingTextCenter.text = "$progress%"

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {

                // The value is saved only when the drag ends, so one drag sends one save instead
                // of one per progress tick.
                val progress = seekBar.progress
                // Saving runs in lifecycleScope, so a save still pending when the activity is
                // destroyed is cancelled.
                lifecycleScope.launch {
                    saveOutVol(
                        this@MoreScreenSettings,
                        progress,voice
                    )
                }

            }

        })

        binding.speechIntVolSettingTextCenter.text = "${voice.inVol}%"
        binding.inVolSeekBar.progress = voice.inVol
        binding.inVolSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.speechIntVolSettingTextCenter.text = "$progress%"

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {

                val progress = seekBar.progress
                lifecycleScope.launch {
                    saveInVol(
                        this@MoreScreenSettings,
                        progress,voice
                    )
                }

            }

        })

    }


    private fun othersSetting() {
        binding.otherSettings.visibility = View.VISIBLE
        binding.otherSettings.setOnClickListener {
            val intent = Intent(this@MoreScreenSettings, OthersSetting::class.java)
            // Reading sn before it is assigned throws UninitializedPropertyAccessException, so it
            // must be set before this click can happen.
            intent.putExtra("sn", sn)
            startActivity(intent)
        }
    }

    private fun setMosaicEnable(mosaic: CameraMosaic) {

        binding.settingListView13.visibility = View.VISIBLE
        binding.switch13.isChecked = mosaic.enable != 0
        changeSwitch(binding.switch13, binding.switch13.isChecked)
        // An off state leaves the mosaic section as the layout has it.
        if (binding.switch13.isChecked) {
            binding.expandableLayoutMosaic.expand()
        }

        binding.switch13.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                saveMosaicEnable(if (isChecked) 1 else 0, isChecked, binding.switch13, mosaic)
            }
        }

    }


}
