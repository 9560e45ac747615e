package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.powerWorkDialog.DialogCallbackPowerWork
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityIbz472SettingsBinding
import com.ixviZa.amitresapplication.main.device.management.shareDevice.ShareDeviceActivity
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.management.FamilyManagementActivity
import kotlinx.coroutines.launch

/**
 * Settings screen for one device. It sends subscription and AOV detection changes to the server
 * and updates the switches and seek bars from the results.
 */
class IBZ472Settings : AppCompatActivity(),
    ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettings,
    DeviceManager.DeviceStateListener,
    DialogCallbackSettingList,
    DialogCallbackPowerWork {
    lateinit var binding: ActivityIbz472SettingsBinding
    var device: Device? = null
    private var mcuVer: String? = null
    private var online = 0
    private var pid: String? = null
    private var sysVer: String? = null
    var sn = ""


    /**
     * Base for the inverted sensitivity bar. The bar's progress is aovMaxSens minus the
     * sensitivity, so sensitivity 100 shows as progress 0 and sensitivity 30 as progress 70.
     */
    var aovMaxSens = 100



    /**
     * Holds the "people", "car" and "animal" booleans that back the three switches. A key that is
     * still missing reads as false through getString and toBoolean.
     */
    private val AOVMode = JSONObject()
    private var baseModel = ""
    private var model = ""
    private var mac = ""
    private var permission = 1

    private fun setSubscribeModify(
        state: Int,
        interval: Int,
        compat: SwitchCompat
    ) {
        // On success the cached device takes the new subscribe state and GlobalFlags.resetIndex is
        // raised. On failure the switch is set back, so a failed turn-on (state 1) leaves it
        // unchecked.
        lifecycleScope.launch {
            val axcVideoOverview =
                ApiTools.deviceSubscribeModify(this@IBZ472Settings, sn, state, interval)
            if (axcVideoOverview?.error == null) {
                IOTApplication.showToast(this@IBZ472Settings, getString(R.string.modificationSuccess))
                CacheTools.updateDevice(
                    this@IBZ472Settings,
                    device!!.sn,
                    device!!.baseModel,
                    device!!.model,
                    device!!.name,
                    device!!.online,
                    device!!.mac,
                    device!!.permission,
                    device!!.sysVer,
                    device!!.mcuVer,
                    device!!.pid,
                    state,
                    device!!.status
                )
                GlobalFlags.resetIndex = true
            } else {
                IOTApplication.showToast(this@IBZ472Settings, axcVideoOverview!!.error!!.code.toString())
                compat.isChecked = state != 1
            }
        }
    }

    private fun setMigrantFamily() {
        binding.settingListView4.setOnClickListener {
            GlobalFlags.flag2 = false
            val intent = Intent(this@IBZ472Settings, FamilyManagementActivity::class.java)
            intent.putExtra("pageType", "dev")
            intent.putExtra("sn", sn)
            startActivity(intent)
        }
    }

    private fun setShareDev() {
        binding.settingListView6.setOnClickListener {
            val intent = Intent(this@IBZ472Settings, ShareDeviceActivity::class.java)
            intent.putExtra("sn", device?.sn)
            intent.putExtra("name", device?.name)
            startActivity(intent)
        }
    }

    /**
     * mode is a bit mask: bit 0 is people, bit 1 is car and bit 2 is animal. For example, 5
     * becomes "101", which gives animal true, car false and people true.
     */
    private fun changeModeState(mode: Int) {
        val bin = mode.toString(2)
        val bin3 = (bin.padStart(3, '0'))
        // Only the lowest three bits are used, so padding to three digits keeps short values such
        // as 1 ("001") aligned.
        val rightmost5Chars = bin3.takeLast(3)
        AOVMode.put("animal", rightmost5Chars[0].toString().toInt() != 0)
        AOVMode.put("car", rightmost5Chars[1].toString().toInt() != 0)
        AOVMode.put("people", rightmost5Chars[2].toString().toInt() != 0)
        changeSwitch(binding.animalSwitch, AOVMode.getString("animal").toBoolean())
        changeSwitch(binding.carSwitch, AOVMode.getString("car").toBoolean())
        changeSwitch(binding.peopleSwitch, AOVMode.getString("people").toBoolean())
        binding.animalSwitch.isChecked = AOVMode.getString("animal").toBoolean()
        binding.carSwitch.isChecked = AOVMode.getString("car").toBoolean()
        binding.peopleSwitch.isChecked = AOVMode.getString("people").toBoolean()
    }

    /**
     * The toggle is worked on local copies. AOVMode and the switches change only after the device
     * replies with errcode 0, so a null result or an error leaves them as they were.
     */
    private fun changeAOVMode(type: String) {
        var people: Boolean = AOVMode.getString("people").toBoolean()
        var car: Boolean = AOVMode.getString("car").toBoolean()
        var animal: Boolean = AOVMode.getString("animal").toBoolean()
        when (type) {
            "car" -> {
                car = !car
            }

            "people" -> {
                people = !people
            }

            "animal" -> {
                animal = !animal
            }

            else -> return
        }
        // Builds the same bit layout that changeModeState reads. For example, people with animal
        // gives 0x05.
        val byteData = (if (people) 0x01 else 0x00) + (if (car) 0x02 else 0x00) + (if (animal) 0x04 else 0x00)
        lifecycleScope.launch {
            val result = CameraTools.AOVUPDATE(this@IBZ472Settings, sn, null, byteData, null)
            if(result != null){
                if(result.errcode == 0){
                    IOTApplication.showToast(this@IBZ472Settings, getString(R.string.modificationSuccess))
                    AOVMode.put("people", people)
                    AOVMode.put("car", car)
                    AOVMode.put("animal", animal)
                    changeModeState(byteData)
                }
            }
        }
    }
    private fun setAOVSens(aovSens: Int) {
        val aovSenseDurationSP = binding.aovSenseDurationSeekBar
        aovSenseDurationSP.max = 100
        aovSenseDurationSP.progress = 0
        // Progress is reset to 0 before the inverted value is applied.
        aovSenseDurationSP.progress = aovMaxSens - aovSens
        binding.aovSenseDurationSettingTextRight.visibility = View.GONE
        aovSenseDurationSP.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Converts the bar back to a sensitivity. For example, progress 70 sends 30.
                val aovSensStopLight = (aovMaxSens - seekBar.progress)
                lifecycleScope.launch {
                    val result = CameraTools.AOVUPDATE(this@IBZ472Settings, sn, aovSensStopLight, null, null)
                    if (result?.errcode == 0) {
                        IOTApplication.showToast(this@IBZ472Settings, getString(R.string.modificationSuccess))
                    } else {
                        // Restore the previous sensitivity when the update fails
                        seekBar.progress = aovMaxSens - aovSens
                    }
                }
            }
        })
    }

    private fun setAOVGap(aovGap: Int) {
        val aovSenseAOVGapSP = binding.aovSenseAovGapSeekBar
        // Progress 0 to 29 stands for a gap of 1 to 30 seconds.
        aovSenseAOVGapSP.max = 30 - 1
        aovSenseAOVGapSP.progress = aovGap
        binding.aovSenseAovGapSettingTextRight.text = "$aovGap${getString(R.string.seconds)}"

        aovSenseAOVGapSP.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.aovSenseAovGapSettingTextRight.text =
                    "${progress + 1}${getString(R.string.seconds)}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The gap sent is progress plus one, so progress 0 sends 1 second and progress 29
                // sends 30.
                val aovGapStopLight = seekBar.progress + 1
                lifecycleScope.launch {
                    val result = CameraTools.AOVUPDATE(this@IBZ472Settings, sn, null, null, aovGapStopLight)
                    if (result?.errcode == 0) {
                        IOTApplication.showToast(this@IBZ472Settings, getString(R.string.modificationSuccess))
                    } else {
                        // Restore the previous gap when the update fails
                        seekBar.progress = aovGap
                    }
                }
            }
        })
    }
}
