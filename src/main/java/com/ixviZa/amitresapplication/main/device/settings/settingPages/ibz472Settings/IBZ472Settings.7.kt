package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.app.AlertDialog
import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.powerWorkDialog.DialogCallbackPowerWork
import com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog.SelectedTimerDialog
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityIbz472SettingsBinding
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IBZ472Settings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback, DialogCallbackSettings,
    DeviceManager.DeviceStateListener, DialogCallbackSettingList, DialogCallbackPowerWork {
    private lateinit var binding: ActivityIbz472SettingsBinding
    var intervalTimer: Int=0

    var sn: String = ""
    private fun reLoadStatus(loadingText:TextView,dialog:AlertDialog){
        lifecycleScope.launch {
            // Up to three tries, one second apart: about two seconds of waiting before the failure
            // alert.
            for (i:Int in 0..2) {
                val data = CameraTools.cameraGetWIFI(this@IBZ472Settings, sn)
                // An errcode of 0 means the device answered again, so the restart counts as done.
                if (data?.errcode == 0) {
                    loadingText.setText(getString(R.string.DevRestartSuccess))
                    dialog.dismiss()
                    val intent = Intent(applicationContext, MainActivity::class.java)
                    // CLEAR_TOP returns to an existing MainActivity and drops the settings screens
                    // above it.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    break
                }else{
                    // Only the third failed try shows the alert; earlier ones wait and retry.
                    if(i==2){
                        IOTApplication.showAlert(this@IBZ472Settings,
                            getString(R.string.cardSDFragment1),getString(R.string.DevRestartFailWarn))
                        break
                    }
                    delay(1000)
                    continue
                }
            }
        }
    }

    private fun setDemoDevUp(){
        binding.firmwareUpgrade.setOnClickListener{
            val updateType=GlobalFlags.updateType
            // The dialog argument picks the update kind: 0 for system, 1 for MCU, 2 for both. Any
            // other value does nothing on click.
            when(updateType){
                "bothUpdate"->{
                    binding.firmwareUpgradeSettingTextCenter.setText(getString(R.string.has_new_mcu_and_sys))
                    showUpdateVersionDialog(2)

                }
                "sysUpdate"->{
                    binding.firmwareUpgradeSettingTextCenter.setText(getString(R.string.has_new_sys))
                    showUpdateVersionDialog(0)

                }
                "mcuUpdate"->{
                    binding.firmwareUpgradeSettingTextCenter.setText(getString(R.string.has_new_mcu))
                    showUpdateVersionDialog(1)

                }
                "noneUpdate"->{
                    binding.firmwareUpgradeSettingTextCenter.setText(getString(R.string.has_new_mcu_and_sys))
                    showUpdateVersionDialog(2)
                }
            }

        }
    }


    private fun setOSDMessige() {
        lifecycleScope.launch {
            val data = ApiTools.deviceSubscribeInfo(this@IBZ472Settings, sn)
            // A null response leaves the section without click handlers and shows no toast; only
            // an error reply shows the failure toast.
            if(data!=null){
                if (data.error == null) {
                    binding.settingListView7.setOnClickListener {
                        // The arrow follows the panel: down when collapsed, up when expanded.
                        if (binding.expandableLayout01.isExpanded) {
                            binding.expandableLayout01.collapse()
                            binding.SettingTextRight7.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(
                                    this@IBZ472Settings,
                                    R.drawable.baseline_keyboard_arrow_down_24
                                ),
                                null
                            )
                        } else {
                            binding.expandableLayout01.expand()
                            binding.SettingTextRight7.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(
                                    this@IBZ472Settings,
                                    R.drawable.baseline_keyboard_arrow_up_24
                                ),
                                null
                            )
                        }
                    }
                    binding.frequencyLimitingSettingTextRight.setText(
                        ExtendTools.formatTime(
                            data.interval
                        )
                    )
                    // Stored in seconds so the time dialog can open at the current interval.
                    intervalTimer=data.interval!!
                    binding.frequencyLimiting.setOnClickListener{
                        val settingTextCenter=binding.frequencyLimitingSettingTextRight
                        showTimeDialog(settingTextCenter)
                    }

                    val title7Compat=binding.subscribe.findViewById<SwitchCompat>(R.id.subscribe_switch)
                    // A state of 0 means off; any other value means on.
                    title7Compat.isChecked=!(data.state==0)
                    changeSwitch(title7Compat,title7Compat.isChecked)
                    // The listener is attached after the initial isChecked is set, so loading the
                    // state does not send a modify request.
                    title7Compat.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            setSubscribeModify(1,data.interval!!,title7Compat)
                        }else{
                            setSubscribeModify(0,data.interval!!,title7Compat)
                        }
                        changeSwitch(title7Compat,isChecked)
                    }
                }else{
                    Toast.makeText(
                        this@IBZ472Settings,
                        getString(R.string.querysubscriptionFail),
                        Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    /**
     * Two-digit texts of the last picked time, "00" until a time is chosen.
     */
    private var hourText:String="00"
    private var minuteText:String="00"
    //切换时间对话窗口
    private fun showTimeDialog(settingTextCenter:TextView) {
        // Splits the seconds into whole hours and minutes, e.g. 5400 gives 1 and 30. Leftover
        // seconds are dropped.
        val hour=(intervalTimer/60)/60
        val minute=(intervalTimer/60)%60
        val timerDialog = SelectedTimerDialog.newInstance(hour,minute)
        timerDialog.setOnTimeSelectedListener(object : SelectedTimerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
                // Pads to two digits, e.g. 7 becomes "07".
                if(hour<10){
                    hourText="0"+hour.toString()
                }else{
                    hourText=hour.toString()
                }
                if(minute<10){
                    minuteText="0"+minute.toString()
                }else{
                    minuteText=minute.toString()
                }
                println("Selected time: $hour:$minute")
                // Interval in seconds
                val interval = (hour*3600)+(minute*60)
                lifecycleScope.launch {
                    // Updates the stored interval so the next dialog opens at the picked time.
                    intervalTimer = interval
                    settingTextCenter.setText(ExtendTools.formatTime(interval))
                }

            }
        })
        timerDialog.show(supportFragmentManager, "TimerDialog")
    }


}
