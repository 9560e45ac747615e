package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMotion
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivitySettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.TimeSleepActivity
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Suppress("KDocUnresolvedReference")
@SuppressLint("CustomSplashScreen","InvalidWakeLockTag")
class SettingsActivity : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettings,DeviceManager.DeviceStateListener, DialogCallbackSettingList {
    lateinit var binding: ActivitySettingsBinding
    //传入的sn
    var sn:String = ""
    private var baseModel:String = ""
    private var model:String = ""
    private var devName:String = ""
    private var online:Int = 0
    private var mac:String = ""
    private var permission:Int = 1
    private var sysVer:String? =null
    private var mcuVer:String? =null
    private var pid:String? =null
    private val TAG = this::class.simpleName
    var device: Device? = null

    lateinit var devAllData: CameraDevInfoResponse


    // 运动设置
    @SuppressLint("SetTextI18n")
    private fun setOSDAllSetting(settingData: CameraDevInfoResponse) {
        setMotionSens(settingData.motion)
        setMotionDuration(settingData.motion)
        setMotionTimer(settingData.motion)
        // A null enable counts as on. Only an explicit 0 turns detection off. The checked state is
        // set before the listener below is attached, so the first load does not send a command.
        binding.switchOSDAll.isChecked = settingData.motion.enable==null || settingData.motion.enable != 0
        changeSwitch(binding.switchOSDAll,binding.switchOSDAll.isChecked)
        if (binding.switchOSDAll.isChecked){
            binding.intrusionDetectionSensitivity.expand()
        }
        //点击事件数据
        val data = JSONObject().apply {
            put("cmd", 107)
        }
        // 1 for on and 0 for off. It is set before launching, so the call receives the switch's
        // new state.
        var value = 0
        binding.switchOSDAll.setOnCheckedChangeListener { _, o ->
            if (o) {
                value = 1
                binding.intrusionDetectionSensitivity.expand()
            } else {
                value = 0
                binding.intrusionDetectionSensitivity.collapse()
            }
            changeSwitch(binding.switchOSDAll,o)

            lifecycleScope.launch {
                setOSDAllSetting1_1(this@SettingsActivity, value, o, settingData)
            }
        }
    }
    // 移动灵敏度
    @SuppressLint("ResourceAsColor")
    private fun setMotionSens(motion: CameraMotion) {
        // Table of sensitivity values, highest first. Seek bar position i stands for
        // motionSensData[i], so max 7 keeps every position inside the 8 entries.
        val motionSensData:IntArray
        if (devAllData.base.sn!!.contains("IBG322")){
            motionSensData = intArrayOf(150,120,90,70,50,35,25,15)
            binding.intrusionDetectionSensitivitySeekBar.max = 7
        }else {
            motionSensData = intArrayOf(150,120,90,70,50,35,25,15)
            binding.intrusionDetectionSensitivitySeekBar.max = 7
        }
        runOnUiThread {
            // Finds the band that holds sens. For 80, the pair 90 > 80 >= 70 matches at i = 2, so
            // progress becomes 3. A sens of 150 or more matches no band and leaves progress
            // unchanged. sens must be non-null, because !! throws otherwise.
            for (i in motionSensData.indices) {
                val temp = motionSensData[i]
                if (i<motionSensData.size-1) {
                    if (motionSensData[i + 1] <= motion!!.sens!! && motion.sens!! < temp) {
                        runOnUiThread {
                            binding.intrusionDetectionSensitivitySeekBar.progress = i + 1
                        }
                    }
                }else if (i == motionSensData.size-1){
                    if (motion!!.sens!! <= temp) {
                        runOnUiThread {
                            binding.intrusionDetectionSensitivitySeekBar.progress = i + 1
                        }
                    }
                }
            }
        }
        binding.intrusionDetectionSensitivitySeekBar.setOnSeekBarChangeListener(object :
            OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                seekBar.progress = progress
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Once the activity is finishing, a finished drag sends nothing.
                if (this@SettingsActivity.isFinishing) return
                // The value is read from the table before launching. Progress 0 sends 150 and
                // progress 7 sends 15.
                val temp = motionSensData[seekBar.progress]
                lifecycleScope.launch {
                    setMotionSensTouch(this@SettingsActivity,temp,motion,motionSensData,seekBar)
                }
            }
        })
    }

    // 移动时长
    @SuppressLint("ResourceAsColor")
    private fun setMotionDuration(motion: CameraMotion) {
        binding.minimumRecordingDurationSettingTextRight.text =
            "${motion.duration}${getString(R.string.seconds)}"

        //设置秒
        binding.minimumRecordingDurationSeekBar.min = 6
        // The range is set before progress, so a loaded duration is clamped into 6 to 30 seconds.
        // The label above still shows the raw value.
        binding.minimumRecordingDurationSeekBar.max = 30
        //设置拖动条
        binding.minimumRecordingDurationSeekBar.progress = motion.duration!!
        // 录制时长拖动监听
        binding.minimumRecordingDurationSeekBar.setOnSeekBarChangeListener(object :
            OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                seekBar.progress = progress
                // The label follows the bar while dragging. The value is only sent when the touch
                // ends.
                binding.minimumRecordingDurationSettingTextRight.text =
                    "$progress${getString(R.string.seconds)}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val temp = seekBar.progress
                lifecycleScope.launch {
                    setMotionDurationTouch(this@SettingsActivity,temp,seekBar,motion)
                }
            }
        })
    }
    // 设置开始
    private fun setMotionTimer(settingData: CameraMotion) {
        // As with enable, a null timer counts as on. State is applied before the listener is
        // attached so that loading does not send a command.
        binding.timeOffDetectionSwitch.isChecked = (settingData.timer == null || settingData.timer != 0)
        changeSwitch(binding.timeOffDetectionSwitch,binding.timeOffDetectionSwitch.isChecked)
        if (binding.timeOffDetectionSwitch.isChecked){
            binding.expandableMotionExpandable.expand()
        }else{
            binding.expandableMotionExpandable.collapse()
        }

        // 定时休眠
        binding.expandableMotionTimer.setOnClickListener {
            val intent = Intent(this, TimeSleepActivity::class.java)
            // TimeSleepActivity receives the same sn this screen was opened with.
            intent.putExtra("sn", sn)
            startActivity(intent)
        }
        //定时休眠开关
        binding.timeOffDetectionSwitch.setOnCheckedChangeListener { _, b ->
            val value = if (b) 1 else 0
            lifecycleScope.launch {
                setMotionTimerChecked(this@SettingsActivity,value,binding.timeOffDetectionSwitch)
            }
        }
    }

    // 设备重命名
    private fun deviceRename(sn: String, devName: String) {

        lifecycleScope.launch {
            val data = ApiTools.deviceRename(this@SettingsActivity, sn, devName)
            if (null != data) {
                if (data.error == null) {
                    if (!this@SettingsActivity.isFinishing) {
                        // Views and state are touched only while the activity is alive and the
                        // coroutine has not been cancelled.
                        if(!this.isActive)return@launch
                        IOTApplication.showToast(
                            this@SettingsActivity,
                            getString(R.string.modificationSuccess)
                        )
                        //重命名成功
                        this@SettingsActivity.devName = devName
                        // Marks the device list as changed so it can be refreshed elsewhere with
                        // the new name.
                        GlobalFlags.resetIndex = true
                        binding.settingTitle.text = this@SettingsActivity.devName
//                        将修改后的设备更新到缓存
                        CacheTools.updateDevice(this@SettingsActivity,device!!.sn,device!!.baseModel,device!!.model,this@SettingsActivity.devName,device!!.online,device!!.mac,device!!.permission,device!!.sysVer,device!!.mcuVer,device!!.pid,device!!.subState,device!!.status)
//                        修改i缓访数据里的内容,让数据同步然后针对device中的本地设备列表缓存进行对应设备名的替换


                        val sharedPreferences =
                            getSharedPreferences("IOTOrderDevicesList", Context.MODE_PRIVATE)
                        val editor = sharedPreferences.edit()
                        // The cached device order list is kept as a JSON array of objects keyed by
                        // "sn".
                        val jsonString = sharedPreferences.getString("orderDeviceList", null)
                        if(jsonString != null)
                        {
                            try {
                                val jsonArray = JSON.parseArray(jsonString, JSONObject::class.java)
                                for(tmpDev in jsonArray)
                                {
                                    // Only the first entry whose sn matches is renamed. If nothing
                                    // matches, the array is written back unchanged.
                                    if(tmpDev.getString("sn") == sn)
                                    {
                                        tmpDev.put("name",this@SettingsActivity.devName)
                                        break
                                    }
                                }
                                editor.putString("orderDeviceList", jsonArray.toString())
                                // apply() writes in the background. A parse failure is only
                                // logged, and the cache keeps the old name.
                                editor.apply()
                            }catch (e: Exception) {
                                Log.d(TAG, "deviceRename: $e" )
                            }
                        }else{
                            Log.d(TAG, "deviceRename: 获取不到i缓存")
                        }
                    }
                }

            }
        }
    }
}
