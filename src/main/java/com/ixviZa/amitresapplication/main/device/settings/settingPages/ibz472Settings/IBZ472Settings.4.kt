package com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.powerWorkDialog.DialogCallbackPowerWork
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityIbz472SettingsBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import com.ixviZa.amitresapplication.main.device.settings.otherSetting.OthersSetting

class IBZ472Settings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettings, DeviceManager.DeviceStateListener, DialogCallbackSettingList,
    DialogCallbackPowerWork {

    lateinit var binding: ActivityIbz472SettingsBinding

    private var mcuVer: String? = null

    /**
     * This starts at 0, so responses take the offline branch until a value of 1 is set.
     */
    private var online = 0

    var sn: String = ""

    var screenFlipState: Boolean = false

    /**
     * This starts at 1, the level that leaves out every device-control setting.
     */
    private var permission = 1

    private var sign: String? = null

    private var sysVer: String? = null

    private var model: String = ""

    /**
     * This hides every per-feature row first and leaves only the basic info rows. Status is always
     * written as offline here, whatever online holds.
     */
    private fun getDevInfo() {
        binding.firmwareUpgrade.setVisibility(View.GONE)
        binding.settingListView19.setVisibility(View.GONE)
        binding.settingListView20.setVisibility(View.GONE)
        binding.settingListView21.setVisibility(View.GONE)
        binding.expandableVoice.setVisibility(View.GONE)
        binding.settingListView17.setVisibility(View.GONE)
        binding.expandableLight.setVisibility(View.GONE)
        binding.settingListView16.setVisibility(View.GONE)
        binding.expandableAlarm.setVisibility(View.GONE)
        binding.settingListView15.setVisibility(View.GONE)
        binding.settingListView14.setVisibility(View.GONE)
        binding.line4.setVisibility(View.GONE)
        binding.expandableLayoutMosaic.setVisibility(View.GONE)
        binding.settingListView13.setVisibility(View.GONE)
        binding.settingListView12.setVisibility(View.GONE)
        binding.settingListView11.setVisibility(View.GONE)
        binding.settingListView10.setVisibility(View.GONE)
        binding.line3.setVisibility(View.GONE)
        binding.settingListView9.setVisibility(View.GONE)
        binding.aovSenseAovGap.setVisibility(View.GONE)
        binding.settingModel.setVisibility(View.GONE)
        binding.settingModelTextExpandable.setVisibility(View.GONE)
        binding.aovSenseDuration.setVisibility(View.GONE)
        binding.line2.setVisibility(View.GONE)
        binding.expandableLayout01.setVisibility(View.GONE)
        binding.settingListView2.setVisibility(View.GONE)
        binding.settingListView1.setVisibility(View.GONE)
        binding.devType.setVisibility(View.GONE)


        setOSDMessige()

        if (permission == 0) {
            setShareDev()
            setDevName()
            setMigrantFamily()
        }
        // Owner-only rows are hidden for any permission other than 0, so they never show for
        // shared users.
        if (permission != 0) {
            binding.settingListView6.setVisibility(View.GONE)
            binding.settingListView4.setVisibility(View.GONE)
            binding.imageView13.setVisibility(View.GONE)
        }

        binding.settingListView18.setOnClickListener {
            if (binding.expandableSystemAll.isExpanded) {
                binding.expandableSystemAll.collapse()
                binding.SettingTextRight18
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null, ContextCompat.getDrawable(
                            this@IBZ472Settings,
                            R.drawable.baseline_keyboard_arrow_up_24
                        ), null
                    )
            } else {
                binding.expandableSystemAll.expand()
                binding.SettingTextRight18
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null, ContextCompat.getDrawable(
                            this@IBZ472Settings,
                            R.drawable.baseline_keyboard_arrow_up_24
                        ), null
                    )
            }
        }
        binding.devStatusRightText.setText(getString(R.string.offline))
        binding.devTypeRightText.setText(model)
        binding.devSNRightText.text = sn
        // TextView shows empty text while sysVer or mcuVer is still null.
        binding.systemVersionRightText.setText(sysVer)
        binding.MCUVersionRightText.setText(mcuVer)
    }

    internal fun settingBindingData(settingData: CameraDevInfoResponse) {
        getVersion(settingData)

        val rotate = settingData.video.rotate
        // A null rotate counts as not flipped. Only exactly 1 sets the flag, so 0, 2 or any other
        // value leaves it false.
        screenFlipState = rotate != null && rotate == 1

        setDevName()

        if (online == 1) {
            setDevName()
            // The Wi-Fi row is filled only when strength is present. Otherwise it is left as it
            // was.
            if (settingData.net.strength != null) {
                setWifiSuYoI(settingData.net)
            }

            if (permission == 0) {
                setMigrantFamily()
            }
            setBaseBatLevel(settingData.base)

            if (permission == 0) {
                setShareDev()
            }

            setOSDMessige()

            if (permission != 0) {
                binding.settingListView6.setVisibility(View.GONE)
                binding.settingListView4.setVisibility(View.GONE)
                binding.imageView13.setVisibility(View.GONE)
            }

            // Every device-control row below needs permission other than 1. With the default of 1,
            // only the name, network, battery and OSD rows are filled, and permission 0 gets both
            // the owner rows and these controls.
            if (permission != 1) {
                setAOVSens(settingData.aov.sens)
                changeModeState(settingData.aov.mode)
                setAOVGap(settingData.aov.AOVgap)
                othersSetting()
            }

            if (permission != 1) {
                settingData.record?.let { setRecordEnable(it) }
            }
            if (permission != 1) {
                settingData.video?.let { setVideoRotate(it) }
            }
            if (permission != 1) {
                settingData.osd?.let { setOSDShowDate(it) }
            }
            if (permission != 1) {
                settingData.osd?.let { setOSDDateLocation(it) }
            }

            if (permission != 1) {
                settingData.mosaic?.let { setMosaicEnable(it) }
            }
            if (permission != 1) {
                settingData.power?.let { setPowerMode(it) }
            }
            if (permission != 1) {
                setAlarmSetting(settingData)
            }
            if (permission != 1) {
                settingData.light?.let { setLightSetting(it) }
            }
            if (permission != 1) {
                settingData.voice?.let { setVoiceSetting(it) }
            }

            if (settingData.sd != null && permission != 1) {
                setSDCard()
            }

            if (permission != 1) {
                // The reset row appears only when base.status is exactly 1. A null or any other
                // status leaves it unset.
                val status = settingData.base.status
                if (status != null && status == 1) {
                    setResetDev()
                }
            }
            if (permission != 1) {
                setReLoad()
            }
        } else {
            setDevName()
            if (settingData.base != null) {
                mcuVer = settingData.base.mcuVer
            }
            if (settingData.base != null) {
                sysVer = settingData.base.sysVer
            }
            if (permission == 0) {
                setShareDev()
            }

            setOSDMessige()

            // This runs only on the offline branch, after mcuVer and sysVer are taken from this
            // response, so both hold its values when the update starts.
            if (sign == "PushUp") {
                startUpdate()
            }
        }
        // This is reached on both the online and offline branches, so the loading state ends
        // whichever path ran.
        hindLoading()
    }

    private fun othersSetting() {
        binding.otherSettings.visibility = View.VISIBLE

        // Each call installs a new listener that replaces the previous one, so repeated responses
        // never stack handlers.
        binding.otherSettings.setOnClickListener(View.OnClickListener { view: View? ->
            val intent = Intent(
                this@IBZ472Settings,
                OthersSetting::class.java
            )
            // The serial is passed under the key "sn", so the other settings screen reads it with
            // that same key.
            intent.putExtra("sn", sn)
            startActivity(intent)
        })
    }
}
