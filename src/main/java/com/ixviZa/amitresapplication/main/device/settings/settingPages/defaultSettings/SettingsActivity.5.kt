package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import android.app.AlertDialog
import android.content.Intent
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivitySettingsBinding
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsActivity : AppCompatActivity(),
    ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettings,
    DeviceManager.DeviceStateListener,
    DialogCallbackSettingList {

    private lateinit var binding: ActivitySettingsBinding
    private var device: Device? = null
    private var sn: String = ""

    // -------------------------------
    // 恢复出厂设置
    // -------------------------------
    internal fun restoring(removeVideo: Boolean) {
        lifecycleScope.launch {
            val confirm = IOTApplication.showAlertExt(
                this@SettingsActivity,
                getString(R.string.cardSDFragment1),
                getString(R.string.dialog_warn)
            )
            // A declined confirmation leaves the device untouched and shows no loading.
            if (!confirm) return@launch

            showLoading()
            val re = CameraTools.cameraRESET(this@SettingsActivity, sn)

            // A null response is handled like a nonzero errcode. With removeVideo the unbind still
            // runs after a failed reset.
            if (re == null || re.errcode != 0) {
                // 恢复失败
                if (removeVideo) {
                    toRemoveVideo()
                } else {
                    IOTApplication.showAlert(
                        this@SettingsActivity,
                        getString(R.string.cardSDFragment1),
                        getString(R.string.factoryDataResetFail)
                    )
                    val intent = Intent()
                    setResult(RESULT_OK, intent)
                    overridePendingTransition(0, 0)
                    finish()
                    hindLoading()
                }
                return@launch
            }

            // 恢复成功
            if (removeVideo) {
                toRemoveVideo()
            } else {
                GlobalFlags.resetSetting = true
                GlobalFlags.resetIndex = true
                showLoading()
                // Keeps the loading view up for 5 s before the screen closes.
                delay(5000)
                hindLoading()
                finish()
            }
        }
    }

    // -------------------------------
    // 移除视频设备 (unbind)
    // -------------------------------
    private fun toRemoveVideo() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Throws if device is null. The unbind uses device.sn, not the sn field.
            val rsp = ApiTools.deviceUnbind(this@SettingsActivity, device!!.sn)
            // A null response ends here with no callback, so the user gets no result.
            if (rsp == null) return@launch

            // The success callback runs only while this activity is not finishing and the
            // coroutine is still active. Otherwise the response goes to onUnbindResponse on the
            // main thread.
            if (rsp.error == null && !isFinishing && isActive) {
                lifecycleScope.launch { onVideoRemoved(this@SettingsActivity) }
            } else {
                withContext(Dispatchers.Main) { onUnbindResponse(this@SettingsActivity, rsp) }
            }
        }
    }

    // -------------------------------
    // 重启设备
    // -------------------------------
    private fun setReLoad() {
        binding.settingListView21.setOnClickListener {
            lifecycleScope.launch {
                onReLoadClick(this@SettingsActivity)
            }
        }
    }

    internal fun devReLoading() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.progress_dialog, null)
        val loadingtv: TextView = dialogLayout.findViewById(R.id.LoadingText)
        builder.setView(dialogLayout)
        builder.setCancelable(false)
        val dialog = builder.create()

        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)
        dialog.show()
        val lp: WindowManager.LayoutParams? = dialog.window?.attributes
        // Applied after show(); 200 dp is converted to pixels for this display.
        lp?.width = ExtendTools.dpToPx(this, 200)
        dialog.window?.attributes = lp

        loadingtv.text = getString(R.string.DevRestarting)

        startDevReLoad(loadingtv, dialog)
    }

    private fun startDevReLoad(loadingText: TextView, dialog: AlertDialog) {
        lifecycleScope.launch {
            val resp = CameraTools.cameraREBOOT(this@SettingsActivity, sn)
            println("重启的状态码${resp}")
            if (resp == null || resp.errcode != 0) {
                IOTApplication.showAlert(
                    this@SettingsActivity,
                    getString(R.string.cardSDFragment1),
                    getString(R.string.DevRestartFail)
                )
                return@launch
            }
            // Gives the device time to go down and restart before it is polled.
            delay(5000)
            reLoadStatus(loadingText, dialog)
        }
    }

    private fun reLoadStatus(loadingText: TextView, dialog: AlertDialog) {
        lifecycleScope.launch {
            var count = 0
            // Up to three WiFi queries, one second apart: after the 5 s wait a restart has about 7
            // s plus request time to come back. No delay follows the third try.
            while (count < 3) {
                val res = CameraTools.cameraGetWIFI(this@SettingsActivity, sn)
                // A null response also counts as a failed try, since res?.errcode is then null,
                // not 0.
                if (res?.errcode == 0) {
                    loadingText.text = getString(R.string.DevRestartSuccess)
                    dialog.dismiss()
                    val intent = Intent(applicationContext, MainActivity::class.java)
                    // With CLEAR_TOP, if MainActivity is already in the back stack, the activities
                    // above it, this one included, are closed.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    return@launch
                }
                // The third attempt (count 2) is the last, so its failure shows the warning
                // instead of looping again.
                if (count == 2) {
                    IOTApplication.showAlert(
                        this@SettingsActivity,
                        getString(R.string.cardSDFragment1),
                        getString(R.string.DevRestartFailWarn)
                    )
                    return@launch
                }
                delay(1000)
                count++
            }
        }
    }
}
