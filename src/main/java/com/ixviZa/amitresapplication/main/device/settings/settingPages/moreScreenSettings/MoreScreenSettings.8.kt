package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraSystem
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVideo
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogSettingListFragment
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.CardSDActivity
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.DialogSettingBtnFragment
import com.ixviZa.amitresapplication.main.device.settings.SettingListActivity
import com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings.settingRecord.SettingRecordActivity
import com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings.settingSleepTimer.SettingSleepTimer
import kotlinx.coroutines.launch

/**
 * Activity with the additional camera settings: cloud storage, SD card, motion timer,
 * recording, video rotation, the on-screen date display and the date position.
 */
class MoreScreenSettings : AppCompatActivity() , ActivityInputDialogFragment.DialogCallback ,
    DialogCallbackSettingList,DialogCallbackSettings {
    /**
     * sn and device are lateinit, so they must be assigned before any set* method or click handler
     * reads them.
     */
    private lateinit var binding:ActivityMoreScreenSettingsBinding
    private lateinit var sn:String
    private lateinit var device: Device

    private fun showNetworkDialog(type:String,valueData: List<String>){
        val dialog=DialogSettingListFragment()
        // This activity is registered as the callback for the selected value.
        dialog.setDialogData(type,valueData,this)
        dialog.show(supportFragmentManager,"SettingListDialog")
    }

    private fun toRemoveVideo(){
        IOTApplication.showDialog(
            this,
            R.string.warn,
            if (device.permission == 0) R.string.confirmStrippingEquipment else R.string.confirmDeleteDev,
            android.R.string.ok,
            { di: DialogInterface, i: Int -> lifecycleScope.launch { removeVideo() } },
            R.string.xml_changembl_btnN,
            null,
            Color.BLACK,
            Color.BLACK,
        )
    }

    private fun setYunSavePay(){
        binding.settingListView5.visibility = View.VISIBLE
        binding.settingListView5.setOnClickListener {
            toSettingListActivity()
        }
    }
    private fun toSettingListActivity(){
        GlobalFlags.setFlag2(true)
        val toSettingListActivity=Intent(this@MoreScreenSettings, SettingListActivity::class.java)
        toSettingListActivity.putExtra("sn",sn)
        toSettingListActivity.putExtra("type","payYunSave")
        startActivity(toSettingListActivity)
    }

    private fun setSDCard(){
        binding.settingListView19.visibility= View.VISIBLE
        binding.settingListView19.setOnClickListener {
            GlobalFlags.setFlag2(true)
        val int= Intent(this@MoreScreenSettings,CardSDActivity::class.java)
        int.putExtra("sn",sn)
        // The receiving activity gets the same permission value that toRemoveVideo uses to choose
        // its prompt.
        int.putExtra("permission",device.permission)
        startActivity(int)
        }
    }

    private fun setMotionTimer(system: CameraSystem){
        binding.timeOffDetectionSettingListView.visibility= View.VISIBLE
        // A missing timer counts as enabled, so only an explicit 0 shows the switch off. The state
        // is set before the change listener is attached, so showing the stored value sends no
        // command.
        binding.timeOffDetectionSwitch.isChecked = system.timer == null || system.timer != 0
        changeSwitch(binding.timeOffDetectionSwitch, binding.timeOffDetectionSwitch.isChecked)

        if(binding.timeOffDetectionSwitch.isChecked){
            binding.expandableMotionExpandable.expand()
        }else{
            binding.expandableMotionExpandable.collapse()
        }
        binding.timingSettingConstraintLayout.setOnClickListener {
            val intent=Intent(this@MoreScreenSettings,SettingSleepTimer::class.java)
            intent.putExtra("sn",sn)
            startActivity(intent)
        }

        // Attached only after the initial state is set. Each toggle sends 1 for on and 0 for off
        // in lifecycleScope, so the work is cancelled if the activity is destroyed.
        binding.timeOffDetectionSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            lifecycleScope.launch { applyMotionTimer(if (isChecked)1 else 0,binding.timeOffDetectionSwitch) }
        }
    }

    private fun setRecordEnable(){
        binding.openRecord.visibility= View.VISIBLE
        binding.openRecord.setOnClickListener {
            val intent=Intent(this@MoreScreenSettings,SettingRecordActivity::class.java)
            intent.putExtra("sn",sn)
            startActivity(intent)
        }
    }

    private fun setVideoRotate(video: CameraVideo){
        // Captured by the listener and overwritten on every toggle before it is sent.
        var rotate=0
        binding.settingListView10.visibility= View.VISIBLE
        // As with the timer, a null flip counts as on and only 0 counts as off. The listener is
        // attached afterwards, so the initial state sends nothing.
        binding.switch10.isChecked = video.flip == null || video.flip != 0
        changeSwitch(binding.switch10, binding.switch10.isChecked)
        binding.switch10.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            rotate = if (isChecked) 1 else 0
            // The switch appearance is updated at once, before applyVideoRotate runs.
            changeSwitch(binding.switch10, isChecked)
            lifecycleScope.launch { applyVideoRotate(rotate,binding.switch10,isChecked,video) }
        }
    }

    private fun setOSDShowDate(osd: CameraVideo){
        var value=0
        binding.settingListView11.visibility= View.VISIBLE
        // A null date counts as shown. Only 0 turns the switch off, and the listener is attached
        // afterwards, so restoring the state sends nothing.
        binding.switch11.isChecked = osd.date == null || osd.date != 0
        changeSwitch(binding.switch11, binding.switch11.isChecked)
        binding.switch11.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            value=if(isChecked)1 else 0
            lifecycleScope.launch { applyOsdDate(value,binding.switch11,isChecked,osd) }
        }
    }

    private fun setOSDDateLocation(osd: CameraVideo){
        binding.settingListView12.visibility= View.VISIBLE
        // Codes 0 to 5 map to the six positions. Null or any other value shows notSetting.
        binding.SettingTextRight12.text=when(osd.dateLoc){
            0->getString(R.string.topLeft)
            1->getString(R.string.topCenter)
            2->getString(R.string.topRight)
            3->getString(R.string.bottomLeft)
            4->getString(R.string.bottomCenter)
            5->getString(R.string.bottomRight)
            else ->getString(R.string.notSetting)
        }
        binding.settingListView12.setOnClickListener {
            val dialogSettingList= DialogSettingBtnFragment(this,this)
            // The order must match the dateLoc codes 0 to 5, because the selected index is passed
            // to setDialogData.
            val btnValue=arrayListOf<String>()
            btnValue.add(getString(R.string.topLeft))
            btnValue.add(getString(R.string.topCenter))
            btnValue.add(getString(R.string.topRight))
            btnValue.add(getString(R.string.bottomLeft))
            btnValue.add(getString(R.string.bottomCenter))
            btnValue.add(getString(R.string.bottomRight))
            // The current index is worked out from the label shown on screen. When the label is
            // notSetting, no branch matches and setDialogData is not called before show.
            when(binding.SettingTextRight12.text){
                getString(R.string.topLeft)->dialogSettingList.setDialogData("osdDateLocation",getString(R.string.dateDisplayPosition),btnValue,0,sn,"normalElectricity")
                getString(R.string.topCenter)->dialogSettingList.setDialogData("osdDateLocation",getString(R.string.dateDisplayPosition),btnValue,1,sn,"normalElectricity")
                getString(R.string.topRight)->dialogSettingList.setDialogData("osdDateLocation",getString(R.string.dateDisplayPosition),btnValue,2,sn,"normalElectricity")
                getString(R.string.bottomLeft)->dialogSettingList.setDialogData("osdDateLocation",getString(R.string.dateDisplayPosition),btnValue,3,sn,"normalElectricity")
                getString(R.string.bottomCenter)->dialogSettingList.setDialogData("osdDateLocation",getString(R.string.dateDisplayPosition),btnValue,4,sn,"normalElectricity")
                getString(R.string.bottomRight)->dialogSettingList.setDialogData("osdDateLocation",getString(R.string.dateDisplayPosition),btnValue,5,sn,"normalElectricity")
            }
                dialogSettingList.show(supportFragmentManager,"dialogTag")
        }

    }

}
