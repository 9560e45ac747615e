package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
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
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSettingsBinding
import com.ixviZa.amitresapplication.main.device.management.shareDevice.ShareDeviceActivity
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.management.FamilyManagementActivity
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MoreScreenSettings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback, DialogCallbackSettingList, DialogCallbackSettings {
    lateinit var binding : ActivityMoreScreenSettingsBinding
    lateinit var device : Device
    lateinit var sn : String
    private val TAG = MoreScreenSettings::class.java.simpleName ?: ""

    private fun deviceRename(sn: String,name : String) {//设备改名
        lifecycleScope.launch {
            val result = ApiTools.deviceRename(this@MoreScreenSettings,sn ,name)
            if (result!=null){
                if (result.error == null ){
                    // Stops before touching views or the cache if the screen is closing or this
                    // coroutine was cancelled.
                    if (isFinishing || !isActive) return@launch
                    IOTApplication.showToast(this@MoreScreenSettings,getString(R.string.modificationSuccess))
                    device.name = name
                    GlobalFlags.resetIndex = true
                    binding.settingTitle.text = device.name
                    CacheTools.updateDevice(this@MoreScreenSettings,device.sn,device.baseModel,device.model,device.name,device.online,device.mac,device.permission,device.sysVer,device.mcuVer,device.pid,device.subState,device.status)

                    // Keeps the saved device order in step with the new name. If nothing is saved,
                    // the write is skipped.
                    val prefs = getSharedPreferences("IOTOrderDevicesList", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    val orderDeviceListString = prefs.getString("orderDeviceList", null)
                    if (orderDeviceListString != null){
                        try {
                            val devicesList = JSON.parseArray(orderDeviceListString, JSONObject::class.java)
                            // Only the first entry with this sn is renamed. With no match, the
                            // list is written back unchanged.
                            devicesList.find {
                                it.getString("sn") == sn
                            }?.put("name", device.name)
                            editor.putString("orderDeviceList", devicesList.toString())
                            editor.apply()
                        }catch (e:Exception){
                            Log.d(TAG, "deviceRename: $e")
                        }

                    }
                }
            }
        }
    }

    private fun setDevAwaken(devAwakeState: Int? = 0){//设备唤醒
        binding.openCamera.visibility = View.VISIBLE
        // This local name shadows the activity's binding, so inside this method and its listener
        // "binding" means the switch.
        val binding = binding.openCameraSwitch
        var clickedCount = 0//点击次数
        // Awake unless the state is exactly 0, so a null state also shows the switch on.
        binding.isChecked = devAwakeState == null || devAwakeState != 0
        changeSwitch(binding,binding.isChecked)
        binding.setOnCheckedChangeListener { _, b ->
            changeSwitch(binding,b)
            //设置修改
            lifecycleScope.launch {
                // Switching on only clears the count and sends no request. Switching off with a
                // count of 0 shows a tip and flips back on. Only a count of 1 sends the off
                // request.
                var isOpenCamera = b
                if (isOpenCamera){//开启
                    clickedCount = 0
                }else if (clickedCount == 1){//直接关闭
                    val result = ApiTools.deviceDevAwaken(0,this@MoreScreenSettings,sn)
                    if (result?.error == null){
                        isOpenCamera = false
                    }
                }else{//第一次点击
                    IOTApplication.showAlert(this@MoreScreenSettings,getString(R.string.doorbellArry4),getString(R.string.deviceWakeUpTip))
                    isOpenCamera = true
                    clickedCount++
                }
                // A changed value re-enters this listener with the new state. The guard skips a
                // set that would change nothing.
                if (binding.isChecked != isOpenCamera) binding.isChecked = isOpenCamera
            }
        }
    }

    private fun setMigrantFamily(){
        binding.settingListView4.visibility = View.VISIBLE
        binding.settingListView4.setOnClickListener {
            GlobalFlags.flag2 = false
            val intent = Intent(this,FamilyManagementActivity::class.java)
            // Tells the family screen it was opened for a single device.
            intent.putExtra("pageType","dev")
            intent.putExtra("sn",sn)
            startActivity(intent)
        }
    }

    private fun setShareDev(){
        binding.settingListView6.visibility = View.VISIBLE
        binding.settingListView6.setOnClickListener {
            val intent = Intent(this,ShareDeviceActivity::class.java)
            intent.putExtra("sn",sn)
            intent.putExtra("name",device.name)
            startActivity(intent)
        }
    }

    private fun toDeleteVideo(){
        lifecycleScope.launch{
            val isConfirm = IOTApplication.showAlertExt(this@MoreScreenSettings, getString(R.string.cardSDFragment1),getString(R.string.confirmDeleteDev))
            if (!isConfirm) return@launch
            val runResult = ApiTools.deviceDelete(this@MoreScreenSettings,sn)
            // A null result shows nothing and leaves the screen open.
            if (runResult!=null){
                if(runResult.error == null && !isFinishing && isActive) {
                    hindLoading()
                    lifecycleScope.launch {
                        finish()
                    }
                }else{
                    // Only this exact server message gets the unbind text. Any other error, or
                    // none, gets the generic delete failure.
                    val msg =if (runResult.error?.message == "Unsupported operation") {
                        getString(R.string.unbind_operation_fail)
                    }else{
                        getString(R.string.delete_fail)
                    }
                    IOTApplication.showAlert(this@MoreScreenSettings,getString(R.string.cardSDFragment1),msg)
                    hindLoading()
                }
            }
        }
    }

}
