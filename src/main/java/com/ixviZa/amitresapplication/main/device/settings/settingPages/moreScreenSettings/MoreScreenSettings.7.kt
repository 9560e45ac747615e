package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMotion
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.UpdateVersionDialogFragment
import kotlinx.coroutines.launch

class MoreScreenSettings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettingList, DialogCallbackSettings {
    private lateinit var binding: ActivityMoreScreenSettingsBinding
    private lateinit var sn: String
    private lateinit var device: Device
    /**
     * Detection flags start all off until changeModeState loads the device value.
     */
    private var detectMode: JSONObject = JSONObject().apply {
        put("people", false)
        put("car", false)
        put("animal", false)
    }

    private fun reqNewDevSysAndMCU() {
        // Type 0 is system only, 1 is MCU only, 2 is both; an unrecognized updateType does
        // nothing.
        when (GlobalFlags.updateType) {
            "bothUpdate" -> {
                showUpdateVersionDialog(2)
            }
            "sysUpdate" -> {
                showUpdateVersionDialog(0)
            }
            "mcuUpdate" -> {
                showUpdateVersionDialog(1)
            }
            "noneUpdate" -> {
                IOTApplication.showToast(this, getString(R.string.NewFirmware))
            }
        }
    }

    private fun showUpdateVersionDialog(type: Int) {
        // The dialog is built only when both sysVer and mcuVer are known; otherwise nothing is
        // shown.
        val dialog: UpdateVersionDialogFragment? = device.sysVer?.let { sysVer ->
            device.mcuVer?.let { mcuVer ->
                UpdateVersionDialogFragment.newInstance(
                    sn,
                    type,
                    device.model,
                    sysVer,
                    mcuVer
                )
            }
        }
        // Set even when no dialog is shown.
        GlobalFlags.flag2 = true
        dialog?.show(supportFragmentManager, "UpdateVersionDialog")
    }

    private fun setTrack(track: Int) {
        binding.trackSwitch.apply {
            isChecked = track != 0
            val isShow = track != 0
            changeSwitch(this, isShow)
            // The listener is attached after isChecked is set, so the initial state does not send
            // a request; setting a new listener replaces the old one, so repeated calls do not
            // stack.
            setOnCheckedChangeListener { _, isChecked ->
                val isOpen = if (isChecked) {
                    changeSwitch(this, true)
                    1
                } else {
                    changeSwitch(this, false)
                    0
                }
                lifecycleScope.launch {
                    applyTrack(isOpen)
                }
            }
        }
    }

    private fun setMD(md: Int) {
        // These three sections are shown whatever md is.
        binding.aovSenseAovGap.visibility = View.VISIBLE
        binding.humanoidDetection.visibility = View.VISIBLE
        binding.aovSenseDuration.visibility = View.VISIBLE
        binding.mdSwitch.apply {
            isChecked = md != 0
            val isShow = md != 0
            changeSwitch(this, isShow)
            // Same pattern as setTrack: only user toggles after setup send applyMd with 1 or 0.
            setOnCheckedChangeListener { _, isChecked ->
                val isOpen = if (isChecked) {
                    changeSwitch(this, true)
                    1
                } else {
                    changeSwitch(this, false)
                    0
                }
                lifecycleScope.launch {
                    applyMd(isOpen)
                }
            }
        }
    }


    private fun changeModeState(model: Int) {
        binding.settingModelTextCenter.text = if (model == 0) {
            getString(R.string.no_open_text)
        } else {
            getString(R.string.already_open_text)
        }
        // Bits from high to low: animal, car, people
        var modeBin = model.toString(2)
        modeBin = modeBin.padStart(3, '0').takeLast(3)
        detectMode.apply {
            put("animal", modeBin[0].toString().toInt() != 0)
            put("car", modeBin[1].toString().toInt() != 0)
            put("people", modeBin[2].toString().toInt() != 0)
        }
        // Switch styling is applied before isChecked; both read the same flags just stored.
        changeSwitch(binding.animalSwitch, detectMode.getString("animal").toBoolean())
        changeSwitch(binding.carSwitch, detectMode.getString("car").toBoolean())
        changeSwitch(binding.peopleSwitch, detectMode.getString("people").toBoolean())
        binding.animalSwitch.isChecked = detectMode.getString("animal").toBoolean()
        binding.carSwitch.isChecked = detectMode.getString("car").toBoolean()
        binding.peopleSwitch.isChecked = detectMode.getString("people").toBoolean()
    }


    private fun setDetectSens(detect: CameraMotion) {
        val detectSens = detect.sens
        binding.aovSenseDurationSeekBar.apply {
            max = 100
            progress = 0
            // sens must be non-null here; a null value throws. The range is 0 to 100.
            progress = detectSens!!
            // Set by hand because the listener that keeps the label in sync is attached
            // afterwards.
            binding.aovSenseDurationSettingTextRight.text = detectSens.toString()
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    binding.aovSenseDurationSettingTextRight.text = progress.toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                // The label follows every move, but a request goes out only on release, with the
                // value the bar was loaded with passed alongside.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    val newProgress = seekBar.progress
                    lifecycleScope.launch {
                        applyDetectSens(newProgress, seekBar, detectSens)
                    }
                }
            })
        }
    }

    private fun setDetectMdSens(detect: CameraMotion) {
        val detectMdSens = detect.mdSens
        val detectMdSeekBar = binding.aovSenseAovGapSeekBar
        binding.aovSenseAovGapSettingTextRight.text = detectMdSens.toString()
        detectMdSeekBar.max = 100
        // mdSens must be non-null; a null value throws.
        detectMdSeekBar.progress = detectMdSens!!
        detectMdSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.aovSenseAovGapSettingTextRight.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val newProgress = seekBar.progress
                lifecycleScope.launch {
                    applyDetectMdSens(newProgress, seekBar, detectMdSens)
                }
            }
        })
    }

    /**
     * Flips one flag on a local copy only; detectMode keeps the old flags until the device reports
     * errcode 0. Example: people and animal on, then toggling car sends 1 + 2 + 4 = 7.
     */
    private fun changeDetectMode(mode: String) {
        var people = detectMode.getString("people").toBoolean()
        var car = detectMode.getString("car").toBoolean()
        var animal = detectMode.getString("animal").toBoolean()

        when (mode) {
            "animal" -> {
                animal = !animal
            }

            "car" -> {
                car = !car
            }

            "people" -> {
                people = !people
            }

            else -> return
        }

        // people is bit 0, car bit 1, animal bit 2
        val detectModel = (if (people) 1 else 0) +
                (if (car) 1 else 0) * 2 +
                (if (animal) 1 else 0) * 4
        lifecycleScope.launch {
            val response = CameraTools.setDetct(
                this@MoreScreenSettings, sn, detectModel, null, null, null, null
            )
            // A null response or a nonzero errcode leaves detectMode and the switches unchanged
            // and shows no toast.
            response?.let {
                if (response.errcode == 0) {
                    IOTApplication.showToast(
                        this@MoreScreenSettings,
                        getString(R.string.modificationSuccess)
                    )
                    detectMode.apply {
                        put("people", people)
                        put("car", car)
                        put("animal", animal)
                    }
                    changeModeState(detectModel)
                }
            }
        }
    }

    private fun restoring() {
        binding.settingListView20.visibility = View.VISIBLE
        // Each click starts its own restore, so repeated clicks send repeated requests.
        binding.settingListView20.setOnClickListener {
            lifecycleScope.launch {
                restoreSettingsAsync()
            }
        }
    }

}
